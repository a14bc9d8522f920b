/*
 * Robolectric tests of app start through LibraryActivity. A full launch builds the graph, injects
 * statics, stores the viewer version in preferences and puts the native library fragment into the
 * container. A new-task launch that is not the task root finishes at once.
 */
package com.cyrolio.de.weltderwunder;

import android.content.Intent;

import com.cyrolio.de.weltderwunder.model.Subscription;
import com.cyrolio.de.weltderwunder.utils.PreferencesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void startBuildsTheGraphRecordsTheVersionAndShowsTheLibrary() throws Exception {
		// setup drives the activity through create, start and resume, so everything the launch
		// does has run before the checks.
		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();

		assertNotNull(MainApplication.getApplication().getApplicationGraph());
		assertNotNull("statics injected", Subscription.getDao());
		assertEquals(MainApplication.VIEWER_VERSION.toString(),
				TestSupport.get(PreferencesService.class).getString(R.string.pref_viewer_version));
		android.app.Fragment fragment = activity.getFragmentManager().findFragmentByTag("libraryFragmentTag");
		assertTrue(fragment instanceof NativeLibraryFragment);
		// The fragment's view must sit directly in fragment_container, which shows it was added to
		// that container.
		assertEquals(R.id.fragment_container, ((android.view.View) fragment.getView().getParent()).getId());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aNewTaskThatIsNotTheRootFinishes() {
		ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class,
				new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		// This is set before create, since the task-root check is made during create.
		shadowOf(controller.get()).setIsTaskRoot(false);
		controller.create();

		assertTrue(controller.get().isFinishing());
	}
}
