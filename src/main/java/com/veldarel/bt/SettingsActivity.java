package com.veldarel.bt;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen; the check boxes of R.layout.settings are saved to the default shared
 * preferences, which Global.playSound and Global.vibrate read.
 */
public class SettingsActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each check box writes its value to the default shared preferences as soon as it changes,
		// so no save step is needed.
		addPreferencesFromResource(R.layout.settings);
	}
}
