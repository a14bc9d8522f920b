package com.cyrolio.de.weltderwunder.library.settings;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's settings screen, holding a SettingsFragment.
 */
public class SettingsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// After recreation the fragment manager has restored the fragment already.
		if (savedInstanceState == null) {
			// The tag makes the fragment findable with findFragmentByTag.
			getFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment(), "settingsFragment").commit();
		}
	}
}
