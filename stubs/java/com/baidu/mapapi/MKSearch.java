// Stand-in for the Baidu map SDK's MKSearch: reverse geocoding through android.location.Geocoder
// (when present and it finds an address), else the coordinates as "lat,lng"; the result goes to
// the listener on the main thread.
package com.baidu.mapapi;

import java.util.List;
import java.util.Locale;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

public class MKSearch {

	private BMapManager manager;
	private MKSearchListener listener;

	public void init(BMapManager manager, MKSearchListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	public void reverseGeocode(final GeoPoint pt) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final MKAddrInfo info = new MKAddrInfo();
				double lat = pt.latitudeE6 / 1E6, lng = pt.longitudeE6 / 1E6;
				info.strAddr = lat + "," + lng;
				if (Geocoder.isPresent()) {
					try {
						List<Address> list = new Geocoder(manager.context, Locale.getDefault())
								.getFromLocation(lat, lng, 1);
						if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
							info.strAddr = list.get(0).getAddressLine(0);
						}
					} catch (Exception e) {
						// Geocoder unavailable: the coordinates stay.
					}
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						listener.onGetAddrResult(info, 0);
					}
				});
			}
		}).start();
	}
}
