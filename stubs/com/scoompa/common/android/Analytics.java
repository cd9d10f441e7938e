// Stand-in for the com.scoompa analytics holder, which no registry serves.
package com.scoompa.common.android;

public final class Analytics {
  public static AnalyticsTracker tracker;
}
