/*
 * A Dagger binding that builds LibraryModel. attach requests nine bindings from the Linker, and
 * getDependencies splits them into two groups. The two constructor dependencies are SignalFactory
 * and AuthenticationProvider; the other seven are field dependencies. get passes the constructor
 * pair to the LibraryModel constructor, then injectMembers fills the seven package-visible fields.
 * attach has to run first, because every binding field starts out null until it is linked.
 */
package com.cyrolio.de.weltderwunder.library.model;

import com.cyrolio.de.weltderwunder.auth.AuthenticationProvider;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.library.operation.OperationFactory;
import com.cyrolio.de.weltderwunder.model.FolioFactory;
import com.cyrolio.de.weltderwunder.persistence.PersistenceManager;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.AssetUtils;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of {@code LibraryModel}.
 */
public final class LibraryModel$$InjectAdapter extends Binding<LibraryModel> implements MembersInjector<LibraryModel>, Provider<LibraryModel> {
  private Binding<PersistenceManager> _persistenceManagerBinding;
  private Binding<OperationFactory> _operationFactoryBinding;
  private Binding<BackgroundExecutor> _executorBinding;
  private Binding<SignalFactory> _signalFactoryBinding;
  private Binding<FolioFactory> _folioFactoryBinding;
  private Binding<AssetUtils> _assetUtilsBinding;
  private Binding<SettingsService> _settingsServiceBinding;
  private Binding<AuthenticationProvider> _authenticationProviderBinding;
  /**
   * A second binding under the same SignalFactory key, kept apart so that the constructor argument
   * and the injected _signalFactory field are tracked as separate dependencies.
   */
  private Binding<SignalFactory> _constructorSignalFactoryBinding;

  public LibraryModel$$InjectAdapter() {
    super("com.cyrolio.de.weltderwunder.library.model.LibraryModel", "members/com.cyrolio.de.weltderwunder.library.model.LibraryModel", true, LibraryModel.class);
  }

  /**
   * Links to the dependencies of {@code LibraryModel}.
   */
  @Override
  public void attach(Linker linker) {
    // Both this request and the one for _signalFactoryBinding use the same key string. Each
    // request is passed LibraryModel.class as the class that needs it.
    _constructorSignalFactoryBinding = (Binding<SignalFactory>) linker.requestBinding("com.cyrolio.de.weltderwunder.signal.SignalFactory", LibraryModel.class);
    _authenticationProviderBinding = (Binding<AuthenticationProvider>) linker.requestBinding("com.cyrolio.de.weltderwunder.auth.AuthenticationProvider", LibraryModel.class);
    _persistenceManagerBinding = (Binding<PersistenceManager>) linker.requestBinding("com.cyrolio.de.weltderwunder.persistence.PersistenceManager", LibraryModel.class);
    _operationFactoryBinding = (Binding<OperationFactory>) linker.requestBinding("com.cyrolio.de.weltderwunder.library.operation.OperationFactory", LibraryModel.class);
    _executorBinding = (Binding<BackgroundExecutor>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor", LibraryModel.class);
    _signalFactoryBinding = (Binding<SignalFactory>) linker.requestBinding("com.cyrolio.de.weltderwunder.signal.SignalFactory", LibraryModel.class);
    _folioFactoryBinding = (Binding<FolioFactory>) linker.requestBinding("com.cyrolio.de.weltderwunder.model.FolioFactory", LibraryModel.class);
    _assetUtilsBinding = (Binding<AssetUtils>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.AssetUtils", LibraryModel.class);
    _settingsServiceBinding = (Binding<SettingsService>) linker.requestBinding("com.cyrolio.de.weltderwunder.configuration.SettingsService", LibraryModel.class);
  }

  /**
   * Collects the constructor and member bindings of {@code LibraryModel}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the two constructor bindings go into getBindings. The rest go into
    // injectMembersBindings, matching the order in which get uses them.
    getBindings.add(_constructorSignalFactoryBinding);
    getBindings.add(_authenticationProviderBinding);
    injectMembersBindings.add(_persistenceManagerBinding);
    injectMembersBindings.add(_operationFactoryBinding);
    injectMembersBindings.add(_executorBinding);
    injectMembersBindings.add(_signalFactoryBinding);
    injectMembersBindings.add(_folioFactoryBinding);
    injectMembersBindings.add(_assetUtilsBinding);
    injectMembersBindings.add(_settingsServiceBinding);
  }

  /**
   * Returns a fully-initialized instance of {@code LibraryModel}, injecting its
   * dependencies.
   */
  @Override
  public LibraryModel get() {
    // The constructor needs its SignalFactory and AuthenticationProvider up front, because it
    // creates the change signal and subscribes to authentication changes right away.
    LibraryModel result = new LibraryModel(_constructorSignalFactoryBinding.get(), _authenticationProviderBinding.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into {@code libraryModel}.
   */
  @Override
  public void injectMembers(LibraryModel libraryModel) {
    // Field injection runs after construction, so the constructor body cannot use any of these
    // seven fields.
    libraryModel._persistenceManager = _persistenceManagerBinding.get();
    libraryModel._operationFactory = _operationFactoryBinding.get();
    libraryModel._executor = _executorBinding.get();
    libraryModel._signalFactory = _signalFactoryBinding.get();
    libraryModel._folioFactory = _folioFactoryBinding.get();
    libraryModel._assetUtils = _assetUtilsBinding.get();
    libraryModel._settingsService = _settingsServiceBinding.get();
  }

}
