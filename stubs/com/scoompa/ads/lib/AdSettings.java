// Stand-in for the ads library's settings, which no registry serves.
package com.scoompa.ads.lib;

public final class AdSettings {
  public static String appId;
}
