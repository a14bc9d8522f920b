package com.cyrolio.de.weltderwunder.configuration;

import android.content.Context;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, read once from the settings file in the assets. Keys are paths such as
 * "Analytics/ShowOptInDialog".
 */
@Singleton
public class SettingsService {
	public static final String SETTINGS_FILE = "settings.properties";

	/**
	 * Protected, so subclasses can read it or add entries.
	 */
	protected final Properties _settings = new Properties();

	@Inject
	public SettingsService(Context context) {
		try {
			InputStream stream = context.getAssets().open(SETTINGS_FILE);
			try {
				_settings.load(stream);
			} finally {
				stream.close();
			}
		} catch (IOException e) {
			// A missing or unreadable file leaves the settings empty, so every getter returns null
			// and isAdobeContentViewer returns false.
			DpsLog.e(DpsLogCategory.CONFIGURATION, e, "Cannot read %s", SETTINGS_FILE);
		}
	}

	/**
	 * Null when the key is absent.
	 */
	public String getString(String key) {
		String value = _settings.getProperty(key);
		// Trimmed so a value such as "true " with a trailing space still parses as true.
		return value == null ? null : value.trim();
	}

	/**
	 * Null when the key is absent.
	 */
	public Boolean getBoolean(String key) {
		String value = getString(key);
		// Only "true", in any case, gives true; "yes" or "1" give false.
		return value == null ? null : Boolean.valueOf(value);
	}

	public boolean isAdobeContentViewer() {
		return Boolean.TRUE.equals(getBoolean("AdobeContentViewer"));
	}

	/**
	 * The publisher's server, which serves the catalog, the folios and sign-in.
	 */
	public String getServerUrl() {
		return getString("Server/Url");
	}
}
