package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SettingsApi>} implementation which satisfies
 * Dagger's infrastructure requirements including: constructing SettingsApi
 * and injecting the members of its supertype.
 */
public final class SettingsApi$$InjectAdapter extends Binding<SettingsApi> implements Provider<SettingsApi>, MembersInjector<SettingsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public SettingsApi$$InjectAdapter() {
    // Both the provide key and the members key are set, so Dagger can construct SettingsApi
    // through get(). The true marks the binding as a singleton, matching @Singleton.
    super("com.cyrolio.de.weltderwunder.jsapi.SettingsApi", "members/com.cyrolio.de.weltderwunder.jsapi.SettingsApi", true, SettingsApi.class);
  }

  @Override
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.cyrolio.de.weltderwunder.analytics.TrackerService", SettingsApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.cyrolio.de.weltderwunder.jsapi.JsApiService", SettingsApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The tracker is a constructor argument, so it goes into getBindings. The supertype only
    // contributes member injection.
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsApi get() {
    // The object is built with the tracker first, and then JsApiService's members are injected
    // into it.
    SettingsApi result = new SettingsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsApi object) {
    supertype.injectMembers(object);
  }

}
