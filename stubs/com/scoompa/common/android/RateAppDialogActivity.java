// Small replacement for the com.scoompa rate prompt, which no registry serves. It asks for a rating
// and keeps the answer in the preferences that MainActivity reads.
package com.scoompa.common.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class RateAppDialogActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    prefs.edit().putLong("rate_time_last_prompt", System.currentTimeMillis())
        .putLong("rate_launch_count_since_last_prompt", 0L).commit();
    new AlertDialog.Builder(this)
        .setMessage("Do you enjoy this app? Please rate it.")
        .setPositiveButton("Rate", (dialog, which) -> {
          prefs.edit().putBoolean("dont_show_rate", true).commit();
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("market://details?id=" + getPackageName())));
        })
        .setNegativeButton("No thanks",
            (dialog, which) -> prefs.edit().putBoolean("dont_show_rate", true).commit())
        .setNeutralButton("Later", null)
        .setOnDismissListener(dialog -> finish())
        .show();
  }
}
