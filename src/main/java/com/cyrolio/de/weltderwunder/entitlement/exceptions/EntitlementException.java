package com.cyrolio.de.weltderwunder.entitlement.exceptions;

import com.cyrolio.de.weltderwunder.ViewerException;
import com.cyrolio.de.weltderwunder.ViewerExceptionCode;

/**
 * A sign-in or entitlement request that the server refused or that failed.
 */
public class EntitlementException extends ViewerException {
	private static final long serialVersionUID = 1L;

	/**
	 * The code tells callers what kind of failure it was, e.g. INVALID_CREDENTIALS or
	 * NETWORK_UNAVAILABLE.
	 */
	public EntitlementException(ViewerExceptionCode errorCode, String message) {
		super(errorCode, message);
	}

	public EntitlementException(ViewerExceptionCode errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}
}
