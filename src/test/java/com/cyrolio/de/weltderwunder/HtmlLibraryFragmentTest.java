/*
 * Adds HtmlLibraryFragment to a plain activity. The test checks that the opt-in prompt is shown
 * once, is not shown again on a resume while it is open or after the user has chosen, and that the
 * positive answer enables tracking.
 */
package com.cyrolio.de.weltderwunder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyrolio.de.weltderwunder.analytics.TrackerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The HTML library's analytics opt-in prompt (settings.properties sets Analytics/ShowOptInDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlLibraryFragmentTest {
	@Test
	public void promptsWithOneDialogUntilTheUserChooses() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		controller.get().getFragmentManager().beginTransaction()
				.add(android.R.id.content, new HtmlLibraryFragment()).commitNow();
		// Runs the work the fragment posted to the main looper, so the prompt is shown before it
		// is counted.
		ShadowLooper.idleMainLooper();

		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// getShownDialogs counts every dialog shown so far, so a count still at 1 means the resume
		// opened no second prompt.
		controller.pause().resume();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(prompt.isShowing());

		// After the choice, a resume must not prompt again; the count stays at the first dialog.
		controller.pause().resume();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertTrue(TestSupport.get(TrackerService.class).getTrackerEnabled());
	}
}
