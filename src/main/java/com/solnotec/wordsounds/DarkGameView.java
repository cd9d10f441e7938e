/*
 * Shows one item's picture scaled to fit, with its name in a strip on top, and acts only when a
 * touch ends. A left swipe moves to the next item and a right swipe to the previous one, wrapping
 * at both ends; a tap replays the current sound. Per-item show counts choose which picture each
 * visit uses, and they survive save and restore together with the index.
 */
package com.solnotec.wordsounds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;

import com.solnotec.wordsounds.model.SoundItem;

import java.util.List;
import java.util.Locale;

/**
 * Swipe: one item's picture at a time. A swipe shows the next or previous item and plays it, a tap
 * plays it again; an item that comes round again shows its next picture.
 */
public class DarkGameView extends GameView {
	private final List<SoundItem> items;
	private int index = 0;
	/** How many times each item has been shown. */
	private int[] shown;
	private Bitmap picture = null;
	private Bitmap label = null;
	private float downX;
	private final Rect place = new Rect();

	public DarkGameView(Context context) {
		super(context);
		items = ((GameActivity) context).getSoundSet().items;
		shown = new int[items.size()];
		// The first item counts as shown once, because loadPicture needs a count of at least 1.
		shown[0] = 1;
		loadPicture();
	}

	private void loadPicture() {
		List<String> pictures = items.get(index).pictures;
		// Cycles through the pictures by visit: with two pictures, visits 1, 2 and 3 use pictures
		// 0, 1 and 0.
		picture = ResourceUtils.loadBitmap(getContext(), pictures.get((shown[index] - 1) % pictures.size()));
	}

	private void show(int newIndex) {
		// Wraps both ways: with 34 items, -1 becomes 33 and 34 becomes 0.
		index = (newIndex + items.size()) % items.size();
		shown[index]++;
		loadPicture();
		play();
		invalidate();
	}

	private void play() {
		if (getGameSettings().soundEnabled) {
			playSound(items.get(index), Locale.getDefault().toString());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		label = w > 0 && h > 0 ? Bitmap.createBitmap(w, Math.max(1, h / 8), Bitmap.Config.ARGB_8888) : null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		if (picture != null && w > 0 && h > 0) {
			// Fills the view, keeping the picture's shape
			float scale = Math.min(w / (float) picture.getWidth(), h / (float) picture.getHeight());
			// A 400x300 picture in a 320x470 view scales by 0.8 to 320x240, centred from y 115 to
			// 355.
			int pw = (int) (picture.getWidth() * scale);
			int ph = (int) (picture.getHeight() * scale);
			place.set((w - pw) / 2, (h - ph) / 2, (w + pw) / 2, (h + ph) / 2);
			canvas.drawBitmap(picture, null, place, null);
		}
		if (label != null) {
			drawLabel(label, items.get(index).name);
			canvas.drawBitmap(label, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			// A swipe must move more than an eighth of the width, which is 40 pixels on a 320-wide
			// view; anything shorter counts as a tap.
			if (dx < -getWidth() / 8f) {
				show(index + 1);
			} else if (dx > getWidth() / 8f) {
				show(index - 1);
			} else {
				play();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	void saveState(Bundle state) {
		state.putInt("index", index);
		state.putIntArray("shown", shown);
	}

	@Override
	void restoreState(Bundle state) {
		if (state.containsKey("shown")) {
			index = state.getInt("index");
			shown = state.getIntArray("shown");
			// Reloads the picture for the restored index without playing its sound.
			loadPicture();
		}
	}
}
