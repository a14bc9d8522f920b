/*
 * Exposes the analytics setting to JavaScript as a singleton bridge service named settingsService.
 * getInitJson builds the starting state from the tracker's enabled flag. call handles the single
 * JavaScript method that opens the settings screen. onActivate subscribes to the tracker's enabled
 * signal so each later change is pushed to JavaScript through sendUpdate. The tracker service,
 * supplied through the constructor, is the only state the service depends on.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import android.app.Activity;
import android.content.Intent;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.analytics.TrackerService;
import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.library.settings.SettingsActivity;
import com.cyrolio.de.weltderwunder.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class SettingsApi extends JsApiService {

    private TrackerService _trackerService;
    /**
     * Set by onActivate to the handler that is added to the tracker's enabled signal.
     */
    private Signal.Handler<Boolean> _changeHandler = null;


    @Inject
    public SettingsApi(TrackerService trackerService) {
        _trackerService = trackerService;
    }

    public String getName() {
        return "settingsService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject initJson = null;

        // Shape built: {path: settingsService, update: {analytics: {update: {isEnabled: tracker
        // flag, isSupported: true}}}}.
        try {
            initJson = new JSONObject();
            JSONObject updateJson = new JSONObject();
            initJson.put("path", getName());

            // analytics
            JSONObject analyticsJson = new JSONObject();
            analyticsJson.put("isEnabled", _trackerService.getTrackerEnabled());
            analyticsJson.put("isSupported", true);

            JSONObject analyticsUpdateJson = new JSONObject();
            analyticsUpdateJson.put("update", analyticsJson);
            updateJson.put("analytics", analyticsUpdateJson);

            initJson.put("update", updateJson);
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // On a JSON error the method returns null rather than a partly built object.
            initJson = null;
        }

        return initJson;
    }

    protected void call(JsApiAction action) {
        try {
            // getString throws JSONException when data has no method key; the outer catch logs
            // that as a warning.
            String method = action.data.getString("method");

            if (method.equals("displaySettingsDialog")) {
                // The intent is started from whichever activity MainApplication reports as
                // current, with request code 0.
                Activity activity = MainApplication.getCurrentActivity();

                Intent intent = new Intent(activity, SettingsActivity.class);
                // REORDER_TO_FRONT brings an already running SettingsActivity to the front instead
                // of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                activity.startActivityForResult(intent, 0);
            } else {
                // Any other method name is logged and ignored.
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    public JSONObject onActivate() {
        _changeHandler = new Signal.Handler<Boolean>() {
            public void onDispatch(Boolean isEnabled) {
                JSONObject data = new JSONObject();
                JSONObject analyticsData = new JSONObject();

                try {
                    // Change pushes differ from the init shape: update holds isEnabled directly,
                    // and the analytics key is passed to sendUpdate as a separate argument.
                    data.put("path", getName());
                    analyticsData.put("isEnabled", isEnabled);
                    data.put("update", analyticsData);

                    sendUpdate(data, "analytics");
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };

        // Added once: the service is shared and only its first activation runs this.
        _trackerService.getTrackerEnabledSignal().add(_changeHandler);

        // The base class result is what onActivate returns.
        return super.onActivate();
    }
}
