/*
 * Dagger members-injection binding for ReadingApiMediator. It cannot construct the mediator and
 * only fills an existing one: first its seven API fields, then the fields of JsApiMediator. attach
 * resolves one binding per field by key through the Linker. getDependencies reports all of them as
 * members-injection dependencies so the graph links them first. injectMembers takes an instance
 * from each binding and then delegates to the supertype binding, so attach must run before
 * injectMembers, because the Binding fields stay null until then.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ReadingApiMediator>} implementation which satisfies
 * Dagger's infrastructure requirements including: injecting the
 * fields of ReadingApiMediator and of its supertype.
 */
public final class ReadingApiMediator$$InjectAdapter extends Binding<ReadingApiMediator> implements MembersInjector<ReadingApiMediator> {
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<ReadingApi> _readingApi;
  private Binding<FolioDataApi> _folioDataApi;
  private Binding<JsApiMediator> supertype;

  public ReadingApiMediator$$InjectAdapter() {
    // A null provide key with only a members key means Dagger can inject an existing
    // ReadingApiMediator but never create one; false marks the binding as not a singleton.
    super(null, "members/com.cyrolio.de.weltderwunder.jsapi.ReadingApiMediator", false, ReadingApiMediator.class);
  }

  @Override
  public void attach(Linker linker) {
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.TransactionApi", ReadingApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.DialogApi", ReadingApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.DeviceApi", ReadingApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.ConfigurationApi", ReadingApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.AnalyticsApi", ReadingApiMediator.class);
    _readingApi = (Binding<ReadingApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.ReadingApi", ReadingApiMediator.class);
    _folioDataApi = (Binding<FolioDataApi>) linker.requestBinding("com.cyrolio.de.weltderwunder.jsapi.FolioDataApi", ReadingApiMediator.class);
    // The members/ key asks for JsApiMediator's members injector rather than a provider, so the
    // supertype's injected fields are filled by its own adapter.
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.cyrolio.de.weltderwunder.jsapi.JsApiMediator", ReadingApiMediator.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight bindings go into the members-injection set and the get set stays empty, because
    // this adapter only injects fields.
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(_readingApi);
    injectMembersBindings.add(_folioDataApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ReadingApiMediator object) {
    // Each value is whatever its binding's get() supplies; the adapter can write these
    // package-private fields because it lives in the same package.
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    object._readingApi = _readingApi.get();
    object._folioDataApi = _folioDataApi.get();
    // Supertype injection runs last, after this class's own seven fields are set.
    supertype.injectMembers(object);
  }

}
