/*
 * Base for bridge services known only by a fixed name: getName returns it and getInitJson wraps it
 * as the single path field.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that sends only its name at init, {"path":name}, and takes no actions.
 */
abstract class PathOnlyApiService extends JsApiService {
	private final String _name;

	PathOnlyApiService(String name) {
		_name = name;
	}

	@Override
	public String getName() {
		return _name;
	}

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
