/*
 * Dagger binding that builds LibraryActivity instances and injects its eight own fields, then
 * those of its PurchasingActivity supertype. The linker calls attach to resolve the bindings and
 * getDependencies to report them. After that, get constructs the activity and runs injectMembers,
 * which sets each field from its resolved binding and then hands the same object to the
 * supertype's members injector.
 */
package com.cyrolio.de.weltderwunder;

import com.cyrolio.de.weltderwunder.auth.AuthProgressDialogFactory;
import com.cyrolio.de.weltderwunder.auth.AuthenticationHandlerFactory;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.purchasing.PurchasingActivity;
import com.cyrolio.de.weltderwunder.utils.AssetUtils;
import com.cyrolio.de.weltderwunder.utils.DeviceUtils;
import com.cyrolio.de.weltderwunder.utils.ExternalIntentHandler;
import com.cyrolio.de.weltderwunder.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates LibraryActivity and injects its fields and those of its supertype.
 */
public final class LibraryActivity$$InjectAdapter extends Binding<LibraryActivity>
    implements MembersInjector<LibraryActivity>, Provider<LibraryActivity> {
  private Binding<AssetUtils> _assetUtils;
  private Binding<AuthProgressDialogFactory> _authProgressDialogFactory;
  private Binding<AuthenticationHandlerFactory> _authenticationHandlerFactory;
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<ExternalIntentHandler> _externalIntentHandler;
  private Binding<LibraryModel> _libraryModel;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<SettingsService> _settingsService;
  /**
   * Members-only binding for PurchasingActivity. It injects fields declared on the supertype and
   * never constructs an object.
   */
  private Binding<PurchasingActivity> supertype;

  public LibraryActivity$$InjectAdapter() {
    // Same key layout as the other adapters: provide key, members key, non-singleton, and the
    // class that requires the binding.
    super("com.cyrolio.de.weltderwunder.LibraryActivity", "members/com.cyrolio.de.weltderwunder.LibraryActivity", false, LibraryActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each field binding is null until this method runs, so injectMembers relies on attach being
    // called first.
    _deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.cyrolio.de.weltderwunder.utils.DeviceUtils", LibraryActivity.class);
    _libraryModel = (Binding<LibraryModel>)linker.requestBinding("com.cyrolio.de.weltderwunder.library.model.LibraryModel", LibraryActivity.class);
    _externalIntentHandler = (Binding<ExternalIntentHandler>)linker.requestBinding("com.cyrolio.de.weltderwunder.utils.ExternalIntentHandler", LibraryActivity.class);
    _authenticationHandlerFactory = (Binding<AuthenticationHandlerFactory>)linker.requestBinding("com.cyrolio.de.weltderwunder.auth.AuthenticationHandlerFactory", LibraryActivity.class);
    _authProgressDialogFactory = (Binding<AuthProgressDialogFactory>)linker.requestBinding("com.cyrolio.de.weltderwunder.auth.AuthProgressDialogFactory", LibraryActivity.class);
    _networkUtils = (Binding<NetworkUtils>)linker.requestBinding("com.cyrolio.de.weltderwunder.utils.NetworkUtils", LibraryActivity.class);
    _settingsService = (Binding<SettingsService>)linker.requestBinding("com.cyrolio.de.weltderwunder.configuration.SettingsService", LibraryActivity.class);
    _assetUtils = (Binding<AssetUtils>)linker.requestBinding("com.cyrolio.de.weltderwunder.utils.AssetUtils", LibraryActivity.class);
    // The "members/" prefix requests the supertype's members injector instead of a provider for
    // PurchasingActivity.
    supertype = (Binding<PurchasingActivity>)linker.requestBinding("members/com.cyrolio.de.weltderwunder.purchasing.PurchasingActivity", LibraryActivity.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The supertype binding is listed with the field bindings so the linker resolves it before
    // injection.
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_externalIntentHandler);
    injectMembersBindings.add(_authenticationHandlerFactory);
    injectMembersBindings.add(_authProgressDialogFactory);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_assetUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LibraryActivity get() {
    // The LibraryActivity constructor injects itself through the application graph, and this call
    // then injects the same fields again.
    LibraryActivity result = new LibraryActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LibraryActivity object) {
    object._deviceUtils = _deviceUtils.get();
    object._libraryModel = _libraryModel.get();
    object._externalIntentHandler = _externalIntentHandler.get();
    object._authenticationHandlerFactory = _authenticationHandlerFactory.get();
    object._authProgressDialogFactory = _authProgressDialogFactory.get();
    object._networkUtils = _networkUtils.get();
    object._settingsService = _settingsService.get();
    object._assetUtils = _assetUtils.get();
    // The supertype's fields are injected after this class's own fields, on the same object.
    supertype.injectMembers(object);
  }

}
