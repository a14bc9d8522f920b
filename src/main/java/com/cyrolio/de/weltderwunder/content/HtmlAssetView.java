package com.cyrolio.de.weltderwunder.content;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.content.delegates.ContentLifecycleDelegate;
import com.cyrolio.de.weltderwunder.content.delegates.ContentLifecycleDelegateFactory;
import com.cyrolio.de.weltderwunder.content.delegates.IContentLifecycle;
import com.cyrolio.de.weltderwunder.foliomodel.HtmlAsset;
import com.cyrolio.de.weltderwunder.jsapi.ReadingApiMediator;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.ActivityLifecycleService;

import javax.inject.Inject;

/**
 * A web view on an HTML asset, opened at the named anchor when one is given; ready to display
 * once the page has finished loading. Trusted content gets the reading bridge (a
 * ReadingApiMediator as the JavaScript interface "dpsReadingBridge"); other pages run without
 * scripts.
 */
public class HtmlAssetView extends WebView implements IContent {

	public static final String JAVASCRIPT_INTERFACE_NAME = "dpsReadingBridge";

	public HtmlAssetView (Context context, HtmlAsset htmlAsset, LoadPriority.ContentType contentType, String namedAnchor, boolean isTrustedContent, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
		super(context);
		// Must come before createDelegate below, which uses the injected factory.
		MainApplication.getApplication().getApplicationGraph().inject(this);

		_lifecycleDelegate = _lifecycleDelegateFactory.createDelegate(this, signalFactory);

		// Lets the view load file URLs.
		getSettings().setAllowFileAccess(true);
		// Untrusted pages keep the WebView default of JavaScript off and get no bridge.
		if (isTrustedContent) {
			getSettings().setJavaScriptEnabled(true);
			addJavascriptInterface(new ReadingApiMediator(this), JAVASCRIPT_INTERFACE_NAME);
		}
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished (WebView view, String url) {
				// onPageFinished may fire more than once; setReadyState dispatches only on a real
				// change.
				_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY_TO_DISPLAY);
			}
		});

		// No handler can be registered yet while the constructor runs, so nobody hears this
		// change.
		_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.LOADING);
		// Example: uri "a.html" with anchor "sec2" loads "a.html#sec2".
		loadUrl(namedAnchor == null ? htmlAsset.uri.toString() : htmlAsset.uri + "#" + namedAnchor);
	}

	@Override
	public IContentLifecycle getLifecycleDelegate () {
		return _lifecycleDelegate;
	}

	private final ContentLifecycleDelegate _lifecycleDelegate;

	@Inject
	ContentLifecycleDelegateFactory _lifecycleDelegateFactory;
}
