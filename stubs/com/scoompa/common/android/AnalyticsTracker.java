// Stand-in for the com.scoompa analytics tracker, which no registry serves: logs, sends nothing.
package com.scoompa.common.android;

import android.app.Activity;
import android.content.Context;

public class AnalyticsTracker {
  private static final String TAG = "Analytics";

  public AnalyticsTracker(Context context, String apiKey) {
  }

  public void logEvent(String category, String action) {
    Logger.log(TAG, category + ": " + action);
  }

  public void onActivityStart(Activity activity) {
    Logger.log(TAG, "start " + activity.getClass().getSimpleName());
  }

  public void onActivityStop(Activity activity) {
    Logger.log(TAG, "stop " + activity.getClass().getSimpleName());
  }
}
