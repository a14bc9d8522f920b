/*
 * Sends usage events to OmnitureTracker only while the stored usage-tracking preference is true.
 * Each track method checks that preference on every call, collects its non-empty values into an
 * ordered name-to-value map, and hands the map with the event type to OmnitureTracker.
 * setTrackerEnabled writes the preference before dispatching the new value on the signal. The
 * preference is the only state shared between the setter and the track methods.
 */
package com.cyrolio.de.weltderwunder.analytics;

import com.cyrolio.de.weltderwunder.R;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.PreferencesService;
import com.google.common.base.Strings;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks usage events through OmnitureTracker, only while the user allows usage tracking; the
 * choice is stored in the preferences under pref_enable_usage_tracker.
 */
@Singleton
public class TrackerService {
	/**
	 * These names pair by position with the customVariable1 to customVariable10 parameters.
	 */
	private static final String[] CUSTOM_VARIABLE_NAMES = {"customVariable1", "customVariable2", "customVariable3",
			"customVariable4", "customVariable5", "customVariable6", "customVariable7", "customVariable8",
			"customVariable9", "customVariable10"};

	private final PreferencesService _preferencesService;
	private final OmnitureTracker _omnitureTracker;
	private final SignalFactory.SignalImpl<Boolean> _trackerEnabledSignal;

	@Inject
	public TrackerService(PreferencesService preferencesService, OmnitureTracker omnitureTracker, SignalFactory signalFactory) {
		_preferencesService = preferencesService;
		_omnitureTracker = omnitureTracker;
		_trackerEnabledSignal = signalFactory.createSignal();
	}

	/**
	 * False until the user allows tracking.
	 */
	public boolean getTrackerEnabled() {
		// A preference that was never stored reads as null, and null counts as disabled.
		Boolean enabled = _preferencesService.getBoolean(R.string.pref_enable_usage_tracker);
		return enabled != null && enabled;
	}

	/**
	 * Stores the user's choice and dispatches it.
	 */
	public void setTrackerEnabled(boolean enabled) {
		// The value is stored first, so a handler that calls getTrackerEnabled during the dispatch
		// sees the new choice.
		_preferencesService.setBoolean(R.string.pref_enable_usage_tracker, enabled);
		_trackerEnabledSignal.dispatch(enabled);
	}

	public Signal<Boolean> getTrackerEnabledSignal() {
		return _trackerEnabledSignal;
	}

	public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType, String productId,
			String folioTitle, String folioManifestId, String purchasePrice, String folioNumber, String publicationDate,
			String screenId, String stackId, String stackTitle, String customVariable1, String customVariable2,
			String customVariable3, String customVariable4, String customVariable5, String customVariable6,
			String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
		// The preference is read on each call, so a choice changed during the session applies from
		// the next event.
		if (!getTrackerEnabled()) return;

		// LinkedHashMap keeps insertion order: the fixed fields come first, then the custom
		// variables.
		Map<String, String> variables = new LinkedHashMap<String, String>();
		// purchaseType must be non-null, because toString is called on it; an enum constant gives
		// its name, such as "SINGLE".
		put(variables, new String[] {"purchaseType", "productId", "folioTitle", "folioManifestId", "purchasePrice",
				"folioNumber", "publicationDate", "screenId", "stackId", "stackTitle"},
				purchaseType.toString(), productId, folioTitle, folioManifestId, purchasePrice, folioNumber,
				publicationDate, screenId, stackId, stackTitle);
		put(variables, CUSTOM_VARIABLE_NAMES, customVariable1, customVariable2, customVariable3, customVariable4,
				customVariable5, customVariable6, customVariable7, customVariable8, customVariable9, customVariable10);
		_omnitureTracker.trackEvent(eventType, variables);
	}

	public void trackCustom(TrackEventType eventType, String productId, String folioManifestId, String purchasePrice,
			String screenId, String stackId, String stackTitle, String customVariable1, String customVariable2,
			String customVariable3, String customVariable4, String customVariable5, String customVariable6,
			String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
		if (!getTrackerEnabled()) return;

		Map<String, String> variables = new LinkedHashMap<String, String>();
		put(variables, new String[] {"productId", "folioManifestId", "purchasePrice", "screenId", "stackId", "stackTitle"},
				productId, folioManifestId, purchasePrice, screenId, stackId, stackTitle);
		put(variables, CUSTOM_VARIABLE_NAMES, customVariable1, customVariable2, customVariable3, customVariable4,
				customVariable5, customVariable6, customVariable7, customVariable8, customVariable9, customVariable10);
		_omnitureTracker.trackEvent(eventType, variables);
	}

	/**
	 * Adds each value under the name at the same position; null and empty values are left out.
	 */
	private static void put(Map<String, String> variables, String[] names, String... values) {
		// The loop is bounded by names, so values needs at least as many entries as names. For
		// example, names {"productId", "stackId"} with values ("p1", "") give {productId=p1}, with
		// stackId left out.
		for (int i = 0; i < names.length; i++) {
			if (!Strings.isNullOrEmpty(values[i])) {
				variables.put(names[i], values[i]);
			}
		}
	}
}
