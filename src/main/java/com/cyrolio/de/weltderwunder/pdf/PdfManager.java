// Only named in ApplicationModule's lists; no job of the app reaches it.
package com.cyrolio.de.weltderwunder.pdf;

import javax.inject.Inject;

public class PdfManager {
	@Inject
	public PdfManager() {
	}
}
