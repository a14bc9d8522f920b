/*
 * Gives JavaScript the app's identity and versions as configurationService and answers whether a
 * URL can be opened. getInitJson sends the application id, marketing version and viewer version
 * once. call handles only canOpenURL: it checks the URL with ExternalIntentHandler and replies
 * through sendUpdate with the caller's callbackId.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import android.net.Uri;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.utils.DeviceUtils;
import com.cyrolio.de.weltderwunder.utils.ExternalIntentHandler;
import com.google.common.base.Strings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {

	private DeviceUtils _deviceUtils;
	private ExternalIntentHandler _externalIntentHandler;

	@Inject
	public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
		_deviceUtils = deviceUtils;
		_externalIntentHandler = externalIntentHandler;
	}

	@Override
	public String getName() {
		return "configurationService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject result = null;
		try {
			result = new JSONObject();
			JSONObject update = new JSONObject();
			result.put("path", getName());
			update.put("applicationID", _deviceUtils.getApplicationId());
			update.put("applicationVersion", _deviceUtils.getMarketingVersion());
			update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
			result.put("update", update);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			result = null;
		}
		return result;
	}

	@Override
	protected void call(JsApiAction payload) {
		try {
			String method = payload.data.getString("method");
			if (method.equals("canOpenURL")) {
				// getString throws when url or callbackId is absent, which ends in the warning
				// below; present but empty values return with no reply at all.
				String url = payload.data.getString("url");
				String callbackId = payload.data.getString("callbackId");
				if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
					JSONObject result = new JSONObject();
					JSONObject update = new JSONObject();
					// The reply carries no path, only the callbackId that came in, so it can be
					// paired with its request.
					update.put("callbackId", callbackId);
					update.put("urlCanBeOpened", canUrlBeOpened(url));
					result.put("update", update);
					sendUpdate(result);
				}
			} else {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}

	/**
	 * Any exception from parsing or from canHandleUri is swallowed and reported as false.
	 */
	private boolean canUrlBeOpened(String url) {
		boolean result = false;
		try {
			Uri uri = Uri.parse(url);
			result = _externalIntentHandler.canHandleUri(uri);
		} catch (Exception ignored) {
		}
		return result;
	}
}
