package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.PropertyChange;
import com.cyrolio.de.weltderwunder.signal.Signal;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * A service that shows folios to the page: the JSON of a folio, and an update each time a folio
 * it watches changes.
 */
public abstract class FolioApiService extends JsApiService
{
    /**
     * One handler serves every watched folio; the change list names the folio as its source.
     * Created in init() and null until then.
     */
    private Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = null;

    /**
     * Creates the folio change handler; subclasses call it before watching folios.
     */
    protected void init()
    {
        _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>()
        {
            @Override
            public void onDispatch( List<PropertyChange<Folio>> changes )
            {
                // Every watched folio shares this handler, so the folio is read from the first
                // change. Each dispatch must carry at least one change.
                Folio folio = changes.get(0).getSource();

                // A folio that fails to serialize is logged, and the page gets no update for that
                // change.
                try
                {
                    sendFolioUpdate(getFolioJson(folio), folio);
                }
                catch (JSONException e)
                {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
    }

    /**
     * Sends the folio's new JSON to the page; called each time a watched folio changes.
     */
    protected abstract void sendFolioUpdate( JSONObject pojo, Folio folio ) throws JSONException;

    /**
     * Watches the folio; a null folio (no current folio) is left alone.
     */
    protected void addFolioSignals( Folio folio )
    {
        if (folio != null)
        {
            // The folio stays watched until removeFolioSignals is called with the same folio.
            folio.getChangedSignal().add(_folioChangedHandler);
        }
    }

    /**
     * Stops watching the folio; a null folio is ignored, as in addFolioSignals.
     */
    protected void removeFolioSignals( Folio folio )
    {
        if (folio != null)
        {
            folio.getChangedSignal().remove(_folioChangedHandler);
        }
    }

    /**
     * The folio's fields as the page reads them; null for no folio. Null fields are left out.
     */
    protected JSONObject getFolioJson( Folio folio ) throws JSONException
    {
        if (folio == null)
        {
            return null;
        }

        JSONObject json = new JSONObject();

        json.put("id", folio.getId());
        json.put("productId", folio.getProductId());
        json.put("title", folio.getMagazineTitle());
        json.put("folioNumber", folio.getFolioNumber());
        json.put("description", folio.getDescription());
        // Formatted as year-month-day. Locale.US keeps the digits ASCII whatever the device
        // locale. A new formatter is made per call because SimpleDateFormat is not thread-safe.
        json.put("publicationDate", folio.getDate() == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(folio.getDate()));
        json.put("price", folio.getPrice());
        json.put("isFree", folio.isFree());
        json.put("version", folio.getVersion());
        json.put("coverUrl", folio.getCoverUrl());
        json.put("entitlementType", folio.getEntitlementType());
        json.put("isInstalled", folio.isInstalled());
        json.put("isDownloading", folio.isDownloading());
        json.put("isViewable", folio.isViewable());

        return json;
    }
}
