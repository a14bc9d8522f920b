// Stand-in for the app store's billing service: no store is
// reached, and every purchase it answers is unpaid. Only a PurchaseResponse a test makes itself
// can be paid.
package com.cyrolio.de.weltderwunder.purchasing;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.library.model.Marketplace;

import java.util.Date;

/**
 * The store purchases go through, for the marketplace the settings name.
 */
public class PurchasingService {
	private final Marketplace _marketplace;

	public PurchasingService(Marketplace marketplace) {
		_marketplace = marketplace;
	}

	/**
	 * Answers unpaid, as no store stands behind it.
	 */
	public PurchaseResponse purchase(String productId) {
		DpsLog.d(DpsLogCategory.PURCHASING, "%s stand-in: %s not paid", _marketplace, productId);
		return new PurchaseResponse(productId, new Date(), false);
	}

	/**
	 * The store's answer to a purchase: the product, when it was bought (a subscription's start
	 * date) and whether it was paid.
	 */
	public static class PurchaseResponse {
		private final String _productId;
		private final Date _purchaseDate;
		private final boolean _paid;

		public PurchaseResponse(String productId, Date purchaseDate, boolean paid) {
			_productId = productId;
			_purchaseDate = purchaseDate;
			_paid = paid;
		}

		public String getProductId() {
			return _productId;
		}

		public Date getPurchaseDate() {
			return _purchaseDate;
		}

		public boolean isPaid() {
			return _paid;
		}
	}
}
