package com.cyrolio.de.weltderwunder;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app as the tests run it: each test starts without the database helper and the image loader
 * that the libraries keep in statics from the test before.
 */
public class TestApplication extends MainApplication {
	@Override
	public void onCreate() {
		OpenHelperManager.setHelper(null);
		if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
		super.onCreate();
	}
}
