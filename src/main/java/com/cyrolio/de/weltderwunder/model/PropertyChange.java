/*
 * Carries one changed property of a source object: the property's name with its old and new
 * values. Subscription sends lists of these through its changed signal, so a handler learns which
 * object changed and what it changed from and to.
 */
package com.cyrolio.de.weltderwunder.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One changed property of a source object, with its old and new value.
 */
public class PropertyChange<T> {
	private final T _source;
	private final String _propertyName;
	private final Object _oldValue;
	private final Object _newValue;

	public PropertyChange(T source, String propertyName, Object oldValue, Object newValue) {
		_source = source;
		_propertyName = propertyName;
		_oldValue = oldValue;
		_newValue = newValue;
	}

	/**
	 * Wraps a single change in a new list, because changed signals carry lists of changes rather
	 * than one change.
	 */
	public static <T> List<PropertyChange<T>> createList(T source, String propertyName, Object oldValue, Object newValue) {
		List<PropertyChange<T>> list = new ArrayList<PropertyChange<T>>();
		list.add(new PropertyChange<T>(source, propertyName, oldValue, newValue));
		return list;
	}

	public T getSource() {
		return _source;
	}

	public String getPropertyName() {
		return _propertyName;
	}

	public Object getOldValue() {
		return _oldValue;
	}

	public Object getNewValue() {
		return _newValue;
	}
}
