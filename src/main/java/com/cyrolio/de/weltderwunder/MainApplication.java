/*
 * Application entry point. It builds the Dagger object graph, injects static members, runs the
 * viewer upgrade, and keeps static references to the application, its context and the current
 * activity for code without a Context.
 */
package com.cyrolio.de.weltderwunder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.persistence.UpgradeHelper;
import com.cyrolio.de.weltderwunder.utils.Version;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application {
  public static final Version VIEWER_VERSION = new Version(32, 4, 0);
  public static final Version MINIMUM_PARSEABLE_FORMAT_VERSION = new Version(1, 7);

  private ObjectGraph _graph;
  /**
   * Set in onCreate; getApplication and getAppContext return null before that.
   */
  private static MainApplication _application;
  private static Context _context;
  private static Activity _currentActivity;

  public static Context getAppContext() {
    return _context;
  }

  public static Activity getCurrentActivity() {
    return _currentActivity;
  }

  public static void setCurrentActivity(Activity newActivity) {
    DpsLog.d(DpsLogCategory.ACTIVITY, "MainApplication.setCurrentActivity(): %s", newActivity);
    _currentActivity = newActivity;
  }

  public static MainApplication getApplication() {
    return _application;
  }

  /**
   * The statics are set before init, so anything created during graph construction or the upgrade
   * can already reach the application and its context.
   */
  @Override public void onCreate() {
    _context = getApplicationContext();
    _application = this;
    init();

    super.onCreate();
  }

  // Create application dependency graph, inject statics and upgrade the viewer
  protected void init() {
    _graph = ObjectGraph.create(getModules().toArray());
    // Static injection must run before any code reads injected static fields.
    _graph.injectStatics();
    // The upgrade runs on every application start, before super.onCreate.
    getApplicationGraph().get(UpgradeHelper.class).upgradeViewer();
  }

  /**
   * Protected so a subclass can supply a different module list.
   */
  protected List<Object> getModules() {
    return Arrays.asList(
            new ApplicationModule(this)
    );
  }

  public static String getResourceString(int id) {
    return getAppContext().getResources().getString(id);
  }

  public ObjectGraph getApplicationGraph() {
    return _graph;
  }
}
