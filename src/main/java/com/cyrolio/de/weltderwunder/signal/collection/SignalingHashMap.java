package com.cyrolio.de.weltderwunder.signal.collection;

import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * HashMap that dispatches the values put as one list and the values removed as another.
 */
public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V> {
	private static final long serialVersionUID = 1L;

	@Inject
	static SignalFactory _signalFactory;

	/**
	 * The static injection must be done before the first map is built, or createSignal is called
	 * on null.
	 */
	private final transient SignalFactory.SignalImpl<List<V>> _addSignal = _signalFactory.createSignal();
	private final transient SignalFactory.SignalImpl<List<V>> _removeSignal = _signalFactory.createSignal();

	@Override
	public Signal<List<V>> getAddSignal() {
		return _addSignal;
	}

	@Override
	public Signal<List<V>> getRemoveSignal() {
		return _removeSignal;
	}

	@Override
	public V put(K key, V value) {
		V old;
		synchronized (this) {
			// Only the map change is locked; handlers run after the lock is released.
			old = super.put(key, value);
		}
		List<V> added = new ArrayList<V>();
		// Dispatches even when the key already held this value; a replaced value is not reported
		// as removed.
		added.add(value);
		_addSignal.dispatch(added);
		return old;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		synchronized (this) {
			super.putAll(map);
		}
		// Dispatches the argument's values in its iteration order; an empty map dispatches
		// nothing.
		if (!map.isEmpty()) _addSignal.dispatch(new ArrayList<V>(map.values()));
	}

	@Override
	public V remove(Object key) {
		V removed;
		synchronized (this) {
			// An absent key returns null without a signal, but a key mapped to null still signals
			// a null value.
			if (!containsKey(key)) return null;
			removed = super.remove(key);
		}
		List<V> list = new ArrayList<V>();
		list.add(removed);
		_removeSignal.dispatch(list);
		return removed;
	}

	/**
	 * Removes the entries of the keys present and dispatches their values together.
	 */
	public void removeAll(Collection<K> keys) {
		List<V> removed = new ArrayList<V>();
		synchronized (this) {
			for (K key : keys) {
				// Keys missing from the map are skipped, and a duplicate key removes only once.
				if (containsKey(key)) removed.add(super.remove(key));
			}
		}
		if (!removed.isEmpty()) _removeSignal.dispatch(removed);
	}

	/**
	 * A copy of the values, so that readers on other threads never see the map change under them.
	 */
	@Override
	public synchronized Collection<V> values() {
		return new ArrayList<V>(super.values());
	}

	@Override
	public synchronized Map<K, V> clone() {
		return new HashMap<K, V>(this);
	}
}
