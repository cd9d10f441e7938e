/*
 * Mirrors the lock, unlock and key drawable ids from R as package-private constants.
 */
package com.solnotec.wordsounds;

/** Drawable ids used by the engine. */
final class ResDrawable {
	static final int ic_lock = R.drawable.ic_lock;
	static final int ic_unlock = R.drawable.ic_unlock;
	static final int ic_key = R.drawable.ic_key;
}
