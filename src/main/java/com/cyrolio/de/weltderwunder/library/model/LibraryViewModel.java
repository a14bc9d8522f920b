/*
 * Keeps a filtered, sorted list of the LibraryModel's folios and fires a Void changed signal only
 * when that list differs from the previous one. When the model reports that its current
 * state-changing operation is a LibraryUpdate or SignOut, a one-shot handler is attached to that
 * operation's work-done signal. If the operation succeeds, the list is rebuilt on the background
 * executor. The filter constraint is read and written through synchronized accessors, so a value
 * set on one thread is seen by the executor thread. The displayable list is null until the first
 * rebuild.
 */
package com.cyrolio.de.weltderwunder.library.model;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.library.operation.FolioArchive;
import com.cyrolio.de.weltderwunder.library.operation.FolioDownload;
import com.cyrolio.de.weltderwunder.library.operation.FolioDownloadProgress;
import com.cyrolio.de.weltderwunder.library.operation.LibraryUpdate;
import com.cyrolio.de.weltderwunder.library.operation.Operation;
import com.cyrolio.de.weltderwunder.library.operation.OperationManager;
import com.cyrolio.de.weltderwunder.library.operation.SignOut;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.PropertyChange;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.RenditionUtils;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A single instance per graph, so every consumer shares one list and one changed signal.
 */
@Singleton
public class LibraryViewModel {

	@Inject
	LibraryModel _libraryModel;
	@Inject
	BackgroundExecutor _executor;
	@Inject
	RenditionUtils _renditionUtils;
	@Inject
	SettingsService _settingsService;
	@Inject
	OperationManager _operationManager;

	/**
	 * Replaced as a whole by each changed rebuild and never modified in place, so callers of
	 * getDisplayableFolios keep a stable snapshot.
	 */
	private List<Folio> _displayableFolios = null;
	private String _filterConstraint = null;
	private final SignalFactory.SignalImpl<Void> _changedSignal;

	/**
	 * Reacts only to the currentStateChangingOperation property; changes to any other property are
	 * ignored.
	 */
	private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>()
	{
		@Override
		public void onDispatch(List<PropertyChange<LibraryModel>> changes)
		{
			for(PropertyChange<LibraryModel> change : changes)
			{
				if(change.getPropertyName().equals("currentStateChangingOperation"))
				{
					Operation operation = _libraryModel.getCurrentStateChangingOperation();
					// instanceof is false for null, so a cleared operation attaches nothing.
					if(operation instanceof LibraryUpdate || operation instanceof SignOut)
					{
						// addOnce makes the handler fire for this operation's completion only, so
						// repeated state changes don't pile up listeners.
						operation.getWorkDoneSignal().addOnce(_updateDoneHandler);
					}
				}
			}
		}
	};

	private final Signal.Handler<Operation<Void>> _updateDoneHandler = new Signal.Handler<Operation<Void>>()
	{
		@Override
		public void onDispatch(Operation<Void> operation)
		{
			if(operation.getThrowable() == null) // Only update displayables on success
			{
				updateDisplayableFoliosAsync();
			}
		}
	};

	private final Signal.Handler<Operation<FolioDownloadProgress>> _folioDownloadDoneHandler = new Signal.Handler<Operation<FolioDownloadProgress>>()
	{
		@Override
		public void onDispatch(Operation<FolioDownloadProgress> operation)
		{
		}
	};

	private final Signal.Handler<Operation<Void>> _folioArchiveDoneHandler = new Signal.Handler<Operation<Void>>()
	{
		@Override
		public void onDispatch(Operation<Void> operation)
		{
		}
	};

	private final Signal.Handler<List<Operation<?>>> _operationAddedHandler = new Signal.Handler<List<Operation<?>>>()
	{
		@Override
		public void onDispatch(List<Operation<?>> operations)
		{
			// Only the first operation in the dispatched list is looked at; the list is expected
			// to be non-empty, because get(0) throws on an empty list.
			Operation<?> operation = operations.get(0);
			if(operation != null)
			{
				if(operation instanceof FolioDownload)
				{
					((FolioDownload) operation).getRemovedSignal().add(_folioDownloadDoneHandler);
				}
				else if(operation instanceof FolioArchive)
				{
					((FolioArchive) operation).getRemovedSignal().add(_folioArchiveDoneHandler);
				}
			}
		}
	};

	@Inject
	public LibraryViewModel(final SignalFactory signalFactory, final LibraryModel libraryModel)
	{
		// Field injection must happen here, before the next line, because _operationManager is
		// null until inject assigns it.
		MainApplication.getApplication().getApplicationGraph().inject(this);

		_operationManager.getCurrentOperations().getAddSignal().add(_operationAddedHandler);

		_changedSignal = signalFactory.createSignal();

		// Subscribes on the libraryModel parameter, while the handler reads the _libraryModel
		// field; both come from the same graph key.
		libraryModel.getChangedSignal().add(_changeHandler);
	}

	public SignalFactory.SignalImpl<Void> getChangedSignal()
	{
		return _changedSignal;
	}

	public void updateDisplayableFoliosAsync()
	{
		// Moves the rebuild off the caller's thread; the changed signal is then dispatched from
		// whichever thread the executor uses.
		_executor.execute(new Runnable()
		{

			@Override
			public void run()
			{
				updateDisplayableFolios();
			}
		});
	}

