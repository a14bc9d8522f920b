/*
 * Wires AnalyticsApi into the Dagger 1 object graph. attach resolves the TrackerService binding
 * and the members binding of JsApiService. get builds an instance from the tracker and then runs
 * the superclass member injection on it. Both binding fields stay null until attach has run, so
 * the linker must call attach before get or injectMembers.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public AnalyticsApi$$InjectAdapter() {
    // The third argument marks the binding as a singleton, matching the @Singleton on
    // AnalyticsApi.
    super("com.cyrolio.de.weltderwunder.jsapi.AnalyticsApi", "members/com.cyrolio.de.weltderwunder.jsapi.AnalyticsApi", true, AnalyticsApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.cyrolio.de.weltderwunder.analytics.TrackerService", AnalyticsApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.cyrolio.de.weltderwunder.jsapi.JsApiService", AnalyticsApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AnalyticsApi get() {
    AnalyticsApi result = new AnalyticsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AnalyticsApi object) {
    supertype.injectMembers(object);
  }

}
