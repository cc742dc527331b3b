package com.xh.caifupeixun.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.TestServer;
import com.xh.caifupeixun.activity.MainActivity;
import com.xh.caifupeixun.activity.courseinfo.CourseInfoActivity;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.vo.homepage.HomeClassList;
import com.xh.caifupeixun.vo.homepage.homepageinfo.HomePageInfo;
import com.xh.caifupeixun.vo.homepage.homepageinfo.HomePageInfoList;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Helpers of the course tests: a fresh logged-in user, the main screen's course list, the server's record. */
final class CourseScreens {
	static final String DIR = "/sdcard/xinhepeixun/";
	private static int seq;

	private CourseScreens() {
	}

	/** Registers a new user (so the server's progress is this test's own) and logs in by ParseJson.getLogin. */
	static String login() throws Exception {
		TestServer.start();
		String tel = "137" + String.format("%08d", (System.currentTimeMillis() * 10 + seq++) % 100000000);
		get(Urls.REGISTER + "tel=" + tel + "&passWord=123456&name=test&birthDate=2000-01-01&sex=0");
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		final SharedPreferences prefs = a.getSharedPreferences("userId", 0);
		ParseJson.getLogin(Urls.LOGINURL + "location=x&empcode=" + tel, "123456", a, new TextView(a));
		TestServer.until(() -> prefs.getString("userId", null) != null);
		while (shadowOf(a).getNextStartedActivity() != null) {
			// drops the welcome screen that the login starts
		}
		return prefs.getString("userId", null);
	}

	/** Starts the main screen and waits until the course tab shows its list. */
	static MainActivity main() {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestServer.until(() -> list(main) != null && list(main).getAdapter() != null);
		return main;
	}

	static ListView list(Activity main) {
		return (ListView) main.findViewById(R.id.mCourseLv);
	}

	/** The list position of a course, found through the list's own adapter. */
	static int position(ListView list, String scId) {
		ListAdapter a = list.getAdapter();
		for (int p = 0; p < a.getCount(); p++) {
			if (a.getItem(p) instanceof HomeClassList && scId.equals(((HomeClassList) a.getItem(p)).getScId())) {
				return p;
			}
		}
		throw new AssertionError("no course " + scId);
	}

	static void tap(ListView list, int p) {
		list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
	}

	/** Taps a course on the main screen and starts the screen that the tap asks for. */
	static CourseInfoActivity open(MainActivity main, String scId) {
		tap(list(main), position(list(main), scId));
		Intent it = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(CourseInfoActivity.class, it).setup().get();
	}

	/** The server's record of one file of a course for a user ("2" is done), in homePageInfo's reply format. */
	static String fileState(String userId, String scId, String fileId) {
		HomePageInfo info = new Gson().fromJson(get(Urls.HOMEPAGEINFO + "userId=" + userId + "&id=" + scId),
				HomePageInfo.class);
		for (HomePageInfoList f : info.getResponseParams().getCourseList()) {
			if (f.getFileId().equals(fileId)) {
				return f.getState();
			}
		}
		return null;
	}

	static String get(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Removes what the tests download into the app's literal /sdcard folder. */
	static void clean(String... names) {
		for (String n : names) {
			new File(DIR + n).delete();
		}
		new File(DIR).delete();
		new File("/sdcard").delete();
	}
}
