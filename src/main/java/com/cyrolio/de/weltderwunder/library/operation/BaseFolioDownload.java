/*
 * Base for folio downloads: it keeps the folio, makes it the owner in postConstruct rather than in
 * the constructor, and gives subclasses reportProgress to dispatch typed progress to every handler
 * on the progress signal.
 */
package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.FileUtils;

import javax.inject.Inject;

/**
 * A state-changing download of a folio's content, owned by the folio; it reports its progress
 * through the progress signal.
 */
public abstract class BaseFolioDownload<T extends DownloadProgress> extends Operation<T>
{
	/**
	 * Static, so Dagger fills it through static injection, not when an instance is injected.
	 */
	@Inject
	static FileUtils _fileUtils;

	protected final Folio _folio;
	private final SignalFactory.SignalImpl<T> _progressSignal = new SignalFactory.SignalImpl<T>();

	protected BaseFolioDownload(Folio folio)
	{
		super(true);
		_folio = folio;
	}

	@Override
	public void postConstruct()
	{
		super.postConstruct();
		setOwner(_folio);
	}

	public Folio getFolio()
	{
		return _folio;
	}

	public Signal<T> getProgressSignal()
	{
		return _progressSignal;
	}

	protected void reportProgress(T progress)
	{
		_progressSignal.dispatch(progress);
	}
}
