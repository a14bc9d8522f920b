package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.utils.FileUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import javax.inject.Inject;

/**
 * Removes an installed folio's content folder and marks the folio not installed; the folio owns
 * it, and the DownloadManager forgets the folio's download.
 */
@DatabaseTable(tableName = "folio_archive")
public class FolioArchive extends Operation<Void>
{
	@Inject
	static DownloadManager _downloadManager;
	@Inject
	static FileUtils _fileUtils;

	@DatabaseField(id = true)
	private String folioId;

	private final Folio _folio;

	/** For ORMLite. */
	FolioArchive()
	{
		super(true);
		// _folio stays null here; only folioId is read back from the table.
		_folio = null;
	}

	public FolioArchive(Folio folio)
	{
		super(true);
		_folio = folio;
		folioId = folio.getId();
	}

	@Override
	public void postConstruct()
	{
		super.postConstruct();
		setOwner(_folio);
	}

	@Override
	protected void doWork() throws Throwable
	{
		// The content goes first, then the folio is marked not installed (-1) and stored. The
		// manager hears last.
		_fileUtils.delete(_folio.getLocation());
		_folio.setInstalledVersion(_key, -1);
		_folio.persist();
		_downloadManager.informOfArchive(_folio);
	}
}
