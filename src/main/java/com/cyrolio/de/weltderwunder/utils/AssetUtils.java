package com.cyrolio.de.weltderwunder.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the app's assets hold.
 */
@Singleton
public class AssetUtils {
	/** The HTML library page; the library shows it instead of the native grid when present. */
	public static final String HTML_LIBRARY_PAGE = "library/index.html";
	/** Marks that the native grid shows the sign-in banner; only its presence counts. */
	public static final String ENTITLEMENT_BANNER_MARKER = "entitlement_banner.txt";

	private final Context _context;

	@Inject
	public AssetUtils(Context context) {
		_context = context;
	}

	public boolean isHtmlLibraryAvailable() {
		return exists(HTML_LIBRARY_PAGE);
	}

	public boolean evaluateBannerAvailability() {
		return exists(ENTITLEMENT_BANNER_MARKER);
	}

	private boolean exists(String path) {
		try {
			// AssetManager.open throws for a missing path, which is how absence is detected.
			InputStream stream = _context.getAssets().open(path);
			// Only existence counts, so the stream is closed unread.
			stream.close();
			return true;
		} catch (IOException e) {
			// Any IOException counts as absent, not only a missing file.
			return false;
		}
	}
}
