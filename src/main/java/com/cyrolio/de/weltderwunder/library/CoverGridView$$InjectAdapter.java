/*
 * Dagger members-injection binding for CoverGridView. It has no provide key, so Dagger only fills
 * the four injected fields of a view it did not create, which the view's constructors request
 * through the application graph. attach looks up one binding per field by its key, getDependencies
 * lists them all as members-injection dependencies for linking, and injectMembers assigns each
 * field from its binding. No supertype binding is requested, so no fields of the ListView base are
 * injected.
 */
package com.cyrolio.de.weltderwunder.library;

import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.utils.AssetUtils;
import com.cyrolio.de.weltderwunder.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<CoverGridView>} implementation which satisfies
 * Dagger's infrastructure requirements including: injecting the
 * fields of CoverGridView.
 */
public final class CoverGridView$$InjectAdapter extends Binding<CoverGridView> implements MembersInjector<CoverGridView> {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<AssetUtils> _assetUtils;

  public CoverGridView$$InjectAdapter() {
    // The null provide key and false singleton flag mean this binding can only inject members,
    // never construct the view.
    super(null, "members/com.cyrolio.de.weltderwunder.library.CoverGridView", false, CoverGridView.class);
  }

  @Override
  public void attach(Linker linker) {
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.DeviceUtils", CoverGridView.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("com.cyrolio.de.weltderwunder.configuration.SettingsService", CoverGridView.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.cyrolio.de.weltderwunder.library.model.LibraryModel", CoverGridView.class);
    _assetUtils = (Binding<AssetUtils>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.AssetUtils", CoverGridView.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_assetUtils);
  }

  @Override
  public void injectMembers(CoverGridView object) {
    // Each field receives whatever its binding's get() supplies; attach must have run first, or
    // these Binding fields are still null.
    object._deviceUtils = _deviceUtils.get();
    object._settingsService = _settingsService.get();
    object._libraryModel = _libraryModel.get();
    object._assetUtils = _assetUtils.get();
  }

}
