// Stand-in for the PublisherIQ ad SDK, which no registry serves. Shows no ads.
package com.publisheriq;

import android.content.Context;

import com.scoompa.common.android.Logger;

public final class PublisherIq {
  public static void init(Context context, String appId) {
    Logger.log("PublisherIq", "init " + appId);
  }
}
