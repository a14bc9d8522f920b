/*
 * Supplies AuthenticationApi to the Dagger 1 graph. attach looks up the AuthenticationProvider
 * binding and the JsApiService members binding, and getDependencies reports both so the graph can
 * be validated. get constructs the API with the provider before injecting the superclass members.
 * attach has to run first, because both binding fields are null before it.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi> {
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    // Passing true registers a singleton binding, in line with the @Singleton on
    // AuthenticationApi.
    super("com.cyrolio.de.weltderwunder.jsapi.AuthenticationApi", "members/com.cyrolio.de.weltderwunder.jsapi.AuthenticationApi", true, AuthenticationApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.cyrolio.de.weltderwunder.auth.AuthenticationProvider", AuthenticationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.cyrolio.de.weltderwunder.jsapi.JsApiService", AuthenticationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AuthenticationApi get() {
    // The provider is resolved for the constructor first; superclass fields are injected only
    // after construction.
    AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AuthenticationApi object) {
    supertype.injectMembers(object);
  }

}
