package com.cyrolio.de.weltderwunder.debug.log;

/**
 * Categories of the app's log lines; each becomes the tag of the android.util.Log line.
 */
public enum DpsLogCategory {
	/**
	 * Renaming a constant changes its log tag, Dps.<NAME>.
	 */
	ACTIVITY,
	ANALYTICS,
	AUTHENTICATION,
	CONFIGURATION,
	DATABASE,
	DOWNLOAD,
	FOLIO_PROCESSING,
	FOLIO_VIEW,
	HTML,
	JS_BRIDGE,
	LOGGING,
	MODEL,
	OPERATION,
	PURCHASING
}
