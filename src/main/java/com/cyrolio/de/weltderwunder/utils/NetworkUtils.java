package com.cyrolio.de.weltderwunder.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The device's network state. Each connectivity broadcast dispatches the then active network
 * (null when there is none) through the network-changed signal.
 */
@Singleton
public class NetworkUtils {
	private final ConnectivityManager _connectivityManager;
	private final SignalFactory.SignalImpl<NetworkInfo> _networkChangedSignal;

	@Inject
	public NetworkUtils(Context context, ConnectivityManager connectivityManager, SignalFactory signalFactory) {
		_connectivityManager = connectivityManager;
		_networkChangedSignal = signalFactory.createSignal();
		// The receiver stays registered on this context for as long as the context lives. This
		// class never unregisters it.
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// It queries afresh rather than reading the broadcast's extras, so handlers get
				// the network active at delivery time, or null when offline.
				_networkChangedSignal.dispatch(getNetworkInfo());
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * The active network, or null when there is none.
	 */
	public NetworkInfo getNetworkInfo() {
		return _connectivityManager.getActiveNetworkInfo();
	}

	/**
	 * This checks connected, not merely present: a network that is still connecting reads as
	 * offline.
	 */
	public boolean isOnline() {
		NetworkInfo networkInfo = getNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	public Signal<NetworkInfo> getNetworkChangedSignal() {
		return _networkChangedSignal;
	}
}
