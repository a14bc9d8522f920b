/*
 * Dagger binding that builds HtmlLibraryFragment instances and fills their three injected fields.
 * The linker calls attach to resolve each dependency binding, and getDependencies to report them,
 * before get or injectMembers can be used.
 */
package com.cyrolio.de.weltderwunder;

import com.cyrolio.de.weltderwunder.analytics.TrackerServiceUtils;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.utils.PreferencesService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates HtmlLibraryFragment and injects its fields.
 */
public final class HtmlLibraryFragment$$InjectAdapter extends Binding<HtmlLibraryFragment>
    implements MembersInjector<HtmlLibraryFragment>, Provider<HtmlLibraryFragment> {
  private Binding<PreferencesService> _preferencesService;
  private Binding<SettingsService> _settingsService;
  private Binding<TrackerServiceUtils> _trackerServiceUtils;

  public HtmlLibraryFragment$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, false so the fragment is not a
    // singleton, and the class that requires the binding.
    super("com.cyrolio.de.weltderwunder.HtmlLibraryFragment", "members/com.cyrolio.de.weltderwunder.HtmlLibraryFragment", false, HtmlLibraryFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The binding fields stay null until attach runs, so get and injectMembers depend on the
    // linker having called this first.
    _preferencesService = (Binding<PreferencesService>)linker.requestBinding("com.cyrolio.de.weltderwunder.utils.PreferencesService", HtmlLibraryFragment.class);
    _settingsService = (Binding<SettingsService>)linker.requestBinding("com.cyrolio.de.weltderwunder.configuration.SettingsService", HtmlLibraryFragment.class);
    _trackerServiceUtils = (Binding<TrackerServiceUtils>)linker.requestBinding("com.cyrolio.de.weltderwunder.analytics.TrackerServiceUtils", HtmlLibraryFragment.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field injection and the constructor takes no arguments, so nothing
    // goes into getBindings.
    injectMembersBindings.add(_preferencesService);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_trackerServiceUtils);
  }

  @Override
  public HtmlLibraryFragment get() {
    HtmlLibraryFragment result = new HtmlLibraryFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HtmlLibraryFragment object) {
    // Each get() asks the dependency binding for its instance.
    object._preferencesService = _preferencesService.get();
    object._settingsService = _settingsService.get();
    object._trackerServiceUtils = _trackerServiceUtils.get();
  }

}
