/*
 * Mediator for the reading view's JavaScript bridge. It holds seven injected API services and
 * registers each one in the inherited _services map. Two overrides hand the base class the event
 * type names for its ready and actions events.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

public class ReadingApiMediator extends JsApiMediator {

	@Inject TransactionApi _transactionApi;
	@Inject DialogApi _dialogApi;
	@Inject DeviceApi _deviceApi;
	@Inject ConfigurationApi _configurationApi;
	@Inject AnalyticsApi _analyticsApi;
	@Inject ReadingApi _readingApi;
	@Inject FolioDataApi _folioDataApi;
	
	public ReadingApiMediator(WebView view) {
		super(view);
		
		// Each service is stored under the string its own getName() returns, so the services
		// choose the keys, not this class.
		_services.put(_readingApi.getName(), _readingApi);
		_services.put(_transactionApi.getName(), _transactionApi);
		_services.put(_dialogApi.getName(), _dialogApi);
		_services.put(_deviceApi.getName(), _deviceApi);
		_services.put(_configurationApi.getName(), _configurationApi);
		_services.put(_analyticsApi.getName(), _analyticsApi);
		_services.put(_folioDataApi.getName(), _folioDataApi);
	}

	@Override
	protected String getJsApiReadyEventType() {
		// Event type string this mediator reports to the base class for the ready event; the
		// actions event uses its own string below.
		return "ReadingAPIReady";
	}

	@Override
	protected String getJsApiActionsEventType() {
		return "ReadingAPIActions";
	}
}
