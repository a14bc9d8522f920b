/*
 * Publishes the library's folios to the JavaScript bridge under the name libraryService and keeps
 * the page in step with the LibraryModel. On the first activation, onActivate builds the signal
 * handlers, subscribes to additions and removals on the folio map and attaches per-folio signals;
 * any later activation only rebuilds the init JSON. Added folios travel as an add list, removed
 * ones as a list of ids, and per-folio changes go under a folioMap['id'] sub-path. All of these go
 * through JsApiService.sendUpdate to every registered mediator.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Exposes the library folios to the bridge and keeps them up to date.
 */
@Singleton
public class LibraryApi extends FolioApiService
{
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;

    private LibraryModel _libraryModel = null;

    @Inject
    LibraryApi( LibraryModel libraryModel )
    {
        _libraryModel = libraryModel;
    }

    @Override
    public String getName()
    {
        return "libraryService";
    }

    /*
     * Allows for the library to have init json.
     * Also adds change listeners for the folioList.
     */
    @Override
    public JSONObject onActivate()
    {
        // Since this is overriding init is needed.
        init();

        // Folio changes and stuff.
        SignalingMap<String, Folio> folios = _libraryModel.getFolios();

        // The handlers registered here are created by the init() call above, so init must keep
        // running before these registrations. With a null folio map no listeners are attached at
        // all.
        if(folios != null)
        {
            folios.getAddSignal().add(_folioAddedHandler);
            folios.getRemoveSignal().add(_folioRemovedHandler);

            // Folio activations.
            for (Folio folio : folios.values())
            {
                // Folios already present get their signals here, because the add handler only sees
                // folios that arrive later.
                addFolioSignals(folio);
            }
        }

        // JsApiService.onActivate returns getInitJson(), so the first activation's init data lists
        // every folio present at this moment.
        return super.onActivate();
    }

    /*
     * Creates the init json for the library.
     * For the Bridge init we must have a path and then an object with the data.
     * This will loop over all the folioList for init.
     */
    @Override
    protected JSONObject getInitJson()
    {
        // Builds {"path":"libraryService","update":{"folioMap":[folio JSON, ...]}}, the
        // path-plus-update shape used in the _initialize batch. With two folios, folioMap has two
        // entries; with none, or a null map, it is an empty array.
        JSONObject initJson;

        try
        {
            initJson = new JSONObject();
            initJson.put("path", getName());

            JSONObject updateJson = new JSONObject();

            JSONArray folioArray = new JSONArray();
            SignalingMap<String, Folio> folios = _libraryModel.getFolios();
            Map<String, Folio> folioMap = folios != null ? folios.clone() : null;

            if( folioMap != null )
            {
                for ( Folio folio : folioMap.values() )
                {
                    folioArray.put(getFolioJson(folio));
                }
            }

            updateJson.put("folioMap", folioArray);
            initJson.put("update", updateJson);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // JsApiMediator.initializeServices skips a null result, so on a JSON error this
            // service contributes nothing to _initialize.
            initJson = null;
        }

        return initJson;
    }

    @Override
    protected void init()
    {
        super.init();

        // Each handler only forwards the signal's list of folios to the private method that turns
        // it into a bridge message.
        _folioAddedHandler = new Signal.Handler<List<Folio>>()
        {
            @Override
            public void onDispatch( List<Folio> payload )
            {
                onFolioAdded(payload);
            }
        };

        _folioRemovedHandler = new Signal.Handler<List<Folio>>()
        {
            @Override
            public void onDispatch( List<Folio> payload )
            {
                onFolioRemoved(payload);
            }
        };
    }

    @Override
    protected void sendFolioUpdate( JSONObject pojo, Folio folio ) throws JSONException
    {
        JSONObject updateJson = new JSONObject();

        updateJson.put("update", pojo);

        // sendUpdate joins this sub-path to the service name, and JsApiMediator.sendJsonUpdate
        // stores the result as "path". For a folio with id f1 the bridge gets
        // {"update":pojo,"path":"libraryService.folioMap['f1']"} in an _update command.
        sendUpdate(updateJson, "folioMap['" + folio.getId() + "']");
    }

    private void sendFolioMapUpdate( JSONObject pojo ) throws JSONException
    {
        // Changes to the whole map target libraryService.folioMap; sendUpdate sends nothing while
        // the service is not yet active.
        sendUpdate(pojo, "folioMap");
    }

    //----------------------------------------
    // Library folio signal handlers.
    //----------------------------------------

    private void onFolioAdded(List<Folio> added)
    {
        try
        {
            JSONObject addJson = new JSONObject();

            JSONArray addArray = new JSONArray();

            for (Folio newfolio : added)
            {
                // Signals are attached before the JSON is built. If a JSONException occurs partway
                // through, the folios handled so far stay subscribed and no add message is sent.
                addFolioSignals(newfolio);
                addArray.put(getFolioJson(newfolio));
            }

            // Example: adding folios a and b sends {"add":[jsonA,jsonB]} to
            // libraryService.folioMap; an empty list still sends {"add":[]}.
            addJson.put("add", addArray);
            sendFolioMapUpdate(addJson);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    private void onFolioRemoved(List<Folio> removed)
    {
        try
        {
            JSONObject updateJson = new JSONObject();
            JSONArray removeArray = new JSONArray();

            for(Folio oldFolio : removed)
            {
                removeFolioSignals(oldFolio);
                // Removals carry only ids; removing folio a sends {"remove":["a"]} to
                // libraryService.folioMap.
                removeArray.put(oldFolio.getId());
            }

            updateJson.put("remove", removeArray);
            sendFolioMapUpdate(updateJson);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }
}
