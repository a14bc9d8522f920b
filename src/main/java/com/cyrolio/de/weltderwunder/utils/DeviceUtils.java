/*
 * Reads facts about the device and the installed package through the injected Context and the
 * platform's Build and Settings data. When the package manager cannot find the package or
 * activity, the lookups fall back to a neutral value. Callers then get an empty version or no
 * orientation request rather than an exception.
 */
package com.cyrolio.de.weltderwunder.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.cyrolio.de.weltderwunder.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Facts about the device and the installed app.
 */
@Singleton
public class DeviceUtils {
	private final Context _context;

	@Inject
	public DeviceUtils(Context context) {
		_context = context;
	}

	public String getApplicationId() {
		return _context.getPackageName();
	}

	/**
	 * The version name the app is published under; empty when the package does not say.
	 */
	public String getMarketingVersion() {
		try {
			String name = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
			// An absent versionName also yields the empty string, so this method never returns
			// null.
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public String getDeviceId() {
		return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getDeviceName() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public Orientation getCurrentOrientation() {
		// Only ORIENTATION_LANDSCAPE maps to LANDSCAPE; portrait, square and undefined
		// configurations all report PORTRAIT.
		return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
	}

	/**
	 * Applies the orientation that the manifest locks the app's activities to, if any.
	 */
	public void setOrientationFromManifestLock(Activity activity) {
		int orientation = getManifestOrientation(activity);
		// UNSPECIFIED is also the fallback when the lookup fails, so in that case the activity's
		// orientation is left alone.
		if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			activity.setRequestedOrientation(orientation);
		}
	}

	private int getManifestOrientation(Activity activity) {
		try {
			return _context.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation;
		} catch (PackageManager.NameNotFoundException e) {
			return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		}
	}
}
