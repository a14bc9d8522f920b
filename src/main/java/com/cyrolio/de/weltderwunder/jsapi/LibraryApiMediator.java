/*
 * Mediator for the library page: it reacts to the LibraryAPIReady and LibraryAPIActions events and
 * routes actions to eight injected services, keyed by their getName().
 */
package com.cyrolio.de.weltderwunder.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

public class LibraryApiMediator extends JsApiMediator
{
    @Inject
    AuthenticationApi _authenticationApi;

    @Inject
    LibraryApi _libraryApi;

    @Inject
    TransactionApi _transactionApi;

    @Inject
    DialogApi _dialogApi;

    @Inject
    DeviceApi _deviceApi;

    @Inject
    SettingsApi _settingsApi;

    @Inject
    ConfigurationApi _configurationApi;

    @Inject
    AnalyticsApi _analyticsApi;

	public LibraryApiMediator( WebView webview )
    {
        // Injection happens inside the super constructor, so the fields are set once it returns;
        // they must stay without initializers, which would run afterwards and overwrite them.
        super(webview);

        // Now we must add services.
        _services.put(_authenticationApi.getName(), _authenticationApi);
        // Insertion order into the LinkedHashMap sets the activation order and the order of the
        // _initialize array, with settingsApi last; two services with the same name would replace
        // each other.
        _services.put(_libraryApi.getName(), _libraryApi);
        _services.put(_transactionApi.getName(), _transactionApi);
        _services.put(_dialogApi.getName(), _dialogApi);
        _services.put(_deviceApi.getName(), _deviceApi);
        _services.put(_configurationApi.getName(), _configurationApi);
        _services.put(_analyticsApi.getName(), _analyticsApi);
        _services.put(_settingsApi.getName(), _settingsApi);
	}

    @Override
    protected String getJsApiReadyEventType()
    {
        return "LibraryAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType()
    {
        return "LibraryAPIActions";
    }
}