	public void updateDisplayableFolios()
	{
		// The constraint is read once, so one rebuild uses a single value even if
		// setFilterConstraint runs in the meantime.
		String constraint = getFilterConstraint();
		// Works on a copy of the model's folios, so the removals below never touch the model's
		// map.
		final List<Folio> displayableFolios = new ArrayList<>(_libraryModel.getFolios().values());
		Folio folio;
		for(Iterator<Folio> iterator = displayableFolios.iterator(); iterator.hasNext(); )
		{
			folio = iterator.next();
			// In this mode a folio stays only if it is free or viewable and also matches the
			// filter; a paid folio that is not viewable is dropped even when its title matches.
			if(_settingsService.isAdobeContentViewer())
			{
				if(!(folio.isFree() || folio.isViewable()) || !folioMatchesConstraint(folio, constraint))
				{
					iterator.remove();
				}
			}
			else
			{
				// Keep a folio only if it is viewable, has a state changing operation,
				// is free or has a price or entitlement, and matches the filter
				if((folio.isViewable() || (folio.getCurrentStateChangingOperation() != null)
						|| folio.isFree() || (!Strings.isNullOrEmpty(folio.getEntitlementType())) || (!Strings.isNullOrEmpty(folio.getPrice())))
						&& folioMatchesConstraint(folio, constraint))
				{
					// Do nothing, folio should stay
				}
				else
				{
					// Remove folio
					iterator.remove();
				}
			}
		}

		// Sorting before the comparison below matters, because List.equals compares in order, and
		// the same folios in a different order would count as a change.
		Collections.sort(displayableFolios, _folioComparator);

		// Check if we have changes
		if(!displayableFolios.equals(_displayableFolios))
		{
			// On the first rebuild _displayableFolios is null, so equals returns false and the
			// signal always fires once; after that it fires only when the folios or their order
			// differ.
			_displayableFolios = displayableFolios;
			_changedSignal.dispatch(null);
		}
	}

	public List<Folio> getDisplayableFolios()
	{
		return _displayableFolios;
	}

	private boolean folioMatchesConstraint(Folio folio, CharSequence constraint)
	{
		// A null or empty constraint matches every folio.
		if((constraint == null) || (constraint.length() == 0))
		{
			return true;
		}
		// Upper-casing both sides gives a case-insensitive substring match; for example, a
		// constraint "ab" matches the title "Cab", the folio number or the product id, whichever
		// is non-null and contains it.
		String upperCaseConstraint = constraint.toString().toUpperCase();
		return ((folio.getMagazineTitle() != null) && folio.getMagazineTitle().toUpperCase().contains(upperCaseConstraint))
				|| ((folio.getFolioNumber() != null) && folio.getFolioNumber().toUpperCase().contains(upperCaseConstraint))
				|| ((folio.getProductId() != null) && folio.getProductId().toUpperCase().contains(upperCaseConstraint));
	}

	/**
	 * Paired with the synchronized getter so that updates made on one thread are visible to
	 * rebuilds running on the executor.
	 */
	public synchronized void setFilterConstraint(final String constraint)
	{
		_filterConstraint = constraint;
	}

	public synchronized String getFilterConstraint()
	{
		return _filterConstraint;
	}

	/**
	 * Orders folios with the newest date first, and a folio with no date before any dated folio.
	 * Ties are broken by magazine title and then by folio number, both compared ignoring case and
	 * with nulls first. The last tie-breaker puts stage folios ahead of non-stage ones.
	 */
	public final Comparator<Folio> _folioComparator = new Comparator<Folio>()
	{

		@Override
		public int compare(Folio lhs, Folio rhs)
		{
			int value = 0;
			Date lhs_date = lhs.getDate();
			Date rhs_date = rhs.getDate();

			// The negated compareTo reverses the natural order, so a later date yields -1 and
			// sorts first.
			if((lhs_date == null) && (rhs_date == null))
				value = 0;
			else if(lhs_date == null)
				value = -1;
			else if(rhs_date == null)
				value = 1;
			else
				value = -lhs_date.compareTo(rhs_date);

			if(value == 0)
			{
				String lhs_magazineTitle = lhs.getMagazineTitle();
				String rhs_magazineTitle = rhs.getMagazineTitle();
				if((lhs_magazineTitle == null) && (rhs_magazineTitle == null))
					value = 0;
				else if(lhs_magazineTitle == null)
					value = -1;
				else if(rhs_magazineTitle == null)
					value = 1;
				else
					value = lhs_magazineTitle.compareToIgnoreCase(rhs_magazineTitle);

				if(value == 0)
				{
					String lhs_folioNumber = lhs.getFolioNumber();
					String rhs_folioNumber = rhs.getFolioNumber();
					if((lhs_folioNumber == null) && (rhs_folioNumber == null))
						value = 0;
					else if(lhs_folioNumber == null)
						value = -1;
					else if(rhs_folioNumber == null)
						value = 1;
					else
						value = lhs_folioNumber.compareToIgnoreCase(rhs_folioNumber);
				}

				if(value == 0)
				{
					// The arguments are swapped to put true first: if lhs is stage and rhs is not,
					// compare(false, true) gives -1, so lhs sorts ahead.
					value = Boolean.compare(rhs.isStage(), lhs.isStage());
				}
			}

			return value;
		}
	};
}
