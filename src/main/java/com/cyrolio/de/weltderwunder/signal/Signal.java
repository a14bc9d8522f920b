package com.cyrolio.de.weltderwunder.signal;

/**
 * A typed event that handlers subscribe to; handlers run on the thread that dispatches.
 */
public interface Signal<T> {
	interface Handler<T> {
		void onDispatch(T data);
	}

	/**
	 * In SignalImpl, adding a handler again keeps its place and resets its run-once flag.
	 */
	void add(Handler<T> handler);

	/**
	 * The handler runs for the next dispatch only.
	 */
	void addOnce(Handler<T> handler);

	void remove(Handler<T> handler);
}
