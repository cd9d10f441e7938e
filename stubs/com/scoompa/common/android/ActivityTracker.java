// Small replacement for the com.scoompa activity tracker, which no registry serves: counts the
// started activities of each class.
package com.scoompa.common.android;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class ActivityTracker {
  public static final ActivityTracker instance = new ActivityTracker();
  private final Map<Class<?>, Integer> started = new HashMap<>();

  public synchronized void activityStart(Activity activity) {
    started.merge(activity.getClass(), 1, Integer::sum);
  }

  public synchronized void activityStop(Activity activity) {
    started.merge(activity.getClass(), -1, Integer::sum);
  }

  public synchronized boolean isStarted(Class<?> activityClass) {
    return started.getOrDefault(activityClass, 0) > 0;
  }
}
