// Handed to the reader's ContentFactory, which calls none of its members.
package com.cyrolio.de.weltderwunder.pdf;

import javax.inject.Inject;

public class PdfManager {
	/**
	 * Dagger needs this injectable constructor to create the instance it hands on.
	 */
	@Inject
	public PdfManager() {
	}
}
