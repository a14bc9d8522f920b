package com.cyrolio.de.weltderwunder.distribution;

import com.cyrolio.de.weltderwunder.ViewerExceptionCode;
import com.cyrolio.de.weltderwunder.auth.AuthenticationProvider;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.entitlement.EntitlementXmlParser;
import com.cyrolio.de.weltderwunder.entitlement.exceptions.EntitlementException;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.HttpUtils;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The authentication provider in content-viewer mode (SettingsService.isAdobeContentViewer()):
 * signs in at {Server/Url}/distribution/signin and keeps the answered token in memory.
 */
@Singleton
public class DistributionService implements AuthenticationProvider {
	@Inject
	SettingsService _settingsService;

	@Inject
	HttpUtils _httpUtils;

	@Inject
	EntitlementXmlParser _parser;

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
		Map<String, String> form = new HashMap<String, String>();
		form.put("username", username);
		form.put("password", password);

		HttpUtils.Response response;
		try {
			response = _httpUtils.post(_settingsService.getServerUrl() + "/distribution/signin", form);
		} catch (IOException e) {
			throw new EntitlementException(ViewerExceptionCode.NETWORK_UNAVAILABLE, "Sign-in request failed", e);
		}
		if (response.status == HttpURLConnection.HTTP_UNAUTHORIZED) {
			throw new EntitlementException(ViewerExceptionCode.INVALID_CREDENTIALS, "Sign-in refused for " + username);
		}
		if (response.status != HttpURLConnection.HTTP_OK) {
			throw new EntitlementException(ViewerExceptionCode.BAD_RESPONSE, "Sign-in answered " + response.status);
		}

		try {
			_token = _parser.parseToken(response.body);
		} catch (XmlPullParserException | IOException e) {
			throw new EntitlementException(ViewerExceptionCode.PARSE_ERROR, "Cannot read the sign-in answer", e);
		}
		_authenticationChangedSignal.dispatch(true);
	}
}
