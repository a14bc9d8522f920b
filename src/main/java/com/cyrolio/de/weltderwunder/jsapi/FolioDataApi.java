package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposed to the reading page as "folioDataService"; it sends only its name at init and takes no actions.
 */
public class FolioDataApi extends JsApiService {

	@Inject
	public FolioDataApi() {
	}

	@Override
	public String getName() {
		return "folioDataService";
	}

	/**
	 * Only the path: {"path":"folioDataService"}.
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
