// Stand-in for the analytics backend, which is not rebuilt: each event the app
// computed goes to the log (DpsLog) instead of to an analytics server.
package com.cyrolio.de.weltderwunder.analytics;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sends tracked events with their variables.
 */
@Singleton
public class OmnitureTracker {
	@Inject
	public OmnitureTracker() {
	}

	public void trackEvent(TrackEventType eventType, Map<String, String> variables) {
		DpsLog.d(DpsLogCategory.ANALYTICS, "Omniture event %s %s", eventType, variables);
	}
}
