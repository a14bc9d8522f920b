package com.cyrolio.de.weltderwunder.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The in-app browser: a WebView on the URL its activity was started with (the intent's data). As a
 * retained fragment it keeps the page it shows while its view is made anew on recreation.
 */
public class InAppBrowserFragment extends Fragment {
	private WebView _webView;
	/**
	 * This is null until the first view is torn down. It is read by the next onCreateView.
	 */
	private Bundle _webViewState;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		// JavaScript stays enabled for every page, including pages reached by links, since the
		// client keeps those here.
		webView.getSettings().setJavaScriptEnabled(true);
		// Links the page follows open here too, not in another browser.
		webView.setWebViewClient(new WebViewClient());
		// restoreState gives null when the saved state held no page; then the intent's page loads again.
		if (_webViewState == null || webView.restoreState(_webViewState) == null) {
			webView.loadUrl(getActivity().getIntent().getDataString());
		}
		_webView = webView;
		return webView;
	}

	@Override
	public void onDestroyView() {
		_webViewState = new Bundle();
		// saveState must run before the reference is dropped. It fills the fresh Bundle from the
		// current page and its history.
		_webView.saveState(_webViewState);
		// The retained fragment outlives the activity; it keeps only the state, not its view.
		_webView = null;
		super.onDestroyView();
	}
}
