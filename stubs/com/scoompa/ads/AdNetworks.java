// Stand-in for the ad network set-up of the ads library, which no registry serves. Shows no ads.
package com.scoompa.ads;

import com.scoompa.common.android.Logger;

public final class AdNetworks {
  public static void init() {
    Logger.log("AdNetworks", "init");
  }
}
