/*
 * Turns an installed folio's manifest into Article objects. doWork builds the Folio.xml path under
 * the folio's location and reads it through the injected reader and stream factory. It refuses
 * formats below the minimum, then hands the article list to the folio with the operation's key.
 * Ownership is set in the constructor.
 */
package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.ViewerExceptionCode;
import com.cyrolio.de.weltderwunder.foliomodel.parser.FolioReaderException;
import com.cyrolio.de.weltderwunder.foliomodel.parser.FolioXmlReader;
import com.cyrolio.de.weltderwunder.model.Article;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.utils.FileUtils;
import com.cyrolio.de.weltderwunder.utils.factories.StreamFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads the Folio.xml in an installed folio's folder and gives the folio its articles, in reading
 * order. A folio of a format older than MINIMUM_PARSEABLE_FORMAT_VERSION is refused with
 * FOLIO_FORMAT_VERSION_NOT_SUPPORTED.
 */
public class FolioParse extends Operation<Void>
{
	@Inject
	FolioXmlReader _folioXmlReader;
	@Inject
	StreamFactory _streamFactory;
	@Inject
	FileUtils _fileUtils;

	private final Folio _folio;

	public FolioParse(Folio folio)
	{
		super(true);
		_folio = folio;
		setOwner(folio);
	}

	@Override
	protected void doWork() throws Throwable
	{
		File folioXml = _fileUtils.createFile(_folio.getLocation().getAbsolutePath() + File.separatorChar + "Folio.xml");
		FolioXmlReader.FolioManifest manifest = _folioXmlReader.readFolioXml(_streamFactory.createFileInputStream(folioXml));

		// Any negative compareTo result throws before setArticles, so the folio's articles are
		// left untouched.
		if (manifest.formatVersion.compareTo(MainApplication.MINIMUM_PARSEABLE_FORMAT_VERSION) < 0)
		{
			throw new FolioReaderException(ViewerExceptionCode.FOLIO_FORMAT_VERSION_NOT_SUPPORTED,
					"Folio " + _folio.getId() + " has format " + manifest.formatVersion + ", the viewer reads " + MainApplication.MINIMUM_PARSEABLE_FORMAT_VERSION + " and later");
		}

		List<Article> articles = new ArrayList<Article>();
		// One Article per id, in manifest order; duplicate ids give duplicate articles.
		for (String articleId : manifest.articleIds)
		{
			articles.add(new Article(_folio, articleId));
		}
		_folio.setArticles(_key, articles);
	}
}
