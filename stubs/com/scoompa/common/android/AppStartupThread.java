// Small replacement for the com.scoompa start-up thread, which no registry serves: makes this
// install's id ready off the main thread.
package com.scoompa.common.android;

import android.content.Context;

public class AppStartupThread extends Thread {
  private final Context context;

  public AppStartupThread(Context context) {
    this.context = context;
  }

  @Override
  public void run() {
    Logger.log("AppStartup", "device " + DeviceIdentity.getId(context));
  }
}
