/*
 * Installs folio f1 from the files under stubs/data/folios/f1, opens FolioActivity on it and polls
 * until the progress view is gone. The checks cover the tile views built for each article, a fling
 * to the next article, and the refusal of an older format version. They also cover ArticleParse
 * reporting a missing, malformed or incomplete manifest through its error and a log entry.
 */
package com.cyrolio.de.weltderwunder.folioview;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.R;
import com.cyrolio.de.weltderwunder.TestSupport;
import com.cyrolio.de.weltderwunder.ViewerExceptionCode;
import com.cyrolio.de.weltderwunder.content.ContentFactory;
import com.cyrolio.de.weltderwunder.content.IContent;
import com.cyrolio.de.weltderwunder.content.delegates.IContentLifecycle;
import com.cyrolio.de.weltderwunder.foliomodel.Tile;
import com.cyrolio.de.weltderwunder.foliomodel.parser.FolioReaderException;
import com.cyrolio.de.weltderwunder.folioview.model.FolioViewModel;
import com.cyrolio.de.weltderwunder.library.operation.ArticleParse;
import com.cyrolio.de.weltderwunder.library.operation.OperationFactory;
import com.cyrolio.de.weltderwunder.model.Article;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The reader on the sample folio f1, and the parsing behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class FolioActivityTest {

	/** Folio f1 with the sample content in its folder, installed. */
	private Folio installSample() throws Exception {
		// The folio is made from a free descriptor and added to the library model before its files
		// exist.
		final Folio folio = TestSupport.addFolios(TestSupport.descriptor("f1", "Welt der Wunder", "1/2014", new Date(), true)).get(0);
		Path source = Paths.get("stubs/data/folios/f1");
		// Files.walk yields the source folder before anything inside it, and copying a folder
		// creates an empty one, so each target folder exists before its files are copied in; only
		// the location's parent has to be made here.
		folio.getLocation().getParentFile().mkdirs();
		try (Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>)files::iterator) {
				Files.copy(file, folio.getLocation().toPath().resolve(source.relativize(file).toString()));
			}
		}
		// Setting the installed version under the library key makes the folio count as installed.
		TestSupport.withLibraryKey(key -> folio.setInstalledVersion(key, 1));
		return folio;
	}

	private FolioActivity open(Folio folio) {
		Intent intent = new Intent(MainApplication.getAppContext(), FolioActivity.class).putExtra(FolioActivity.EXTRA_FOLIO_ID, folio.getId());
		return Robolectric.buildActivity(FolioActivity.class, intent).setup().get();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// A 20-second deadline. Each pass idles the main looper, so the UI work posted by
		// background loading runs between checks.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	private static boolean contentShown(FolioActivity activity) {
		// The progress view is gone once the article's content is ready.
		return activity.findViewById(R.id.folio_progress).getVisibility() == View.GONE;
	}

	private static void fling(FolioActivity activity, float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		// Down, move and up, 10 ms apart along y=400; going from x 600 to 100 is a leftward swipe,
		// which moves to the next article.
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, toX, 400, 0));
	}

	@Test
	public void showsTheFirstArticleThenTheNextOnAFling() throws Exception {
		Folio folio = installSample();
		final FolioActivity activity = open(folio);
		final ViewGroup content = activity.findViewById(R.id.folio_content);

		waitFor(() -> contentShown(activity));
		assertSame(folio, TestSupport.get(FolioViewModel.class).getCurrentFolio());
		assertEquals(3, folio.getArticles().size());
		// Article "cover": a raster tile (thumbnail + page) and a PDF tile (thumbnail + page + viewport).
		assertEquals(2, content.getChildCount());
		assertEquals(2, ((ViewGroup)content.getChildAt(0)).getChildCount());
		assertEquals(3, ((ViewGroup)content.getChildAt(1)).getChildCount());
		// The PDF tile must have reached READY_TO_DISPLAY for the progress view to go.
		assertEquals(IContentLifecycle.ReadyState.READY_TO_DISPLAY, ((IContent)content.getChildAt(1)).getLifecycleDelegate().getReadyState());
		// The same PDF page without a thumbnail: page and viewport, no background.
		Tile pdfOnly = new Tile();
		pdfOnly.content = folio.getArticles().get(0).getTiles().get(1).content;
		// The content factory is called directly with a tile built by hand that reuses the cover's
		// PDF content.
		assertEquals(2, ((ViewGroup)TestSupport.get(ContentFactory.class).contentForTile(folio.getArticles().get(0), pdfOnly, activity)).getChildCount());

		fling(activity, 600, 100);
		// Right after the fling, the progress view is back while the next article loads.
		assertTrue(!contentShown(activity));
		waitFor(() -> contentShown(activity));
		// Article "anglerfish": the PDF tile comes first.
		assertEquals(3, ((ViewGroup)content.getChildAt(0)).getChildCount());
		assertEquals(2, ((ViewGroup)content.getChildAt(1)).getChildCount());
	}

	@Test
	public void refusesAFolioOfAnOlderFormat() throws Exception {
		Folio folio = installSample();
		File manifest = new File(folio.getLocation(), "Folio.xml");
		// Only the formatVersion attribute of the manifest is rewritten, from 1.7 to 1.6.
		Files.write(manifest.toPath(), new String(Files.readAllBytes(manifest.toPath()), "UTF-8").replace("formatVersion=\"1.7\"", "formatVersion=\"1.6\"").getBytes("UTF-8"));

		final FolioActivity activity = open(folio);

		waitFor(activity::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(ViewerExceptionCode.FOLIO_FORMAT_VERSION_NOT_SUPPORTED.name()));
		// The activity finishes with a toast naming the error code, and no article is read.
		assertTrue(folio.getArticles().isEmpty());
	}

	private Throwable parseArticle(Folio folio, String manifest) throws Exception {
		// An article named "broken" in the installed folio; with a null manifest, no Folio.xml is
		// written into its folder.
		Article article = new Article(folio, "broken");
		article.getRoot().mkdirs();
		if (manifest != null) Files.write(new File(article.getRoot(), "Folio.xml").toPath(), manifest.getBytes("UTF-8"));
		ArticleParse parse = TestSupport.get(OperationFactory.class).createArticleParse(article, false);
		// The latch is set before start, so the removal cannot be missed. The parse dispatches it
		// even when it fails.
		CountDownLatch removed = TestSupport.latch(parse.getRemovedSignal());
		parse.start(TestSupport.get(BackgroundExecutor.class));
		TestSupport.await(removed);
		return parse.getThrowable();
	}

	private static boolean logged(String errorType) {
		// This searches the log tag for the article error entry carrying the given error type.
		return ShadowLog.getLogsForTag("Dps.LOGGING").stream().anyMatch(item -> item.msg.contains("clientEvent=VIEWER_ARTICLE_ERROR errorType=" + errorType));
	}

	@Test
	public void anArticleWithoutAManifestOrWithABrokenOrIncompleteOneIsReported() throws Exception {
		Folio folio = installSample();

		// With no manifest at all, the parse fails with FileNotFoundException and logs
		// MISSING_DATA.
		assertTrue(parseArticle(folio, null) instanceof FileNotFoundException);
		assertTrue(logged("MISSING_DATA"));

		// A cut-off manifest fails as a PARSE_ERROR and is logged as XML_PARSE.
		Throwable malformed = parseArticle(folio, "<article id=\"broken\"><tile>");
		assertTrue(malformed instanceof FolioReaderException);
		assertEquals(ViewerExceptionCode.PARSE_ERROR, ((FolioReaderException)malformed).getErrorCode());
		assertTrue(logged("XML_PARSE"));

		String thumbnail = "<browseThumbnail type=\"raster\" href=\"t.png\"/>";
		// The two tiles are one without a browseThumbnail and one whose PDF content lacks a
		// height. Each must fail as PARSE_ERROR, and the tile text serves as the assertion
		// message.
		for (String tile : new String[] {"<content type=\"pdf\" href=\"p.pdf\" width=\"768\" height=\"1024\"/>",
				"<content type=\"pdf\" href=\"p.pdf\" width=\"768\"/>" + thumbnail}) {
			Throwable incomplete = parseArticle(folio, "<article id=\"broken\"><tile>" + tile + "</tile></article>");
			assertEquals(tile, ViewerExceptionCode.PARSE_ERROR, ((FolioReaderException)incomplete).getErrorCode());
		}
	}
}
