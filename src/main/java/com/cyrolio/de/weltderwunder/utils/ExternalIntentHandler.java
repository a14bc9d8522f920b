package com.cyrolio.de.weltderwunder.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

/**
 * Asks the system about activities outside the app.
 */
public class ExternalIntentHandler {
	private final Context _context;

	@Inject
	public ExternalIntentHandler(Context context) {
		_context = context;
	}

	/**
	 * Whether an installed activity can view the URI.
	 */
	public boolean canHandleUri(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Flags 0 match every activity, not only CATEGORY_DEFAULT ones; this app's own activities
		// count too.
		return !_context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
