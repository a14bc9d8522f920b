// Only named in ApplicationModule's lists; no job of the app reaches it. Dagger needs a static
// injection in each class of the staticInjections list.
package com.cyrolio.de.weltderwunder.signal.collection;

import com.cyrolio.de.weltderwunder.signal.SignalFactory;

import javax.inject.Inject;

public class SignalingArrayList {
	/**
	 * Holds the bound SignalFactory; nothing here reads it.
	 */
	@Inject
	static SignalFactory _signalFactory;
}
