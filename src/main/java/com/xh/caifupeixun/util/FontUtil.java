/*
 * Loads the thin typeface from the app's assets, applies it to the activity's TextView with the
 * given id, and returns that view.
 */
package com.xh.caifupeixun.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtil {

	public static TextView font(Activity activity, int id) {
		Typeface customFont = Typeface.createFromAsset(
				activity.getAssets(), "fonts/thin.ttf");
		TextView view = (TextView) activity.findViewById(id);
		view.setTypeface(customFont);
		return view;
	}
}
