/*
 * Connects ApplicationModule to Dagger's object graph at runtime. The constructor gives Dagger
 * four things: the keys of every class this module may inject members into, the classes whose
 * static fields it fills, the module flags, and the (empty) list of included modules. getBindings
 * then registers one binding per provide method, keyed by the fully qualified name of the type it
 * yields. Each nested binding keeps the module instance and forwards get() to the matching provide
 * method. The two bindings whose methods take arguments first resolve those arguments through the
 * Linker in attach(), and list them in getDependencies(), so the graph can be checked and wired
 * before get() runs.
 */
package com.cyrolio.de.weltderwunder;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.cyrolio.de.weltderwunder.auth.AuthenticationProvider;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.content.overlays.AnimatorSetFactory;
import com.cyrolio.de.weltderwunder.folioview.controller.FolioViewUtils;
import com.cyrolio.de.weltderwunder.image.BitmapFactory;
import com.cyrolio.de.weltderwunder.library.operation.BaseFolioDownload;
import com.cyrolio.de.weltderwunder.library.operation.BaseSectionDownload;
import com.cyrolio.de.weltderwunder.library.operation.DownloadManager;
import com.cyrolio.de.weltderwunder.library.operation.FolioArchive;
import com.cyrolio.de.weltderwunder.model.Article;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.OtherFolioPart;
import com.cyrolio.de.weltderwunder.model.Section;
import com.cyrolio.de.weltderwunder.model.Subscription;
import com.cyrolio.de.weltderwunder.pdf.MuPdfLibrary;
import com.cyrolio.de.weltderwunder.persistence.ApplicationOpenHelper;
import com.cyrolio.de.weltderwunder.signal.collection.SignalingArrayList;
import com.cyrolio.de.weltderwunder.signal.collection.SignalingHashMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * Every nested binding is built from the inherited module field, so all of them call into one
 * ApplicationModule instance.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {

  /**
   * The "members/" prefix marks a key for injecting into the fields of an object that already
   * exists, as opposed to providing a new one. These entries mirror, in order, the injects list on
   * ApplicationModule's annotation. A class added there needs its entry here too, or Dagger
   * refuses to inject it through this graph with a "no inject registered" error.
   */
  private static final String[] INJECTS = {

      "members/com.cyrolio.de.weltderwunder.utils.ActivityLifecycleService",
      "members/com.cyrolio.de.weltderwunder.utils.AlertUtils",
      "members/com.cyrolio.de.weltderwunder.analytics.AnalyticsAppStartCloseMonitor",
      "members/com.cyrolio.de.weltderwunder.jsapi.AnalyticsApi",
      "members/com.cyrolio.de.weltderwunder.analytics.AnalyticsFolioController",
      "members/com.cyrolio.de.weltderwunder.analytics.AnalyticsOverlayTrackingMonitor",
      "members/com.cyrolio.de.weltderwunder.persistence.ApplicationOpenHelper",
      "members/com.cyrolio.de.weltderwunder.model.Article",
      "members/com.cyrolio.de.weltderwunder.folioview.controller.ArticleContentViewController",
      "members/com.cyrolio.de.weltderwunder.folioview.view.ArticleInfoView",
      "members/com.cyrolio.de.weltderwunder.library.operation.ArticleParse",
      "members/com.cyrolio.de.weltderwunder.folioview.controller.ArticleViewController",
      "members/com.cyrolio.de.weltderwunder.content.AssetView",
      "members/com.cyrolio.de.weltderwunder.auth.AuthenticationFragment",
      "members/com.cyrolio.de.weltderwunder.auth.AuthenticationHandler",
      "members/com.cyrolio.de.weltderwunder.auth.AuthenticationHandlerFactory",
      "members/com.cyrolio.de.weltderwunder.auth.AuthProgressDialogFactory",
      "members/com.cyrolio.de.weltderwunder.content.overlays.BackgroundAudioService",
      "members/com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor",
      "members/com.cyrolio.de.weltderwunder.image.BitmapFactory",
      "members/com.cyrolio.de.weltderwunder.image.BitmapPool",
      "members/com.cyrolio.de.weltderwunder.utils.BitmapUtils",
      "members/com.cyrolio.de.weltderwunder.content.overlays.ButtonOverlayView",
      "members/com.cyrolio.de.weltderwunder.configuration.SettingsService",
      "members/com.cyrolio.de.weltderwunder.content.ContentFactory",
      "members/com.cyrolio.de.weltderwunder.content.delegates.ContentLifecycleDelegateFactory",
      "members/com.cyrolio.de.weltderwunder.folioview.model.ContentViewModel",
      "members/com.cyrolio.de.weltderwunder.library.CoverGridView",
      "members/com.cyrolio.de.weltderwunder.library.CoverView",
      "members/com.cyrolio.de.weltderwunder.content.overlays.CrossfadeOverlayView",
      "members/com.cyrolio.de.weltderwunder.content.CrossfadeView",
      "members/com.cyrolio.de.weltderwunder.content.overlays.CustomVideoControls",
      "members/com.cyrolio.de.weltderwunder.content.overlays.CustomVideoView",
      "members/com.cyrolio.de.weltderwunder.jsapi.DeviceApi",
      "members/com.cyrolio.de.weltderwunder.jsapi.ConfigurationApi",
      "members/com.cyrolio.de.weltderwunder.utils.DeviceUtils",
      "members/com.cyrolio.de.weltderwunder.jsapi.DialogApi",
      "members/com.cyrolio.de.weltderwunder.entitlement.DirectEntitlementParser",
      "members/com.cyrolio.de.weltderwunder.entitlement.DirectEntitlementService",
      "members/com.cyrolio.de.weltderwunder.distribution.DistributionService",
      "members/com.cyrolio.de.weltderwunder.webview.DpsAbstractWebView",
      "members/com.cyrolio.de.weltderwunder.webview.DpsWebViewClient",
      "members/com.cyrolio.de.weltderwunder.webview.DpsWebViewGestureListener",
      "members/com.cyrolio.de.weltderwunder.webview.DpsWebViewJavascriptInterface",
      "members/com.cyrolio.de.weltderwunder.library.EntitlementBannerView",
      "members/com.cyrolio.de.weltderwunder.entitlement.EntitlementService",
      "members/com.cyrolio.de.weltderwunder.entitlement.EntitlementXmlParser",
      "members/com.cyrolio.de.weltderwunder.utils.ExternalIntentHandler",
      "members/com.cyrolio.de.weltderwunder.utils.FileUtils",
      "members/com.cyrolio.de.weltderwunder.model.Folio",
      "members/com.cyrolio.de.weltderwunder.folioview.FolioActivity",
      "members/com.cyrolio.de.weltderwunder.library.operation.FolioArchive",
      "members/com.cyrolio.de.weltderwunder.utils.FolioDescriptorUtils",
      "members/com.cyrolio.de.weltderwunder.model.FolioFactory",
      "members/com.cyrolio.de.weltderwunder.jsapi.FolioDataApi",
      "members/com.cyrolio.de.weltderwunder.library.operation.FolioDownload",
      "members/com.cyrolio.de.weltderwunder.library.FolioOpenController",
      "members/com.cyrolio.de.weltderwunder.library.operation.FolioParse",
      "members/com.cyrolio.de.weltderwunder.library.preview.FolioPreviewProvider",
      "members/com.cyrolio.de.weltderwunder.library.preview.FolioPreviewProviderDependencyFactory",
      "members/com.cyrolio.de.weltderwunder.library.operation.FolioPurchase",
      "members/com.cyrolio.de.weltderwunder.library.operation.FolioUpdate",
      "members/com.cyrolio.de.weltderwunder.folioview.controller.FolioViewController",
      "members/com.cyrolio.de.weltderwunder.folioview.model.FolioViewModel",
      "members/com.cyrolio.de.weltderwunder.folioview.controller.FolioViewUtils",
      "members/com.cyrolio.de.weltderwunder.foliomodel.parser.FolioXmlReader",
      "members/com.cyrolio.de.weltderwunder.library.operation.GetFolioInfo",
      "members/com.cyrolio.de.weltderwunder.content.overlays.FullscreenCustomVideoControls",
      "members/com.cyrolio.de.weltderwunder.content.overlays.FullscreenVideoActivity",
      "members/com.cyrolio.de.weltderwunder.HtmlLibraryFragment",
      "members/com.cyrolio.de.weltderwunder.library.HtmlLibraryView",
      "members/com.cyrolio.de.weltderwunder.content.HtmlAssetView",
      "members/com.cyrolio.de.weltderwunder.net.HttpUrlConnectionFactory",
      "members/com.cyrolio.de.weltderwunder.utils.HttpUtils",
      "members/com.cyrolio.de.weltderwunder.content.overlays.ImageOverlayView",
      "members/com.cyrolio.de.weltderwunder.content.overlays.ImagePanOverlayView",
      "members/com.cyrolio.de.weltderwunder.content.overlays.ImageSequenceOverlayView",
      "members/com.cyrolio.de.weltderwunder.webview.JavascriptEventToViewerGesture",
      "members/com.cyrolio.de.weltderwunder.jsapi.JsApiMediator",
      "members/com.cyrolio.de.weltderwunder.utils.JsonUtils",
      "members/com.cyrolio.de.weltderwunder.LibraryActivity",
      "members/com.cyrolio.de.weltderwunder.jsapi.LibraryApi",
      "members/com.cyrolio.de.weltderwunder.jsapi.LibraryApiMediator",
      "members/com.cyrolio.de.weltderwunder.library.model.LibraryModel",
      "members/com.cyrolio.de.weltderwunder.library.operation.LibraryUpdate",
      "members/com.cyrolio.de.weltderwunder.library.model.LibraryViewModel",
      "members/com.cyrolio.de.weltderwunder.library.operation.LoadPreview",
      "members/com.cyrolio.de.weltderwunder.logging.LoggingService",
      "members/com.cyrolio.de.weltderwunder.content.MediaPlaybackManager",
      "members/com.cyrolio.de.weltderwunder.utils.MediaUtils",
      "members/com.cyrolio.de.weltderwunder.content.MemoryManager",
      "members/com.cyrolio.de.weltderwunder.persistence.ModelObjectCache",
      "members/com.cyrolio.de.weltderwunder.content.overlays.MultiStateOverlayView",
      "members/com.cyrolio.de.weltderwunder.NativeLibraryFragment",
      "members/com.cyrolio.de.weltderwunder.folioview.controller.NavigationController",
      "members/com.cyrolio.de.weltderwunder.utils.NetworkUtils",
      "members/com.cyrolio.de.weltderwunder.utils.NotificationHelper",
      "members/com.cyrolio.de.weltderwunder.analytics.OmnitureTracker",
      "members/com.cyrolio.de.weltderwunder.library.operation.OperationFactory",
      "members/com.cyrolio.de.weltderwunder.library.operation.OperationManager",
      "members/com.cyrolio.de.weltderwunder.model.OtherFolioPart",
      "members/com.cyrolio.de.weltderwunder.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
      "members/com.cyrolio.de.weltderwunder.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
      "members/com.cyrolio.de.weltderwunder.content.overlays.binding.OverlayBindingActionService",
      "members/com.cyrolio.de.weltderwunder.analytics.overlays.OverlayStartTracker",
      "members/com.cyrolio.de.weltderwunder.analytics.overlays.OverlayTracker",
      "members/com.cyrolio.de.weltderwunder.library.operation.PartDownload",
      "members/com.cyrolio.de.weltderwunder.pdf.PdfManager",
      "members/com.cyrolio.de.weltderwunder.persistence.PersistenceManager",
      "members/com.cyrolio.de.weltderwunder.library.operation.PersistenceUtils",
      "members/com.cyrolio.de.weltderwunder.library.PreviewCachingStrategyFactory",
      "members/com.cyrolio.de.weltderwunder.utils.PreferencesService",
      "members/com.cyrolio.de.weltderwunder.purchasing.PurchasingServiceFactory",
      "members/com.cyrolio.de.weltderwunder.jsapi.ReadingApi",
      "members/com.cyrolio.de.weltderwunder.jsapi.ReadingApiMediator",
      "members/com.cyrolio.de.weltderwunder.library.operation.RegisterReceipt",
      "members/com.cyrolio.de.weltderwunder.content.RendererFactory",
      "members/com.cyrolio.de.weltderwunder.utils.RenditionUtils",
      "members/com.cyrolio.de.weltderwunder.content.overlays.ScrollableFrameOverlayView",
      "members/com.cyrolio.de.weltderwunder.utils.factories.ScrollerFactory",
      "members/com.cyrolio.de.weltderwunder.folioview.view.ScrollView2D",
      "members/com.cyrolio.de.weltderwunder.placeholder.SdcardBrowserActivity",
      "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder",
      "members/com.cyrolio.de.weltderwunder.model.Section",
      "members/com.cyrolio.de.weltderwunder.library.operation.SectionDownload",
      "members/com.cyrolio.de.weltderwunder.library.operation.SectionUpdate",
      "members/com.cyrolio.de.weltderwunder.library.settings.SettingsActivity",
      "members/com.cyrolio.de.weltderwunder.jsapi.SettingsApi",
      "members/com.cyrolio.de.weltderwunder.library.settings.SettingsFragment",
      "members/com.cyrolio.de.weltderwunder.utils.SharedPreferencesFactory",
      "members/com.cyrolio.de.weltderwunder.signal.SignalFactory",
      "members/com.cyrolio.de.weltderwunder.library.operation.SignIn",
      "members/com.cyrolio.de.weltderwunder.library.operation.SignOut",
      "members/com.cyrolio.de.weltderwunder.utils.StorageLocation",
      "members/com.cyrolio.de.weltderwunder.utils.StorageLocationFactory",
      "members/com.cyrolio.de.weltderwunder.library.settings.StorageSelectorFragment",
      "members/com.nostra13.universalimageloader.utils.StorageUtils",
      "members/com.cyrolio.de.weltderwunder.webview.InAppBrowserFragment",
      "members/com.cyrolio.de.weltderwunder.content.overlays.SlideshowAnimator",
      "members/com.cyrolio.de.weltderwunder.library.operation.StackDownloadManager",
      "members/com.cyrolio.de.weltderwunder.utils.factories.StreamFactory",
      "members/com.cyrolio.de.weltderwunder.model.Subscription",
      "members/com.cyrolio.de.weltderwunder.library.operation.Subscribe",
      "members/com.cyrolio.de.weltderwunder.jsapi.TransactionApi",
      "members/com.cyrolio.de.weltderwunder.utils.concurrent.ThreadUtils",
      "members/com.cyrolio.de.weltderwunder.folioview.toc.TocListAdapter",
      "members/com.cyrolio.de.weltderwunder.folioview.toc.TocListView",
      "members/com.cyrolio.de.weltderwunder.folioview.toc.TocListItemView",
      "members/com.cyrolio.de.weltderwunder.analytics.TrackerService",
      "members/com.cyrolio.de.weltderwunder.analytics.TrackerServiceUtils",
      "members/com.cyrolio.de.weltderwunder.persistence.UpgradeHelper",
      "members/com.cyrolio.de.weltderwunder.analytics.overlays.VideoOverlayTracker",
      "members/com.cyrolio.de.weltderwunder.content.overlays.VideoOverlayView",
      "members/com.cyrolio.de.weltderwunder.folioview.model.VideoOverlayViewModel",
      "members/com.cyrolio.de.weltderwunder.folioview.controller.ViewControllerFactory",
      "members/com.adobe.dps.sdk.ViewerSdkService",
      "members/com.cyrolio.de.weltderwunder.utils.factories.ViewFactory",
      "members/com.cyrolio.de.weltderwunder.library.operation.ViewFolio",
      "members/com.cyrolio.de.weltderwunder.content.overlays.web.WebOverlayView",
      "members/com.cyrolio.de.weltderwunder.WebViewActivity",
      "members/com.cyrolio.de.weltderwunder.web.WebViewUtils",
      
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
          BitmapFactory.class,
          FolioViewUtils.class,
          BaseFolioDownload.class,
          BaseSectionDownload.class,
          FolioArchive.class,
          Article.class,
          Folio.class,
          MuPdfLibrary.class,
          OtherFolioPart.class,
          Section.class,
          SignalingHashMap.class,
          SignalingArrayList.class,
          Subscription.class,
          ARApp.class,
};

  /**
   * Empty, so this module pulls in no other modules. Anything its bindings request, such as
   * SettingsService, must be bound by another module in the same graph or be a type Dagger can
   * build on its own.
   */
  private static final Class<?>[] INCLUDES = {
  };

  /**
   * Public no-argument constructor, so Dagger can create this adapter reflectively for
   * ApplicationModule.
   */
  public ApplicationModule$$ModuleAdapter() {
    // The arguments are, in order: injects, static injections, overrides = false (these bindings
    // may not replace others with the same key), includes, complete = true (every dependency must
    // resolve when the graph is validated), and library = true (bindings no entry point uses are
    // not reported). The library flag matches library = true on the module annotation.
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Builds the module through its no-argument constructor, which leaves the application field
   * unset. Any graph that needs bindings reading that field must instead be given an
   * ApplicationModule constructed with the application.
   */
  @Override protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Each key must equal exactly what an injection point of that type asks for, which is the fully
   * qualified type name with no qualifier. A mismatch leaves the type unbound, so the request
   * fails when the graph is validated or used.
   */
  @Override public void getBindings(Map<String, Binding<?>> map) {
    // Application, MainApplication and Context are three keys for the same application object,
    // each served by its own provide method. Code can ask for whichever type it declares.
    map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.put("com.cyrolio.de.weltderwunder.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Binds the graph under its own key, so injected objects can ask it for further bindings
    // later, as some of the module's own providers do.
    map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // This binding needs a Context, which it resolves through the Context key registered above.
    map.put("com.cyrolio.de.weltderwunder.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    // Requests for the DownloadManager type are answered by a provider that returns a
    // StackDownloadManager.
    map.put("com.cyrolio.de.weltderwunder.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    map.put("com.cyrolio.de.weltderwunder.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    // Depends on SettingsService, because the module reads a setting to choose which
    // implementation to return.
    map.put("com.cyrolio.de.weltderwunder.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    // The bindings go into a map, so registering the same key twice keeps only the adapter put
    // last.
    map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ScheduledExecutorService>} to be used to inject this
   * module.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
    /**
     * Module whose provide method get() calls; fixed when the binding is constructed.
     */
    private final ApplicationModule module;
    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // The Binding arguments are provide key, members key, singleton flag and requiredBy. The
      // members key is null because this binding only provides instances and never injects fields.
      // true marks it a singleton, so the graph reuses the first executor instead of calling get()
      // again. The last string names the source method in Dagger's error messages.
      super("java.util.concurrent.ScheduledExecutorService", null, true, "com.cyrolio.de.weltderwunder.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      // Library binding: it is not reported as unused when no entry point requests it.
      setLibrary(true);
    }
    /**
     * Forwards straight to the module, which creates the six-thread scheduled pool.
     */
    @Override public ScheduledExecutorService get() { return module.provideScheduledExecutor(); }
    }

  /**
   * A {@code Binding<ImageLoader>} to be used to inject this
   * module.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
    /**
     * Same module instance shared by every binding of this adapter.
     */
    private final ApplicationModule module;
    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      // Singleton, so the global ImageLoader is configured and initialized only on the first
      // request in this graph.
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.cyrolio.de.weltderwunder.ApplicationModule.provideImageLoader()");
      this.module = module;
      // Marked as a library binding, matching the module-wide library flag.
      setLibrary(true);
    }
    /**
     * Besides returning the loader, the module call initializes the process-wide ImageLoader
     * instance as a side effect.
     */
    @Override public ImageLoader get() { return module.provideImageLoader(); }
    }

  /**
   * A {@code Binding<AuthenticationProvider>} to be used to inject this
   * module.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    /**
     * Module used by get() once the SettingsService dependency is attached.
     */
    private final ApplicationModule module;
    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      // Singleton, so the module checks the setting only on the first request. The chosen provider
      // then stays fixed for the life of the graph.
      super("com.cyrolio.de.weltderwunder.auth.AuthenticationProvider", null, true, "com.cyrolio.de.weltderwunder.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }
    /**
     * Assigned in attach() and null before it, so get() must not run until the Linker has attached
     * this binding.
     */
    private Binding<SettingsService> settingsService;
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Asks the Linker for the SettingsService binding on behalf of ApplicationModule. The second
      // argument names the requester in the error raised when no such binding exists.
      settingsService = (Binding<SettingsService>) linker.requestBinding("com.cyrolio.de.weltderwunder.configuration.SettingsService", ApplicationModule.class);
    }
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Lists SettingsService among the get() dependencies, not the members-injection ones, so
      // graph validation checks that it is bound.
      getBindings.add(settingsService);
    }
    /**
     * Resolves SettingsService first and passes it in. The module then picks DistributionService
     * or EntitlementService from the application graph.
     */
    @Override public AuthenticationProvider get() { return module.provideAuthenticationProvider(settingsService.get()); }
    }

  /**
   * A {@code Binding<ConnectivityManager>} to be used to inject this
   * module.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager> implements Provider<ConnectivityManager> {
    /**
     * Module holding provideConnectivityManager.
     */
    private final ApplicationModule module;
    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // Singleton, so the system ConnectivityManager is looked up once per graph and then shared.
      super("android.net.ConnectivityManager", null, true, "com.cyrolio.de.weltderwunder.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }
    /**
     * No dependencies to attach; the module fetches the service from the application context
     * itself.
     */
    @Override public ConnectivityManager get() { return module.provideConnectivityManager(); }
    }

  /**
   * A {@code Binding<AnimatorSetFactory>} to be used to inject this
   * module.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
    /**
     * Module holding provideAnimatorSetFactory.
     */
    private final ApplicationModule module;
    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      // Singleton: every class that injects AnimatorSetFactory receives the same instance.
      super("com.cyrolio.de.weltderwunder.content.overlays.AnimatorSetFactory", null, true, "com.cyrolio.de.weltderwunder.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }
    /**
     * The module constructs a fresh AnimatorSetFactory here, but only on the first call because of
     * the singleton flag.
     */
    @Override public AnimatorSetFactory get() { return module.provideAnimatorSetFactory(); }
    }

  /**
   * A {@code Binding<DownloadManager>} to be used to inject this
   * module.
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager> implements Provider<DownloadManager> {
    /**
     * Module holding provideDownloadManager.
     */
    private final ApplicationModule module;
    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      // Singleton, so every requester of DownloadManager shares one StackDownloadManager instance.
      super("com.cyrolio.de.weltderwunder.library.operation.DownloadManager", null, true, "com.cyrolio.de.weltderwunder.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }
    /**
     * Returns the StackDownloadManager the module builds around the application.
     */
    @Override public DownloadManager get() { return module.provideDownloadManager(); }
    }

  /**
   * A {@code Binding<ApplicationOpenHelper>} to be used to inject this
   * module.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
    /**
     * Module holding providesApplicationOpenHelper.
     */
    private final ApplicationModule module;
    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      // requiredBy names providesApplicationOpenHelper, with the extra "s", which matches the
      // module's method name.
      super("com.cyrolio.de.weltderwunder.persistence.ApplicationOpenHelper", null, true, "com.cyrolio.de.weltderwunder.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      // Library binding: not reported if unused.
      setLibrary(true);
    }
    /**
     * Context dependency, set in attach() before get() may run.
     */
    private Binding<Context> appContext;
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Resolves Context through the binding that ProvideContextProvidesAdapter registers, so the
      // helper is built with the application object.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declares Context as a dependency of get(), so validation fails early if Context is
      // unbound.
      getBindings.add(appContext);
    }
    /**
     * Fetches the Context, then lets the module obtain the helper from ORMLite and inject it.
     * Because the binding is a singleton, this happens once per graph.
     */
    @Override public ApplicationOpenHelper get() { return module.providesApplicationOpenHelper(appContext.get()); }
    }

  /**
   * A {@code Binding<Resources>} to be used to inject this
   * module.
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
    /**
     * Module whose application supplies the Resources.
     */
    private final ApplicationModule module;
    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // The singleton flag is false, so each injection calls get() again and asks the application
      // for its Resources every time.
      super("android.content.res.Resources", null, false, "com.cyrolio.de.weltderwunder.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }
    /**
     * Delegates to the module, which reads the Resources from its stored application.
     */
    @Override public Resources get() { return module.provideResources(); }
    }

  /**
   * A {@code Binding<ObjectGraph>} to be used to inject this
   * module.
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
    /**
     * Module whose application holds the graph.
     */
    private final ApplicationModule module;
    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // Not a singleton: each request re-reads the application's current graph rather than caching
      // one.
      super("dagger.ObjectGraph", null, false, "com.cyrolio.de.weltderwunder.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }
    /**
     * Returns the graph the application holds at the moment of the request.
     */
    @Override public ObjectGraph get() { return module.provideGraph(); }
    }

  /**
   * A {@code Binding<Context>} to be used to inject this
   * module.
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    /**
     * Module whose stored application is returned as the Context.
     */
    private final ApplicationModule module;
    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // Not a singleton, but the module returns the same stored application on every call, so
      // injectees see one object anyway.
      super("android.content.Context", null, false, "com.cyrolio.de.weltderwunder.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }
    /**
     * The Context handed out is the application object itself.
     */
    @Override public Context get() { return module.provideContext(); }
    }

  /**
   * A {@code Binding<MainApplication>} to be used to inject this
   * module.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication> implements Provider<MainApplication> {
    /**
     * Module whose stored application is returned typed as MainApplication.
     */
    private final ApplicationModule module;
    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      // Not a singleton; each call returns the module's stored application.
      super("com.cyrolio.de.weltderwunder.MainApplication", null, false, "com.cyrolio.de.weltderwunder.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }
    /**
     * Same object as the Application and Context bindings return, typed as MainApplication.
     */
    @Override public MainApplication get() { return module.provideMainApplication(); }
    }

  /**
   * A {@code Binding<Application>} to be used to inject this
   * module.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application> implements Provider<Application> {
    /**
     * Module whose stored application is returned as Application.
     */
    private final ApplicationModule module;
    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // Not a singleton; each call returns the module's stored application.
      super("android.app.Application", null, false, "com.cyrolio.de.weltderwunder.ApplicationModule.provideApplication()");
      this.module = module;
      setLibrary(true);
    }
    /**
     * Same object as the MainApplication binding returns, typed as android.app.Application.
     */
    @Override public Application get() { return module.provideApplication(); }
    }
}
