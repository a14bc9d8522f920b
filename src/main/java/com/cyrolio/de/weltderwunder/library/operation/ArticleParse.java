/*
 * An Operation that reads the Folio.xml under an article's root directory and applies the parsed
 * descriptor to that Article. The injected fields must be set before doWork runs. A missing file
 * or an XML parse error is first reported as a client event and logged, then rethrown, so the
 * operation still fails. Any other exception propagates without that reporting.
 */
package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.foliomodel.parser.FolioReaderException;
import com.cyrolio.de.weltderwunder.foliomodel.parser.FolioXmlReader;
import com.cyrolio.de.weltderwunder.logging.LoggingService;
import com.cyrolio.de.weltderwunder.model.Article;
import com.cyrolio.de.weltderwunder.model.vo.ArticleDescriptor;
import com.cyrolio.de.weltderwunder.persistence.PersistenceManager;
import com.cyrolio.de.weltderwunder.utils.FileUtils;
import com.cyrolio.de.weltderwunder.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

public class ArticleParse extends Operation<Void>
{
	/**
	 * Forwarded to readArticleFolioXml, which receives it together with the stream and the root
	 * directory.
	 */
	boolean _isRightBinding = false;


	@Inject
	FolioXmlReader _folioXmlReader;
	@Inject
	StreamFactory _streamFactory;
	@Inject
	FileUtils _fileUtils;
	@Inject
	PersistenceManager _persistenceManager;
	@Inject
	LoggingService _loggingService;


	private Article _article;

	public ArticleParse(Article article, boolean isRightBinding)
	{
		super(true);
		_article = article;
		_isRightBinding = isRightBinding;
		// Marks the article as the owner of this operation.
		setOwner(article);
	}

	@Override
	public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable
	{
		try
		{
			File articleRoot    = _article.getRoot();
			// Builds the path by plain concatenation; for example, a root of /data/a1 gives
			// /data/a1/Folio.xml.
			File articleFolioXml = _fileUtils.createFile(articleRoot.getAbsolutePath() + File.separatorChar + "Folio.xml");
			InputStream is       = _streamFactory.createFileInputStream(articleFolioXml);

			ArticleDescriptor articleDescriptor = _folioXmlReader.readArticleFolioXml(is, articleRoot, _isRightBinding);

			// _key is inherited from Operation and passed along with the descriptor to updateWith.
			_article.updateWith(_key, articleDescriptor);
		}
		catch(FileNotFoundException e)
		{
			// A missing manifest is reported as MISSING_DATA, keyed by folio id and article id.
			_loggingService.createLogBuilder()
					.setIssueId(_article.getFolio().getId())
					.setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
					.setClientEventErrorType(LoggingService.ClientEventErrorType.MISSING_DATA)
					.setArticleId(_article.getId())
					.setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
					.send();

			DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Article manifest was not found %s", e.getMessage());
			throw e;
		}
		catch(FolioReaderException e)
		{
			// Parse failures are reported the same way, but with the XML_PARSE error type.
			_loggingService.createLogBuilder()
					.setIssueId(_article.getFolio().getId())
					.setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
					.setClientEventErrorType(LoggingService.ClientEventErrorType.XML_PARSE)
					.setArticleId(_article.getId())
					.setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
					.send();

			DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Exception thrown while reading folio.");
			throw e;
		}
	}
}
