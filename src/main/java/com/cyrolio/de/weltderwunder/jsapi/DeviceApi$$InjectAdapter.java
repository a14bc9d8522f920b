/*
 * Builds DeviceApi for the Dagger 1 graph from three constructor dependencies, DeviceUtils,
 * NetworkUtils and PurchasingServiceFactory, and then fills the inherited JsApiService members.
 * attach must run before get, because it turns the four binding fields from null into usable
 * bindings. getDependencies then lists the constructor bindings under get and the superclass
 * binding under members injection.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.purchasing.PurchasingServiceFactory;
import com.cyrolio.de.weltderwunder.utils.DeviceUtils;
import com.cyrolio.de.weltderwunder.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements MembersInjector<DeviceApi>, Provider<DeviceApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    // true marks the binding as a singleton, as DeviceApi carries @Singleton, so the graph keeps a
    // single instance.
    super("com.cyrolio.de.weltderwunder.jsapi.DeviceApi", "members/com.cyrolio.de.weltderwunder.jsapi.DeviceApi", true, DeviceApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.DeviceUtils", DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.NetworkUtils", DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("com.cyrolio.de.weltderwunder.purchasing.PurchasingServiceFactory", DeviceApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.cyrolio.de.weltderwunder.jsapi.JsApiService", DeviceApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(networkUtils);
    getBindings.add(purchasingServiceFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeviceApi get() {
    // Argument order follows the DeviceApi constructor; injectMembers runs afterwards, so
    // superclass fields are set before the instance is returned.
    DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceApi object) {
    supertype.injectMembers(object);
  }

}
