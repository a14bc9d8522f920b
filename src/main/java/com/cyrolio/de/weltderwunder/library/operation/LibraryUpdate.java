package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.FolioFactory;
import com.cyrolio.de.weltderwunder.model.vo.FolioDescriptor;
import com.cyrolio.de.weltderwunder.utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Brings the library in line with the publisher's catalog: new folios are added, known ones
 * updated (and persisted again when listed anew), and ones the catalog no longer lists are dropped
 * unless installed (an installed one is kept, marked so that a later load drops it once it is no
 * longer installed). The library is persisted afterwards. When the catalog cannot be fetched or
 * read, doWork throws and the library stays as it was.
 */
public class LibraryUpdate extends Operation<Void> {
	@Inject
	SettingsService _settingsService;
	@Inject
	HttpUtils _httpUtils;
	@Inject
	FolioFactory _folioFactory;

	private final LibraryModel _libraryModel;

	public LibraryUpdate(LibraryModel owner) {
		super(true);
		_libraryModel = owner;
		setOwner(owner);
	}

	@Override
	protected void doWork() throws Throwable {
		HttpUtils.Response response = _httpUtils.get(_settingsService.getServerUrl() + "/catalog");
		if (response.status != HttpURLConnection.HTTP_OK) {
			throw new IOException("Catalog request failed with HTTP status " + response.status);
		}
		// parse throws on any missing field or unreadable date, so one bad entry refuses the whole
		// catalog.
		List<FolioDescriptor> descriptors = parse(response.body);
		// A cancel after the fetch leaves the library untouched.
		if (isCancelled()) {
			return;
		}

		// Starts with every known folio. Each folio the catalog lists is taken out below, so only
		// the unlisted ones remain.
		Map<String, Folio> unlisted = _libraryModel.getFolios().clone();
		List<Folio> added = new ArrayList<Folio>();
		for (FolioDescriptor descriptor : descriptors) {
			Folio folio = unlisted.remove(descriptor.id);
			if (folio == null) {
				// New folios are gathered here and added in one call after the loop.
				added.add(_folioFactory.createFolio(descriptor));
			} else {
				folio.updateWith(_key, descriptor);
				folio.setShouldPersist(_key, true);
			}
		}
		_libraryModel.addFolios(_key, added);

		List<Folio> removed = new ArrayList<Folio>();
		for (Folio folio : unlisted.values()) {
			if (folio.isInstalled()) {
				folio.setShouldPersist(_key, false);
			} else {
				removed.add(folio);
			}
		}
		// Removed from the model before their stored rows are deleted.
		_libraryModel.removeFolios(_key, removed);
		for (Folio folio : removed) {
			folio.unpersist();
		}

		_libraryModel.setServerLastModifiedDate(_key, response.lastModified);
		// Persisted last, once the folio set and the date match the catalog.
		_libraryModel.persist();
	}

	/**
	 * The date format is the same year-month-day, Locale.US form that getFolioJson writes.
	 */
	private static List<FolioDescriptor> parse(String body) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		JSONArray folios = new JSONObject(body).getJSONArray("folios");
		List<FolioDescriptor> descriptors = new ArrayList<FolioDescriptor>();
		for (int i = 0; i < folios.length(); i++) {
			JSONObject json = folios.getJSONObject(i);
			FolioDescriptor descriptor = new FolioDescriptor();
			descriptor.id = json.getString("id");
			descriptor.productId = json.getString("productId");
			descriptor.magazineTitle = json.getString("magazineTitle");
			descriptor.folioNumber = json.getString("folioNumber");
			descriptor.description = json.getString("description");
			descriptor.date = dateFormat.parse(json.getString("date"));
			descriptor.price = json.getString("price");
			descriptor.isFree = json.getBoolean("isFree");
			descriptor.version = json.getInt("version");
			descriptor.coverUrl = json.getString("coverUrl");
			descriptor.archiveUrl = json.getString("archiveUrl");
			descriptors.add(descriptor);
		}
		return descriptors;
	}
}
