// Stand-in for the Baidu map SDK's MKLocationManager: reads Android's last known location (GPS,
// then network, then passive; null when none) and gives it to the listener on the main thread.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class MKLocationManager {

	private final Context context;
	private LocationListener listener;

	MKLocationManager(Context context) {
		this.context = context;
	}

	// The interval is kept by nothing: this stand-in reports once per start().
	public void setNotifyInternal(int maxSeconds, int minSeconds) {
	}

	public void requestLocationUpdates(LocationListener listener) {
		this.listener = listener;
	}

	void deliver() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				Location fix = null;
				for (String p : new String[] { LocationManager.GPS_PROVIDER,
						LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER }) {
					if (fix == null) {
						fix = lm.getLastKnownLocation(p);
					}
				}
				listener.onLocationChanged(fix);
			}
		});
	}
}
