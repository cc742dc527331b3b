// Stand-in for the Baidu map SDK's LocationListener: receives a fix, or null when there is none.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {

	void onLocationChanged(Location location);
}
