package com.cyrolio.de.weltderwunder.signal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates signals; SignalImpl is the side that may dispatch.
 */
@Singleton
public class SignalFactory {
	@Inject
	public SignalFactory() {
	}

	public <T> SignalImpl<T> createSignal() {
		return new SignalImpl<T>();
	}

	public static class SignalImpl<T> implements Signal<T> {
		/** Handlers in the order added, each mapped to whether it runs once only. */
		private final Map<Handler<T>, Boolean> _handlers = new LinkedHashMap<Handler<T>, Boolean>();

		@Override
		public synchronized void add(Handler<T> handler) {
			_handlers.put(handler, Boolean.FALSE);
		}

		@Override
		public synchronized void addOnce(Handler<T> handler) {
			_handlers.put(handler, Boolean.TRUE);
		}

		@Override
		public synchronized void remove(Handler<T> handler) {
			_handlers.remove(handler);
		}

		/**
		 * Calls every handler with the data, outside the lock; run-once handlers are dropped first.
		 */
		public void dispatch(T data) {
			List<Handler<T>> handlers;
			synchronized (this) {
				// A snapshot taken under the lock, so handlers may add or remove handlers during
				// dispatch; such changes apply from the next dispatch.
				handlers = new ArrayList<Handler<T>>(_handlers.keySet());
				// Run-once handlers leave before any handler runs, so a nested or concurrent
				// dispatch cannot call them twice.
				_handlers.values().removeAll(Collections.singleton(Boolean.TRUE));
			}
			for (Handler<T> handler : handlers) {
				// A handler that throws stops the rest of this dispatch; run-once handlers already
				// dropped stay dropped.
				handler.onDispatch(data);
			}
		}
	}
}
