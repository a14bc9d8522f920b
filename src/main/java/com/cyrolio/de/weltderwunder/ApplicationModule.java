/*
 * Supplies application-wide objects to a Dagger object graph and declares which classes that graph
 * may inject. The MainApplication passed to the constructor is returned as Application,
 * MainApplication and Context, and it also supplies the graph and the Resources. The other
 * providers are @Singleton services built on first request: an ORMLite database helper whose
 * fields are then injected from the graph, a StackDownloadManager, an AnimatorSetFactory, the
 * system ConnectivityManager, an AuthenticationProvider chosen by a setting, a configured
 * Universal Image Loader and a six-thread scheduled executor. The helper and authentication
 * providers look types up in the application's graph while it is in use, so the application must
 * already hold that graph when they run.
 */
package com.cyrolio.de.weltderwunder;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.cyrolio.de.weltderwunder.analytics.AnalyticsAppStartCloseMonitor;
import com.cyrolio.de.weltderwunder.analytics.AnalyticsFolioController;
import com.cyrolio.de.weltderwunder.analytics.AnalyticsOverlayTrackingMonitor;
import com.cyrolio.de.weltderwunder.analytics.OmnitureTracker;
import com.cyrolio.de.weltderwunder.analytics.TrackerService;
import com.cyrolio.de.weltderwunder.analytics.TrackerServiceUtils;
import com.cyrolio.de.weltderwunder.analytics.overlays.OverlayStartTracker;
import com.cyrolio.de.weltderwunder.analytics.overlays.OverlayTracker;
import com.cyrolio.de.weltderwunder.analytics.overlays.VideoOverlayTracker;
import com.cyrolio.de.weltderwunder.auth.AuthProgressDialogFactory;
import com.cyrolio.de.weltderwunder.auth.AuthenticationFragment;
import com.cyrolio.de.weltderwunder.auth.AuthenticationHandler;
import com.cyrolio.de.weltderwunder.auth.AuthenticationHandlerFactory;
import com.cyrolio.de.weltderwunder.auth.AuthenticationProvider;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.content.AssetView;
import com.cyrolio.de.weltderwunder.content.ContentFactory;
import com.cyrolio.de.weltderwunder.content.CrossfadeView;
import com.cyrolio.de.weltderwunder.content.HtmlAssetView;
import com.cyrolio.de.weltderwunder.content.MediaPlaybackManager;
import com.cyrolio.de.weltderwunder.content.MemoryManager;
import com.cyrolio.de.weltderwunder.content.RendererFactory;
import com.cyrolio.de.weltderwunder.content.delegates.ContentLifecycleDelegateFactory;
import com.cyrolio.de.weltderwunder.content.overlays.AnimatorSetFactory;
import com.cyrolio.de.weltderwunder.content.overlays.BackgroundAudioService;
import com.cyrolio.de.weltderwunder.content.overlays.ButtonOverlayView;
import com.cyrolio.de.weltderwunder.content.overlays.CrossfadeOverlayView;
import com.cyrolio.de.weltderwunder.content.overlays.CustomVideoControls;
import com.cyrolio.de.weltderwunder.content.overlays.CustomVideoView;
import com.cyrolio.de.weltderwunder.content.overlays.FullscreenCustomVideoControls;
import com.cyrolio.de.weltderwunder.content.overlays.FullscreenVideoActivity;
import com.cyrolio.de.weltderwunder.content.overlays.ImageOverlayView;
import com.cyrolio.de.weltderwunder.content.overlays.ImagePanOverlayView;
import com.cyrolio.de.weltderwunder.content.overlays.ImageSequenceOverlayView;
import com.cyrolio.de.weltderwunder.content.overlays.MultiStateOverlayView;
import com.cyrolio.de.weltderwunder.content.overlays.ScrollableFrameOverlayView;
import com.cyrolio.de.weltderwunder.content.overlays.SlideshowAnimator;
import com.cyrolio.de.weltderwunder.content.overlays.VideoOverlayView;
import com.cyrolio.de.weltderwunder.content.overlays.binding.OverlayActionTasks;
import com.cyrolio.de.weltderwunder.content.overlays.binding.OverlayBindingActionService;
import com.cyrolio.de.weltderwunder.content.overlays.web.WebOverlayView;
import com.cyrolio.de.weltderwunder.distribution.DistributionService;
import com.cyrolio.de.weltderwunder.entitlement.DirectEntitlementParser;
import com.cyrolio.de.weltderwunder.entitlement.DirectEntitlementService;
import com.cyrolio.de.weltderwunder.entitlement.EntitlementService;
import com.cyrolio.de.weltderwunder.entitlement.EntitlementXmlParser;
import com.cyrolio.de.weltderwunder.foliomodel.parser.FolioXmlReader;
import com.cyrolio.de.weltderwunder.folioview.FolioActivity;
import com.cyrolio.de.weltderwunder.folioview.controller.ArticleContentViewController;
import com.cyrolio.de.weltderwunder.folioview.controller.ArticleViewController;
import com.cyrolio.de.weltderwunder.folioview.controller.FolioViewController;
import com.cyrolio.de.weltderwunder.folioview.controller.FolioViewUtils;
import com.cyrolio.de.weltderwunder.folioview.controller.NavigationController;
import com.cyrolio.de.weltderwunder.folioview.controller.ViewControllerFactory;
import com.cyrolio.de.weltderwunder.folioview.model.ContentViewModel;
import com.cyrolio.de.weltderwunder.folioview.model.FolioViewModel;
import com.cyrolio.de.weltderwunder.folioview.model.VideoOverlayViewModel;
import com.cyrolio.de.weltderwunder.folioview.toc.TocListAdapter;
import com.cyrolio.de.weltderwunder.folioview.toc.TocListItemView;
import com.cyrolio.de.weltderwunder.folioview.toc.TocListView;
import com.cyrolio.de.weltderwunder.folioview.view.ArticleInfoView;
import com.cyrolio.de.weltderwunder.folioview.view.ScrollView2D;
import com.cyrolio.de.weltderwunder.image.BitmapFactory;
import com.cyrolio.de.weltderwunder.image.BitmapPool;
import com.cyrolio.de.weltderwunder.jsapi.AnalyticsApi;
import com.cyrolio.de.weltderwunder.jsapi.ConfigurationApi;
import com.cyrolio.de.weltderwunder.jsapi.DeviceApi;
import com.cyrolio.de.weltderwunder.jsapi.DialogApi;
import com.cyrolio.de.weltderwunder.jsapi.FolioDataApi;
import com.cyrolio.de.weltderwunder.jsapi.JsApiMediator;
import com.cyrolio.de.weltderwunder.jsapi.LibraryApi;
import com.cyrolio.de.weltderwunder.jsapi.LibraryApiMediator;
import com.cyrolio.de.weltderwunder.jsapi.ReadingApi;
import com.cyrolio.de.weltderwunder.jsapi.ReadingApiMediator;
import com.cyrolio.de.weltderwunder.jsapi.SettingsApi;
import com.cyrolio.de.weltderwunder.jsapi.TransactionApi;
import com.cyrolio.de.weltderwunder.library.CoverGridView;
import com.cyrolio.de.weltderwunder.library.CoverView;
import com.cyrolio.de.weltderwunder.library.EntitlementBannerView;
import com.cyrolio.de.weltderwunder.library.FolioOpenController;
import com.cyrolio.de.weltderwunder.library.HtmlLibraryView;
import com.cyrolio.de.weltderwunder.library.PreviewCachingStrategyFactory;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.library.model.LibraryViewModel;
import com.cyrolio.de.weltderwunder.library.operation.ArticleParse;
import com.cyrolio.de.weltderwunder.library.operation.BaseFolioDownload;
import com.cyrolio.de.weltderwunder.library.operation.BaseSectionDownload;
import com.cyrolio.de.weltderwunder.library.operation.DownloadManager;
import com.cyrolio.de.weltderwunder.library.operation.FolioArchive;
import com.cyrolio.de.weltderwunder.library.operation.FolioDownload;
import com.cyrolio.de.weltderwunder.library.operation.FolioParse;
import com.cyrolio.de.weltderwunder.library.operation.FolioPurchase;
import com.cyrolio.de.weltderwunder.library.operation.FolioUpdate;
import com.cyrolio.de.weltderwunder.library.operation.GetFolioInfo;
import com.cyrolio.de.weltderwunder.library.operation.LibraryUpdate;
import com.cyrolio.de.weltderwunder.library.operation.LoadPreview;
import com.cyrolio.de.weltderwunder.library.operation.OperationFactory;
import com.cyrolio.de.weltderwunder.library.operation.OperationManager;
import com.cyrolio.de.weltderwunder.library.operation.PartDownload;
import com.cyrolio.de.weltderwunder.library.operation.PersistenceUtils;
import com.cyrolio.de.weltderwunder.library.operation.RegisterReceipt;
import com.cyrolio.de.weltderwunder.library.operation.SectionDownload;
import com.cyrolio.de.weltderwunder.library.operation.SectionUpdate;
import com.cyrolio.de.weltderwunder.library.operation.SignIn;
import com.cyrolio.de.weltderwunder.library.operation.SignOut;
import com.cyrolio.de.weltderwunder.library.operation.StackDownloadManager;
import com.cyrolio.de.weltderwunder.library.operation.Subscribe;
import com.cyrolio.de.weltderwunder.library.operation.ViewFolio;
import com.cyrolio.de.weltderwunder.library.preview.FolioPreviewProvider;
import com.cyrolio.de.weltderwunder.library.preview.FolioPreviewProviderDependencyFactory;
import com.cyrolio.de.weltderwunder.library.settings.SettingsActivity;
import com.cyrolio.de.weltderwunder.library.settings.SettingsFragment;
import com.cyrolio.de.weltderwunder.library.settings.StorageSelectorFragment;
import com.cyrolio.de.weltderwunder.logging.LoggingService;
import com.cyrolio.de.weltderwunder.model.Article;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.FolioFactory;
import com.cyrolio.de.weltderwunder.model.OtherFolioPart;
import com.cyrolio.de.weltderwunder.model.Section;
import com.cyrolio.de.weltderwunder.model.Subscription;
import com.cyrolio.de.weltderwunder.net.HttpUrlConnectionFactory;
import com.cyrolio.de.weltderwunder.pdf.MuPdfLibrary;
import com.cyrolio.de.weltderwunder.pdf.PdfManager;
import com.cyrolio.de.weltderwunder.persistence.ApplicationOpenHelper;
import com.cyrolio.de.weltderwunder.persistence.ModelObjectCache;
import com.cyrolio.de.weltderwunder.persistence.PersistenceManager;
import com.cyrolio.de.weltderwunder.persistence.UpgradeHelper;
import com.cyrolio.de.weltderwunder.placeholder.SdcardBrowserActivity;
import com.cyrolio.de.weltderwunder.purchasing.PurchasingServiceFactory;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.signal.collection.SignalingArrayList;
import com.cyrolio.de.weltderwunder.signal.collection.SignalingHashMap;
import com.cyrolio.de.weltderwunder.utils.ActivityLifecycleService;
import com.cyrolio.de.weltderwunder.utils.AlertUtils;
import com.cyrolio.de.weltderwunder.utils.BitmapUtils;
import com.cyrolio.de.weltderwunder.utils.DeviceUtils;
import com.cyrolio.de.weltderwunder.utils.ExternalIntentHandler;
import com.cyrolio.de.weltderwunder.utils.FileUtils;
import com.cyrolio.de.weltderwunder.utils.FolioDescriptorUtils;
import com.cyrolio.de.weltderwunder.utils.HttpUtils;
import com.cyrolio.de.weltderwunder.utils.JsonUtils;
import com.cyrolio.de.weltderwunder.utils.MediaUtils;
import com.cyrolio.de.weltderwunder.utils.NetworkUtils;
import com.cyrolio.de.weltderwunder.utils.NotificationHelper;
import com.cyrolio.de.weltderwunder.utils.PreferencesService;
import com.cyrolio.de.weltderwunder.utils.RenditionUtils;
import com.cyrolio.de.weltderwunder.utils.SharedPreferencesFactory;
import com.cyrolio.de.weltderwunder.utils.StorageLocation;
import com.cyrolio.de.weltderwunder.utils.StorageLocationFactory;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;
import com.cyrolio.de.weltderwunder.utils.concurrent.ThreadUtils;
import com.cyrolio.de.weltderwunder.utils.factories.ScrollerFactory;
import com.cyrolio.de.weltderwunder.utils.factories.StreamFactory;
import com.cyrolio.de.weltderwunder.utils.factories.ViewFactory;
import com.cyrolio.de.weltderwunder.web.WebViewUtils;
import com.cyrolio.de.weltderwunder.webview.DpsAbstractWebView;
import com.cyrolio.de.weltderwunder.webview.DpsWebViewClient;
import com.cyrolio.de.weltderwunder.webview.DpsWebViewGestureListener;
import com.cyrolio.de.weltderwunder.webview.DpsWebViewJavascriptInterface;
import com.cyrolio.de.weltderwunder.webview.InAppBrowserFragment;
import com.cyrolio.de.weltderwunder.webview.JavascriptEventToViewerGesture;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * ApplicationModule - This module is responsible for providing things that are relevant
 * to the entire application.
 *
 */
