/*
 * A name-only page service named transactionService, created by injection without arguments.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import javax.inject.Inject;

/**
 * Exposed as "transactionService".
 */
public class TransactionApi extends PathOnlyApiService {

	@Inject
	public TransactionApi() {
		super("transactionService");
	}
}
