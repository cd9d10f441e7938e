/*
 * Each constant carries its raw resource id, which SoundManager loads into a pool slot by ordinal.
 */
package com.solnotec.wordsounds;

/** Short sounds of the engine's controls. */
public enum SoundEvent {
	CLICK(R.raw.click), LOCK(R.raw.lock), UNLOCK(R.raw.unlock);

	final int resourceId;

	SoundEvent(int resourceId) {
		this.resourceId = resourceId;
	}
}
