// Only named in ApplicationModule's lists; no job of the app reaches it.
package com.cyrolio.de.weltderwunder.utils;

import javax.inject.Inject;

public class RenditionUtils {
	@Inject
	public RenditionUtils() {
	}
}
