/*
 * Builds LibraryViewModel instances for the object graph and fills their injected fields. attach
 * resolves seven bindings by key from the Linker, getDependencies reports them, and get calls the
 * two-argument constructor and then assigns five fields through injectMembers. attach must run
 * before get or injectMembers, because every binding field stays null until then. LibraryModel is
 * requested twice under the same key: once for the constructor parameter and once for the
 * _libraryModel field.
 */
package com.cyrolio.de.weltderwunder.library.model;

import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.library.operation.OperationManager;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.RenditionUtils;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<LibraryViewModel>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the constructor {@code LibraryViewModel(SignalFactory, LibraryModel)}
 * <li>Injecting fields
 * <li>Providing the type for {@code Provider<LibraryViewModel>}.
 * </ul>
 */
public final class LibraryViewModel$$InjectAdapter extends Binding<LibraryViewModel> implements Provider<LibraryViewModel>, MembersInjector<LibraryViewModel> {

  private Binding<SignalFactory> signalFactoryParameter;
  private Binding<LibraryModel> libraryModelParameter;
  private Binding<LibraryModel> libraryModel;
  private Binding<BackgroundExecutor> executor;
  private Binding<RenditionUtils> renditionUtils;
  private Binding<SettingsService> settingsService;
  private Binding<OperationManager> operationManager;

  public LibraryViewModel$$InjectAdapter() {
    // The arguments are the provide key, the members key, the singleton flag (true, matching
    // @Singleton on the class) and the class that requires the binding.
    super("com.cyrolio.de.weltderwunder.library.model.LibraryViewModel", "members/com.cyrolio.de.weltderwunder.library.model.LibraryViewModel", true, LibraryViewModel.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name, and LibraryViewModel.class is passed as the
    // requiring class for the Linker's bookkeeping.
    signalFactoryParameter = (Binding<SignalFactory>) linker.requestBinding("com.cyrolio.de.weltderwunder.signal.SignalFactory", LibraryViewModel.class);
    libraryModelParameter = (Binding<LibraryModel>) linker.requestBinding("com.cyrolio.de.weltderwunder.library.model.LibraryModel", LibraryViewModel.class);
    // Uses the same key as the line above, but fills a separate field that serves field injection
    // rather than the constructor.
    libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.cyrolio.de.weltderwunder.library.model.LibraryModel", LibraryViewModel.class);
    executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor", LibraryViewModel.class);
    renditionUtils = (Binding<RenditionUtils>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.RenditionUtils", LibraryViewModel.class);
    settingsService = (Binding<SettingsService>) linker.requestBinding("com.cyrolio.de.weltderwunder.configuration.SettingsService", LibraryViewModel.class);
    operationManager = (Binding<OperationManager>) linker.requestBinding("com.cyrolio.de.weltderwunder.library.operation.OperationManager", LibraryViewModel.class);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings and field dependencies go into
    // injectMembersBindings, so the graph can tell creation needs apart from injection needs.
    getBindings.add(signalFactoryParameter);
    getBindings.add(libraryModelParameter);
    injectMembersBindings.add(libraryModel);
    injectMembersBindings.add(executor);
    injectMembersBindings.add(renditionUtils);
    injectMembersBindings.add(settingsService);
    injectMembersBindings.add(operationManager);
  }

  @Override
  public LibraryViewModel get() {
    // The constructor itself calls the application graph's inject on the new object, so the field
    // assignments in injectMembers run a second time on an object whose fields are already set.
    LibraryViewModel result = new LibraryViewModel(signalFactoryParameter.get(), libraryModelParameter.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LibraryViewModel object) {
    // Each get() on a binding yields the graph's instance for that key, and the result replaces
    // whatever the field held before.
    object._libraryModel = libraryModel.get();
    object._executor = executor.get();
    object._renditionUtils = renditionUtils.get();
    object._settingsService = settingsService.get();
    object._operationManager = operationManager.get();
  }

}
