package com.cyrolio.de.weltderwunder.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action the page sends in a "LibraryAPIActions" or "ReadingAPIActions" event, for example
 * {"action":"call","path":"configurationService","data":{"method":"canOpenURL",...}}.
 */
public class JsApiAction
{
    /**
     * What the service is asked to do: "add" or "call".
     */
    public String action;
    /**
     * The service name, optionally followed by a sub path ("libraryService.folioMap").
     */
    public String path;
    /**
     * The action's arguments; empty when the page sent none.
     */
    public JSONObject data;

    public JsApiAction(JSONObject json) throws JSONException
    {
        // getString throws when action or path is missing, so such an action is refused whole.
        action = json.getString("action");
        path = json.getString("path");
        // A missing data key becomes an empty object, so services never see null data.
        data = json.has("data") ? json.getJSONObject("data") : new JSONObject();
    }

    /**
     * The name of the service the action goes to: the path up to its first dot.
     */
    public String getDestination()
    {
        int dot = path.indexOf('.');

        // "libraryService.folioMap" gives "libraryService"; a path without a dot is returned
        // whole.
        return dot < 0 ? path : path.substring(0, dot);
    }
}
