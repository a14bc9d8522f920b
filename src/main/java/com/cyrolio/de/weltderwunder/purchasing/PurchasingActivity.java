package com.cyrolio.de.weltderwunder.purchasing;

import android.app.Activity;

import com.cyrolio.de.weltderwunder.MainApplication;

/**
 * Base of the activities that may start purchases; it is the app's current activity while
 * resumed.
 */
public class PurchasingActivity extends Activity {
	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so the most recently resumed subclass becomes the current activity.
		MainApplication.setCurrentActivity(this);
	}
}
