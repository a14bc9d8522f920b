/*
 * Holds the folio the reader shows, guarded by this object's monitor, and announces each
 * replacement through a change signal that carries the old and the new folio.
 */
package com.cyrolio.de.weltderwunder.folioview.model;

import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.signal.ChangeSignalMessage;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folio the reader shows (null when none is open), and a signal when it changes.
 */
@Singleton
public class FolioViewModel {

	private Folio _currentFolio = null;

	private final SignalFactory.SignalImpl<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;

	@Inject
	public FolioViewModel (SignalFactory signalFactory) {
		_currentFolioChangedSignal = signalFactory.createSignal();
	}

	public synchronized Folio getCurrentFolio () {
		return _currentFolio;
	}

	public void setCurrentFolio (Folio folio) {
		Folio oldFolio;
		synchronized (this) {
			oldFolio = _currentFolio;
			_currentFolio = folio;
		}
		// Compared by identity, so setting the same folio again, or null over null, dispatches
		// nothing; dispatch runs after the lock is released, so handlers may call getCurrentFolio.
		if (oldFolio != folio) {
			_currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
		}
	}

	public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal () {
		return _currentFolioChangedSignal;
	}
}
