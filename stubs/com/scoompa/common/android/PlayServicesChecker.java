// Stand-in for the com.scoompa Play services check, which no registry serves: true when the Play
// services package is installed.
package com.scoompa.common.android;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PlayServicesChecker {
  public static boolean isAvailable(Context context) {
    try {
      context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
