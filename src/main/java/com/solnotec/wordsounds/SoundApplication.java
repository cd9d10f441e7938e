/*
 * Holds the shared static game settings and the sound set provider that GameActivity reads.
 */
package com.solnotec.wordsounds;

import android.app.Application;

public class SoundApplication extends Application {
	public static GameSettings settings = new GameSettings();
	
	public SoundSetProvider soundSets;
	
	public static GameSettings getSettings() {
		return settings;
	}
}
