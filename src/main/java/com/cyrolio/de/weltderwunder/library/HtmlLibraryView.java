package com.cyrolio.de.weltderwunder.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.cyrolio.de.weltderwunder.jsapi.LibraryApiMediator;
import com.cyrolio.de.weltderwunder.utils.AssetUtils;

/**
 * The HTML library: a WebView on the library page in the app's assets. The page reaches the app
 * through a LibraryApiMediator, whose out(json) it calls as window.libraryApi.out(json).
 */
public class HtmlLibraryView extends WebView {
	/** The name the mediator is known by in the page's JavaScript. */
	public static final String JAVASCRIPT_INTERFACE_NAME = "libraryApi";

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public HtmlLibraryView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Without JavaScript the page cannot reach the mediator.
		getSettings().setJavaScriptEnabled(true);
		// Added before loadUrl so that window.libraryApi exists when the page's scripts first run.
		addJavascriptInterface(new LibraryApiMediator(this), JAVASCRIPT_INTERFACE_NAME);
		loadUrl("file:///android_asset/" + AssetUtils.HTML_LIBRARY_PAGE);
	}
}
