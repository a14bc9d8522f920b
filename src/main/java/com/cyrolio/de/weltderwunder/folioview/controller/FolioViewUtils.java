// Handed to the reader's ContentFactory, which calls none of its members. Dagger needs a static
// injection in each class of the staticInjections list.
package com.cyrolio.de.weltderwunder.folioview.controller;

import android.content.Context;

import javax.inject.Inject;

public class FolioViewUtils {
	/**
	 * Set by static injection; nothing in this class reads it.
	 */
	@Inject
	static Context _context;

	@Inject
	public FolioViewUtils() {
	}
}
