/*
 * Supplies the sound set the game screen plays; each subclass chooses which set.
 */
package com.solnotec.wordsounds;

import com.solnotec.wordsounds.model.SoundSet;

public abstract class SoundSetProvider {
	public abstract SoundSet getSoundSet();
}
