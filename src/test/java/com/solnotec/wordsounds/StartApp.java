/*
 * Drives the whole app as a single Robolectric test. It keeps its own back stack of activity
 * controllers and a map of service controllers, because Robolectric only records the activities
 * and services the app starts or stops. Each step first works out which window gets the input.
 * Then settle() idles the main looper and acts out every recorded start, stop and finish until a
 * pass changes nothing, and report() prints what happened and writes a screenshot. Toasts,
 * dialogs, MediaPlayers and SoundPool plays are read and reset at every report, so each line
 * covers only its own step.
 */
package com.solnotec.wordsounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app under Robolectric, its host here, and follows the steps given in the "steps"
 * property, separated by commas: "tap X Y", "drag X1 Y1 X2 Y2", "back", "wait N" (frames),
 * "turn" (rotates the device). After each step it saves target/screens/NN.png and prints the
 * activity in front, toasts and dialogs shown and sounds played.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Back stack: the last controller is the activity in front, and the first one, the launch
	 * activity, is never removed.
	 */
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	/**
	 * One controller per service class, so a second start of the same class reuses it.
	 */
	private final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	/**
	 * Every MediaPlayer created since the last report, filled by the listener set in start().
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	/**
	 * How many toasts had been shown at the last report; a higher count means the step showed a
	 * new one.
	 */
	private int toasts = 0;
	/**
	 * The latest dialog as of the last report; while it shows, steps are sent to its window.
	 */
	private Dialog dialog = null;

	@Test
	public void start() throws Exception {
		// Every media source is reported as 200 ms long with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// The launch activity is opened before the loop, so front() always has an activity.
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		String steps = System.getProperty("steps", "").trim();
		// An empty property gives no steps, rather than the [""] that split would return and the
		// switch would reject. "start" is put first, so the opening screen is reported as step 00.
		// Example: "tap 10 20, back" becomes start, "tap 10 20", " back", and each step is trimmed
		// below.
		List<String> list = new ArrayList<>(Arrays.asList(steps.isEmpty() ? new String[0] : steps.split(",")));
		list.add(0, "start");
		for (int n = 0; n < list.size(); n++) {
			String step = list.get(n).trim();
			String[] words = step.split("\\s+");
			View window = front().getWindow().getDecorView();
			float dx = 0, dy = 0;
			// Input goes to a showing dialog's window. Coordinates are given in screen terms and
			// shifted by the dialog's offset, which is taken as centred. Example: a 1080 x 1920
			// screen and an 800 x 600 dialog give dx 140 and dy 660, so a tap at 540, 960 lands at
			// 400, 300 in the dialog.
			if (dialog != null && dialog.isShowing()) {
				View screen = window;
				window = dialog.getWindow().getDecorView();
				dx = (screen.getWidth() - window.getWidth()) / 2f;
				dy = (screen.getHeight() - window.getHeight()) / 2f;
			}
			switch (words[0]) {
			case "start":
				break;
			case "tap":
				touch(window, number(words, 1) - dx, number(words, 2) - dy, number(words, 1) - dx, number(words, 2) - dy);
				break;
			case "drag":
				touch(window, number(words, 1) - dx, number(words, 2) - dy, number(words, 3) - dx, number(words, 4) - dy);
				break;
			case "back":
				// Both halves of the key press are sent, as a real press would send them.
				window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "wait":
				// Each frame advances the main looper by 16 ms and draws the front screen; "wait
				// 3" advances 48 ms.
				for (int i = 0; i < number(words, 1); i++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
					screen();
				}
				break;
			case "turn":
				// Flips between landscape and portrait; only the activity in front receives the
				// change.
				boolean portrait = app.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
				RuntimeEnvironment.setQualifiers(portrait ? "+land" : "+port");
				activities.get(activities.size() - 1).configurationChange(app.getResources().getConfiguration());
				break;
			default:
				// An unknown step ends the run with an exception, after the earlier steps have
				// been reported.
				throw new IllegalArgumentException("Unknown step: " + step);
			}
			// settle() runs before report(), so that activities and services started by the step
			// are in place when the screen is captured.
			settle();
			report(n, step);
		}
	}

	/**
	 * A missing word throws ArrayIndexOutOfBoundsException, and non-numeric text throws
	 * NumberFormatException.
	 */
	private static float number(String[] words, int i) {
		return Float.parseFloat(words[i]);
	}

	private Activity front() {
		return activities.get(activities.size() - 1).get();
	}

	/**
	 * Sends a down at the start, five moves at equal fifths of the path 20 ms apart, and an up at
	 * the end after 120 ms, all sharing one down time. Example: a drag from 0,0 to 100,50 moves
	 * through 20,10, 40,20, 60,30, 80,40 and 100,50.
	 */
	private void touch(View window, float x1, float y1, float x2, float y2) {
		long time = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 5; i++) {
			float x = x1 + (x2 - x1) * i / 5;
			float y = y1 + (y2 - y1) * i / 5;
			window.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	/** Starts, closes and brings to front what the app asked for, until nothing changes. */
	private void settle() throws Exception {
		// Each pass idles the main looper, then handles one started activity, one started service,
		// one stopped service and one finishing top activity. Any of these sets changed and forces
		// another pass, since each may post more work.
		boolean changed = true;
		while (changed) {
			shadowOf(Looper.getMainLooper()).idle();
			changed = false;
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				open(intent);
				changed = true;
			}
			intent = shadowOf(app).getNextStartedService();
			if (intent != null) {
				Class<?> type = Class.forName(intent.getComponent().getClassName());
				ServiceController<? extends Service> service = services.get(type);
				// A service is created once per class; later starts only deliver the new intent to
				// onStartCommand, always with start id 1.
				if (service == null) {
					service = Robolectric.buildService(type.asSubclass(Service.class), intent).create();
					services.put(type, service);
				}
				service.withIntent(intent).startCommand(0, 1);
				changed = true;
			}
			intent = shadowOf(app).getNextStoppedService();
			if (intent != null) {
				// The controller is removed and destroyed; a stop for a service never created here
				// still counts as a change.
				ServiceController<? extends Service> service = services.remove(Class.forName(intent.getComponent().getClassName()));
				if (service != null) {
					service.destroy();
				}
				changed = true;
			}
			ActivityController<? extends Activity> top = activities.get(activities.size() - 1);
			// The root activity is never popped, so when it finishes it stays in front and
			// report() marks the app as closed.
			if (top.get().isFinishing() && activities.size() > 1) {
				top.pause().stop().destroy();
				activities.remove(top);
				// The activity below is restarted and resumed, as Android does when the one above
				// it finishes.
				activities.get(activities.size() - 1).restart().resume();
				changed = true;
			}
		}
	}

	private void open(Intent intent) throws Exception {
		// Intents without a component, such as a link to a store page, are only printed.
		if (intent.getComponent() == null) {
			System.out.println("  the app asks to open " + intent.getData());
			return;
		}
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		if (!activities.isEmpty()) {
			ActivityController<? extends Activity> top = activities.get(activities.size() - 1);
			// A request to reorder the class already on top opens nothing; only the top activity
			// is compared, not those below it.
			if (top.get().getClass() == type && (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
				return;
			}
			// The old top is paused and stopped before the new one goes through setup().
			top.pause().stop();
		}
		activities.add(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup());
	}

	private Bitmap screen() {
		View decor = front().getWindow().getDecorView();
		// Bitmap.createBitmap rejects a zero width or height, which a decor view has before
		// layout, so each side is at least 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		ServiceController<? extends Service> watchdog = services.get(LockWatchdogService.class);
		View overlay = watchdog == null ? null : ((LockWatchdogService) watchdog.get()).overlay;
		// A showing dialog replaces the watchdog overlay, so only one of them is drawn over the
		// activity, centred in the same way.
		if (dialog != null && dialog.isShowing()) {
			overlay = dialog.getWindow().getDecorView();
		}
		// An overlay that is not yet laid out has width 0 and is not drawn.
		if (overlay != null && overlay.getWidth() > 0) {
			canvas.save();
			canvas.translate((bitmap.getWidth() - overlay.getWidth()) / 2f, (bitmap.getHeight() - overlay.getHeight()) / 2f);
			overlay.draw(canvas);
			canvas.restore();
		}
		return bitmap;
	}

	private void report(int n, String step) throws Exception {
		Dialog latest = ShadowDialog.getLatestDialog();
		StringBuilder line = new StringBuilder(String.format("%02d %s: front %s%s", n, step, front().getClass().getSimpleName(),
				front().isFinishing() ? " (finished: the app is closed)" : ""));
		// Only the latest toast's text is printed, even when the step showed several.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			line.append("; toast \"").append(ShadowToast.getTextOfLatestToast()).append('"');
		}
		// A dialog is reported as shown only the first time it is seen; while it stays up, later
		// lines say "dialog in front".
		if (latest != null && latest != dialog && latest.isShowing()) {
			line.append("; dialog shown");
		}
		dialog = latest;
		if (dialog != null && dialog.isShowing()) {
			line.append("; dialog in front");
		}
		List<String> sounds = new ArrayList<>();
		for (MediaPlayer player : players) {
			ShadowMediaPlayer.State state = shadowOf(player).getState();
			// A player left PREPARED or in ERROR has not played; any other state counts it as a
			// sound, named by its resource entry.
			if (state != ShadowMediaPlayer.State.PREPARED && state != ShadowMediaPlayer.State.ERROR) {
				sounds.add(app.getResources().getResourceEntryName(shadowOf(player).getSourceResId()));
			}
		}
		// Cleared so that the next report lists only players created after this one.
		players.clear();
		for (SoundEvent event : SoundEvent.values()) {
			if (shadowOf(SoundManager.get(app).soundPool).wasResourcePlayed(event.resourceId)) {
				sounds.add(app.getResources().getResourceEntryName(event.resourceId));
			}
		}
		// Clearing the shadow SoundPool's record means each report lists only plays since the
		// previous report.
		shadowOf(SoundManager.get(app).soundPool).clearPlayed();
		if (!sounds.isEmpty()) {
			line.append("; sounds ").append(sounds);
		}
		// Files are named by step index, so the opening screen is 00.png and step 12 is 12.png,
		// under the working directory.
		File file = new File("target/screens", String.format("%02d.png", n));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(line + "; screen " + file);
	}
}
