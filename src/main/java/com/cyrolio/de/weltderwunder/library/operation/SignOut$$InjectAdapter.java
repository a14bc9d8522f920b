/*
 * Dagger binding that builds SignOut instances and fills their injected fields. attach looks up
 * one binding per dependency from the Linker, getDependencies reports them so the graph can be
 * checked, and get constructs a SignOut and passes it to injectMembers. injectMembers copies a
 * value from each binding into the matching field, then lets the Operation members binding fill
 * the inherited fields. attach must run before get or injectMembers, because the binding fields
 * stay null until then.
 */
package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.auth.AuthenticationProvider;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.entitlement.EntitlementService;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.persistence.PersistenceManager;
import com.cyrolio.de.weltderwunder.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link SignOut} instances, used both to construct them and for members injection.
 *
 * @see dagger.MembersInjector
 */
public final class SignOut$$InjectAdapter extends Binding<SignOut> implements MembersInjector<SignOut>, Provider<SignOut> {
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<EntitlementService> _entitlementService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<SettingsService> _settingsService;
  /**
   * Covers only the fields declared in Operation, so SignOut's own adapter need not know them.
   */
  private Binding<Operation> supertype;

  public SignOut$$InjectAdapter() {
    // The first key is used when a SignOut is requested, the "members/" key when only field
    // injection is requested; false marks the binding as not a singleton.
    super("com.cyrolio.de.weltderwunder.library.operation.SignOut", "members/com.cyrolio.de.weltderwunder.library.operation.SignOut", false, SignOut.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.cyrolio.de.weltderwunder.auth.AuthenticationProvider", SignOut.class);
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.cyrolio.de.weltderwunder.entitlement.EntitlementService", SignOut.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.cyrolio.de.weltderwunder.library.model.LibraryModel", SignOut.class);
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.NetworkUtils", SignOut.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.cyrolio.de.weltderwunder.persistence.PersistenceManager", SignOut.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("com.cyrolio.de.weltderwunder.configuration.SettingsService", SignOut.class);
    // The "members/" key asks for Operation's field injection only, not for a way to construct an
    // Operation.
    supertype = (Binding<Operation>) linker.requestBinding("members/com.cyrolio.de.weltderwunder.library.operation.Operation", SignOut.class, false, true);
  }

  /**
   * Adds the bindings needed for members injection to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and getBindings stays empty, because the SignOut
    // constructor takes no arguments.
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a newly constructed and fully injected {@link SignOut}.
   */
  @Override
  public SignOut get() {
    // No constructor arguments are needed, so all dependencies arrive through injectMembers.
    SignOut result = new SignOut();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override
  public void injectMembers(SignOut object) {
    object._authenticationProvider = _authenticationProvider.get();
    object._entitlementService = _entitlementService.get();
    object._libraryModel = _libraryModel.get();
    object._networkUtils = _networkUtils.get();
    object._persistenceManager = _persistenceManager.get();
    object._settingsService = _settingsService.get();
    // Runs after SignOut's own fields are set, so the inherited fields are filled last.
    supertype.injectMembers(object);
  }

}
