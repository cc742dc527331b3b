/*
 * Finds the activity that the package manager lists as the app's launcher, builds it under
 * Robolectric with that launch intent, and checks that the id field, the password field and the
 * login button are visible. The class is loaded by name from the intent's component, so the test
 * follows whichever activity the manifest marks as launcher instead of naming one.
 */
package com.xh.caifupeixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Test
	public void launcherActivityShowsLoginForm() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.xh.caifupeixun");
		assertNotNull(launch);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mID).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mPassWord).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mLoginBtn).getVisibility());
	}
}
