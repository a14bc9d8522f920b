/*
 * Holds an article's stored identity and trust flag plus its in-memory tiles and open anchor.
 * Changes are gated by a key: a state-changing operation that registers gets the current key, only
 * that exact object passes validateKey, and when the operation completes the key is replaced so
 * the old one stops working. At most one state-changing operation is registered at a time.
 */
package com.cyrolio.de.weltderwunder.model;

import com.cyrolio.de.weltderwunder.foliomodel.Tile;
import com.cyrolio.de.weltderwunder.library.operation.Operation;
import com.cyrolio.de.weltderwunder.library.operation.OperationOwner;
import com.cyrolio.de.weltderwunder.model.vo.ArticleDescriptor;
import com.cyrolio.de.weltderwunder.persistence.PersistenceManager;
import com.cyrolio.de.weltderwunder.utils.ModificationKey;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * One article of a folio: a folder under the folio's content with its own manifest. It changes
 * only through the key of its running state-changing operation.
 */
@DatabaseTable(tableName = "article")
public class Article implements OperationOwner {
	@Inject
	static PersistenceManager _persistenceManager;

	@DatabaseField(id = true)
	private String id;
	@DatabaseField(foreign = true)
	private Folio folio;
	@DatabaseField
	private boolean isTrustedContent;

	private List<Tile> _tiles = Collections.emptyList();
	private String _namedAnchor = null;
	/**
	 * Replaced on each completion of the registered operation; compared by identity, never by
	 * value.
	 */
	private ModificationKey _modificationKey = new ModificationKey();
	private Operation<?> _currentStateChangingOperation = null;

	/** For ORMLite. */
	Article() {
	}

	public Article(Folio folio, String id) {
		this.folio = folio;
		this.id = id;
	}

	public String getId() { return id; }
	public Folio getFolio() { return folio; }
	public boolean isTrustedContent() { return isTrustedContent; }
	/**
	 * The list is either the empty list or an unmodifiable copy, so callers may hold it while an
	 * update swaps in a new one.
	 */
	public synchronized List<Tile> getTiles() { return _tiles; }

	/**
	 * The article's folder inside its folio's content.
	 */
	public File getRoot() {
		return new File(folio.getLocation(), id);
	}

	/**
	 * The anchor to open the article at, handed out once.
	 */
	public synchronized String getAndResetNamedAnchor() {
		// Read and cleared under the lock, so of two callers only one receives the anchor.
		String anchor = _namedAnchor;
		_namedAnchor = null;
		return anchor;
	}

	/**
	 * Applies the descriptor's non-null values; returns whether anything changed.
	 */
	public boolean updateWith(ModificationKey key, ArticleDescriptor descriptor) {
		if (!validateKey(key)) {
			throw new IllegalArgumentException("You must have the modificationKey in order to modify this item");
		}
		boolean changed = false;
		synchronized (this) {
			// A null descriptor field leaves the value as it is; the boxed value is unboxed for
			// the comparison.
			if (descriptor.isTrustedContent != null && descriptor.isTrustedContent != isTrustedContent) {
				isTrustedContent = descriptor.isTrustedContent;
				changed = true;
			}
			if (descriptor.tiles != null && !descriptor.tiles.equals(_tiles)) {
				// Copies the descriptor's list, so later edits to it do not reach the article.
				_tiles = Collections.unmodifiableList(new ArrayList<Tile>(descriptor.tiles));
				changed = true;
			}
		}
		return changed;
	}

	public synchronized boolean validateKey(ModificationKey key) {
		// The current key is never null, so a null key always fails.
		return key == _modificationKey;
	}

	public synchronized Operation<?> getCurrentStateChangingOperation() {
		return _currentStateChangingOperation;
	}

	@Override
	public synchronized void registerOperation(Operation<?> operation) {
		if (!operation.isStateChanging()) return;
		if (_currentStateChangingOperation != null) {
			// The exception leaves Operation.start before the operation is registered with the
			// manager or handed to the executor.
			throw new IllegalArgumentException("Cannot add a StateChanging Operation when one already exists");
		}
		_currentStateChangingOperation = operation;
		operation.provideKey(_modificationKey);
	}

	@Override
	public synchronized void operationComplete(Operation<?> operation) {
		if (_currentStateChangingOperation == operation) {
			_currentStateChangingOperation = null;
			_modificationKey = new ModificationKey();
		}
	}
}
