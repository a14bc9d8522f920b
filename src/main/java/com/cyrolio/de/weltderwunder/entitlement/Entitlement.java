package com.cyrolio.de.weltderwunder.entitlement;

/**
 * One folio product the server says the user may read, and through what.
 */
public class Entitlement {
	/**
	 * A field is null when the server's element lacks that attribute.
	 */
	public String productId;
	public String type;
	public String subscriberId;
	public String subscriberType;
}
