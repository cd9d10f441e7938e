// Stand-in for the AppBrain ad SDK's start-up call, which no registry serves. Shows no ads.
package com.appbrain;

import android.content.Context;

import com.scoompa.common.android.Logger;

public final class AppBrain {
  public static void init(Context context) {
    // Only logs here; AppBrain.init starts the real SDK.
    Logger.log("AppBrain", "init");
  }
}
