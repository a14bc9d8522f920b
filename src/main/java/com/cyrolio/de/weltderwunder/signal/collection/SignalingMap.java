package com.cyrolio.de.weltderwunder.signal.collection;

import com.cyrolio.de.weltderwunder.signal.Signal;

import java.util.List;
import java.util.Map;

/**
 * A map that signals the values put into it and the values removed from it.
 */
public interface SignalingMap<K, V> extends Map<K, V> {
	/**
	 * Each dispatch carries the values of one put, putAll, remove or removeAll call.
	 */
	Signal<List<V>> getAddSignal();

	Signal<List<V>> getRemoveSignal();

	/**
	 * A plain copy of the current entries.
	 */
	Map<K, V> clone();
}
