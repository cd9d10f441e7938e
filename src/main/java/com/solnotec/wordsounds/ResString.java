/*
 * Mirrors two lock-related string ids from R as package-private constants.
 */
package com.solnotec.wordsounds;

/** String ids used by the engine. */
final class ResString {
	static final int to_unlock_drag_key_to_lock = R.string.to_unlock_drag_key_to_lock;
	static final int lock_not_working_with_ads = R.string.lock_not_working_with_ads;
}
