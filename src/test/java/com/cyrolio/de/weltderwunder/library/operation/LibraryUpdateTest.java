/*
 * Runs LibraryUpdate against a local PublisherServer and checks both the model and the Folio table
 * afterwards. Each update comes from _model.update() and goes through run, which polls until the
 * model's current state-changing operation is no longer that update. One test serves a rewritten
 * catalog from a temporary file, so that folios drop out and change. tearDown restores the served
 * data and the server between tests.
 */
package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.TestSupport;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.stub.PublisherServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

/**
 * LibraryUpdate against the stand-in publisher server.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryUpdateTest {
	@Rule
	public TemporaryFolder _temp = new TemporaryFolder();

	private LibraryModel _model;

	@Before
	public void setUp() {
		PublisherServer.startOnce();
		_model = TestSupport.get(LibraryModel.class);
	}

	@After
	public void tearDown() {
		// Undoes setCatalog, so the next test sees the original catalog again.
		PublisherServer.resetData();
		// Starts the server again, because the unreachable-server test stops it.
		PublisherServer.startOnce();
	}

	@Test
	public void addsTheCatalogsFolios() throws Exception {
		assertNull(run(_model.update()).getThrowable());

		// The served catalog lists seven folios, and each one also gets a stored row.
		assertEquals(7, _model.getFolios().size());
		Folio folio = _model.getFolios().get("f1");
		assertEquals("Welt der Wunder", folio.getMagazineTitle());
		assertTrue(folio.isFree());
		assertEquals("http://127.0.0.1:18080/folios/f1.zip", folio.getArchiveUrl());
		assertFalse(_model.getFolios().get("f4").isFree());
		assertNotNull(_model.getServerLastModifiedDate());
		assertEquals(7, Folio.getDao().countOf());
	}

	@Test
	public void changedCatalogUpdatesKnownFoliosAndDropsUnlistedOnesUnlessInstalledUntilListedAgain() throws Exception {
		run(_model.update());
		// f6 gets an installed version so it survives being unlisted; f7 has none and must vanish.
		TestSupport.withLibraryKey(key -> _model.getFolios().get("f6").setInstalledVersion(key, 1));

		// Rewrites the served catalog: f1 moves to version 2 with a new description, and f6 and f7
		// are left out.
		JSONArray folios = new JSONObject(new String(Files.readAllBytes(PublisherServer.DATA.resolve("catalog.json")), UTF_8)).getJSONArray("folios");
		JSONArray kept = new JSONArray();
		for (int i = 0; i < folios.length(); i++) {
			JSONObject folio = folios.getJSONObject(i);
			if (folio.getString("id").equals("f1")) folio.put("version", 2).put("description", "Neu");
			if (!folio.getString("id").matches("f6|f7")) kept.put(folio);
		}
		Path catalog = _temp.newFile().toPath();
		// The replace turns the escaped slashes that org.json writes back into plain "/" in the
		// URLs.
		Files.write(catalog, new JSONObject().put("folios", kept).toString().replace("\\/", "/").getBytes(UTF_8));
		PublisherServer.setCatalog(catalog);
		Folio f1 = _model.getFolios().get("f1");

		assertNull(run(_model.update()).getThrowable());

		// The known folio is updated in place, not replaced by a new object.
		assertSame(f1, _model.getFolios().get("f1"));
		assertEquals(2, f1.getVersion());
		assertEquals("Neu", f1.getDescription());
		assertNull(_model.getFolios().get("f7"));
		assertNull(Folio.getDao().queryForId("f7"));
		Folio f6 = _model.getFolios().get("f6");
		assertTrue(f6.isInstalled());
		// Unlisted but installed, f6 stays in memory marked not to persist. That gives 7 minus f7
		// = 6 folios.
		assertFalse(f6.shouldPersist());
		assertEquals(6, _model.getFolios().size());

		// Serving the full catalog again lists f6 once more, so it becomes persistent both in
		// memory and in its row.
		PublisherServer.resetData();
		assertNull(run(_model.update()).getThrowable());

		assertSame(f6, _model.getFolios().get("f6"));
		assertTrue(f6.shouldPersist());
		assertTrue(Folio.getDao().queryForId("f6").shouldPersist());
	}

	@Test
	public void updateIsRefusedWhileAnotherStateChangingOperationRuns() throws Exception {
		// While the library key is held, update returns null instead of starting an operation.
		TestSupport.withLibraryKey(key -> assertNull(_model.update()));
	}

	@Test
	public void unreachableServerRecordsTheErrorAndLeavesTheLibraryUnchanged() throws Exception {
		run(_model.update());
		// A copy taken before the failed update, compared by content afterwards.
		Map<String, Folio> before = _model.getFolios().clone();
		PublisherServer.stop();

		// With the server stopped, the update records an IOException instead of throwing it.
		LibraryUpdate update = run(_model.update());

		assertTrue(update.getThrowable() instanceof IOException);
		assertEquals(before, _model.getFolios().clone());
	}

	private LibraryUpdate run(LibraryUpdate update) throws InterruptedException {
		assertNotNull(update);
		// Polls at most 1000 times at 10 ms, about 10 s. The null check afterwards fails an update
		// that is still running.
		for (int i = 0; i < 1000 && _model.getCurrentStateChangingOperation() == update; i++) {
			Thread.sleep(10);
		}
		assertNull(_model.getCurrentStateChangingOperation());
		return update;
	}
}
