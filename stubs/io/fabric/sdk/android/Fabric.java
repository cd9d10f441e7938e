// Stand-in for Fabric, which no registry serves: registers the Crashlytics kit it is given.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class Fabric {
  public static void with(Context context, Object... kits) {
    // Unlike Fabric, this ignores the context and every kit that is not Crashlytics.
    for (Object kit : kits) {
      if (kit instanceof Crashlytics) {
        Crashlytics.setInstance((Crashlytics) kit);
      }
    }
  }
}
