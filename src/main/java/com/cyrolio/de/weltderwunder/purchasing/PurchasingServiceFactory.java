package com.cyrolio.de.weltderwunder.purchasing;

import com.cyrolio.de.weltderwunder.configuration.SettingsService;
import com.cyrolio.de.weltderwunder.library.model.Marketplace;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out the purchasing service of the marketplace named by the "Marketplace" setting.
 */
@Singleton
public class PurchasingServiceFactory {
	private final PurchasingService _purchasingService;

	@Inject
	public PurchasingServiceFactory(SettingsService settingsService) {
		// valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
		// a null setting, so injection fails.
		Marketplace marketplace = Marketplace.valueOf(settingsService.getString("Marketplace"));
		// Built once, since this factory is a singleton.
		_purchasingService = marketplace == Marketplace.NONE ? null : new PurchasingService(marketplace);
	}

	/**
	 * Null when the marketplace is NONE, so nothing can be bought.
	 */
	public PurchasingService getPurchasingService() {
		return _purchasingService;
	}
}
