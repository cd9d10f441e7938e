/*
 * Draws every item's icon in a square grid sized to fill the view. A touch down inside the grid
 * plays the touched item's sound in the default locale and overlays its name in a strip at the
 * top. The selected index is the only state kept across save and restore, and the icons are loaded
 * once in the constructor.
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

/** Gallery: the items' icons in a grid; touching one plays its sound and shows its name. */
public class ClassicGameView extends GameView {
	private final List<SoundItem> items;
	private final Bitmap[] icons;
	private int columns = 1;
	private int cellSize = 0;
	private int selected = -1;
	private Bitmap label = null;
	private final Rect cell = new Rect();

	public ClassicGameView(Context context) {
		super(context);
		items = ((GameActivity) context).getSoundSet().items;
		icons = new Bitmap[items.size()];
		for (int i = 0; i < icons.length; i++) {
			icons[i] = ResourceUtils.loadBitmap(context, items.get(i).icon);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Picks the column count that gives the largest cells
		cellSize = 0;
		// For 6 icons in a 300x200 view, 1 column gives 33-pixel cells, 2 give 66, 3 give 100 and
		// 4 give 75, so 3 columns win; on a tie the fewer columns are kept.
		for (int c = 1; c <= icons.length; c++) {
			int rows = (icons.length + c - 1) / c;
			int size = Math.min(w / c, h / rows);
			if (size > cellSize) {
				cellSize = size;
				columns = c;
			}
		}
		// The label strip is an eighth of the height and at least one pixel tall; a zero size
		// leaves no strip, and then no name is drawn.
		label = w > 0 && h > 0 ? Bitmap.createBitmap(w, Math.max(1, h / 8), Bitmap.Config.ARGB_8888) : null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < icons.length && cellSize > 0; i++) {
			int left = (i % columns) * cellSize;
			int top = (i / columns) * cellSize;
			cell.set(left, top, left + cellSize, top + cellSize);
			cell.inset(cellSize / 10, cellSize / 10);
			canvas.drawBitmap(icons[i], null, cell, null);
		}
		if (selected >= 0 && label != null) {
			drawLabel(label, items.get(selected).name);
			canvas.drawBitmap(label, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && cellSize > 0) {
			int column = (int) event.getX() / cellSize;
			// With 64-pixel cells and 5 columns, a touch at (96, 32) is column 1, row 0, so index
			// 1. Touches to the right of or below the grid fail the next check.
			int index = ((int) event.getY() / cellSize) * columns + column;
			if (column < columns && index < items.size()) {
				selected = index;
				if (getGameSettings().soundEnabled) {
					playSound(items.get(index), Locale.getDefault().toString());
				}
				invalidate();
			}
		}
		return true;
	}

	@Override
	void saveState(Bundle state) {
		state.putInt("selected", selected);
	}

	@Override
	void restoreState(Bundle state) {
		selected = state.getInt("selected", -1);
	}
}
