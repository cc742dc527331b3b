// Stand-in for xUtils 2's BitmapDisplayConfig: display options; the app uses the defaults only.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
