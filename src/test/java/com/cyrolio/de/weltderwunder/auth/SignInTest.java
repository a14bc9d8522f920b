/*
 * Each test signs in or out through the dialog, LibraryActivity.signIn, or the model's signIn and
 * signOut operations. It then waits until the model has no state-changing operation and drains the
 * main looper before checking entitlements, both in the model and through the folio DAO. In the
 * server's data, anna is entitled to f5 by subscription, and ben to f4 by subscription and to f6
 * by integrator. Sign-out removes entitlements the server no longer grants when online, but only
 * integrator ones when offline.
 */
package com.cyrolio.de.weltderwunder.auth;

import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrolio.de.weltderwunder.LibraryActivity;
import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.R;
import com.cyrolio.de.weltderwunder.TestApplication;
import com.cyrolio.de.weltderwunder.TestSupport;
import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.distribution.DistributionService;
import com.cyrolio.de.weltderwunder.entitlement.EntitlementService;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.library.operation.LibraryUpdate;
import com.cyrolio.de.weltderwunder.library.operation.Operation;
import com.cyrolio.de.weltderwunder.library.operation.OperationFactory;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.PropertyChange;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.utils.ModificationKey;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;
import com.cyrolio.stub.PublisherServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in (dialog, SignIn, LibraryActivity's retry) and sign-out against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * The graph's singleton model, fetched anew per test because each test gets a fresh
	 * application.
	 */
	private LibraryModel _model;

	@Before
	public void setUp() {
		// The server must be running before any activity or model update reaches it.
		PublisherServer.startOnce();
		_model = TestSupport.get(LibraryModel.class);
	}

	@Test
	public void dialogShowsTheErrorOfAWrongPasswordAndClosesOnceSignedIn() throws Exception {
		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		// Lets the launch's library update end, so folio f5 is in the model before the dialog is
		// used.
		waitIdle();
		activity.showAuthentication();
		DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("authDialog");
		TextView error = (TextView) dialog.getView().findViewById(R.id.auth_error);

		submit(dialog, "anna", "wrong");
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(activity.getString(R.string.auth_error_invalid_credentials), error.getText().toString());
		assertFalse(_model.isSignedIn());
		assertNull(_model.getFolios().get("f5").getEntitlementType());

		// The latch is registered before submitting, so the isSignedIn change cannot be dispatched
		// before the test listens.
		CountDownLatch signedIn = signedInLatch();
		submit(dialog, "anna", "anna-pw");
		TestSupport.await(signedIn);
		// The latch fires when the flag changes; waitIdle then lets the rest of the sign-in, such
		// as entitlement writes and the posted dialog dismissal, finish.
		waitIdle();
		assertTrue(_model.isSignedIn());
		assertNull(activity.getFragmentManager().findFragmentByTag("authDialog"));
		Folio f5 = _model.getFolios().get("f5");
		assertEquals("subscription", f5.getEntitlementType());
		assertEquals("anna-0001", f5.getSubscriberId());
		// Reading through the DAO checks that the entitlement was persisted, not only set in
		// memory.
		assertEquals("subscription", Folio.getDao().queryForId("f5").getEntitlementType());
		assertNull(_model.getFolios().get("f6").getEntitlementType());
	}

	@Test
	public void activitySignInWaitsForARunningUpdate() throws Exception {
		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		waitIdle();
		// The executor keeps the update's runnable instead of running it, so the update stays the
		// registered operation until the test runs it.
		final Runnable[] held = new Runnable[1];
		LibraryUpdate update = TestSupport.get(OperationFactory.class).createUpdate(_model);
		update.start(new BackgroundExecutor(null) {
			@Override
			public void execute(Runnable runnable) {
				held[0] = runnable;
			}
		});

		// signIn gives null while the update holds the model. Signing in only after the held
		// update runs shows that the activity retried once the update ended.
		assertNull(activity.signIn("anna", "anna-pw"));
		assertFalse(_model.isSignedIn());

		CountDownLatch signedIn = signedInLatch();
		held[0].run();
		TestSupport.await(signedIn);
		waitIdle();
		assertTrue(_model.isSignedIn());
		assertEquals("subscription", _model.getFolios().get("f5").getEntitlementType());
	}

	@Test
	public void aSecondUsersSignInResetsTheFirstUsersEntitlements() throws Exception {
		assertNull(run(_model.update()).getThrowable());
		assertNull(run(_model.signIn("anna", "anna-pw")).getThrowable());
		assertEquals("subscription", _model.getFolios().get("f5").getEntitlementType());

		assertNull(run(_model.signIn("ben", "ben-pw")).getThrowable());

		// Ben's sign-in resets anna's f5 to an empty string, not null, in memory and in the
		// database, while f6 gains ben's integrator entitlement.
		assertEquals("", _model.getFolios().get("f5").getEntitlementType());
		assertEquals("", Folio.getDao().queryForId("f5").getEntitlementType());
		assertEquals("integrator", _model.getFolios().get("f6").getEntitlementType());
	}

	@Test
	public void signOutOnlineResetsWhatTheServerNoLongerEntitles() throws Exception {
		signInAsBen();

		run(_model.signOut());

		assertFalse(_model.isSignedIn());
		// Online, the server grants nothing once signed out, so both the subscription on f4 and
		// the integrator entitlement on f6 become empty.
		assertEquals("", _model.getFolios().get("f4").getEntitlementType());
		assertEquals("", _model.getFolios().get("f6").getEntitlementType());
	}

	@Test
	public void signOutOfflineClearsOnlyIntegratorEntitlements() throws Exception {
		signInAsBen();
		ConnectivityManager connectivity = (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, NetworkUtils reports the device as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		run(_model.signOut());

		assertFalse(_model.isSignedIn());
		// Offline, the subscription on f4 survives, while the integrator entitlement on f6 is
		// cleared and persisted.
		assertEquals("subscription", _model.getFolios().get("f4").getEntitlementType());
		assertEquals("", _model.getFolios().get("f6").getEntitlementType());
		assertEquals("", Folio.getDao().queryForId("f6").getEntitlementType());
	}

	@Test
	@Config(application = ContentViewerApplication.class)
	public void contentViewerSignsInThroughDistributionAndSignOutRemovesNonInstalledFolios() throws Exception {
		// With AdobeContentViewer set, a wrong password fails the operation, and sign-in
		// authenticates the distribution service but not the entitlement service, so f5 gets no
		// entitlement.
		assertNull(run(_model.update()).getThrowable());
		assertNotNull(run(_model.signIn("anna", "wrong")).getThrowable());
		assertFalse(_model.isSignedIn());
		assertNull(run(_model.signIn("anna", "anna-pw")).getThrowable());
		assertTrue(_model.isSignedIn());
		assertTrue(TestSupport.get(DistributionService.class).isAuthenticated());
		assertFalse(TestSupport.get(EntitlementService.class).isAuthenticated());
		assertNull(_model.getFolios().get("f5").getEntitlementType());
		// setInstalledVersion needs the library key, so it runs under withLibraryKey.
		TestSupport.withLibraryKey(new TestSupport.KeyedWork() {
			@Override
			public void run(ModificationKey key) {
				_model.getFolios().get("f1").setInstalledVersion(key, 1);
			}
		});

		run(_model.signOut());

		assertFalse(_model.isSignedIn());
		// Sign-out here removes every folio that is not installed; only f1, at installed version
		// 1, remains in the model and in the table.
		assertEquals(1, _model.getFolios().size());
		assertNotNull(_model.getFolios().get("f1"));
		assertEquals(1, Folio.getDao().countOf());
	}

	private void signInAsBen() throws Exception {
		assertNull(run(_model.update()).getThrowable());
		assertNull(run(_model.signIn("ben", "ben-pw")).getThrowable());
		assertEquals("subscription", _model.getFolios().get("f4").getEntitlementType());
		assertEquals("integrator", _model.getFolios().get("f6").getEntitlementType());
	}

	private void submit(DialogFragment dialog, String username, String password) throws Exception {
		((EditText) dialog.getView().findViewById(R.id.auth_username)).setText(username);
		((EditText) dialog.getView().findViewById(R.id.auth_password)).setText(password);
		// The click starts the sign-in; waitIdle then waits for its operation and the UI work it
		// posts.
		dialog.getView().findViewById(R.id.auth_sign_in).performClick();
		waitIdle();
	}

	private CountDownLatch signedInLatch() {
		final CountDownLatch latch = new CountDownLatch(1);
		// The handler is added with add, not addOnce, so it stays registered across dispatches;
		// later countDowns on a spent latch do nothing.
		_model.getChangedSignal().add(new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
			@Override
			public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
				// Only the first change of each dispatch is checked, and it counts only when
				// isSignedIn turns true.
				if ("isSignedIn".equals(changes.get(0).getPropertyName()) && Boolean.TRUE.equals(changes.get(0).getNewValue())) {
					latch.countDown();
				}
			}
		});
		return latch;
	}

	/**
	 * Waits until no state-changing operation runs, then runs the UI work posted meanwhile.
	 */
	private void waitIdle() throws InterruptedException {
		// This polls at most 2000 times 10 ms, which is 20 seconds.
		for (int i = 0; i < 2000 && _model.getCurrentStateChangingOperation() != null; i++) {
			Thread.sleep(10);
		}
		assertNull(_model.getCurrentStateChangingOperation());
		// The UI work posted while the operation ran is executed only after it ends.
		ShadowLooper.idleMainLooper();
	}

	private <O extends Operation<?>> O run(O operation) throws InterruptedException {
		// The model's methods hand back operations that are already running; run only checks that
		// one was given and waits until none is running, so getThrowable then reads the final
		// outcome.
		assertNotNull(operation);
		waitIdle();
		return operation;
	}

	/**
	 * The app with AdobeContentViewer=true in its settings.
	 */
	public static class ContentViewerApplication extends TestApplication {
		@Override
		protected List<Object> getModules() {
			// The app's list is copied and the overriding module is appended after the app's own
			// modules.
			List<Object> modules = new ArrayList<Object>(super.getModules());
			modules.add(new ContentViewerModule());
			return modules;
		}
	}

	/**
	 * Overrides SettingsService with one whose AdobeContentViewer is true. Dagger 1.1 finds a
	 * module's adapter by the name Module$$ModuleAdapter, which the nested $ModuleAdapter has.
	 */
	public static class ContentViewerModule {
		public static final class $ModuleAdapter extends ModuleAdapter<ContentViewerModule> {
			public $ModuleAdapter() {
				super(new String[0], new Class<?>[0], true, new Class<?>[0], false, true);
			}

			@Override
			public void getBindings(Map<String, Binding<?>> map) {
				// The binding is keyed by SettingsService's class name, so it takes the place of
				// the app's settings.
				map.put(SettingsService.class.getName(), new Binding<SettingsService>(SettingsService.class.getName(), null, true, ContentViewerModule.class) {
					@Override
					public SettingsService get() {
						return new SettingsService(MainApplication.getAppContext()) {
							{
								// This instance initializer runs after SettingsService's
								// constructor, so it overrides whatever that constructor put into
								// _settings.
								_settings.setProperty("AdobeContentViewer", "true");
							}
						};
					}
				});
			}
		}
	}
}
