// Stand-in for the ads library's switch, which no registry serves: remembers that ads are off.
package com.scoompa.ads;

public final class AdsConfig {
  public static boolean adsDisabled = false;

  public static void disableAds() {
    adsDisabled = true;
  }
}
