package com.cyrolio.de.weltderwunder.foliomodel.parser;

import com.cyrolio.de.weltderwunder.ViewerException;
import com.cyrolio.de.weltderwunder.ViewerExceptionCode;

/**
 * A folio or article manifest that cannot be read: malformed XML (PARSE_ERROR) or a format this
 * viewer does not read (FOLIO_FORMAT_VERSION_NOT_SUPPORTED).
 */
public class FolioReaderException extends ViewerException {
	private static final long serialVersionUID = 1L;

	public FolioReaderException(ViewerExceptionCode errorCode, String message) {
		super(errorCode, message);
	}

	/**
	 * Also thrown for a manifest that parses but breaks a rule, such as an unknown asset type.
	 */
	public FolioReaderException(ViewerExceptionCode errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}
}
