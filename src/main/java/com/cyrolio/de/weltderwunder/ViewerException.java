/*
 * Base checked exception carrying a ViewerExceptionCode and a temporary flag, which defaults to
 * false.
 */
package com.cyrolio.de.weltderwunder;

public abstract class ViewerException extends Exception {
  private static final long serialVersionUID = 1L;
  private final ViewerExceptionCode _errorCode;
  /**
   * Public and mutable, so callers can mark an exception as temporary after it is built.
   */
  public boolean temporary = false;

  public ViewerException(ViewerExceptionCode errorCode, String message) {
    // The code is appended to the message, giving "Download failed (Code X)" for the message
    // "Download failed" and code X.
    super(message + " (Code " + errorCode + ")");
    _errorCode = errorCode;
  }
  public ViewerException(ViewerExceptionCode errorCode, String message, Throwable cause) {
    super(message + " (Code " + errorCode + ")", cause);
    _errorCode = errorCode;
  }
  public ViewerException(ViewerExceptionCode errorCode, String message, Throwable cause, boolean temporary) {
    super(message + " (Code " + errorCode + ")", cause);
    _errorCode = errorCode;
    this.temporary = temporary;
  }
  public ViewerException(ViewerExceptionCode errorCode, String message, boolean temporary) {
    super(message + " (Code " + errorCode + ")");
    _errorCode = errorCode;
    this.temporary = temporary;
  }
  public ViewerExceptionCode getErrorCode() { return _errorCode; }
  /**
   * The base returns null, meaning there is no user-facing text unless a subclass overrides this.
   */
  public String getUserFacingErrorMessage() { return null; }
}
