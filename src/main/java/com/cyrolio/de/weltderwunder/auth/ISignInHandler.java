package com.cyrolio.de.weltderwunder.auth;

import com.cyrolio.de.weltderwunder.library.operation.SignIn;

/**
 * Something that can start a sign-in; returns the running operation, or null if it starts later.
 */
public interface ISignInHandler {
	/**
	 * AuthenticationFragment ignores the result and follows the library model instead.
	 */
	SignIn signIn(String username, String password);
}
