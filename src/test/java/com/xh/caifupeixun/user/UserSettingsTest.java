/*
 * Robolectric tests of the user settings screens against TestServer. Each test first registers a
 * new account over HTTP and logs in through the login form. It then drives UserActivity,
 * UpdatePassWordActivity and GuanYuActivity by clicking views. Started activities are caught as
 * intents with shadowOf and built into new controllers, since Robolectric does not launch them.
 * Server replies arrive asynchronously, so every check that depends on one first waits in
 * TestServer.until for a condition.
 */
package com.xh.caifupeixun.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.TestServer;
import com.xh.caifupeixun.activity.GuanYuActivity;
import com.xh.caifupeixun.activity.LoginActivity;
import com.xh.caifupeixun.activity.MainActivity;
import com.xh.caifupeixun.activity.UpdatePassWordActivity;
import com.xh.caifupeixun.activity.UserActivity;
import com.xh.caifupeixun.util.Urls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {
	/**
	 * Added to the time-based number in setUp, so two setUps in the same microsecond still get
	 * different phone numbers.
	 */
	private static int seq;
	private String tel;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		// a fresh account per test, registered with RegisterActivity's query, then logged in
		tel = "177" + String.format("%08d", (System.nanoTime() / 1000 + ++seq) % 100000000);
		// The reply is never read: opening the stream is enough to send the request. The name
		// "设置"+tel is checked by the profile test, and 654321 is the starting password the
		// password tests change.
		InputStream in = new URL(Urls.REGISTER + "tel=" + tel + "&passWord=654321&name="
				+ URLEncoder.encode("设置" + tel, "UTF-8") + "&birthDate=1990-01-01&sex=1").openStream();
		in.close();
		// The test fails here, before any test body runs, if the server rejected the new account's
		// login.
		assertTrue(login("654321"));
	}

	/** Logs in through the login form; true when the server accepted it. */
	private boolean login(String password) {
		Context app = RuntimeEnvironment.getApplication();
		// Clears the "userId" preferences so that each login starts without what an earlier login
		// stored; the password test logs in twice in one run.
		app.getSharedPreferences("userId", 0).edit().clear().commit();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.mID)).setText(tel);
		((EditText) login.findViewById(R.id.mPassWord)).setText(password);
		final TextView hint = (TextView) login.findViewById(R.id.mHint);
		// The hint is preset to "?" so the wait below can tell a new message from the old text.
		hint.setText("?");
		login.findViewById(R.id.mLoginBtn).performClick();
		// The wait ends when the screen finishes (accepted) or the hint holds a non-empty text
		// other than "?" (rejected). && binds tighter than ||, so both hint conditions go
		// together.
		TestServer.until(() -> login.isFinishing() || !"?".equals(hint.getText().toString())
				&& hint.getText().length() > 0);
		// A rejected login leaves the screen open, so this returns false.
		return login.isFinishing();
	}

	/** UserActivity as the main screen's user icon starts it, with its profile read. */
	private UserActivity openUser() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mImagePerSon).performClick();
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), it.getComponent().getClassName());
		// The captured intent is passed to the new controller so UserActivity sees the same extras
		// the main screen sent.
		final UserActivity user = Robolectric.buildActivity(UserActivity.class, it).setup().get();
		// The profile is loaded once the user ID field shows this test's phone number.
		TestServer.until(() -> tel.equals(text(user, R.id.mUserID)));
		return user;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Bitmap picture(Activity a) {
		Drawable d = ((ImageView) a.findViewById(R.id.userImage)).getDrawable();
		// Returns null when the image view holds something other than a BitmapDrawable.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	@Test
	public void profileShowsAndSavesEmailAndPhone() {
		final UserActivity user = openUser();
		assertEquals("设置" + tel, text(user, R.id.userName));
		assertEquals(tel, text(user, R.id.phone));
		final View save = user.findViewById(R.id.saveBtn);
		// The save button stays hidden until an editable field takes focus.
		assertEquals(View.GONE, save.getVisibility());
		EditText email = (EditText) user.findViewById(R.id.email);
		email.requestFocus();
		assertEquals(View.VISIBLE, save.getVisibility());
		email.setText("a+" + tel + "@example.com");
		((EditText) user.findViewById(R.id.phone)).setText("188" + tel.substring(3));
		save.performClick();
		TestServer.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful save hides the button again.
		assertEquals(View.GONE, save.getVisibility());

		// A second screen loads the profile from the server again, so these checks prove the
		// values were stored there.
		UserActivity again = openUser();
		assertEquals("a+" + tel + "@example.com", text(again, R.id.email));
		assertEquals("188" + tel.substring(3), text(again, R.id.phone));
	}

	@Test
	public void avatarFromAlbumOrCameraIsCroppedShownAndUploaded() throws Exception {
		UserActivity user = openUser();
		// The 48-pixel width marks the placeholder image: the new account has no picture yet.
		assertEquals(48, picture(user).getWidth()); // the placeholder: no picture yet
		user.findViewById(R.id.userImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.xiangce).performClick();
		Intent pick = shadowOf(user).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File album = new File(Environment.getExternalStorageDirectory(), "album.png");
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(album));
		// A real 40x30 PNG in external storage stands in for the picked photo; its file Uri is
		// returned as the album result.
		shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
		Intent crop = shadowOf(user).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(album), crop.getData());
		// The crop is asked for a 200-pixel output.
		assertEquals(200, crop.getIntExtra("outputX", 0));
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		shadowOf(user).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The cropped bitmap, returned in the "data" extra, is shown as the same instance.
		assertEquals(cropped, picture(user));
		TestServer.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		final UserActivity again = openUser();
		// A width of 200, not 48, shows that the reopened screen downloaded the uploaded picture
		// from the server.
		TestServer.until(() -> picture(again).getWidth() == 200);

		// the camera writes its picture to the file it is given; that file is cropped
		again.findViewById(R.id.userImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.paizhao).performClick();
		Intent shot = shadowOf(again).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertNotNull(out);
		// The camera returns no data intent, so the activity must crop the EXTRA_OUTPUT Uri it
		// chose itself; the next line checks that.
		shadowOf(again).receiveResult(shot, Activity.RESULT_OK, null);
		assertEquals(out, shadowOf(again).getNextStartedActivity().getData());

		// the screen is made anew while the album is open; its result still goes on to the crop
		ActivityController<UserActivity> c = Robolectric.buildActivity(UserActivity.class).setup();
		c.get().findViewById(R.id.userImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.xiangce).performClick();
		Intent pickAgain = shadowOf(c.get()).getNextStartedActivity();
		// recreate() destroys the screen and builds a new instance; the album result is delivered
		// only to that new instance.
		c.recreate();
		shadowOf(c.get()).receiveResult(pickAgain, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
		assertEquals(Uri.fromFile(album), shadowOf(c.get()).getNextStartedActivity().getData());
	}

	private UpdatePassWordActivity openPassword() {
		UserActivity user = openUser();
		// The password row opens UpdatePassWordActivity; openUser first waits for the profile to
		// load.
		user.findViewById(R.id.password).performClick();
		Intent it = shadowOf(user).getNextStartedActivity();
		assertEquals(UpdatePassWordActivity.class.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(UpdatePassWordActivity.class, it).setup().get();
	}

	/**
	 * Fills the old, new and repeated password fields and presses save; each test checks the
	 * outcome itself.
	 */
	private static void change(Activity a, String old, String pass, String again) {
		((EditText) a.findViewById(R.id.moldPass)).setText(old);
		((EditText) a.findViewById(R.id.mNewPass)).setText(pass);
		((EditText) a.findViewById(R.id.mPass)).setText(again);
		a.findViewById(R.id.saveBtn).performClick();
	}

	@Test
	public void passwordChangeSavesAndNewPasswordLogsIn() {
		final UpdatePassWordActivity a = openPassword();
		change(a, "654321", "abcdef", "abcdef");
		TestServer.until(() -> a.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// After the change the old password is rejected and the new one is accepted.
		assertFalse(login("654321"));
		assertTrue(login("abcdef"));
	}

	@Test
	public void passwordChecks() {
		UpdatePassWordActivity a = openPassword();
		change(a, "654321", "12345", "12345");
		// The length and match checks run without the server: their hints are set right after the
		// click.
		assertEquals("请输入6位数密码", text(a, R.id.hint));
		change(a, "654321", "123456", "123457");
		assertEquals("两次密码输入不一致", text(a, R.id.hint));
		// Clears earlier toasts so the wait below sees only the reply to this request.
		ShadowToast.reset();
		change(a, "000000", "123456", "123456");
		// An empty hint shows that the local checks passed and the request went to the server.
		assertEquals("", text(a, R.id.hint));
		TestServer.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong old password keeps the screen open.
		assertFalse(a.isFinishing());
	}

	@Test
	public void aboutShowsServerInfo() {
		UserActivity user = openUser();
		user.findViewById(R.id.guanyuwomen).performClick();
		Intent it = shadowOf(user).getNextStartedActivity();
		assertEquals(GuanYuActivity.class.getName(), it.getComponent().getClassName());
		final GuanYuActivity about = Robolectric.buildActivity(GuanYuActivity.class, it).setup().get();
		// The contact field is filled last in this wait; the expected texts are those the test
		// server holds for its about information.
		TestServer.until(() -> text(about, R.id.mLianXi).length() > 0);
		assertEquals("财富培训", text(about, R.id.mCPMC));
		assertEquals("示例财富管理有限公司", text(about, R.id.mGSMC));
		assertEquals("1.0", text(about, R.id.mVersion));
		assertEquals("400-000-0000", text(about, R.id.mLianXi));
	}
}
