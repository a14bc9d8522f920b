package com.cyrolio.de.weltderwunder.persistence;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.R;
import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.utils.PreferencesService;

import javax.inject.Inject;

/**
 * Records the running viewer version in the preferences at start.
 */
public class UpgradeHelper {
	@Inject
	PreferencesService _preferencesService;

	@Inject
	public UpgradeHelper() {
	}

	/**
	 * Records the viewer version when it differs from the one stored by an earlier start.
	 */
	public void upgradeViewer() {
		String current = MainApplication.VIEWER_VERSION.toString();
		String stored = _preferencesService.getString(R.string.pref_viewer_version);
		// Calling equals on current also handles a null stored value. Any difference counts, a
		// downgrade too.
		if (!current.equals(stored)) {
			DpsLog.d(DpsLogCategory.MODEL, "Upgrading viewer from %s to %s", stored, current);
			// The stored version is replaced, and nothing else is done on an upgrade.
			_preferencesService.setString(R.string.pref_viewer_version, current);
		}
	}
}
