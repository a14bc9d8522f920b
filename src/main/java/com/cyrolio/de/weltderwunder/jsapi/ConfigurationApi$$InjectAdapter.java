/*
 * Lets Dagger 1 build ConfigurationApi. attach resolves DeviceUtils, ExternalIntentHandler and the
 * JsApiService members binding, and getDependencies reports the two constructor bindings
 * separately from the members one. get passes both utilities to the constructor before injecting
 * the superclass fields. attach must run before get or injectMembers, since the binding fields
 * start null.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.utils.DeviceUtils;
import com.cyrolio.de.weltderwunder.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    // The false argument makes this a non-singleton binding, so each get constructs a fresh
    // ConfigurationApi; the class itself carries no @Singleton.
    super("com.cyrolio.de.weltderwunder.jsapi.ConfigurationApi", "members/com.cyrolio.de.weltderwunder.jsapi.ConfigurationApi", false, ConfigurationApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.DeviceUtils", ConfigurationApi.class);
    externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.ExternalIntentHandler", ConfigurationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.cyrolio.de.weltderwunder.jsapi.JsApiService", ConfigurationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(externalIntentHandler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConfigurationApi get() {
    // Arguments follow the constructor's order: device utilities first, then the intent handler.
    ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConfigurationApi object) {
    supertype.injectMembers(object);
  }

}
