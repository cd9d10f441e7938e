/*
 * Base view for the games. It owns at most one MediaPlayer, which loadSound replaces and
 * stopPlayback releases, and it draws centred white labels on a dark translucent backing into
 * bitmaps. Subclasses override saveState and restoreState so GameActivity can carry their state
 * across a configuration change.
 */
package com.solnotec.wordsounds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.solnotec.wordsounds.model.SoundItem;
import com.scoompa.common.android.HorizontalAlignment;
import com.scoompa.common.android.TextPositioner;
import com.scoompa.common.android.VerticalAlignment;

import java.io.File;
import java.io.IOException;

public class GameView extends View {
    protected AdsHelper adManager;
    /**
     * Null when nothing is loaded. Only loadSound sets it, and stopPlayback clears it.
     */
    MediaPlayer player = null;
    private Paint backgroundPaint = new Paint();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GameView(Context context) {
        super(context);

        adManager = AdsHelper.get(context);
        setKeepScreenOn(true);

        backgroundPaint.setColor(0xC0333333);
        backgroundPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(Color.WHITE);
    }

    /** Overridden by subclass in order to save its state into the passed state object */
    void saveState(Bundle state) {
    }

    /** Overridden by subclass in order to retrieve its state from the passed state object */
    void restoreState(Bundle state) {
    }

    /** Stops and releases any playing sound */
    final void silence() {
        stopPlayback();
    }

    /** Gets the common sound manager */
    SoundManager getSoundManager() {
        return SoundManager.get(getContext());
    }

    /** Plays a sound file
     */
    protected final void playSound(SoundItem item, String language) {
        // If the item is null or loading fails, player stays null and nothing starts.
        loadSound(item, language);

        if (player != null) {
            player.start();
        }
    }

    /** Loads a sound file
     */
    protected final void loadSound(SoundItem item, String language) {
        // The old player is released first, so a null item or a failed load leaves nothing
        // playing.
        stopPlayback();

        if (item != null) {
            Context context = getContext();
            // Looks up the item's labels map by language, falling back to the short code and then
            // to "en". The value names the sound to play.
            String soundFileName = ResourceUtils.localize(language, item.labels);

            if (soundFileName.startsWith("res:")) {
                // "res:" is followed by a resource id: "res:123" plays raw resource 123. Any other
                // value is a path relative to the app's external files folder.
                int resourceId = Integer.parseInt(soundFileName.substring(4));
                player = MediaPlayer.create(context, resourceId);
            } else {
                String folder = context.getExternalFilesDir(null).getAbsolutePath();
                String filePath = com.scoompa.common.FileUtils.combinePath(folder, soundFileName);
                player = MediaPlayer.create(context, Uri.fromFile(new File(filePath)));
            }

            // MediaPlayer.create returns null on failure. The failure is reported rather than
            // thrown, and playSound then skips start.
            if (player == null) {
                com.scoompa.common.android.ErrorReporter.getInstance().report(
                        new IOException("Null player from loadSound"));
            }
        }
    }

    /** Stops playback of the currently loaded sound */
    protected final void stopPlayback() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    protected final void drawLabel(Bitmap bitmap, String label) {
        // Clears the old content so earlier text does not show through the translucent backing
        // when a bitmap is reused.
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        canvas.drawRect(0, 0, width, height, backgroundPaint);

        // The text size scales with the bitmap: a 50 px tall bitmap gets 30 px text.
        textPaint.setTextSize(height * 0.6f);

        float x = TextPositioner.getTextX(width, HorizontalAlignment.CENTER, textPaint, label);
        float y = TextPositioner.getTextY(height, VerticalAlignment.CENTER, textPaint);
        canvas.drawText(label, x, y, textPaint);
    }

    protected GameSettings getGameSettings() {
    	return SoundApplication.getSettings();
    }
}
