/*
 * Holds one lock-bar button's state. LockButtonsBar loads the drawable from icon lazily and sets
 * place during layout; setIcon clears the drawable so the next layout reloads it.
 */
package com.solnotec.wordsounds;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** One button of the lock bar: its action, icon and place in the bar. */
final class BarButton {
	final BarAction action;
	boolean active = true;
	int icon;
	Drawable drawable;
	final Rect place = new Rect();

	BarButton(BarAction action) {
		this.action = action;
	}

	void setIcon(int icon) {
		this.icon = icon;
		drawable = null;
	}
}
