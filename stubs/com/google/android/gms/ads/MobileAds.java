// Stand-in for Play services' MobileAds, which no registry serves. Shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.scoompa.common.android.Logger;

public final class MobileAds {
  public static void initialize(Context context, String appId) {
    // Only logs here; the real call starts the Mobile Ads SDK.
    Logger.log("MobileAds", "initialize " + appId);
  }
}
