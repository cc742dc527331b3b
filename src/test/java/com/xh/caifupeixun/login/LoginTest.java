/*
 * Drives the login, registration, update and logout screens against the test server under
 * Robolectric. Logins that must succeed first fake a GPS fix. The helpers fill the form, tap the
 * button, and then pump the main looper until a hint or a started screen appears, because replies
 * arrive on worker threads. A successful login is checked through the shared preferences the app
 * writes and the welcome screen it starts. Registration is checked through its toasts, the date
 * picker and every address that the app sends.
 */
package com.xh.caifupeixun.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.TestServer;
import com.xh.caifupeixun.activity.LoginActivity;
import com.xh.caifupeixun.activity.MainActivity;
import com.xh.caifupeixun.activity.RegisterActivity;
import com.xh.caifupeixun.activity.UserActivity;
import com.xh.caifupeixun.activity.WelComeActivity;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.xlistview.XListView;

import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		// start does nothing once the server property is set, so calling it in every setUp starts
		// the server only once per JVM.
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		// Permissions are granted here, but the GPS provider stays off until locationFix; this is
		// what lets loginChecksShowHints see the location toast first.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/**
	 * Turns the GPS provider on and gives it a last known fix, which is the location that a
	 * successful login sends.
	 */
	private void locationFix() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		// With 31.23 and 121.47, the stored address holds location=31.23%2C121.47, where %2C is
		// the percent-encoded comma.
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/**
	 * Mode 0 is MODE_PRIVATE; the app's preference files userId, password and time are read back
	 * through this helper.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/**
	 * Waits until the activity has asked to start another screen, then takes that intent off the
	 * queue, so later calls see only later starts.
	 */
	private static Intent next(final Activity a) {
		TestServer.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Fills the form and taps the login button; the reply is handled when hint or next screen shows. */
	private static LoginActivity tapLogin(LoginActivity a, String id, String pw) {
		((TextView) a.findViewById(R.id.mHint)).setText("");
		((EditText) a.findViewById(R.id.mID)).setText(id);
		((EditText) a.findViewById(R.id.mPassWord)).setText(pw);
		// mHint was emptied before this tap, so hintAfter, which waits for non-empty text, can
		// only see this tap's reply.
		a.findViewById(R.id.mLoginBtn).performClick();
		return a;
	}

	private static String hintAfter(final LoginActivity a) {
		final TextView hint = (TextView) a.findViewById(R.id.mHint);
		// until fails with an AssertionError if no hint appears within 10 s.
		TestServer.until(() -> hint.getText().length() > 0);
		return hint.getText().toString();
	}

	/**
	 * Logs in with a location fix and asserts that the welcome screen was started; that intent is
	 * consumed, so the activity's queue is empty afterwards.
	 */
	private LoginActivity login(String id, String pw) {
		locationFix();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tapLogin(a, id, pw);
		assertEquals(WelComeActivity.class.getName(), next(a).getComponent().getClassName());
		return a;
	}

	@Test
	public void loginOpensWelcomeThenMain() {
		LoginActivity a = login("1001", "123456");
		// The login screen must finish itself once it has started the welcome screen.
		assertTrue(a.isFinishing());
		assertEquals("1001", prefs("userId").getString("empcode", null));
		// The test expects employee 1001 to come back from the server as user id 1.
		assertEquals("1", prefs("userId").getString("userId", null));
		// the stored address has the location encoded and no password
		assertEquals(Urls.LOGINURL + "location=31.23%2C121.47&empcode=1001", prefs("password").getString("url", null));
		WelComeActivity w = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		// The welcome screen must show the user name from the login reply and then start the main
		// screen.
		assertEquals("张三", ((TextView) w.findViewById(R.id.mName)).getText().toString());
		assertEquals(MainActivity.class.getName(), next(w).getComponent().getClassName());
	}

	@Test
	public void loginChecksShowHints() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tapLogin(a, "1001", "123456");
		// Without a fix, the tap only toasts to turn location on, and that toast can come after
		// the tap returns, hence the wait.
		TestServer.until(() -> "请打开定位功能".equals(ShadowToast.getTextOfLatestToast()));
		locationFix();
		// With a fix, the empty id, empty password and wrong password each set the hint, and none
		// of them starts a screen.
		assertEquals("请输入工号", hintAfter(tapLogin(a, "", "123456")));
		assertEquals("请输入密码", hintAfter(tapLogin(a, "1001", "")));
		assertEquals("密码错误", hintAfter(tapLogin(a, "1001", "000000")));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordDialogOpensAndCloses() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The forgot-password link opens a dialog, and its close button must hide it again.
		a.findViewById(R.id.mNotPassWord).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.close).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void storedLoginSkipsForm() {
		// A first login stores the login address and the user's details in preferences, which the
		// next login screen reads.
		login("1002", "654321");
		// Stored a day ago (more than 200 in time2 digits): the stored login address is sent again.
		prefs("time").edit().putString("time", String.valueOf(Long.parseLong(XListView.time2()) - 10000)).commit();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The stored login starts the welcome screen during setup, before any tap; the screen
		// finishes only once the reply arrives, hence the wait.
		assertEquals(WelComeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		TestServer.until(() -> a.isFinishing());
		// The name stored from this repeated reply must be employee 1002's.
		assertEquals("李四", prefs("userId").getString("userName", null));
	}

	/**
	 * edit1, edit5 and edit6 take the phone and the two passwords, and the button runs the form's
	 * checks.
	 */
	private static void register(RegisterActivity r, String phone, String pw, String pw2) {
		((EditText) r.findViewById(R.id.edit1)).setText(phone);
		((EditText) r.findViewById(R.id.edit5)).setText(pw);
		((EditText) r.findViewById(R.id.edit6)).setText(pw2);
		r.findViewById(R.id.mRegisterBtn).performClick();
	}

	@Test
	public void registerThenLogIn() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.findViewById(R.id.mRegister).performClick();
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, next(a)).setup().get();
		// nanoTime modulo 10^8, zero-padded to 8 digits after 139, gives an 11-digit phone that is
		// unlikely to be registered already.
		String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
		((EditText) r.findViewById(R.id.edit2)).setText("赵六");
		r.findViewById(R.id.edit3).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 4 is May and the field must show 1990-05-06.
		d.updateDate(1990, 4, 6);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.until(() -> !d.isShowing());
		assertEquals("1990-05-06", ((TextView) r.findViewById(R.id.edit3)).getText().toString());
		// every address the app sends is seen here: the password goes in no address
		final List<URI> sent = new ArrayList<URI>();
		// HttpURLConnection asks the default CookieHandler before each request, so this handler
		// records every URI the app opens while adding no cookies.
		CookieHandler.setDefault(new CookieHandler() {
			public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
				sent.add(uri);
				return Collections.emptyMap();
			}

			public void put(URI uri, Map<String, List<String>> headers) {
			}
		});
		try {
			register(r, phone, "abc12345", "abc12345");
			// Registering finishes the screen asynchronously, after which the latest toast must
			// report success.
			TestServer.until(() -> r.isFinishing());
			assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
			login(phone, "abc12345");
		} finally {
			// Resetting to null in finally keeps the recording handler out of later tests even
			// when an assert fails.
			CookieHandler.setDefault(null);
		}
		assertEquals("赵六", prefs("userId").getString("userName", null));
		// The recorded addresses must include the register and login requests, and the password
		// must appear in none of them.
		assertTrue(sent.toString().contains("/register?") && sent.toString().contains("/login?"));
		assertFalse(sent.toString().contains("abc12345"));
	}

	@Test
	public void registerChecksShowToasts() {
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each row holds a phone, a password, its repeat and the expected toast: an empty phone, a
		// 10-digit phone, an empty password, passwords of 5 and 17 characters, and a mismatched
		// repeat.
		String[][] cases = { { "", "123456", "123456", "手机号不能为空" },
				{ "1380000001", "123456", "123456", "输入手机号格式不正确" },
				{ "13912345678", "", "", "密码不能为空" },
				{ "13912345678", "12345", "12345", "输入密码格式不正确" },
				{ "13912345678", "12345678901234567", "12345678901234567", "输入密码格式不正确" },
				{ "13912345678", "123456", "1234567", "两次密码不一致" } };
		for (String[] c : cases) {
			register(r, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// No invalid case may finish the register screen.
		assertFalse(r.isFinishing());
	}

	@Test
	public void newerServerVersionForcesUpdateDialog() {
		// After logging in as 1003, the main screen is expected to show an update dialog naming
		// version 2.0.
		login("1003", "111111");
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog d = null;
		// Of all shown dialogs, the last one that has a yes button is taken as the update dialog.
		for (Dialog shown : ShadowDialog.getShownDialogs())
			d = shown.findViewById(R.id.yes) != null ? shown : d;
		assertTrue(d.isShowing());
		assertTrue(((TextView) d.findViewById(R.id.m_versionContent)).getText().toString().contains("2.0"));
		// Yes must open the app's store page through ACTION_VIEW with the package name in its
		// data, and no must finish the main screen.
		d.findViewById(R.id.yes).performClick();
		Intent store = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().contains("com.xh.caifupeixun"));
		d.findViewById(R.id.no).performClick();
		assertTrue(m.isFinishing());
	}

	@Test
	public void logoutShowsLoginForm() {
		login("1001", "123456");
		UserActivity u = Robolectric.buildActivity(UserActivity.class).setup().get();
		// The user screen's id field fills once its reply arrives, and the logout button is tapped
		// only after that.
		TestServer.until(() -> ((TextView) u.findViewById(R.id.mUserID)).length() > 0);
		u.findViewById(R.id.mReleaseBtn).performClick();
		// Logout removes the stored empcode, so the login screen it starts stays on the form, as
		// the last two asserts check.
		assertNull(prefs("userId").getString("empcode", null));
		Intent it = shadowOf(u).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), it.getComponent().getClassName());
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, it).setup().get();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}
}
