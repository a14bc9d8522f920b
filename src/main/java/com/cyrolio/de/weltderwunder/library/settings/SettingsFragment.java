/*
 * Shows one switch that reads and writes the tracker service's enabled flag; the fragment injects
 * itself in its constructor, so the service is there before any view is built.
 */
package com.cyrolio.de.weltderwunder.library.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.R;
import com.cyrolio.de.weltderwunder.analytics.TrackerService;

import javax.inject.Inject;

/**
 * The settings: a switch that allows or forbids usage tracking.
 */
public class SettingsFragment extends Fragment {
	@Inject TrackerService _trackerService;

	public SettingsFragment() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);

		Switch usageTracking = new Switch(getActivity());
		// 16 dp in pixels; at density 1.5 this gives 24.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		usageTracking.setPadding(padding, padding, padding, padding);
		usageTracking.setText(R.string.settings_usage_tracker);
		// Set before the listener is attached, so this initial value is not written back to the
		// service.
		usageTracking.setChecked(_trackerService.getTrackerEnabled());
		usageTracking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Each toggle is written through at once; the screen keeps no pending state.
				_trackerService.setTrackerEnabled(isChecked);
			}
		});
		// Full width, so the switch spreads across the screen.
		layout.addView(usageTracking, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		return layout;
	}
}
