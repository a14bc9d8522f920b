package com.cyrolio.de.weltderwunder.model.vo;

import java.util.Date;

/**
 * What the catalog or the entitlements say of one folio. A null field says nothing, so
 * Folio.updateWith leaves that property as it is.
 */
public class FolioDescriptor {
	public String id;
	public String productId;
	public String magazineTitle;
	public String folioNumber;
	public String description;
	public Date date;
	public String price;
	/**
	 * Boxed so that null means not given; a primitive would read as false or 0 and overwrite the
	 * value.
	 */
	public Boolean isFree;
	public Integer version;
	public String coverUrl;
	public String archiveUrl;
	public String entitlementType;
	public String subscriberId;
	public String subscriberType;
}
