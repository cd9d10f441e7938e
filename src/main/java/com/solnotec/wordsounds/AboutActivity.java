/*
 * Builds one centred text view showing the app name and, on the next line, the installed package's
 * version name, which is read from the package manager when the activity is created.
 */
package com.solnotec.wordsounds;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** Shows the app's name and version. */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays empty if the lookup fails, so only the name is shown.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			com.scoompa.common.android.Logger.log("About", "No package info");
		}
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(24);
		text.setText(getString(R.string.app_name) + "\n" + version);
		setContentView(text);
	}
}
