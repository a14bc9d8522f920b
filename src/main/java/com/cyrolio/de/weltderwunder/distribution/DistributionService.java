/*
 * Signs in through EntitlementService's request on the distribution path and holds the answered
 * token as the sign-in state; every sign-in and logout is announced on a Boolean signal.
 */
package com.cyrolio.de.weltderwunder.distribution;

import com.cyrolio.de.weltderwunder.auth.AuthenticationProvider;
import com.cyrolio.de.weltderwunder.entitlement.EntitlementService;
import com.cyrolio.de.weltderwunder.entitlement.exceptions.EntitlementException;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The authentication provider in content-viewer mode (SettingsService.isAdobeContentViewer()):
 * signs in at {Server/Url}/distribution/signin, as EntitlementService requests it, and keeps the
 * answered token in memory.
 */
@Singleton
public class DistributionService implements AuthenticationProvider {
	/**
	 * Filled by field injection after the constructor runs, so signIn works only on an injected
	 * instance.
	 */
	@Inject
	EntitlementService _entitlementService;

	private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
	private volatile String _token = null;

	@Inject
	public DistributionService(SignalFactory signalFactory) {
		_authenticationChangedSignal = signalFactory.createSignal();
	}

	@Override
	public boolean isAuthenticated() {
		return _token != null;
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal() {
		return _authenticationChangedSignal;
	}

	@Override
	public void logout() {
		_token = null;
		_authenticationChangedSignal.dispatch(false);
	}

	@Override
	public void signIn(String username, String password) throws EntitlementException {
		// If the request throws, the token and the signal stay as they were; the token is set
		// before the dispatch, so listeners already see isAuthenticated as true.
		_token = _entitlementService.requestToken("/distribution/signin", username, password);
		_authenticationChangedSignal.dispatch(true);
	}
}
