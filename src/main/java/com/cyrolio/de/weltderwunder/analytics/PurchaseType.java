package com.cyrolio.de.weltderwunder.analytics;

import java.util.Locale;

/**
 * How a folio was bought, as the page's "entitlementCategory" names it.
 */
public enum PurchaseType {
	FREE,
	SINGLE,
	SUBSCRIPTION,
	UNKNOWN;

	/**
	 * Matches the name in any case ("single" is SINGLE); anything else, "" included, is UNKNOWN.
	 */
	public static PurchaseType fromString(String value) {
		// Locale.US keeps a device locale such as Turkish from changing how "i" upper-cases. A
		// null value throws.
		String name = value.toUpperCase(Locale.US);
		for (PurchaseType type : values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
