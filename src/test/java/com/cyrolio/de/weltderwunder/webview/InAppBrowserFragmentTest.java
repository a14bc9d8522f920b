package com.cyrolio.de.weltderwunder.webview;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyrolio.de.weltderwunder.InAppBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser: the URL its intent carries, and one fragment and its page across recreation.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppBrowserFragmentTest {
	/** The support library wraps the fragment's view in a frame. */
	private static WebView webView(Fragment fragment) {
		// Follows first children down to the WebView. A leaf that is not one throws
		// ClassCastException.
		View view = fragment.getView();
		while (!(view instanceof WebView)) view = ((ViewGroup) view).getChildAt(0);
		return (WebView) view;
	}

	@Test
	public void showsTheIntentsUrlAndKeepsTheFragmentAndItsPageAcrossRecreation() {
		String url = "http://127.0.0.1:18080/catalog";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		ActivityController<InAppBrowserActivity> controller = Robolectric.buildActivity(InAppBrowserActivity.class, intent).setup();

		// "browser_fragment" is the tag the activity must add the fragment under.
		Fragment fragment = controller.get().getSupportFragmentManager().findFragmentByTag("browser_fragment");
		assertTrue(fragment instanceof InAppBrowserFragment);
		assertEquals(url, shadowOf(webView(fragment)).getLastLoadedUrl());

		// A recreation before any link is followed shows the intent's page again.
		controller.recreate();
		assertEquals(url, webView(fragment).getUrl());

		// A link followed to another page, which a recreation keeps.
		String link = "http://127.0.0.1:18080/covers/f1.png";
		// Makes getUrl() report the link without loading it.
		shadowOf(webView(fragment)).pushEntryToHistory(link);
		controller.recreate();
		Fragment recreated = controller.get().getSupportFragmentManager().findFragmentByTag("browser_fragment");
		// The same instance comes back, not a new fragment restored from saved state, so its
		// WebView keeps the followed link.
		assertSame(fragment, recreated);
		assertEquals(link, webView(recreated).getUrl());
	}
}
