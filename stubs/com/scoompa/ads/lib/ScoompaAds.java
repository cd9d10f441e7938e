// Stand-in for the ads library, which no registry serves. Shows no ads; logs what it is asked.
package com.scoompa.ads.lib;

import android.app.Activity;
import android.content.Context;

import com.scoompa.common.android.Logger;

public final class ScoompaAds {
  private static final ScoompaAds instance = new ScoompaAds();

  public static void initApp(Context context) {
    Logger.log("ScoompaAds", "initApp");
  }

  public static ScoompaAds get() {
    return instance;
  }

  public void maybeShowOfferWall(Activity activity) {
    Logger.log("ScoompaAds", "offer wall requested by " + activity.getClass().getSimpleName());
  }
}
