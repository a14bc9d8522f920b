/*
 * Holds one issue's catalog fields, stored through ORMLite, plus its in-memory articles and its
 * running state-changing operation. Each public setter takes a key and throws
 * IllegalArgumentException unless it is the folio's current key, which a registered state-changing
 * operation receives, or a key the library model validates. Field changes are reported on the
 * changed signal as lists of property changes, sent after the folio's lock is released. Completing
 * the registered operation swaps in a new key, so that operation's key stops working.
 */
package com.cyrolio.de.weltderwunder.model;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.library.operation.BaseFolioDownload;
import com.cyrolio.de.weltderwunder.library.operation.Operation;
import com.cyrolio.de.weltderwunder.library.operation.OperationOwner;
import com.cyrolio.de.weltderwunder.model.vo.FolioDescriptor;
import com.cyrolio.de.weltderwunder.persistence.PersistenceManager;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.FileUtils;
import com.cyrolio.de.weltderwunder.utils.ModificationKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * One issue of the library. It changes only through its own key, held by its running
 * state-changing operation, or through the library model's key.
 */
@DatabaseTable(tableName = "folio")
public class Folio implements OperationOwner {
	@Inject
	static PersistenceManager _persistenceManager;
	@Inject
	static FileUtils _fileUtils;
	/**
	 * A provider, so the library model is looked up on each key check rather than at injection.
	 */
	@Inject
	static Provider<LibraryModel> _libraryModel;

	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String productId;
	@DatabaseField
	private String magazineTitle;
	@DatabaseField
	private String folioNumber;
	@DatabaseField
	private String description;
	@DatabaseField
	private Date date;
	@DatabaseField
	private String price;
	@DatabaseField
	private boolean isFree;
	@DatabaseField
	private boolean isStage;
	/**
	 * Stays -1 until a descriptor supplies a version.
	 */
	@DatabaseField
	private int version = -1;
	/**
	 * -1 means not installed; isInstalled tests for any larger value.
	 */
	@DatabaseField
	private int installedVersion = -1;
	@DatabaseField
	private String coverUrl;
	@DatabaseField
	private String archiveUrl;
	@DatabaseField
	private String entitlementType;
	@DatabaseField
	private String subscriberId;
	@DatabaseField
	private String subscriberType;
	/**
	 * Stored, and changed only through setShouldPersist, which sends no signal.
	 */
	@DatabaseField
	private boolean shouldPersist = true;

	private ModificationKey _modificationKey = new ModificationKey();
	private Operation<?> _currentStateChangingOperation = null;
	private List<Article> _articles = Collections.emptyList();
	/**
	 * Each dispatch carries every change of one call, in field order.
	 */
	private final SignalFactory.SignalImpl<List<PropertyChange<Folio>>> _changedSignal = new SignalFactory.SignalImpl<List<PropertyChange<Folio>>>();

	/** For ORMLite. */
	Folio() {
	}

	Folio(String id) {
		this.id = id;
	}

	public static Dao<Folio, String> getDao() throws SQLException {
		return _persistenceManager.getDao(Folio.class);
	}

	public Signal<List<PropertyChange<Folio>>> getChangedSignal() {
		return _changedSignal;
	}

	public String getId() { return id; }
	public String getProductId() { return productId; }
	public String getMagazineTitle() { return magazineTitle; }
	public String getFolioNumber() { return folioNumber; }
	public String getDescription() { return description; }
	public Date getDate() { return date; }
	public String getPrice() { return price; }
	public boolean isFree() { return isFree; }
	public boolean isStage() { return isStage; }
	public int getVersion() { return version; }
	public int getInstalledVersion() { return installedVersion; }
	public String getCoverUrl() { return coverUrl; }
	public String getArchiveUrl() { return archiveUrl; }
	public String getEntitlementType() { return entitlementType; }
	public String getSubscriberId() { return subscriberId; }
	public boolean shouldPersist() { return shouldPersist; }

	public boolean isInstalled() {
		// Any installed version, even 0, counts as installed.
		return installedVersion > -1;
	}

	public boolean isViewable() {
		return isInstalled();
	}

	public synchronized boolean isDownloading() {
		// True only while a BaseFolioDownload is the registered state-changing operation; other
		// operations do not count.
		return _currentStateChangingOperation instanceof BaseFolioDownload;
	}

	/**
	 * The folder that holds the folio's content once installed.
	 */
	public File getLocation() {
		// The app's private files folder, then folios, then the folio id.
		return new File(new File(MainApplication.getAppContext().getFilesDir(), "folios"), id);
	}

	/**
	 * The articles of the parsed folio, in reading order; empty until it is parsed.
	 */
	public synchronized List<Article> getArticles() {
		return _articles;
	}

	public void setArticles(ModificationKey key, List<Article> articles) {
		checkKey(key);
		List<Article> old;
		synchronized (this) {
			old = _articles;
			// An unmodifiable copy, so the caller's list can change without touching the folio.
			_articles = Collections.unmodifiableList(new ArrayList<Article>(articles));
		}
		// Dispatched outside the lock, and even when the new list equals the old one.
		_changedSignal.dispatch(PropertyChange.createList(this, "articles", old, _articles));
	}

	/**
	 * Records the installed version: the catalog version when installed, -1 when not.
	 */
	public void setInstalledVersion(ModificationKey key, int value) {
		checkKey(key);
		int old = installedVersion;
		// Only a different value is stored and signalled; setting the same version is silent.
		if (old != value) {
			installedVersion = value;
			_changedSignal.dispatch(PropertyChange.createList(this, "installedVersion", old, value));
		}
	}

