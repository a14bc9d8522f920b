/*
 * Fills the eight service fields of a LibraryApiMediator and then its inherited JsApiMediator
 * field. attach looks up one binding per service plus the JsApiMediator members binding, and
 * getDependencies reports all of them as member-injection needs. injectMembers assigns the service
 * instances and then delegates to the supertype binding, which sets _threadUtils. Because the
 * provide key is null, the mediator is never constructed here: it is created with new, and its
 * JsApiMediator constructor asks the application graph to inject it.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injection binding for
 * "members/com.cyrolio.de.weltderwunder.jsapi.LibraryApiMediator".
 */
public final class LibraryApiMediator$$InjectAdapter
        extends Binding<LibraryApiMediator>
        implements MembersInjector<LibraryApiMediator>
{
    private Binding<AuthenticationApi> _authenticationApi;
    private Binding<LibraryApi> _libraryApi;
    private Binding<TransactionApi> _transactionApi;
    private Binding<DialogApi> _dialogApi;
    private Binding<DeviceApi> _deviceApi;
    private Binding<SettingsApi> _settingsApi;
    private Binding<ConfigurationApi> _configurationApi;
    private Binding<AnalyticsApi> _analyticsApi;
    private Binding<JsApiMediator> supertype;

    public LibraryApiMediator$$InjectAdapter()
    {
        super(null,
                "members/com.cyrolio.de.weltderwunder.jsapi.LibraryApiMediator",
                false,
                LibraryApiMediator.class);
    }

    @Override
    public void attach(Linker linker)
    {
        _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.AuthenticationApi", LibraryApiMediator.class);
        _libraryApi = (Binding<LibraryApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.LibraryApi", LibraryApiMediator.class);
        _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.TransactionApi", LibraryApiMediator.class);
        _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.DialogApi", LibraryApiMediator.class);
        _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.DeviceApi", LibraryApiMediator.class);
        _settingsApi = (Binding<SettingsApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.SettingsApi", LibraryApiMediator.class);
        _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.ConfigurationApi", LibraryApiMediator.class);
        _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.AnalyticsApi", LibraryApiMediator.class);
        supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.cyrolio.de.weltderwunder.jsapi.JsApiMediator", LibraryApiMediator.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(_authenticationApi);
        injectMembersBindings.add(_libraryApi);
        injectMembersBindings.add(_transactionApi);
        injectMembersBindings.add(_dialogApi);
        injectMembersBindings.add(_deviceApi);
        injectMembersBindings.add(_settingsApi);
        injectMembersBindings.add(_configurationApi);
        injectMembersBindings.add(_analyticsApi);
        // All nine bindings count as member-injection dependencies and none as a get binding,
        // because the mediator is not built through this adapter.
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(LibraryApiMediator instance)
    {
        // get() on a singleton binding such as LibraryApi returns the one shared instance. So if
        // several mediators are injected, each later adds itself to that service's mediator set
        // when it activates the service.
        instance._authenticationApi = _authenticationApi.get();
        instance._libraryApi = _libraryApi.get();
        instance._transactionApi = _transactionApi.get();
        instance._dialogApi = _dialogApi.get();
        instance._deviceApi = _deviceApi.get();
        instance._settingsApi = _settingsApi.get();
        instance._configurationApi = _configurationApi.get();
        instance._analyticsApi = _analyticsApi.get();
        // Supertype injection only sets _threadUtils, so running it after the service fields does
        // not change what any field receives.
        supertype.injectMembers(instance);
    }

}
