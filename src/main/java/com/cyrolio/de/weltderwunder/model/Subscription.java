/*
 * Maps a subscription row through ORMLite: a product id with start and end dates, read and written
 * through a DAO from the statically injected PersistenceManager. Setting the end date through
 * setEndDate sends a one-entry PropertyChange list to the handlers of the changed signal.
 * SubscriptionHashKey pairs product id and start date, so a subscription can be looked up in
 * hash-based collections without its row id.
 */
package com.cyrolio.de.weltderwunder.model;

import com.cyrolio.de.weltderwunder.persistence.PersistenceManager;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * A subscription to a product from its start date; it is active while it has no end date.
 */
@DatabaseTable(tableName = "subscription")
public class Subscription {
	/**
	 * Static, so it must be injected before getDao or persist runs; until then getDao dereferences
	 * null and throws NullPointerException.
	 */
	@Inject
	static PersistenceManager _persistenceManager;

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String productId;
	@DatabaseField
	private Date startDate;
	@DatabaseField
	private Date endDate;

	/**
	 * Not a database field, so every instance, including those ORMLite builds through the
	 * no-argument constructor, starts with no handlers.
	 */
	private final SignalFactory.SignalImpl<List<PropertyChange<Subscription>>> _changedSignal = new SignalFactory.SignalImpl<List<PropertyChange<Subscription>>>();

	/** For ORMLite. */
	Subscription() {
	}

	public Subscription(String productId, Date startDate, Date endDate) {
		this.productId = productId;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public static Dao<Subscription, Integer> getDao() throws SQLException {
		return _persistenceManager.getDao(Subscription.class);
	}

	public String getProductId() { return productId; }
	public Date getEndDate() { return endDate; }

	public void setEndDate(Date value) {
		Date old = endDate;
		endDate = value;
		// Dispatches even when the new date equals the old one, and handlers run on this thread
		// before setEndDate returns.
		_changedSignal.dispatch(PropertyChange.createList(this, "endDate", old, value));
	}

	public Signal<List<PropertyChange<Subscription>>> getChangedSignal() {
		return _changedSignal;
	}

	public SubscriptionHashKey getHashKey() {
		return new SubscriptionHashKey(productId, startDate);
	}

	/**
	 * ORMLite's createOrUpdate updates the row with this id when one exists and otherwise inserts
	 * a new row.
	 */
	public void persist() throws SQLException {
		getDao().createOrUpdate(this);
	}

	/**
	 * Identifies a subscription by its product and start date.
	 */
	public static class SubscriptionHashKey {
		private final String _productId;
		private final Date _startDate;

		public SubscriptionHashKey(String productId, Date startDate) {
			_productId = productId;
			_startDate = startDate;
		}

		@Override
		public boolean equals(Object other) {
			if (!(other instanceof SubscriptionHashKey)) return false;
			SubscriptionHashKey key = (SubscriptionHashKey) other;
			return equal(_productId, key._productId) && equal(_startDate, key._startDate);
		}

		private static boolean equal(Object a, Object b) {
			return a == null ? b == null : a.equals(b);
		}

		@Override
		public int hashCode() {
			// Uses the multiplier 31 and counts null parts as 0, so keys that are equal by equals
			// get equal hashes; for example, a product hash of 5 and a start-date hash of 7 give
			// 5*31+7=162.
			return (_productId == null ? 0 : _productId.hashCode()) * 31 + (_startDate == null ? 0 : _startDate.hashCode());
		}
	}
}