	public void setShouldPersist(ModificationKey key, boolean value) {
		checkKey(key);
		// Neither compared nor signalled; the value only matters to code that reads shouldPersist.
		shouldPersist = value;
	}

	/**
	 * Applies the descriptor's non-null values; returns whether anything changed, and signals the
	 * changes when it did.
	 */
	public boolean updateWith(ModificationKey key, FolioDescriptor descriptor) {
		checkKey(key);
		return apply(descriptor);
	}

	/**
	 * Checks no key, so callers in the package can apply a descriptor directly. Null fields are
	 * skipped, and so are equal ones.
	 */
	boolean apply(FolioDescriptor d) {
		List<PropertyChange<Folio>> changes = new ArrayList<PropertyChange<Folio>>();
		synchronized (this) {
			// The old value is read as an argument before the assignment in the next argument
			// runs, so each change holds both: with price going from p1 to p2 the change is
			// (price, p1, p2).
			if (d.productId != null && !d.productId.equals(productId)) changes.add(change("productId", productId, productId = d.productId));
			if (d.magazineTitle != null && !d.magazineTitle.equals(magazineTitle)) changes.add(change("magazineTitle", magazineTitle, magazineTitle = d.magazineTitle));
			if (d.folioNumber != null && !d.folioNumber.equals(folioNumber)) changes.add(change("folioNumber", folioNumber, folioNumber = d.folioNumber));
			if (d.description != null && !d.description.equals(description)) changes.add(change("description", description, description = d.description));
			if (d.date != null && !d.date.equals(date)) changes.add(change("date", date, date = d.date));
			if (d.price != null && !d.price.equals(price)) changes.add(change("price", price, price = d.price));
			// isFree and version are boxed in the descriptor and unboxed here for the comparison.
			if (d.isFree != null && d.isFree != isFree) changes.add(change("isFree", isFree, isFree = d.isFree));
			if (d.version != null && d.version != version) changes.add(change("version", version, version = d.version));
			if (d.coverUrl != null && !d.coverUrl.equals(coverUrl)) changes.add(change("coverUrl", coverUrl, coverUrl = d.coverUrl));
			if (d.archiveUrl != null && !d.archiveUrl.equals(archiveUrl)) changes.add(change("archiveUrl", archiveUrl, archiveUrl = d.archiveUrl));
			if (d.entitlementType != null && !d.entitlementType.equals(entitlementType)) changes.add(change("entitlementType", entitlementType, entitlementType = d.entitlementType));
			if (d.subscriberId != null && !d.subscriberId.equals(subscriberId)) changes.add(change("subscriberId", subscriberId, subscriberId = d.subscriberId));
			if (d.subscriberType != null && !d.subscriberType.equals(subscriberType)) changes.add(change("subscriberType", subscriberType, subscriberType = d.subscriberType));
		}
		if (!changes.isEmpty()) {
			// One signal for all changes, sent after the lock is released.
			_changedSignal.dispatch(changes);
		}
		return !changes.isEmpty();
	}

	private PropertyChange<Folio> change(String name, Object oldValue, Object newValue) {
		return new PropertyChange<Folio>(this, name, oldValue, newValue);
	}

	/**
	 * The folio's own current key, or the library model's.
	 */
	public boolean validateKey(ModificationKey key) {
		synchronized (this) {
			// The folio's own key is checked under its lock; the library model is asked without
			// holding it.
			if (key == _modificationKey) return true;
		}
		// The own key is never null, so a null key fails here without reaching the model.
		return key != null && _libraryModel.get().validateKey(key);
	}

	private void checkKey(ModificationKey key) {
		if (!validateKey(key)) {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}
	}

	public synchronized Operation<?> getCurrentStateChangingOperation() {
		return _currentStateChangingOperation;
	}

	@Override
	public void registerOperation(Operation<?> operation) {
		if (!operation.isStateChanging()) return;
		synchronized (this) {
			if (_currentStateChangingOperation != null) {
				// The exception leaves Operation.start before the manager registers the operation
				// or it runs.
				throw new IllegalArgumentException("Cannot add a StateChanging Operation when one already exists");
			}
			_currentStateChangingOperation = operation;
			// The key is handed over under the lock, so no completion can swap it in between.
			operation.provideKey(_modificationKey);
		}
		// Listeners learn of the new operation, with old value null, after the lock is released.
		_changedSignal.dispatch(PropertyChange.createList(this, "currentStateChangingOperation", null, operation));
	}

	@Override
	public void operationComplete(Operation<?> operation) {
		synchronized (this) {
			// Completions of other operations change nothing and send no signal.
			if (_currentStateChangingOperation != operation) return;
			_currentStateChangingOperation = null;
			// A fresh key, so the finished operation's key no longer validates.
			_modificationKey = new ModificationKey();
		}
		_changedSignal.dispatch(PropertyChange.createList(this, "currentStateChangingOperation", operation, null));
	}

	public void persist() throws SQLException {
		// Inserts the row, or updates it when one with this id exists.
		getDao().createOrUpdate(this);
	}

	/**
	 * Drops the folio's row and its content folder.
	 */
	public void unpersist() throws SQLException {
		getDao().deleteById(id);
		// Runs after the row is gone; if deleteById throws, the folder is left in place.
		_fileUtils.delete(getLocation());
	}
}
