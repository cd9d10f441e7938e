// Stand-in for the ads library's banner controller, which no registry serves. Shows no ads.
package com.scoompa.ads.lib;

import android.app.Activity;

import com.google.android.gms.ads.AdView;
import com.scoompa.ads.AdsConfig;
import com.scoompa.common.android.Logger;

public final class AdController {
  public boolean destroyed = false;
  public AdView adView = null;

  public AdController(Activity activity) {
    Logger.log("AdController", (AdsConfig.adsDisabled ? "ads off for " : "ads on for ")
        + activity.getClass().getSimpleName());
  }
}
