// Small replacement for the com.scoompa app configuration, which no registry serves.
package com.scoompa.common.android;

public class AppConfig {
  public AnalyticsTracker tracker;
  /** Groups of key/value pairs, one after the other; null for none. */
  public String[][] sessionParams;
  public String adMobAppId;
}
