/*
 * Loads every SoundEvent's raw resource into a SoundPool once and stores the returned ids by
 * ordinal. Playing is then a lookup that runs only while the shared settings have sound enabled.
 * There is one instance per application context.
 */
package com.solnotec.wordsounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/** Plays the short control sounds while sound is enabled. One per process. */
public final class SoundManager {
	private static SoundManager instance = null;
	private final Context context;
	final SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	private final int[] soundIds = new int[SoundEvent.values().length];

	private SoundManager(Context context) {
		this.context = context;
		for (SoundEvent event : SoundEvent.values()) {
			soundIds[event.ordinal()] = soundPool.load(context, event.resourceId, 1);
		}
	}

	public static synchronized SoundManager get(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application) {
			instance = new SoundManager(application);
		}
		return instance;
	}

	public void play(SoundEvent event) {
		if (SoundApplication.getSettings().soundEnabled) {
			// Full volume on both sides, priority 0, no loop and normal rate.
			soundPool.play(soundIds[event.ordinal()], 1f, 1f, 0, 0, 1f);
		}
	}
}
