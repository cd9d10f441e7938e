/*
 * Runs guessing rounds. newRound picks a target and up to CHOICES items with no repeated tag,
 * shuffles them into a two-by-two grid centred in the view, and plays the target's sound. Touching
 * the target shows its name and schedules the next round 1500 ms later; touching any other choice
 * replays the sound. Touches are ignored while the answer is showing. Target and choices survive
 * save and restore, and the first round starts on attachment only if none was restored.
 */
package com.solnotec.wordsounds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;

import com.solnotec.wordsounds.model.SoundItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Game: plays the sound of an item picked at random and shows a few icons, one of them that item.
 * Touching it shows its name and starts a new round; touching another plays the sound again.
 */
public class PlainGameView extends GameView {
	static final int CHOICES = 4;
	private static final long NEXT_ROUND_DELAY_MILLIS = 1500;
	private final List<SoundItem> items;
	int target = -1;
	int[] choices = null;
	private final Bitmap[] icons = new Bitmap[CHOICES];
	private boolean answered = false;
	private int cellSize = 0;
	private Bitmap label = null;
	private final Rect cell = new Rect();
	private final Runnable nextRound = new Runnable() {
		@Override
		public void run() {
			newRound();
		}
	};

	public PlainGameView(Context context) {
		super(context);
		items = ((GameActivity) context).getSoundSet().items;
	}

	/** Picks the item to guess and the others shown with it, no two sharing a tag. */
	void newRound() {
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < items.size(); i++) {
			order.add(i);
		}
		Collections.shuffle(order);
		List<Integer> picked = new ArrayList<Integer>();
		List<String> tags = new ArrayList<String>();
		for (int i : order) {
			String tag = items.get(i).tag;
			// A null tag never blocks an item, so untagged items can fill several slots; if fewer
			// than CHOICES distinct tags exist, choices ends up shorter.
			if (tag == null || !tags.contains(tag)) {
				picked.add(i);
				tags.add(tag);
			}
			if (picked.size() == CHOICES) {
				break;
			}
		}
		// The target is the first pick and is taken before the second shuffle, so its slot is
		// random; an empty item list fails here.
		target = picked.get(0);
		Collections.shuffle(picked);
		choices = new int[picked.size()];
		for (int i = 0; i < choices.length; i++) {
			choices[i] = picked.get(i);
		}
		startRound();
		play();
	}

	private void startRound() {
		// Clearing answered lets touches count again in the new round.
		answered = false;
		for (int i = 0; i < choices.length; i++) {
			icons[i] = ResourceUtils.loadBitmap(getContext(), items.get(choices[i]).icon);
		}
		invalidate();
	}

	private void play() {
		if (getGameSettings().soundEnabled) {
			playSound(items.get(target), Locale.getDefault().toString());
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A round restored before attachment is kept rather than replaced.
		if (choices == null) {
			newRound();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops any pending nextRound, so no round starts after the view leaves the window.
		removeCallbacks(nextRound);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Each cell takes half the shorter side, so the four cells form a square grid.
		cellSize = Math.min(w, h) / 2;
		label = w > 0 && h > 0 ? Bitmap.createBitmap(w, Math.max(1, h / 8), Bitmap.Config.ARGB_8888) : null;
	}

	/** The place of a choice, two by two in the middle of the view. */
	private Rect cellOf(int i) {
		// In a 320x470 view the cells are 160 pixels and the grid starts at (0, 75), so choice 3
		// sits at (160, 235). The returned Rect is shared and is overwritten by the next call.
		int left = (getWidth() - 2 * cellSize) / 2 + (i % 2) * cellSize;
		int top = (getHeight() - 2 * cellSize) / 2 + (i / 2) * cellSize;
		cell.set(left, top, left + cellSize, top + cellSize);
		return cell;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; choices != null && i < choices.length && cellSize > 0; i++) {
			Rect place = cellOf(i);
			place.inset(cellSize / 10, cellSize / 10);
			canvas.drawBitmap(icons[i], null, place, null);
		}
		if (answered && label != null) {
			drawLabel(label, items.get(target).name);
			canvas.drawBitmap(label, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && choices != null && !answered) {
			for (int i = 0; i < choices.length; i++) {
				if (cellOf(i).contains((int) event.getX(), (int) event.getY())) {
					if (choices[i] == target) {
						// answered blocks further touches until the delayed round calls
						// startRound.
						answered = true;
						invalidate();
						postDelayed(nextRound, NEXT_ROUND_DELAY_MILLIS);
					} else {
						play();
					}
					break;
				}
			}
		}
		return true;
	}

	@Override
	void saveState(Bundle state) {
		state.putInt("target", target);
		state.putIntArray("choices", choices);
	}

	@Override
	void restoreState(Bundle state) {
		if (state.getIntArray("choices") != null) {
			target = state.getInt("target");
			choices = state.getIntArray("choices");
			// Reloads the icons without playing the sound; startRound also clears answered.
			startRound();
		}
	}
}
