/*
 * Two contents, each with its own lifecycle delegate, feed one ContentReadyHandler under the key
 * "article". The listener records show and hide calls as strings, so the test can check both which
 * events came and in what order as the ready states change.
 */
package com.cyrolio.de.weltderwunder.content;

import com.cyrolio.de.weltderwunder.content.delegates.ContentLifecycleDelegate;
import com.cyrolio.de.weltderwunder.content.delegates.IContentLifecycle.ReadyState;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.concurrent.ThreadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The loading widget goes once nothing is pending and comes back when content falls back.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentReadyHandlerTest {

	private static class Content implements IContent {
		/**
		 * Each content gets its own signal, so a state change of one reaches the handler through
		 * that delegate alone.
		 */
		final ContentLifecycleDelegate delegate = new ContentLifecycleDelegate(this, new SignalFactory.SignalImpl<IContent>());

		@Override
		public ContentLifecycleDelegate getLifecycleDelegate () {
			return delegate;
		}
	}

	private final List<String> _events = new ArrayList<String>();

	private final ContentReadyHandler.ContentReadyListener _listener = new ContentReadyHandler.ContentReadyListener() {
		@Override
		public void onShowContent (Object key) {
			_events.add("show " + key);
		}

		@Override
		public void onHideContent (Object key) {
			_events.add("hide " + key);
		}
	};

	@Test
	public void showsOnceNothingIsPendingAndHidesWhenContentFallsBack () {
		Content first = new Content(), second = new Content();
		// Second is ready before the handler is made, so only first is still pending.
		second.delegate.setReadyState(ReadyState.READY_TO_DISPLAY);
		// Robolectric runs the test on the main looper thread, so ThreadUtils.runOnUiThread calls
		// the listener at once and the events can be checked right after each change.
		new ContentReadyHandler("article", Arrays.<IContent>asList(first, second), _listener, ReadyState.READY_TO_DISPLAY, new ThreadUtils());

		first.delegate.setReadyState(ReadyState.LOADING);
		// LOADING is still pending, so nothing is shown yet.
		assertEquals(Arrays.asList(), _events);
		first.delegate.setReadyState(ReadyState.READY_TO_DISPLAY);
		// Both contents are now ready, so the content is shown exactly once.
		assertEquals(Arrays.asList("show article"), _events);
		second.delegate.setReadyState(ReadyState.UNLOADED);
		// One content falling back to UNLOADED hides the content again.
		assertEquals(Arrays.asList("show article", "hide article"), _events);
	}
}
