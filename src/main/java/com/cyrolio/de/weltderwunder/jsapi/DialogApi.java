package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposed as "dialogService"; it sends only its name at init and takes no actions.
 */
public class DialogApi extends JsApiService {

	@Inject
	public DialogApi() {
	}

	@Override
	public String getName() {
		return "dialogService";
	}

	/**
	 * Only the path: {"path":"dialogService"}.
	 */
	@Override
	protected JSONObject getInitJson() {
		JSONObject result = null;
		try {
			result = new JSONObject();
			result.put("path", getName());
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			result = null;
		}
		return result;
	}
}
