package com.cyrolio.de.weltderwunder.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.utils.Version;
import com.cyrolio.de.weltderwunder.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Routes JSON commands between the WebView bridge and the registered services. Subclasses fill
 * _services and name the ready and actions event types.
 */
public class JsApiMediator
{
    // Class constants
    public static int MESSAGE_CHUNK_SIZE = 1024 * 1024;
    /**
     * LinkedHashMap keeps insertion order, so services are activated and their init commands sent
     * in the order they were put. A second service under the same name replaces the first.
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();
    /**
     * Set by the "BridgeInitialized" event and used as the JavaScript object name in every loadUrl
     * call.
     */
    private String _bridgeLocation = null;
    private Version _apiVersion = null;
    private String _apiId = null;
    /**
     * Null until first asked, then caches the version check so it is computed once.
     */
    private Boolean _canSendPartialInput = null;
    private WebView _webView = null;
    @Inject
    ThreadUtils _threadUtils;

    public JsApiMediator(WebView webview)
    {
        _webView = webview;

        // Inject dependencies
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * Is called from the bridge with one command or an array of commands.
     *
     * @param json Command json (an object or an array of objects)
     */
    @JavascriptInterface
    public void out(String json)
    {
        // WebView calls this on its own bridge thread, not the UI thread. A JSONException stops
        // processing, so commands after a bad one in an array are skipped. Top-level values that
        // are neither array nor object are ignored.
        try
        {
            // Either an array of commands or a single command object.
            Object parsed = new JSONTokener(json).nextValue();

            if(parsed instanceof JSONArray)
            {
                JSONArray commands = (JSONArray)parsed;
                int numCommands = commands.length();

                for(int index = 0; index < numCommands; ++index)
                {
                    JSONObject command = commands.getJSONObject(index);

                    processJson(command);
                }
            }
            else if(parsed instanceof JSONObject)
            {
                JSONObject command = (JSONObject)parsed;

                processJson( command );
            }
        }
        catch(JSONException exception)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", json);
        }
    }

    /**
     * Service layer will use this as a convenience method.
     * Here it will have a standard wrapping that is able to be sent to the bridge.
     *
     * @param updateJson  This is the object that is sent to the bridge as an update.
     * @param path        The path the update is applied to.
     */
    public void sendJsonUpdate(JSONObject updateJson, String path)
    {
        try
        {
            // Adds "path" to the caller's object, so the object passed in is changed.
            updateJson.put("path", path);

            JSONArray updateCommands = new JSONArray();

            updateCommands.put(updateJson);

            sendToBridge(updateCommands, "_update");
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    // Override if you need a special ready event type like for example "LibraryAPIReady".
    protected String getJsApiReadyEventType()
    {
        return "";
    }

    // Override if you need a special actions event type like for example "LibraryAPIActions".
    protected String getJsApiActionsEventType()
    {
        return "";
    }

    /*
     * Activates every service and sends the init data of each to the bridge.
     */
    private void initializeServices()
    {
        JSONArray initCommands = new JSONArray();

        for ( JsApiService service : _services.values() )
        {
            JSONObject serviceJson = service.activate(this);

            if(serviceJson != null)
            {
                initCommands.put(serviceJson);
            }
        }

        // All init commands go out in one array. Services returning null are left out, so the
        // array may be empty.
        sendToBridge(initCommands, "_initialize");
    }

    private void processJson( JSONObject command ) throws JSONException
    {
        JSONObject eventData = command.getJSONObject("event");
        String eventType = eventData.getString("type");

        // Must arrive before anything is sent, because sendToBridge puts _bridgeLocation into the
        // script.
        if( eventType.equals("BridgeInitialized") )
        {
            _bridgeLocation = eventData.getString("bridgeLocation");
        }
        else if( eventType.equals(getJsApiReadyEventType()) )
        {
            _apiVersion = Version.fromString( eventData.getString("version") );
            _apiId      = eventData.getString("id");

            DpsLog.v( DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s",
                    getJsApiReadyEventType(), _apiVersion, _apiId);

            // Initialize all the services that our data can interact with.
            initializeServices();
        }
        else if( eventType.equals(getJsApiActionsEventType()) )
        {
            JSONArray updateActions = eventData.getJSONArray("actions");
            int numUpdate = updateActions.length();

            for( int updateIndex = 0; updateIndex < numUpdate; ++updateIndex )
            {
                JsApiAction apiAction = new JsApiAction(updateActions.getJSONObject(updateIndex));

                // Actions whose destination names no registered service are dropped without a log.
                if( _services.containsKey(apiAction.getDestination()) )
                {
                    JsApiService service = _services.get(apiAction.getDestination());

                    service.processAction(apiAction);
                }
            }
        }
    }

    private boolean canSendPartialInput()
    {
        // Needs _apiVersion, which the ready event sets before initializeServices sends anything.
        if( _canSendPartialInput == null )
        {
            // Only API versions above 1.0 accept partial input.
            _canSendPartialInput = (_apiVersion.compareTo(new Version(1, 0)) > 0);
        }

        return _canSendPartialInput;
    }

    private void sendToBridge( final JSONArray jsonData, final String type )
    {
        // Final string that will be sent to the Bridge.
        final String messageString = jsonData.toString();
        // With version 1.1 and a 2,000,000-character message this is true. With version 1.0 it is
        // always false.
        final boolean partialInput = canSendPartialInput() && (messageString.length() > MESSAGE_CHUNK_SIZE);

        if( partialInput )
        {
            // Large messages get no special handling; they are sent whole.
        }

        // loadUrl must run on the UI thread, while out() and service signals can arrive on other
        // threads.
        _threadUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // messageString is written raw as a JavaScript literal, and type is put in single
                // quotes, e.g. "javascript:bridge.input([...],'_update')".
                _webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')", _bridgeLocation, messageString,  type));
            }
        });
    }

    public String getId()
    {
        return _apiId;
    }
}
