// Small replacement for the com.scoompa rate prompt settings, which no registry serves.
package com.scoompa.common.android;

public class RateAppConfig {
  public static final String TAG = "RateApp";
  public int minLaunches;
  public int daysBetweenPrompts;
  public int minLaunchesBetweenPrompts;
}
