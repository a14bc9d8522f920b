/*
 * A Dagger binding that creates and fills PreviewCachingStrategyFactory objects. attach asks the
 * Linker for the FolioPreviewProvider binding. get builds the factory with its no-argument
 * constructor and then calls injectMembers, which sets the provider field from that binding.
 * attach must therefore run before get or injectMembers, or the binding field is still null.
 */
package com.cyrolio.de.weltderwunder.library;

import com.cyrolio.de.weltderwunder.library.preview.FolioPreviewProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of {@code PreviewCachingStrategyFactory}.
 */
public final class PreviewCachingStrategyFactory$$InjectAdapter extends Binding<PreviewCachingStrategyFactory>
    implements MembersInjector<PreviewCachingStrategyFactory>, Provider<PreviewCachingStrategyFactory> {
  /**
   * Resolved in attach; each injectMembers call reads a provider from it.
   */
  private Binding<FolioPreviewProvider> _folioPreviewProviderBinding;

  public PreviewCachingStrategyFactory$$InjectAdapter() {
    // The arguments are the provide key, the members key, the singleton flag and the requiring
    // class; true matches the class's @Singleton annotation.
    super("com.cyrolio.de.weltderwunder.library.PreviewCachingStrategyFactory", "members/com.cyrolio.de.weltderwunder.library.PreviewCachingStrategyFactory", true, PreviewCachingStrategyFactory.class);
  }

  /**
   * Links to the dependencies of {@code PreviewCachingStrategyFactory}.
   */
  @Override
  public void attach(Linker linker) {
    _folioPreviewProviderBinding = (Binding<FolioPreviewProvider>) linker.requestBinding("com.cyrolio.de.weltderwunder.library.preview.FolioPreviewProvider", PreviewCachingStrategyFactory.class);
  }

  /**
   * Collects the constructor and member bindings of {@code PreviewCachingStrategyFactory}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The set for getBindings stays empty because the constructor takes no arguments; the provider
    // is only a field dependency.
    injectMembersBindings.add(_folioPreviewProviderBinding);
  }

  /**
   * Returns a fully-initialized instance of {@code PreviewCachingStrategyFactory}, injecting its
   * dependencies.
   */
  @Override
  public PreviewCachingStrategyFactory get() {
    PreviewCachingStrategyFactory result = new PreviewCachingStrategyFactory();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into {@code previewCachingStrategyFactory}.
   */
  @Override
  public void injectMembers(PreviewCachingStrategyFactory previewCachingStrategyFactory) {
    previewCachingStrategyFactory._folioPreviewProvider = _folioPreviewProviderBinding.get();
  }

}
