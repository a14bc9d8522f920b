/*
 * Handles analytics calls that arrive from JavaScript under the name analyticsService and forwards
 * them to TrackerService. call reads a method name and event.variables from the payload. It maps
 * trackPurchaseStart, trackPurchaseComplete and trackCustomEvent to tracker calls, and
 * getCustomEventType turns an event name into a custom event type. getInitJson supplies only the
 * service path.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.analytics.PurchaseType;
import com.cyrolio.de.weltderwunder.analytics.TrackEventType;
import com.cyrolio.de.weltderwunder.analytics.TrackerService;
import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AnalyticsApi extends JsApiService {

	/**
	 * Package-private and set once in the constructor; every tracking branch of call goes through
	 * it.
	 */
	TrackerService _trackerService;

	@Inject
	AnalyticsApi(TrackerService trackerService) {
		_trackerService = trackerService;
	}

	@Override
	public String getName() {
		return "analyticsService";
	}

	@Override
	protected JSONObject getInitJson() {
		// Returns {"path":"analyticsService"} on success, or null when building the object throws.
		JSONObject result = null;
		try {
			result = new JSONObject();
			result.put("path", getName());
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			result = null;
		}
		return result;
	}

	@Override
	protected void call(JsApiAction payload) {
		try {
			// getString and getJSONObject throw JSONException when a key is missing. A payload
			// without method, event or event.variables therefore ends in the warning at the
			// bottom, even for trackCustomEvent.
			String method = payload.data.getString("method");
			JSONObject event = payload.data.getJSONObject("event");
			JSONObject variables = event.getJSONObject("variables");
			if (method.equals("trackPurchaseStart")) {
				// optString yields an empty string for an absent variable, so missing fields reach
				// the tracker as "" rather than null. Unlike the complete branch, this branch
				// passes an empty string in the price slot.
				_trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_START,
						PurchaseType.fromString(variables.optString("entitlementCategory")),
						variables.optString("productId"),
						"",
						variables.optString("folioManifestId"),
						"",
						null,
						null,
						variables.optString("screenId"),
						variables.optString("stackId"),
						variables.optString("stackTitle"),
						variables.optString("customVariable1"),
						variables.optString("customVariable2"),
						variables.optString("customVariable3"),
						variables.optString("customVariable4"),
						variables.optString("customVariable5"),
						variables.optString("customVariable6"),
						variables.optString("customVariable7"),
						variables.optString("customVariable8"),
						variables.optString("customVariable9"),
						variables.optString("customVariable10")
				);
			} else if (method.equals("trackPurchaseComplete")) {
				// Same argument order as the start event, except that purchasePrice from the
				// variables fills the sixth slot.
				_trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_COMPLETE,
						PurchaseType.fromString(variables.optString("entitlementCategory")),
						variables.optString("productId"),
						"",
						variables.optString("folioManifestId"),
						variables.optString("purchasePrice"),
						null,
						null,
						variables.optString("screenId"),
						variables.optString("stackId"),
						variables.optString("stackTitle"),
						variables.optString("customVariable1"),
						variables.optString("customVariable2"),
						variables.optString("customVariable3"),
						variables.optString("customVariable4"),
						variables.optString("customVariable5"),
						variables.optString("customVariable6"),
						variables.optString("customVariable7"),
						variables.optString("customVariable8"),
						variables.optString("customVariable9"),
						variables.optString("customVariable10")
				);
			} else if (method.equals("trackCustomEvent")) {
				// The custom event name sits on the event object itself, not inside variables.
				String analyticsEvent = event.optString("analyticsEvent");
				TrackEventType type = getCustomEventType(analyticsEvent);
				// An unrecognised name such as customEvent11 maps to null, and the call is dropped
				// without a log entry.
				if (type != null) {
					_trackerService.trackCustom(type,
							variables.optString("productId"),
							variables.optString("folioManifestId"),
							variables.optString("purchasePrice"),
							variables.optString("screenId"),
							variables.optString("stackId"),
							variables.optString("stackTitle"),
							variables.optString("customVariable1"),
							variables.optString("customVariable2"),
							variables.optString("customVariable3"),
							variables.optString("customVariable4"),
							variables.optString("customVariable5"),
							variables.optString("customVariable6"),
							variables.optString("customVariable7"),
							variables.optString("customVariable8"),
							variables.optString("customVariable9"),
							variables.optString("customVariable10")
					);
				}
			} else {
				// Reached for any method name other than the three above.
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	/**
	 * Maps the exact names customEvent1 to customEvent10 to CUSTOM_EVENT1 to CUSTOM_EVENT10 and
	 * returns null for anything else, including null. Matching uses equals, so "customEvent10" is
	 * not caught by the customEvent1 test, and "CustomEvent1" matches nothing.
	 */
	private TrackEventType getCustomEventType(String analyticsEvent) {
		TrackEventType type = null;
		if (analyticsEvent != null) {
			if (analyticsEvent.equals("customEvent1")) {
				type = TrackEventType.CUSTOM_EVENT1;
			}
			else if (analyticsEvent.equals("customEvent2")) {
				type = TrackEventType.CUSTOM_EVENT2;
			}
			else if (analyticsEvent.equals("customEvent3")) {
				type = TrackEventType.CUSTOM_EVENT3;
			}
			else if (analyticsEvent.equals("customEvent4")) {
				type = TrackEventType.CUSTOM_EVENT4;
			}
			else if (analyticsEvent.equals("customEvent5")) {
				type = TrackEventType.CUSTOM_EVENT5;
			}
			else if (analyticsEvent.equals("customEvent6")) {
				type = TrackEventType.CUSTOM_EVENT6;
			}
			else if (analyticsEvent.equals("customEvent7")) {
				type = TrackEventType.CUSTOM_EVENT7;
			}
			else if (analyticsEvent.equals("customEvent8")) {
				type = TrackEventType.CUSTOM_EVENT8;
			}
			else if (analyticsEvent.equals("customEvent9")) {
				type = TrackEventType.CUSTOM_EVENT9;
			}
			else if (analyticsEvent.equals("customEvent10")) {
				type = TrackEventType.CUSTOM_EVENT10;
			}
		}
		return type;
	}
}
