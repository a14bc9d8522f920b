/*
 * Creates a ContentLifecycleDelegate for a content view.
 */
package com.cyrolio.de.weltderwunder.content.delegates;

import com.cyrolio.de.weltderwunder.content.IContent;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the lifecycle delegate of a content view.
 */
@Singleton
public class ContentLifecycleDelegateFactory {

	@Inject
	public ContentLifecycleDelegateFactory () {}

	/**
	 * Each delegate gets a fresh signal, so handlers registered on one view never receive another
	 * view's state changes.
	 */
	public ContentLifecycleDelegate createDelegate (IContent content, SignalFactory signalFactory) {
		return new ContentLifecycleDelegate(content, signalFactory.<IContent>createSignal());
	}
}
