/*
 * Drives FolioViewGestureDetector with synthetic finger MotionEvents under Robolectric and checks
 * two flags: whether it is handling a pointer, and whether it is scaling. Every event goes through
 * send, which builds one pointer per x value and moves a shared clock forward, so events must be
 * sent in the order a real gesture would produce them. The pinch test also needs the main looper
 * to be advanced before the scaling flag clears after the fingers lift.
 */
package com.cyrolio.de.weltderwunder.folioview.gesture;

import android.os.Looper;
import android.view.MotionEvent;

import com.cyrolio.de.weltderwunder.signal.SignalFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detector's pointer and scaling flags.
 */
@RunWith(RobolectricTestRunner.class)
public class FolioViewGestureDetectorTest {

	/**
	 * JUnit creates a new test instance for each test, so every test starts with a fresh detector
	 * and a fresh clock.
	 */
	private final FolioViewGestureDetector _detector = new FolioViewGestureDetector(RuntimeEnvironment.getApplication(), new FolioViewGestureListener(new SignalFactory()));

	/**
	 * Event time in milliseconds. It starts at the down time given to MotionEvent.obtain, and send
	 * raises it before each event, so no event is ever timed at or before the down time.
	 */
	private long _time = 1000;

	/** Sends an event with one pointer per x (all at y 500). */
	private void send(int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// The pointer id equals the pointer's index, so the second finger keeps id 1 from its
			// POINTER_DOWN through every MOVE and its POINTER_UP.
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 500;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Each event is 20 ms after the previous one, so event times always increase.
		_time += 20;
		// The arguments after the coordinates are meta state 0, button state 0, x and y precision
		// 1, device 0, edge flags 0, source 0 and flags 0.
		_detector.onTouchEvent(MotionEvent.obtain(1000, _time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void aTouchHandlesThePointerUntilItIsUp() {
		send(MotionEvent.ACTION_DOWN, 300);
		assertTrue(_detector.isDpsHandlingPointer());
		assertFalse(_detector.isScaling());
		send(MotionEvent.ACTION_UP, 300);
		assertFalse(_detector.isDpsHandlingPointer());
	}

	@Test
	public void aPinchScalesAndStaysScalingBrieflyAfterItEnds() {
		send(MotionEvent.ACTION_DOWN, 300);
		// The pointer index 1 is shifted into the action's index bits, so a second finger at x 600
		// joins the first finger at x 300.
		send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 600);
		// The fingers are spread 50 px further apart on each side per move, stopping once scaling
		// is reported or the spread passes 300. On the first move the fingers sit at 250 and 650,
		// a span of 400 against the starting 300.
		for (int spread = 50; spread <= 300 && !_detector.isScaling(); spread += 50) {
			send(MotionEvent.ACTION_MOVE, 300 - spread, 600 + spread);
		}
		assertTrue(_detector.isScaling());

		// The finger at pointer index 1 is lifted, and only the first finger is left for the final
		// UP.
		send(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 900);
		send(MotionEvent.ACTION_UP, 0);
		// The flag is still set after the last finger is up and only clears once delayed work on
		// the main looper has run.
		assertTrue(_detector.isScaling());
		// Runs main-looper tasks that are due within the next 150 ms. The test expects the scaling
		// flag to be reset within that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertFalse(_detector.isScaling());
	}
}