@dagger.Module(library = true, staticInjections = {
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
        ARApp.class
}, injects = {
        ActivityLifecycleService.class,
        AlertUtils.class,
        AnalyticsAppStartCloseMonitor.class,
        AnalyticsApi.class,
        AnalyticsFolioController.class,
        AnalyticsOverlayTrackingMonitor.class,
        ApplicationOpenHelper.class,
        Article.class,
        ArticleContentViewController.class,
        ArticleInfoView.class,
        ArticleParse.class,
        ArticleViewController.class,
        AssetView.class,
        AuthenticationFragment.class,
        AuthenticationHandler.class,
        AuthenticationHandlerFactory.class,
        AuthProgressDialogFactory.class,
        BackgroundAudioService.class,
        BackgroundExecutor.class,
        BitmapFactory.class,
        BitmapPool.class,
        BitmapUtils.class,
        ButtonOverlayView.class,
        SettingsService.class,
        ContentFactory.class,
        ContentLifecycleDelegateFactory.class,
        ContentViewModel.class,
        CoverGridView.class,
        CoverView.class,
        CrossfadeOverlayView.class,
        CrossfadeView.class,
        CustomVideoControls.class,
        CustomVideoView.class,
        DeviceApi.class,
        ConfigurationApi.class,
        DeviceUtils.class,
        DialogApi.class,
        DirectEntitlementParser.class,
        DirectEntitlementService.class,
        DistributionService.class,
        DpsAbstractWebView.class,
        DpsWebViewClient.class,
        DpsWebViewGestureListener.class,
        DpsWebViewJavascriptInterface.class,
        EntitlementBannerView.class,
        EntitlementService.class,
        EntitlementXmlParser.class,
        ExternalIntentHandler.class,
        FileUtils.class,
        Folio.class,
        FolioActivity.class,
        FolioArchive.class,
        FolioDescriptorUtils.class,
        FolioFactory.class,
        FolioDataApi.class,
        FolioDownload.class,
        FolioOpenController.class,
        FolioParse.class,
        FolioPreviewProvider.class,
        FolioPreviewProviderDependencyFactory.class,
        FolioPurchase.class,
        FolioUpdate.class,
        FolioViewController.class,
        FolioViewModel.class,
        FolioViewUtils.class,
        FolioXmlReader.class,
        GetFolioInfo.class,
        FullscreenCustomVideoControls.class,
        FullscreenVideoActivity.class,
        HtmlLibraryFragment.class,
        HtmlLibraryView.class,
        HtmlAssetView.class,
        HttpUrlConnectionFactory.class,
        HttpUtils.class,
        ImageOverlayView.class,
        ImagePanOverlayView.class,
        ImageSequenceOverlayView.class,
        JavascriptEventToViewerGesture.class,
        JsApiMediator.class,
        JsonUtils.class,
        LibraryActivity.class,
        LibraryApi.class,
        LibraryApiMediator.class,
        LibraryModel.class,
        LibraryUpdate.class,
        LibraryViewModel.class,
        LoadPreview.class,
        LoggingService.class,
        MediaPlaybackManager.class,
        MediaUtils.class,
        MemoryManager.class,
        ModelObjectCache.class,
        MultiStateOverlayView.class,
        NativeLibraryFragment.class,
        NavigationController.class,
        NetworkUtils.class,
        NotificationHelper.class,
        OmnitureTracker.class,
        OperationFactory.class,
        OperationManager.class,
        OtherFolioPart.class,
        OverlayActionTasks.OpenLinkActionTask.class,
        OverlayActionTasks.ParallelActionTask.class,
        OverlayBindingActionService.class,
        OverlayStartTracker.class,
        OverlayTracker.class,
        PartDownload.class,
        PdfManager.class,
        PersistenceManager.class,
        PersistenceUtils.class,
        PreviewCachingStrategyFactory.class,
        PreferencesService.class,
        PurchasingServiceFactory.class,
        ReadingApi.class,
        ReadingApiMediator.class,
        RegisterReceipt.class,
        RendererFactory.class,
        RenditionUtils.class,
        ScrollableFrameOverlayView.class,
        ScrollerFactory.class,
        ScrollView2D.class,
        SdcardBrowserActivity.class,
        ViewerSdkService.SdkBinder.class,
        Section.class,
        SectionDownload.class,
        SectionUpdate.class,
        SettingsActivity.class,
        SettingsApi.class,
        SettingsFragment.class,
        SharedPreferencesFactory.class,
        SignalFactory.class,
        SignIn.class,
        SignOut.class,
        StorageLocation.class,
        StorageLocationFactory.class,
        StorageSelectorFragment.class,
        StorageUtils.class,
        InAppBrowserFragment.class,
        SlideshowAnimator.class,
        StackDownloadManager.class,
        StreamFactory.class,
        Subscription.class,
        Subscribe.class,
        TransactionApi.class,
        ThreadUtils.class,
        TocListAdapter.class,
        TocListView.class,
        TocListItemView.class,
        TrackerService.class,
        TrackerServiceUtils.class,
        UpgradeHelper.class,
        VideoOverlayTracker.class,
        VideoOverlayView.class,
        VideoOverlayViewModel.class,
        ViewControllerFactory.class,
        ViewerSdkService.class,
        ViewFactory.class,
        ViewFolio.class,
        WebOverlayView.class,
        WebViewActivity.class,
        WebViewUtils.class
})
public class ApplicationModule {

