/*
 * Sets up analytics, session parameters and the ad networks when the process starts, then installs
 * the sound set provider and turns sound on before passing control to SoundApplication. The
 * tracker is put in the static Analytics.tracker so activities can reach it later. Session
 * parameters come from flat key/value groups in the config.
 */
package com.solnotec.animalsounds;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.MobileAds;
import com.solnotec.wordsounds.SoundApplication;
import com.publisheriq.PublisherIq;
import com.scoompa.ads.AdNetworks;
import com.scoompa.ads.lib.AdSettings;
import com.scoompa.ads.lib.ScoompaAds;
import com.scoompa.common.android.Analytics;
import com.scoompa.common.android.AnalyticsTracker;
import com.scoompa.common.android.AppConfig;
import com.scoompa.common.android.AppConfigBuilder;
import com.scoompa.common.android.AppStartupThread;
import com.scoompa.common.android.SessionParams;

import java.util.HashMap;
import java.util.Map;

public class Application extends SoundApplication {
  @Override
  public void onCreate() {
    AppConfigBuilder builder = new AppConfigBuilder();
    builder.config.tracker = new AnalyticsTracker(this, "ANALYTICS_API_KEY_PLACEHOLDER");
    AppConfig config = builder.config;
    Analytics.tracker = config.tracker;
    // Session parameters are filled only when the config supplies groups; otherwise SessionParams
    // keeps whatever params it already had.
    if (config.sessionParams != null) {
      SessionParams sessionParams = SessionParams.getInstance();
      String[][] paramGroups = config.sessionParams;
      Map<String, Object> params = new HashMap<>();
      // each group holds key/value pairs one after the other
      for (String[] group : paramGroups) {
        int length = group.length;
        // Stepping by two reads group[i] as a key and group[i + 1] as its value, so
        // {"a","1","b","2"} gives a=1 and b=2. A key repeated later, in the same group or another
        // one, overwrites the earlier value. Each group needs an even length so that every key has
        // a value slot.
        for (int i = 0; i < length; i += 2) {
          params.put(group[i], group[i + 1]);
        }
      }
      sessionParams.params = params;
    }
    new AppStartupThread(this).start();
    // The AdMob app id comes from the same config that supplied the tracker above.
    MobileAds.initialize(getApplicationContext(), config.adMobAppId);
    ScoompaAds.initApp(this);
    PublisherIq.init(this, "PUBLISHERIQ_APP_ID_PLACEHOLDER");
    AdSettings.appId = "AD_APP_ID_PLACEHOLDER";
    AdNetworks.init();
    AppBrain.init(this);

    // These are assigned before super.onCreate runs, so anything the base onCreate reads from
    // soundSets or settings already sees them.
    soundSets = new AnimalSoundsConfig();
    settings.soundEnabled = true;

    super.onCreate();
  }
}
