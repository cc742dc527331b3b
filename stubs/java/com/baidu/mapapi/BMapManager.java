// Stand-in for the Baidu map SDK's BMapManager: owns the location manager; start() hands the
// device's last known fix to the registered listener. The key is kept; nothing checks it.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	final Context context;
	private final MKLocationManager locationManager;
	private String key;

	public BMapManager(Context context) {
		this.context = context;
		this.locationManager = new MKLocationManager(context);
	}

	public void init(String key, MKGeneralListener listener) {
		this.key = key;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}

	public void start() {
		locationManager.deliver();
	}

	public void destroy() {
		locationManager.requestLocationUpdates(null);
	}
}