    // The application every provider except those for ConnectivityManager, ImageLoader, the
    // executor and AnimatorSetFactory reads. Only the one-argument constructor sets it. With the
    // no-argument constructor it stays null, and the providers that read or call through it return
    // null or throw.
    private MainApplication _app;

    // The constructor a working graph needs, since it stores the application the providers depend
    // on.
    public ApplicationModule(MainApplication application) {
        _app = application;
    }

    // Lets Dagger create the module itself, leaving _app null.
    public ApplicationModule() {
    }


    // Returns the same object as provideMainApplication and provideContext, only under a wider
    // type.
    @Provides
    Application provideApplication() {
        return _app;
    }

    @Provides
    MainApplication provideMainApplication() {
        return _app;
    }

    // The Context handed out is the application, not an activity, so it lives for the whole
    // process and is safe to keep in long-lived objects.
    @Provides
    Context provideContext() {
        return _app;
    }

    // Not @Singleton, so each request re-reads whatever graph the application holds at that
    // moment.
    @Provides
    ObjectGraph provideGraph() {
        return _app.getApplicationGraph();
    }


    @Provides
    Resources provideResources() {
        // Not @Singleton: every injection asks the application for its Resources again.
        return _app.getResources();
    }

    // One helper per graph, created on the first request for ApplicationOpenHelper.
    @Singleton
    @Provides
    ApplicationOpenHelper providesApplicationOpenHelper(Context context){
        // The helper class must be registered before getHelper is called. OpenHelperManager keeps
        // one shared helper for the process and counts each getHelper call as a use of it.
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
        ApplicationOpenHelper openHelper = OpenHelperManager.getHelper(context, ApplicationOpenHelper.class);
        // ORMLite creates the helper by reflection, so Dagger has not yet filled its @Inject
        // fields. Injecting here works because ApplicationOpenHelper is in the injects list, and
        // it happens before the return, so every requester receives a fully populated helper.
        _app.getApplicationGraph().inject(openHelper);
        return openHelper;
    }

