/*
 * Drives a small Operation subclass through start, work and removal against LibraryModel and
 * OperationManager. Probe records the key it runs with, blocks in doWork until the test counts
 * down its latch, and then throws its failure if one was set. This lets the test inspect the model
 * and the manager while a state-changing operation is still running. It then checks them again
 * after the removed signal.
 */
package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.TestSupport;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.utils.ModificationKey;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The operation lifecycle as LibraryModel uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationTest {
	static class Probe extends Operation<Void> {
		/**
		 * Keeps doWork blocked so the running state can be inspected.
		 */
		final CountDownLatch release = new CountDownLatch(1);
		/**
		 * Written on the executor's thread and read on the test thread, hence volatile.
		 */
		volatile ModificationKey seenKey;
		/**
		 * Set before start and only read inside doWork.
		 */
		RuntimeException failure;

		Probe(LibraryModel owner, boolean isStateChanging) {
			super(isStateChanging);
			setOwner(owner);
			// Takes the manager from the test graph, the same one the test later queries for
			// current operations.
			_operationManager = TestSupport.get(OperationManager.class);
		}

		@Override
		protected void doWork() throws Throwable {
			seenKey = _key;
			release.await();
			if (failure != null) throw failure;
		}
	}

	@Test
	public void aStateChangingOperationHoldsTheModelKeyUntilItIsRemoved() throws Exception {
		LibraryModel model = TestSupport.get(LibraryModel.class);
		BackgroundExecutor executor = TestSupport.get(BackgroundExecutor.class);
		Probe first = new Probe(model, true);
		// The latch is made before start, so the removal signal cannot fire unobserved.
		CountDownLatch removed = TestSupport.latch(first.getRemovedSignal());

		first.start(executor);
		assertSame(first, model.getCurrentStateChangingOperation());
		assertTrue(model.validateKey(first._key));
		assertTrue(TestSupport.get(OperationManager.class).getCurrentOperations().containsKey(first.getId()));
		try {
			// A second state-changing operation is refused with IllegalArgumentException while
			// first holds the model's slot.
			new Probe(model, true).start(executor);
			fail("a second state-changing operation must be refused");
		} catch (IllegalArgumentException expected) {
		}
		try {
			first.start(executor);
			fail("double start");
		} catch (Operation.DoubleStartException expected) {
		}

		// Lets doWork return. The operation then finishes and is removed.
		first.release.countDown();
		TestSupport.await(removed);
		assertNull(model.getCurrentStateChangingOperation());
		// The key first ran with no longer validates once it has completed.
		assertFalse("the key rotates on completion", model.validateKey(first.seenKey));
		assertFalse(TestSupport.get(OperationManager.class).getCurrentOperations().containsKey(first.getId()));
	}

	@Test
	public void aThrownErrorIsRecordedAndAPlainOperationGetsNoKey() throws Exception {
		LibraryModel model = TestSupport.get(LibraryModel.class);
		Probe plain = new Probe(model, false);
		// Both the failure and the release are set before start, so doWork throws at once.
		plain.failure = new IllegalStateException("broken");
		plain.release.countDown();
		CountDownLatch done = TestSupport.latch(plain.getWorkDoneSignal());

		plain.start(TestSupport.get(BackgroundExecutor.class));
		TestSupport.await(done);

		assertEquals("broken", plain.getThrowable().getMessage());
		// A non-state-changing operation ran with a null key.
		assertNull(plain.seenKey);
		assertNull(model.getCurrentStateChangingOperation());
	}
}
