// Small replacement for the com.scoompa device id, which no registry serves: a random id made once
// for this install and kept in its preferences.
package com.scoompa.common.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdentity {
  public static synchronized String getId(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("device_identity", Context.MODE_PRIVATE);
    String id = prefs.getString("id", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      prefs.edit().putString("id", id).commit();
    }
    return id;
  }
}
