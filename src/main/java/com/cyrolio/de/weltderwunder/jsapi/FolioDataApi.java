package com.cyrolio.de.weltderwunder.jsapi;

import javax.inject.Inject;

/**
 * Exposed to the reading page as "folioDataService".
 */
public class FolioDataApi extends PathOnlyApiService {

	@Inject
	public FolioDataApi() {
		// Sent to the page at init as {"path":"folioDataService"}.
		super("folioDataService");
	}
}
