package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/*
 * Basic service class.
 */
public abstract class JsApiService
{
    /**
     * A mediator is registered once however often it activates the service. Copy-on-write lets
     * sendUpdate iterate while another thread adds one.
     */
    protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();
    /**
     * Set on the first activate and never cleared in this class. Until then sendUpdate drops every
     * update.
     */
    protected boolean _active = false;

    public abstract String getName();
    protected abstract JSONObject getInitJson();

    /**
     * Activation with logic for registering listeners.
     *
     * @return JSONObject This is a JSONPojo object storing the field values to be sent to the bridge.
     */
    public JSONObject onActivate()
    {
        return getInitJson();
    }

    /**
     * Registers the mediator and activates the service on first call.
     *
     * Once activated will return the init json.
     * If already activated simply return the init json.
     *
     * @param mediator JsApiMediator The mediator that activates this service.
     * @return JSONObject Returns the JSON with the init command.
     */
    public JSONObject activate(JsApiMediator mediator )
    {
        JSONObject initJson = null;

        // Registered before the active check, so every activating mediator receives later updates,
        // not only the first.
        _mediators.add(mediator);

        if( !_active )
        {
            _active = true;
            // Only the first activation runs onActivate, where subclasses register listeners.
            // Later mediators just get fresh init json.
            initJson = onActivate();
        }
        else
        {
            initJson = getInitJson();
        }

        return initJson;
    }

    /**
     * Actions will be received from the bridge.
     * @param action Action json.
     */
    public void processAction( JsApiAction action )
    {
        // Only "add" and "call" are dispatched. Subclasses override those hooks, which do nothing
        // by default.
        if( action.action.equals("add") )
        {
            add(action);
        }
        else if( action.action.equals("call") )
        {
            call(action);
        }
        else
        {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
        }
    }

    protected void add( final JsApiAction action )
    {
    }

    protected void call( final JsApiAction action )
    {

    }

    /**
     * Convenience method to send an update to all mediators for this service.
     * @param update JSONObject JSON POJO that will be sent.
     */
    protected void sendUpdate(JSONObject update)
    {
        sendUpdate(update, null);
    }

    /**
     * Convenience method to send an update to all mediators for this service with a specific path.
     * @param update JSONObject JSON POJO that will be sent.
     * @param path Sub path below the service name, may be null or empty.
     */
    protected void sendUpdate(JSONObject update, String path)
    {
        if( _active )
        {
            String targetPath = getName();

            if(!Strings.isNullOrEmpty(path))
            {
                // For example, name "libraryService" and path "folioMap" give
                // "libraryService.folioMap".
                targetPath = targetPath + "." + path;
            }

            for (JsApiMediator mediator : _mediators)
            {
                mediator.sendJsonUpdate(update, targetPath);
            }
        }
    }
}
