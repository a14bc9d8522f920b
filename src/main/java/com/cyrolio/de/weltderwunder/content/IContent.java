package com.cyrolio.de.weltderwunder.content;

import com.cyrolio.de.weltderwunder.content.delegates.IContentLifecycle;

/**
 * A view that shows content of an article (every implementation is an android View); its
 * lifecycle delegate tells when it is ready to display.
 */
public interface IContent {
	/**
	 * The shown implementations return the delegate built in their constructor, the same one on
	 * every call.
	 */
	IContentLifecycle getLifecycleDelegate ();
}
