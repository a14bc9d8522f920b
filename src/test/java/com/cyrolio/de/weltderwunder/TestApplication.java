package com.cyrolio.de.weltderwunder;

import com.cyrolio.de.weltderwunder.library.operation.OperationManager;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app as the tests run it: each test starts without the database helper and the image loader
 * that the libraries keep in statics from the test before, and after the operations that test
 * left running (a launch's library update) have ended, since they write through those statics.
 */
public class TestApplication extends MainApplication {
	private static OperationManager _previousOperations;

	@Override
	public void onCreate() {
		// It waits at most 1000 × 10 ms, about 10 s, for the previous test's operations, then goes
		// on regardless.
		for (int i = 0; i < 1000 && _previousOperations != null && !_previousOperations.getCurrentOperations().isEmpty(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Both resets must come before super.onCreate(), so that this test's set-up does not find
		// the previous test's instances.
		OpenHelperManager.setHelper(null);
		if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
		super.onCreate();
		// The manager is kept statically so the next test's application can wait on this one's
		// operations.
		_previousOperations = getApplicationGraph().get(OperationManager.class);
	}
}
