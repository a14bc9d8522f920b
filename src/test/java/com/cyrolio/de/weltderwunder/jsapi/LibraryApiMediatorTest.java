/*
 * Each test builds an activity, makes it the current activity, creates an HtmlLibraryView and
 * completes the page's handshake before calling services through LibraryAPIActions. Messages pass
 * through out, which turns single quotes into double quotes and then idles the main looper so that
 * posted work finishes before any assertion. Replies are read from the WebView's last loaded URL,
 * which takes the form javascript:bridge.input(commands,'type'), and input parses that URL. The
 * tests cover service initialization, sign-in, URL checks, analytics, settings, folio and network
 * changes reaching the page, and actions that are ignored.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Switch;

import com.cyrolio.de.weltderwunder.LibraryActivity;
import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.TestSupport;
import com.cyrolio.de.weltderwunder.analytics.TrackerService;
import com.cyrolio.de.weltderwunder.library.HtmlLibraryView;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.library.settings.SettingsActivity;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.vo.FolioDescriptor;
import com.cyrolio.de.weltderwunder.utils.ModificationKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library page's bridge, driven as the page drives it: through out(json) on the mediator that
 * HtmlLibraryView registers, checking what the WebView then receives.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryApiMediatorTest {
	/**
	 * Set by start; out and input both read it, so start must run first in every test.
	 */
	private HtmlLibraryView _view;

	/**
	 * The activity is taken through the full setup lifecycle and registered as current before the
	 * view is created. BridgeInitialized names the page-side object "bridge" and leaves index.html
	 * as the last loaded URL. LibraryAPIReady then triggers the _initialize input that
	 * readyInitializesEveryService reads.
	 */
	private Activity start(Class<? extends Activity> type) throws Exception {
		Activity activity = Robolectric.buildActivity(type).setup().get();
		MainApplication.setCurrentActivity(activity);
		_view = new HtmlLibraryView(activity, null);
		out("{'event':{'type':'BridgeInitialized','bridgeLocation':'bridge'}}");
		assertEquals("file:///android_asset/library/index.html", shadowOf(_view).getLastLoadedUrl());
		out("{'event':{'type':'LibraryAPIReady','version':'1.0','id':'test'}}");
		return activity;
	}

	private void out(String json) {
		// The mediator is looked up through the shadow under the interface name the view
		// registered, just as the page would reach it.
		JsApiMediator mediator = (JsApiMediator) shadowOf(_view).getJavascriptInterface(HtmlLibraryView.JAVASCRIPT_INTERFACE_NAME);
		// Tests can write JSON without Java escapes, but as a result no test payload can contain a
		// literal apostrophe.
		mediator.out(json.replace('\'', '"'));
		// Without idling the looper, replies posted to the main thread would not yet have reached
		// the WebView when the test asserts.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The data text is inserted as is, so it must be a JSON object written in the same
	 * single-quote form.
	 */
	private void call(String path, String data) {
		out("{'event':{'type':'LibraryAPIActions','actions':[{'action':'call','path':'" + path + "','data':" + data + "}]}}");
	}

	/** The commands of the last input the page got, which must be of the type. */
	private JSONArray input(String type) throws Exception {
		// Only the last script is checked, so each assertion sees only the most recent input sent
		// to the page.
		String url = shadowOf(_view).getLastLoadedUrl();
		String prefix = "javascript:bridge.input(", suffix = ",'" + type + "')";
		// The URL is used as the failure message. For example,
		// javascript:bridge.input([{...}],'_update') yields the array text between the prefix and
		// the suffix.
		assertTrue(url, url.startsWith(prefix) && url.endsWith(suffix));
		return new JSONArray(url.substring(prefix.length(), url.length() - suffix.length()));
	}

	@Test
	public void readyInitializesEveryService() throws Exception {
		start(Activity.class);
		JSONArray commands = input("_initialize");
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < commands.length(); i++) paths.add(commands.getJSONObject(i).getString("path"));
		assertEquals("[authenticationService, libraryService, transactionService, dialogService, deviceService, "
				+ "configurationService, analyticsService, settingsService]", paths.toString());
		// The eighth command is settingsService, and its analytics isEnabled flag starts out
		// false.
		assertFalse(commands.getJSONObject(7).getJSONObject("update").getJSONObject("analytics").getJSONObject("update").getBoolean("isEnabled"));
	}

	@Test
	public void displaySignInOpensTheSignInDialog() throws Exception {
		// LibraryActivity is used here because the dialog is looked up through that activity's
		// fragment manager under the tag authDialog.
		Activity activity = start(LibraryActivity.class);
		call("authenticationService", "{'method':'displaySignIn'}");
		assertNotNull(activity.getFragmentManager().findFragmentByTag("authDialog"));
	}

	@Test
	public void canOpenUrlAnswersItsCallback() throws Exception {
		start(Activity.class);
		// A resolvable activity is registered for the http intent so the package manager reports a
		// handler for that URL. The second URL has no registered handler, so it is expected to be
		// false.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(MainApplication.getAppContext().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/")), browser);

		call("configurationService", "{'method':'canOpenURL','url':'http://example.org/','callbackId':'c1'}");
		// The first command of the newest _update carries the caller's callbackId back together
		// with the answer.
		JSONObject answer = input("_update").getJSONObject(0).getJSONObject("update");
		assertEquals("c1", answer.getString("callbackId"));
		assertTrue(answer.getBoolean("urlCanBeOpened"));

		call("configurationService", "{'method':'canOpenURL','url':'nothing-opens://this','callbackId':'c2'}");
		assertFalse(input("_update").getJSONObject(0).getJSONObject("update").getBoolean("urlCanBeOpened"));
	}

	@Test
	public void trackCustomTracksOnlyWhileEnabled() throws Exception {
		start(Activity.class);
		String track = "{'method':'trackCustomEvent','event':{'analyticsEvent':'customEvent3','variables':{'productId':'p1'}}}";
		call("analyticsService", track);
		// With tracking off, nothing is logged under the analytics tag.
		assertTrue(ShadowLog.getLogsForTag("Dps.ANALYTICS").isEmpty());

		// Once tracking is enabled, the same call is expected to produce exactly one log line
		// naming CUSTOM_EVENT3 with its variables.
		TestSupport.get(TrackerService.class).setTrackerEnabled(true);
		call("analyticsService", track);
		assertEquals(1, ShadowLog.getLogsForTag("Dps.ANALYTICS").size());
		assertTrue(ShadowLog.getLogsForTag("Dps.ANALYTICS").get(0).msg.contains("CUSTOM_EVENT3 {productId=p1}"));
	}

	@Test
	public void displaySettingsDialogStartsSettingsWhoseSwitchEnablesTracking() throws Exception {
		Activity activity = start(Activity.class);
		call("settingsService", "{'method':'displaySettingsDialog'}");
		// The settings screen is started for a result, and its intent is reused below so that
		// SettingsActivity is built with the same extras.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

		Activity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		// Clicking the switch and idling should enable the tracker and push a
		// settingsService.analytics update to the page.
		findSwitch(settings).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(TestSupport.get(TrackerService.class).getTrackerEnabled());
		JSONObject update = input("_update").getJSONObject(0);
		assertEquals("settingsService.analytics", update.getString("path"));
		assertTrue(update.getJSONObject("update").getBoolean("isEnabled"));
	}

	/**
	 * This assumes the layout places the Switch as the first child of the content's first child;
	 * any other layout makes the casts fail.
	 */
	private static Switch findSwitch(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		return (Switch) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void foliosAddedChangedAndRemovedReachThePage() throws Exception {
		start(Activity.class);
		// Adding a folio is expected to send an add list on libraryService.folioMap that includes
		// the folio's title.
		FolioDescriptor descriptor = TestSupport.descriptor("f1", "Wunder", "1", new Date(), true);
		final List<Folio> folios = TestSupport.addFolios(descriptor);
		JSONObject added = input("_update").getJSONObject(0);
		assertEquals("libraryService.folioMap", added.getString("path"));
		assertEquals("Wunder", added.getJSONArray("add").getJSONObject(0).getString("title"));

		final FolioDescriptor changed = TestSupport.descriptor("f1", "Wunder extra", "1", null, true);
		// Folio changes are made through withLibraryKey, which supplies the ModificationKey that
		// updateWith and removeFolios require.
		TestSupport.withLibraryKey(new TestSupport.KeyedWork() {
			@Override
			public void run(ModificationKey key) {
				folios.get(0).updateWith(key, changed);
			}
		});
		// The changed title reaches the page as an update on the folio's own entry in folioMap,
		// with path folioMap['f1'].
		ShadowLooper.idleMainLooper();
		JSONObject update = input("_update").getJSONObject(0);
		assertEquals("libraryService.folioMap['f1']", update.getString("path"));
		assertEquals("Wunder extra", update.getJSONObject("update").getString("title"));

		TestSupport.withLibraryKey(new TestSupport.KeyedWork() {
			@Override
			public void run(ModificationKey key) {
				TestSupport.get(LibraryModel.class).removeFolios(key, folios);
			}
		});
		ShadowLooper.idleMainLooper();
		// Removal sends only the ids, here the array ["f1"].
		assertEquals("[\"f1\"]", input("_update").getJSONObject(0).getJSONArray("remove").toString());
	}

	@Test
	public void networkChangeReachesThePage() throws Exception {
		start(Activity.class);
		Context context = MainApplication.getAppContext();
		// With no active network the page is expected to receive isOnline false and networkType
		// UNKNOWN.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		JSONObject update = input("_update").getJSONObject(0);
		assertEquals("deviceService", update.getString("path"));
		assertFalse(update.getJSONObject("update").getBoolean("isOnline"));
		assertEquals("UNKNOWN", update.getJSONObject("update").getString("networkType"));
	}

	@Test
	public void unknownActionsAreIgnored() throws Exception {
		start(Activity.class);
		// The last URL is recorded first, so the check below proves that none of the three
		// messages sent anything to the page.
		String before = shadowOf(_view).getLastLoadedUrl();
		call("noSuchService", "{'method':'displaySignIn'}");
		call("configurationService", "{'method':'noSuchMethod'}");
		// remove is not a supported action, just as the unknown service and the unknown method are
		// not.
		out("{'event':{'type':'LibraryAPIActions','actions':[{'action':'remove','path':'libraryService'}]}}");
		assertEquals(before, shadowOf(_view).getLastLoadedUrl());
	}
}
