package com.cyrolio.de.weltderwunder.content.delegates;

import com.cyrolio.de.weltderwunder.content.IContent;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;

/**
 * Holds the ready state of one content view and tells the handlers when it changes.
 */
public class ContentLifecycleDelegate implements IContentLifecycle {

	private final IContent _content;

	private final SignalFactory.SignalImpl<IContent> _readyToDisplaySignal;

	/**
	 * Volatile, so getReadyState sees the latest state from any thread. Every delegate starts
	 * UNLOADED.
	 */
	private volatile ReadyState _readyState = ReadyState.UNLOADED;

	public ContentLifecycleDelegate (IContent content, SignalFactory.SignalImpl<IContent> readyToDisplaySignal) {
		_content = content;
		_readyToDisplaySignal = readyToDisplaySignal;
	}

	@Override
	public ReadyState getReadyState () {
		return _readyState;
	}

	/**
	 * Dispatches the content to the handlers when the state changes.
	 */
	public void setReadyState (ReadyState readyState) {
		// A call with the current state dispatches nothing, so repeated calls are harmless.
		if (_readyState != readyState) {
			_readyState = readyState;
			// The state is written before dispatching, so handlers read the new value through
			// getReadyState.
			_readyToDisplaySignal.dispatch(_content);
		}
	}

	@Override
	public void addReadyToDisplayHandler (Signal.Handler<IContent> handler) {
		_readyToDisplaySignal.add(handler);
	}

	@Override
	public void removeReadyToDisplayHandler (Signal.Handler<IContent> handler) {
		_readyToDisplaySignal.remove(handler);
	}
}
