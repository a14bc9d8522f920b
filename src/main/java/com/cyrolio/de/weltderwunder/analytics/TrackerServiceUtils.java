package com.cyrolio.de.weltderwunder.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import javax.inject.Inject;

/**
 * Asks the user whether usage may be tracked.
 */
public class TrackerServiceUtils {
	private final TrackerService _trackerService;

	@Inject
	public TrackerServiceUtils(TrackerService trackerService) {
		_trackerService = trackerService;
	}

	/**
	 * A yes/no dialog over the activity; the answer is stored through TrackerService. It cannot be
	 * dismissed without an answer.
	 */
	public void showEnableUsageTrackerPrompt(Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("Usage tracking")
				.setMessage("May the app send anonymous usage statistics to help improve it? You can change this in the settings.")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						_trackerService.setTrackerEnabled(true);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						_trackerService.setTrackerEnabled(false);
					}
				})
				.show();
	}
}
