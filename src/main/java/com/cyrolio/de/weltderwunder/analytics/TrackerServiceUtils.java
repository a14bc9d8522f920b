package com.cyrolio.de.weltderwunder.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyrolio.de.weltderwunder.R;

import javax.inject.Inject;

/**
 * Asks the user whether usage may be tracked.
 */
public class TrackerServiceUtils {
	private final TrackerService _trackerService;
	/**
	 * Kept so that a later call can tell whether the last dialog still shows.
	 */
	private AlertDialog _prompt;

	@Inject
	public TrackerServiceUtils(TrackerService trackerService) {
		_trackerService = trackerService;
	}

	/**
	 * A yes/no dialog over the activity; the answer is stored through TrackerService. It cannot be
	 * dismissed without an answer. While it shows, a further call shows no second one.
	 */
	public void showEnableUsageTrackerPrompt(Activity activity) {
		// Once a dialog has been answered it is gone, so a later call asks again.
		if (_prompt != null && _prompt.isShowing()) {
			return;
		}
		// The dialog belongs to the given activity, which must still be running.
		_prompt = new AlertDialog.Builder(activity)
				.setTitle(R.string.usage_tracker_prompt_title)
				.setMessage(R.string.usage_tracker_prompt_message)
				.setCancelable(false)
				.setPositiveButton(R.string.usage_tracker_prompt_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						_trackerService.setTrackerEnabled(true);
					}
				})
				.setNegativeButton(R.string.usage_tracker_prompt_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						_trackerService.setTrackerEnabled(false);
					}
				})
				.show();
	}
}
