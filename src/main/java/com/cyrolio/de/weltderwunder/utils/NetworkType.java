package com.cyrolio.de.weltderwunder.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on.
 */
public enum NetworkType {
	WIFI,
	MOBILE,
	ETHERNET,
	UNKNOWN;

	/**
	 * UNKNOWN for no network or a kind not listed here.
	 */
	public static NetworkType getNetworkType(NetworkInfo networkInfo) {
		// A non-null info may still be disconnected. The type says nothing about whether data
		// flows.
		if (networkInfo == null) {
			return UNKNOWN;
		}
		// Other connection types, such as TYPE_BLUETOOTH or TYPE_VPN, fall to default and read as
		// UNKNOWN, the same as no network.
		switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return WIFI;
			case ConnectivityManager.TYPE_MOBILE:
				return MOBILE;
			case ConnectivityManager.TYPE_ETHERNET:
				return ETHERNET;
			default:
				return UNKNOWN;
		}
	}
}
