// Small replacement for the com.scoompa error reporter, which no registry serves: logs the error.
package com.scoompa.common.android;

import android.util.Log;

public final class ErrorReporter {
  private static final ErrorReporter instance = new ErrorReporter();

  public static ErrorReporter getInstance() {
    return instance;
  }

  public void report(Throwable t) {
    Log.e("ErrorReporter", "Reported", t);
  }
}
