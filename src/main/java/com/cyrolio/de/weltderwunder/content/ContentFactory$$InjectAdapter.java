/*
 * Supplies ContentFactory instances to the Dagger 1 object graph and fills their injected fields.
 * The linker calls attach first to resolve one binding per dependency, and getDependencies then
 * reports those bindings so the graph can check and link them. get creates a ContentFactory with
 * its no-argument constructor and passes it to injectMembers, which copies each binding's current
 * value into the matching field. The binding fields stay null until attach runs, so get and
 * injectMembers depend on that order.
 */
package com.cyrolio.de.weltderwunder.content;

import com.cyrolio.de.weltderwunder.folioview.controller.FolioViewUtils;
import com.cyrolio.de.weltderwunder.folioview.model.FolioViewModel;
import com.cyrolio.de.weltderwunder.image.BitmapFactory;
import com.cyrolio.de.weltderwunder.pdf.PdfManager;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.ActivityLifecycleService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory> implements Provider<ContentFactory>, MembersInjector<ContentFactory> {
  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ActivityLifecycleService> _activityLifecycleService;

  public ContentFactory$$InjectAdapter() {
    super("com.cyrolio.de.weltderwunder.content.ContentFactory", "members/com.cyrolio.de.weltderwunder.content.ContentFactory", true, ContentFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each dependency is looked up by its fully qualified type name, and ContentFactory.class is
    // passed as the type that requires it.
    _rendererFactory = (Binding<RendererFactory>)linker.requestBinding("com.cyrolio.de.weltderwunder.content.RendererFactory", ContentFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>)linker.requestBinding("com.cyrolio.de.weltderwunder.folioview.controller.FolioViewUtils", ContentFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("com.cyrolio.de.weltderwunder.image.BitmapFactory", ContentFactory.class);
    _pdfManager = (Binding<PdfManager>)linker.requestBinding("com.cyrolio.de.weltderwunder.pdf.PdfManager", ContentFactory.class);
    _folioViewModel = (Binding<FolioViewModel>)linker.requestBinding("com.cyrolio.de.weltderwunder.folioview.model.FolioViewModel", ContentFactory.class);
    _signalFactory = (Binding<SignalFactory>)linker.requestBinding("com.cyrolio.de.weltderwunder.signal.SignalFactory", ContentFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>)linker.requestBinding("com.cyrolio.de.weltderwunder.utils.ActivityLifecycleService", ContentFactory.class);
  }

  /**
   * All seven bindings go into injectMembersBindings and none into getBindings, because
   * ContentFactory's constructor takes no arguments and every dependency is a field.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_folioViewUtils);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_folioViewModel);
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_activityLifecycleService);
  }

  @Override
  public ContentFactory get() {
    // The new instance's fields are null until injectMembers runs, so the object must not be used
    // before this call returns.
    ContentFactory result = new ContentFactory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContentFactory object) {
    // The seven fields are assigned in declaration order, one get call per binding.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
  }
}