    // @Singleton: all requesters share one download manager.
    @Singleton
    @Provides
    DownloadManager provideDownloadManager() {
        // Binds the DownloadManager interface to StackDownloadManager, built around the
        // application.
        return new StackDownloadManager(_app);
    }

	// @Singleton: one AnimatorSetFactory for the whole graph.
	@Singleton
	@Provides
	AnimatorSetFactory provideAnimatorSetFactory() {
		return new AnimatorSetFactory();
	}

    // @Singleton, so the system service is fetched once and the same manager is reused.
    @Singleton
    @Provides
    ConnectivityManager provideConnectivityManager() {

        // Takes the context from MainApplication's static accessor rather than from _app, so this
        // provider does not depend on the module's application field.
        Context context = MainApplication.getAppContext();
        // getSystemService returns Object, hence the cast to ConnectivityManager.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Singleton
    @Provides
    AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService) {
        // If isAdobeContentViewer() is true the provider is DistributionService, otherwise it is
        // EntitlementService. Either one is fetched from the application graph, so its own
        // dependencies are injected. Because of @Singleton the choice is made on the first request
        // only, and changing the setting later does not switch providers in this graph.
        return settingsService.isAdobeContentViewer() ? _app.getApplicationGraph().get(DistributionService.class) : _app.getApplicationGraph().get(EntitlementService.class);
    }

