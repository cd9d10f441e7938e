// Stand-in for Crashlytics, which no registry serves. Reports nothing; keeps the user id it is given.
package com.crashlytics.android;

public class Crashlytics {
  private static Crashlytics instance;
  public final Core core = new Core();

  public static Crashlytics getInstance() {
    return instance;
  }

  public static void setInstance(Crashlytics crashlytics) {
    instance = crashlytics;
  }

  public static class Core {
    public String userIdentifier;

    public void setUserIdentifier(String id) {
      // Only stored here; real Crashlytics attaches it to crash reports.
      userIdentifier = id;
    }
  }
}
