package com.cyrolio.de.weltderwunder.content.delegates;

import com.cyrolio.de.weltderwunder.content.IContent;
import com.cyrolio.de.weltderwunder.signal.Signal;

/**
 * The loading state of one content view. Ready-to-display handlers are called with the content
 * on every change of its state, forward or back.
 */
public interface IContentLifecycle {

	/**
	 * In loading order: a state at or past READY_TO_DISPLAY means the content can be shown.
	 */
	enum ReadyState {
		/**
		 * The start state, and the state AssetView returns to when it is detached.
		 */
		UNLOADED,
		LOADING,
		READY_TO_DISPLAY
	}

	ReadyState getReadyState ();

	void addReadyToDisplayHandler (Signal.Handler<IContent> handler);

	void removeReadyToDisplayHandler (Signal.Handler<IContent> handler);
}
