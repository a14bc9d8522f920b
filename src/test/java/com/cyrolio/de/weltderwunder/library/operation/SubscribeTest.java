/*
 * Subscribes through LibraryModel.subscribe with a given purchase response and checks which
 * subscriptions end up recorded. The helper waits on the model's changed signal until
 * currentStateChangingOperation turns null, which is when the Subscribe operation has finished.
 * One test builds and injects a second model to show that the paid subscription was stored, then
 * ends it. The other uses the purchasing service's own answer.
 */
package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.TestSupport;
import com.cyrolio.de.weltderwunder.entitlement.EntitlementService;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.model.PropertyChange;
import com.cyrolio.de.weltderwunder.purchasing.PurchasingService;
import com.cyrolio.de.weltderwunder.purchasing.PurchasingServiceFactory;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Subscribing through the library model with a paid and with an unpaid purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
	/** Subscribes through the library model and waits until the operation is done. */
	private static void subscribe(LibraryModel model, PurchasingService.PurchaseResponse response) throws Exception {
		// The handler is added before subscribe, so the final change cannot be missed.
		final CountDownLatch done = new CountDownLatch(1);
		model.getChangedSignal().add(new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
			@Override
			public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
				// Only the first change of each dispatch is checked; a null new value for
				// currentStateChangingOperation marks the end.
				PropertyChange<LibraryModel> change = changes.get(0);
				if (change.getPropertyName().equals("currentStateChangingOperation") && change.getNewValue() == null) {
					done.countDown();
				}
			}
		});
		Subscribe operation = model.subscribe("sub.monthly", response);
		TestSupport.await(done);
		// The operation must finish with no recorded error.
		assertNull(operation.getThrowable());
	}

	@Test
	public void aPaidSubscriptionIsActiveAfterReloadUntilItEnds() throws Exception {
		LibraryModel model = TestSupport.get(LibraryModel.class);
		subscribe(model, new PurchasingService.PurchaseResponse("sub.monthly", new Date(), true));
		assertTrue(model.isCurrentlySubscribed());

		// Built directly and injected from the application graph, this model can only see the
		// subscription if it was stored.
		LibraryModel reloaded = new LibraryModel(TestSupport.get(SignalFactory.class), TestSupport.get(EntitlementService.class));
		MainApplication.getApplication().getApplicationGraph().inject(reloaded);
		assertTrue(reloaded.isCurrentlySubscribed());

		// The end date is set to now on the model's own subscription object, so it stops counting
		// as current.
		model.getSubscriptions().values().iterator().next().setEndDate(new Date());
		assertFalse(model.isCurrentlySubscribed());
	}

	@Test
	public void theBillingStandInsUnpaidAnswerRecordsNothing() throws Exception {
		LibraryModel model = TestSupport.get(LibraryModel.class);
		PurchasingService store = TestSupport.get(PurchasingServiceFactory.class).getPurchasingService();
		// The service's own purchase answer lets the operation finish without error, yet no
		// subscription is recorded.
		subscribe(model, store.purchase("sub.monthly"));
		assertFalse(model.isCurrentlySubscribed());
		assertTrue(model.getSubscriptions().values().isEmpty());
	}
}
