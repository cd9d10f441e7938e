// Small replacement for the com.scoompa logging helper, which no registry serves.
package com.scoompa.common.android;

import android.util.Log;

public final class Logger {
  public static void log(String tag, String message) {
    Log.i(tag, message);
  }
}
