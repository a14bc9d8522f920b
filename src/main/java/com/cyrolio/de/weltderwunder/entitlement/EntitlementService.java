/*
 * Signs in against the configured server, keeps the token and user name it gets back, and uses the
 * token to fetch the user's entitlements, which EntitlementXmlParser reads from the XML answers.
 * Sign-in and logout set the fields first, then dispatch the token signal and then the
 * authentication signal. Network, status and parse failures all become an EntitlementException
 * whose code tells them apart.
 */
package com.cyrolio.de.weltderwunder.entitlement;

import com.cyrolio.de.weltderwunder.ViewerExceptionCode;
import com.cyrolio.de.weltderwunder.auth.AuthenticationProvider;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.entitlement.exceptions.EntitlementException;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.HttpUtils;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Signs the user in at the publisher's server (POST {Server/Url}/signin) and reads the user's
 * entitlements with the token it answers (GET {Server/Url}/entitlements?token=T). The token and
 * user name are kept in memory only.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
	@Inject
	SettingsService _settingsService;

	@Inject
	HttpUtils _httpUtils;

	@Inject
	EntitlementXmlParser _parser;

	/**
	 * Listeners hear true after each sign-in and false after each logout, even a logout with
	 * nobody signed in.
	 */
	private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
	private final SignalFactory.SignalImpl<String> _tokenChangedSignal;
	/**
	 * Volatile, so a token written by a sign-in on one thread is seen by isAuthenticated or
	 * getEntitlements on another.
	 */
	private volatile String _token = null;
	private volatile String _userName = null;

	@Inject
	public EntitlementService(SignalFactory signalFactory) {
		_authenticationChangedSignal = signalFactory.createSignal();
		_tokenChangedSignal = signalFactory.createSignal();
	}

	@Override
	public boolean isAuthenticated() {
		return _token != null;
	}

	@Override
	public Signal<Boolean> getAuthenticationChangedSignal() {
		return _authenticationChangedSignal;
	}

	/**
	 * Dispatches the new token, null once logged out.
	 */
	public Signal<String> getTokenChangedSignal() {
		return _tokenChangedSignal;
	}

	public String getToken() {
		return _token;
	}

	public String getUserName() {
		return _userName;
	}

	@Override
	public void signIn(String username, String password) throws EntitlementException {
		// The token is requested first, so a failed sign-in throws before any field or signal
		// changes, and whoever was signed in stays signed in.
		String token = requestToken("/signin", username, password);

		_userName = username;
		_token = token;
		// The fields are set before the dispatches, so a listener that calls getToken or
		// getUserName reads the new values.
		_tokenChangedSignal.dispatch(token);
		_authenticationChangedSignal.dispatch(true);
	}

	/**
	 * Posts the user's credentials to the sign-in path of the server and returns the token it
	 * answers; a refusal is INVALID_CREDENTIALS.
	 */
	public String requestToken(String path, String username, String password) throws EntitlementException {
		Map<String, String> form = new HashMap<String, String>();
		form.put("username", username);
		form.put("password", password);

		HttpUtils.Response response;
		try {
			response = _httpUtils.post(_settingsService.getServerUrl() + path, form);
		} catch (IOException e) {
			throw new EntitlementException(ViewerExceptionCode.NETWORK_UNAVAILABLE, "Sign-in request failed", e);
		}
		// 401 is checked before the general status test so that a refused sign-in gets its own
		// code; any other status but 200, such as 500, becomes BAD_RESPONSE with "Sign-in answered
		// 500".
		if (response.status == HttpURLConnection.HTTP_UNAUTHORIZED) {
			throw new EntitlementException(ViewerExceptionCode.INVALID_CREDENTIALS, "Sign-in refused for " + username);
		}
		if (response.status != HttpURLConnection.HTTP_OK) {
			throw new EntitlementException(ViewerExceptionCode.BAD_RESPONSE, "Sign-in answered " + response.status);
		}

		try {
			return _parser.parseToken(response.body);
		} catch (XmlPullParserException | IOException e) {
			throw new EntitlementException(ViewerExceptionCode.PARSE_ERROR, "Cannot read the sign-in answer", e);
		}
	}

	@Override
	public void logout() {
		_userName = null;
		// The fields are cleared before the dispatches, so listeners already see isAuthenticated
		// as false.
		_token = null;
		_tokenChangedSignal.dispatch(null);
		_authenticationChangedSignal.dispatch(false);
	}

	/**
	 * The signed-in user's entitlements; with nobody signed in there are none, and the server is
	 * not asked.
	 */
	public List<Entitlement> getEntitlements() throws EntitlementException {
		// Read once into a local, so a logout on another thread between the check and the request
		// cannot hand null to URLEncoder.
		String token = _token;
		if (token == null) {
			return new ArrayList<Entitlement>();
		}

		HttpUtils.Response response;
		try {
			// URL-encoded, so characters such as '+' or '&' in the token stay part of the query
			// value.
			response = _httpUtils.get(_settingsService.getServerUrl() + "/entitlements?token=" + URLEncoder.encode(token, "UTF-8"));
		} catch (IOException e) {
			throw new EntitlementException(ViewerExceptionCode.NETWORK_UNAVAILABLE, "Entitlements request failed", e);
		}
		// Here 401 means the server no longer takes the token, hence UNAUTHORIZED rather than
		// INVALID_CREDENTIALS; the token itself is kept, so isAuthenticated still answers true.
		if (response.status == HttpURLConnection.HTTP_UNAUTHORIZED) {
			throw new EntitlementException(ViewerExceptionCode.UNAUTHORIZED, "Entitlements refused for the token");
		}
		if (response.status != HttpURLConnection.HTTP_OK) {
			throw new EntitlementException(ViewerExceptionCode.BAD_RESPONSE, "Entitlements answered " + response.status);
		}

		try {
			return _parser.parseEntitlements(response.body);
		} catch (XmlPullParserException | IOException e) {
			throw new EntitlementException(ViewerExceptionCode.PARSE_ERROR, "Cannot read the entitlements", e);
		}
	}
}
