/*
 * Exposes the sign-in state to JavaScript as authenticationService. onActivate subscribes to the
 * provider's authentication signal, and to the token signal when the provider is an
 * EntitlementService, and pushes each change through sendUpdate. getInitJson sends the current
 * state at start, and call lets JavaScript ask for the sign-in screen. getUpdateJson builds every
 * payload.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import android.app.Activity;

import com.cyrolio.de.weltderwunder.LibraryActivity;
import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.auth.AuthenticationProvider;
import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.entitlement.EntitlementService;
import com.cyrolio.de.weltderwunder.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi extends JsApiService {

	private AuthenticationProvider _authenticationProvider;
	/**
	 * Both handlers are created in onActivate and stay null until then; the token handler also
	 * stays null when the provider is not an EntitlementService.
	 */
	private Signal.Handler<Boolean> _authenticationChangedHandler = null;
	private Signal.Handler<String> _tokenChangedHandler = null;

	@Inject
	AuthenticationApi(AuthenticationProvider authenticationProvider) {
		_authenticationProvider = authenticationProvider;
	}

	@Override
	public String getName() {
		return "authenticationService";
	}

	@Override
	public JSONObject onActivate() {
		_authenticationChangedHandler =
				new Signal.Handler<Boolean>() {
					@Override
					public void onDispatch(Boolean isAuthenticated) {
						try {
							// With a null path, put drops the path key, so the update carries only
							// the state fields.
							sendUpdate(getUpdateJson(null, isAuthenticated));
						} catch (JSONException e) {
							DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
						}
					}
				};

		_authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

		if (_authenticationProvider instanceof EntitlementService) {
			_tokenChangedHandler =
					new Signal.Handler<String>() {
						@Override
						public void onDispatch(String token) {
							try {
								// isAuthenticated is null here, so this update holds just the
								// token, without isUserAuthenticated or userName.
								sendUpdate(getTokenUpdateJson(null));
							} catch (JSONException e) {
								DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
							}
						}
					};
			((EntitlementService) _authenticationProvider).getTokenChangedSignal().add(_tokenChangedHandler);
		}

		return super.onActivate();
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject result = null;
		try {
			result = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}

		return result;
	}


	@Override
	protected void call(JsApiAction payload) {
		try {
			String method = payload.data.getString("method");
			// Only displaySignIn is acted on, and only while signed out; any other method, or a
			// signed-in user, leaves call without effect or log.
			if (method.equals("displaySignIn") && !_authenticationProvider.isAuthenticated()) {
				final Activity currentActivity = MainApplication.getCurrentActivity();

				// The sign-in screen is requested only when the foreground activity is a
				// LibraryActivity; anything else, including null, is skipped.
				if (currentActivity instanceof LibraryActivity) {
					currentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((LibraryActivity) currentActivity).showAuthentication();
						}
					});
				}
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	private JSONObject getTokenUpdateJson(String path) throws JSONException {
		return getUpdateJson(path, null);
	}

	/**
	 * Token and user name are read only from an EntitlementService. Example: isAuthenticated true,
	 * with an EntitlementService reporting user "u" and no token, gives
	 * {"path":path,"update":{"isUserAuthenticated":true,"userName":"u","token":""}}. With any
	 * other provider, both strings are empty.
	 */
	private JSONObject getUpdateJson(String path, Boolean isAuthenticated) throws JSONException {
		JSONObject result = new JSONObject();
		JSONObject update = new JSONObject();
		String userName = null;
		String token = null;

		if (_authenticationProvider instanceof EntitlementService) {
			EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
			token = entitlementService.getToken();
			userName = entitlementService.getUserName();
		}

		result.put("path", path);

		if (isAuthenticated != null) {
			update.put("isUserAuthenticated", isAuthenticated.booleanValue());
			update.put("userName", userName == null ? "" : userName);
		}

		update.put("token", token == null ? "" : token);

		result.put("update", update);

		return result;
	}
}
