package com.solnotec.wordsounds;

/** Common game settings */
public final class GameSettings {
	/**
	 * Sound stays off until something enables it.
	 */
	public boolean soundEnabled = false;
}
