package com.cyrolio.de.weltderwunder.auth;

import com.cyrolio.de.weltderwunder.ViewerException;
import com.cyrolio.de.weltderwunder.signal.Signal;

/**
 * The service the user signs in to: EntitlementService, or DistributionService in content-viewer
 * mode, as ApplicationModule picks.
 */
public interface AuthenticationProvider {
	/**
	 * The current state. The changed signal only reports later changes, so read this first.
	 */
	boolean isAuthenticated();

	/**
	 * Dispatches the new authentication state whenever it changes.
	 */
	Signal<Boolean> getAuthenticationChangedSignal();

	void logout();

	/**
	 * Blocks on the network; throws when the server refuses the credentials or cannot be reached.
	 */
	void signIn(String username, String password) throws ViewerException;
}
