/*
 * Reports device and network facts to JavaScript as deviceService. getInitJson sends a snapshot of
 * device id, OS, device name, purchasing availability and connectivity. onActivate then subscribes
 * to the network signal and pushes every change through sendUpdate.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.purchasing.PurchasingServiceFactory;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.utils.DeviceUtils;
import com.cyrolio.de.weltderwunder.utils.NetworkType;
import com.cyrolio.de.weltderwunder.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService {

	DeviceUtils _deviceUtils;
	NetworkUtils _networkUtils;
	PurchasingServiceFactory _purchasingServiceFactory;

	/**
	 * Created in onActivate and kept in a field; null until the service is activated.
	 */
	private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

	@Inject
	DeviceApi(DeviceUtils deviceUtils,
	          NetworkUtils networkUtils,
	          PurchasingServiceFactory purchasingServiceFactory) {
		_deviceUtils = deviceUtils;
		_networkUtils = networkUtils;
		_purchasingServiceFactory = purchasingServiceFactory;
	}

	@Override
	public String getName() {
		return "deviceService";
	}

	@Override
	protected JSONObject getInitJson() {
		JSONObject result = null;
		try {
			result = new JSONObject();
			JSONObject update = new JSONObject();
			result.put("path", getName());
			update.put("deviceId", _deviceUtils.getDeviceId());
			update.put("os", "Android " + Build.VERSION.RELEASE);
			update.put("deviceName", _deviceUtils.getDeviceName());
			// True exactly when the factory returns a purchasing service, false when it returns
			// null.
			update.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
			update.put("isOnline", _networkUtils.isOnline());
			update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
			// The visitor id field repeats the device id.
			update.put("omnitureVisitorId", _deviceUtils.getDeviceId());
			result.put("update", update);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			result = null;
		}

		return result;
	}

	@Override
	public JSONObject onActivate() {
		_networkChangeHandler =
				new Signal.Handler<NetworkInfo>() {
					@Override
					public void onDispatch(NetworkInfo networkInfo) {
						JSONObject result = new JSONObject();
						JSONObject update = new JSONObject();
						// A null NetworkInfo counts as disconnected, so it yields networkType
						// UNKNOWN and isOnline false instead of a NullPointerException.
						final boolean isConnected = (networkInfo != null) && networkInfo.isConnected();
						try {
							update.put("networkType",
									isConnected ? NetworkType.getNetworkType(networkInfo).toString() : NetworkType.UNKNOWN.toString()
							);
							update.put("isOnline", isConnected);
							result.put("update", update);
						} catch (JSONException e) {
							DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
						}
						// Sent even after a JSONException, in which case the object may lack
						// update or parts of it; like the other pushes, it carries no path.
						sendUpdate(result);
					}
				};

		_networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

		// The handler is attached before delegating to JsApiService, whose result is returned
		// unchanged.
		return super.onActivate();
	}
}
