/*
 * Draws the active buttons in a row and turns touches on them into ActionListener calls. When
 * unlocked, only the unlock button is active, and releasing a press on it calls lock(). When
 * locked, the lock and key buttons are active; the key's icon follows the finger and calls
 * unlock() if released over the lock button. The three button fields must be set before setLocked
 * runs.
 */
package com.solnotec.wordsounds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar of lock buttons. Unlocked, tapping the open padlock locks; locked, dragging the key onto the
 * closed padlock unlocks.
 */
public class LockButtonsBar extends View {
	BarButton lockButton;
	BarButton unlockButton;
	BarButton keyButton;
	final List<BarButton> buttons = new ArrayList<BarButton>();
	boolean locked = false;
	private ActionListener listener;
	private BarButton pressed = null;
	private float dragX, dragY;

	public LockButtonsBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setOnActionListener(ActionListener listener) {
		this.listener = listener;
	}

	void setLocked(boolean locked) {
		this.locked = locked;
		lockButton.active = locked;
		keyButton.active = locked;
		unlockButton.active = !locked;
		layoutButtons();
		invalidate();
	}

	/** Places the active buttons side by side, one button apart, from the left. */
	void layoutButtons() {
		// Buttons are squares as tall as the bar, each followed by a one-button gap: with a height
		// of 40 they sit from x 20 to 60, then 100 to 140, and so on. Drawables are loaded for
		// inactive buttons too.
		int size = getHeight();
		int x = size / 2;
		for (BarButton button : buttons) {
			if (button.drawable == null) {
				button.drawable = getContext().getDrawable(button.icon);
			}
			if (button.active) {
				button.place.set(x, 0, x + size, size);
				button.drawable.setBounds(button.place);
				x += 2 * size;
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutButtons();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (BarButton button : buttons) {
			if (button.active && button.drawable != null) {
				// Only the pressed key is drawn shifted by the drag offset; its bounds stay
				// shifted until layoutButtons resets them.
				if (button == pressed && button == keyButton) {
					Rect place = button.place;
					button.drawable.setBounds(place.left + (int) dragX, place.top + (int) dragY,
							place.right + (int) dragX, place.bottom + (int) dragY);
				}
				button.drawable.draw(canvas);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pressed = null;
			for (BarButton button : buttons) {
				if (button.active && button.place.contains((int) x, (int) y)) {
					// There is no break, so the last matching button wins; the gaps keep button
					// places from overlapping.
					pressed = button;
					dragX = 0;
					dragY = 0;
				}
			}
			// Returning false for a touch that misses every button means no later events of that
			// gesture arrive.
			return pressed != null;
		case MotionEvent.ACTION_MOVE:
			if (pressed == keyButton) {
				// Offsets are measured from the key's centre: a key spanning 100 to 140 with the
				// finger at (150, 25) gives offsets of 30 and 5.
				dragX = x - keyButton.place.centerX();
				dragY = y - keyButton.place.centerY();
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			BarButton released = pressed;
			pressed = null;
			if (released == null || listener == null) {
				return true;
			} else if (!locked && released == unlockButton && unlockButton.place.contains((int) x, (int) y)) {
				listener.lock();
			} else if (locked && released == keyButton && lockButton.place.contains((int) x, (int) y)) {
				listener.unlock();
			} else {
				// A release that completes no action puts the dragged key's bounds back at its
				// place.
				layoutButtons();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			pressed = null;
			layoutButtons();
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
