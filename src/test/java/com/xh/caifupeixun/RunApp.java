package com.xh.caifupeixun;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric from the manifest's launcher activity, against the server that
 * the caifupeixun.server property names (default: Urls' loopback address), and prints the first
 * screen. Run by README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.xh.caifupeixun");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		System.out.println("Server: " + com.xh.caifupeixun.util.Urls.BASE);
		System.out.println("Screen: " + type.getName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
			if (text.getText().length() > 0 || text.getHint() != null) {
				System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
