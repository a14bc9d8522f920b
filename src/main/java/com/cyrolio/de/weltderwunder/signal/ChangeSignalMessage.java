package com.cyrolio.de.weltderwunder.signal;

/**
 * The old and the new value of a changed property.
 */
public class ChangeSignalMessage<T> {
	/**
	 * Both values share one type, unlike PropertyChange; either may be null.
	 */
	private final T _oldValue;
	private final T _newValue;

	public ChangeSignalMessage(T oldValue, T newValue) {
		_oldValue = oldValue;
		_newValue = newValue;
	}

	public T getOldValue() {
		return _oldValue;
	}

	public T getNewValue() {
		return _newValue;
	}
}