    // @Singleton, so the global loader is configured and initialized at most once per graph.
    @Singleton
    @Provides
    ImageLoader provideImageLoader() {
        Context context = MainApplication.getAppContext();

        // Defaults for every display call that passes no options of its own: images are written to
        // the disk cache and kept out of the loader's memory cache.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(false)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(defaultOptions)
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context),
                        new Md5FileNameGenerator() {
                            // Cache file names ignore the query part of the image URI
                            @Override
                            public String generate(String imageUri) {
                                int queryStart = imageUri.indexOf("?");
                                String uriWithoutQuery = queryStart >= 0 ? imageUri.substring(0, queryStart) : imageUri;
                                // The parent generator hashes the trimmed URI with MD5, and the
                                // hash becomes the cache file name.
                                return super.generate(uriWithoutQuery);
                            }
                        }
                ))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // init installs the configuration on the process-wide ImageLoader singleton. The provider
        // then returns that same global instance rather than a new one.
        ImageLoader.getInstance().init(config);

        return ImageLoader.getInstance();
    }

    // @Singleton: one shared executor for every requester in the graph.
    @Singleton
    @Provides
    ScheduledExecutorService provideScheduledExecutor() {

        // Core pool of 6 threads, named through ThreadUtils' thread factory with
        // "ScheduledExecutor". When six tasks are already running, further due tasks wait in the
        // executor's queue.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }

}
