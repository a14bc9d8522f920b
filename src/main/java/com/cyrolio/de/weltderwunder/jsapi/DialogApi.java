/*
 * A name-only page service named dialogService, created by injection.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import javax.inject.Inject;

/**
 * Exposed as "dialogService".
 */
public class DialogApi extends PathOnlyApiService {

	@Inject
	public DialogApi() {
		super("dialogService");
	}
}
