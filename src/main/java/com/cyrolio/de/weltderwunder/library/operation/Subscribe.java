package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.model.Subscription;
import com.cyrolio.de.weltderwunder.purchasing.PurchasingService;

import java.util.Collections;

/**
 * Records the subscription a paid purchase brought (its product, from the purchase date on, with
 * no end date) in the library model and stores it. An unpaid purchase records nothing.
 */
public class Subscribe extends Operation<Void> {
	private final LibraryModel _libraryModel;
	private final String _productId;
	private final PurchasingService.PurchaseResponse _purchaseResponse;

	public Subscribe(LibraryModel owner, String productId, PurchasingService.PurchaseResponse purchaseResponse) {
		// State-changing: it needs the library model's key to add the subscription.
		super(true);
		// Set in the constructor, so the library model registers it and provides the key at start.
		setOwner(owner);
		_libraryModel = owner;
		_productId = productId;
		_purchaseResponse = purchaseResponse;
	}

	@Override
	protected void doWork() throws Throwable {
		// An unpaid purchase ends without a throwable, so getThrowable cannot tell it from
		// success.
		if (!_purchaseResponse.isPaid()) {
			DpsLog.d(DpsLogCategory.PURCHASING, "Subscription %s was not paid", _productId);
			return;
		}

		// The product comes from the response; _productId is only logged. A null end date leaves
		// the subscription open.
		Subscription subscription = new Subscription(_purchaseResponse.getProductId(), _purchaseResponse.getPurchaseDate(), null);
		_libraryModel.addSubscriptions(_key, Collections.singletonList(subscription));
		subscription.persist();
	}
}
