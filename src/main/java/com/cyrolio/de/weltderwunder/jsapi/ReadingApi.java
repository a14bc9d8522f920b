/*
 * Exposes the folio currently open in the folio view to the bridge as readingService.currentFolio.
 * On first activation it builds its change handler, attaches folio signals to the current folio
 * and subscribes to the view model's current-folio change signal. Each switch moves the per-folio
 * signals from the old folio to the new one and resends the whole currentFolio value. Per-folio
 * changes go to the readingService.currentFolio sub-path.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.folioview.model.FolioViewModel;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.signal.ChangeSignalMessage;
import com.cyrolio.de.weltderwunder.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService
{
    private FolioViewModel _folioViewModel = null;
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChangedHandler = null;

    @Inject
    public ReadingApi( FolioViewModel folioViewModel )
    {
        _folioViewModel = folioViewModel;
    }

    @Override
    public String getName()
    {
        return "readingService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        // Yields {"path":"readingService","update":{"currentFolio":folioJson}}, or null on a JSON
        // error, in which case the mediator leaves this service out of _initialize.
        JSONObject pojo;

        try
        {
            pojo = getFolioUpdateJson(getCurrentFolio());
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            pojo = null;
        }

        return pojo;
    }

    @Override
    public JSONObject onActivate()
    {
        // init creates _currentFolioChangedHandler, so it must run before that handler is added to
        // the signal below.
        init();

        addFolioSignals(getCurrentFolio());
        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChangedHandler);

        return super.onActivate();
    }

    @Override
    protected void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException
    {
        // Every per-folio change targets the single currentFolio slot: the bridge receives
        // {"update":update,"path":"readingService.currentFolio"}.
        JSONObject updateJson = new JSONObject();

        updateJson.put("update", update);

        sendUpdate(updateJson, "currentFolio");
    }

    @Override
    protected void init()
    {
        super.init();

        _currentFolioChangedHandler = new Signal.Handler<ChangeSignalMessage<Folio>>()
        {
            @Override
            public void onDispatch( ChangeSignalMessage<Folio> message )
            {
                onCurrentFolioChanged(message.getOldValue(), message.getNewValue());
            }
        };
    }

    //----------------------------------------
    // getters/setters
    //----------------------------------------

    private Folio getCurrentFolio()
    {
        return _folioViewModel.getCurrentFolio();
    }

    private void onCurrentFolioChanged( Folio oldFolio, Folio newFolio )
    {
        removeFolioSignals(oldFolio);

        // When the new value is null, the old folio's signals are removed but no update is sent,
        // so the bridge keeps its last currentFolio value.
        if (newFolio != null)
        {
            addFolioSignals(newFolio);

            try
            {
                // sendUpdate with no sub-path targets readingService, and sendJsonUpdate
                // overwrites the "path" already in this JSON with that same value.
                sendUpdate( getFolioUpdateJson(newFolio) );
            }
            catch (JSONException e)
            {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            }
        }
    }

    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException
    {
        JSONObject updateJson = new JSONObject();
        updateJson.put("path", getName());

        JSONObject valueObject = new JSONObject();

        // The current folio as its update value.
        valueObject.put("currentFolio", getFolioJson(folio));

        // Update value.
        updateJson.put("update", valueObject);

        return updateJson;
    }
}
