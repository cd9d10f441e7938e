/*
 * Keeps the user's onboarding, upgrade-offer and premium flags, plus the first-start time, in
 * private preferences, with one instance per application context. Callers change the public flags
 * directly and must call save() to persist them. Ads turn on only for users who are not premium,
 * and only once seven days have passed since the first start.
 */
package com.solnotec.wordsounds;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's state: onboarding, end of the free period, premium. One per process. */
public final class AdsHelper {
	/** The free period, counted from the first start. */
	static final long GRACE_PERIOD_MILLIS = 7L * 24 * 60 * 60 * 1000;

	private static AdsHelper instance = null;
	private final Context context;
	private final SharedPreferences prefs;
	private final long firstStart;
	public boolean showOnboarding;
	public boolean showUpgradeOrAds;
	public boolean premium;

	private AdsHelper(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("ads_helper", Context.MODE_PRIVATE);
		// Written once with commit, so the read below sees it; later starts keep the original
		// time.
		if (!prefs.contains("first_start")) {
			prefs.edit().putLong("first_start", System.currentTimeMillis()).commit();
		}
		firstStart = prefs.getLong("first_start", 0L);
		showOnboarding = prefs.getBoolean("show_onboarding", true);
		showUpgradeOrAds = prefs.getBoolean("show_upgrade_or_ads", true);
		premium = prefs.getBoolean("premium", false);
	}

	public static synchronized AdsHelper get(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application) {
			instance = new AdsHelper(application);
		}
		return instance;
	}

	public void save() {
		prefs.edit().putBoolean("show_onboarding", showOnboarding)
				.putBoolean("show_upgrade_or_ads", showUpgradeOrAds)
				.putBoolean("premium", premium).commit();
	}

	public boolean isGraceOver() {
		// Strictly more than 604,800,000 ms must have passed, so at exactly seven days the free
		// period is still on.
		return System.currentTimeMillis() - firstStart > GRACE_PERIOD_MILLIS;
	}

	/** Ads are on for a user who is not premium once the free period is over. */
	public boolean isEnabled() {
		return !premium && isGraceOver();
	}

	public boolean shouldShowAds() {
		return isEnabled();
	}
}
