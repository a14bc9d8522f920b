/*
 * Checks that ReadingApiMediator reports FolioViewModel's current folio to its WebView: an
 * _initialize input after the handshake and an _update input after each setCurrentFolio call. The
 * readingCommand helper idles the main looper, parses the last loaded javascript:bridge.input URL
 * and returns its readingService command. Both handshake events arrive here as one JSON array in a
 * single out call.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import android.webkit.WebView;

import com.cyrolio.de.weltderwunder.TestSupport;
import com.cyrolio.de.weltderwunder.folioview.model.FolioViewModel;
import com.cyrolio.de.weltderwunder.model.Folio;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reading bridge tells the page which folio is being read.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingApiMediatorTest {

	/** The readingService command of the last script the mediator sent with that type. */
	private static JSONObject readingCommand(WebView webView, String type) throws Exception {
		// The looper is idled first so the mediator's posted script load has happened before the
		// URL is read.
		ShadowLooper.idleMainLooper();
		String url = shadowOf(webView).getLastLoadedUrl();
		String prefix = "javascript:bridge.input(", suffix = ",'" + type + "')";
		// Prefix and suffix are compared separately so that a mismatch shows the differing text.
		assertEquals(prefix, url.substring(0, prefix.length()));
		assertEquals(suffix, url.substring(url.length() - suffix.length()));
		JSONArray commands = new JSONArray(url.substring(prefix.length(), url.length() - suffix.length()));
		// The first command whose path is readingService is returned, and all other commands are
		// skipped.
		for (int i = 0; i < commands.length(); i++) {
			if (commands.getJSONObject(i).getString("path").equals("readingService")) return commands.getJSONObject(i);
		}
		// The failure message includes the full URL for diagnosis.
		throw new AssertionError("no readingService command in " + url);
	}

	@Test
	public void sendsTheCurrentFolioWhenReadyAndTheNewOneWhenItChanges() throws Exception {
		List<Folio> folios = TestSupport.addFolios(TestSupport.descriptor("f1", "Welt der Wunder", "1/2014", new Date(), true),
				TestSupport.descriptor("f2", "Welt der Wunder", "2/2014", new Date(), true));
		FolioViewModel folioViewModel = TestSupport.get(FolioViewModel.class);
		// The current folio is set before the mediator exists, so the handshake alone must report
		// f1.
		folioViewModel.setCurrentFolio(folios.get(0));
		WebView webView = new WebView(RuntimeEnvironment.getApplication());
		ReadingApiMediator mediator = new ReadingApiMediator(webView);

		// Two events in one array, BridgeInitialized followed by ReadingAPIReady, complete the
		// handshake in a single call.
		mediator.out("[{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"bridge\"}},"
				+ "{\"event\":{\"type\":\"ReadingAPIReady\",\"version\":\"1.0\",\"id\":\"page\"}}]");
		assertEquals("f1", readingCommand(webView, "_initialize").getJSONObject("update").getJSONObject("currentFolio").getString("id"));

		// Changing the current folio is expected to push an _update naming f2 without any further
		// call on the mediator.
		folioViewModel.setCurrentFolio(folios.get(1));
		assertEquals("f2", readingCommand(webView, "_update").getJSONObject("update").getJSONObject("currentFolio").getString("id"));
	}
}
