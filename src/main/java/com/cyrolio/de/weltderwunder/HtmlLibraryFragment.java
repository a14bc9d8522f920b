/*
 * Library screen fragment that inflates the HTML library layout and, on each resume, may ask the
 * user whether to allow usage tracking.
 */
package com.cyrolio.de.weltderwunder;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrolio.de.weltderwunder.analytics.TrackerServiceUtils;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.utils.PreferencesService;

import javax.inject.Inject;

public class HtmlLibraryFragment extends Fragment {

  @Inject PreferencesService _preferencesService;
  @Inject SettingsService _settingsService;
  @Inject TrackerServiceUtils _trackerServiceUtils;

  /**
   * Injection reads the application graph, so MainApplication.onCreate must already have built it;
   * retaining the instance keeps the injected fields across configuration changes.
   */
  public HtmlLibraryFragment() {
    MainApplication.getApplication().getApplicationGraph().inject(this);
    setRetainInstance(true);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onResume() {
    super.onResume();

    // The prompt shows only when the setting is true and the preference is still unset. With the
    // setting true and the preference null, the prompt appears; once the preference holds false or
    // true, it no longer does. A null setting counts as false.
    Boolean showOptInDialog = _settingsService.getBoolean("Analytics/ShowOptInDialog");

    if (showOptInDialog != null && showOptInDialog) {
      Boolean usageTrackingEnabled = _preferencesService.getBoolean(R.string.pref_enable_usage_tracker);
      if (usageTrackingEnabled == null) _trackerServiceUtils.showEnableUsageTrackerPrompt(getActivity());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container.
    return inflater.inflate(R.layout.html_library, container, false);
  }
}
