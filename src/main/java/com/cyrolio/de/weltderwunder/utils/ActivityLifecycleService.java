// Handed to the reader's ContentFactory, which passes it on to each HtmlAssetView; neither calls
// any of its members.
package com.cyrolio.de.weltderwunder.utils;

import javax.inject.Inject;

public class ActivityLifecycleService {
	/**
	 * Dagger needs this injectable constructor to create the instance it passes on.
	 */
	@Inject
	public ActivityLifecycleService() {
	}
}
