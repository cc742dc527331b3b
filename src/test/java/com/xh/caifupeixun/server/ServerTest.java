/*
 * Checks the app's server-facing helpers directly against the test server: the URL constants in
 * Urls, login through ParseJson.getLogin, a refused registration, and page-by-page task loading
 * into an XListView. setUp starts TestServer before each test. Each test then sends a request and
 * waits with TestServer.until for its visible effect (a finishing activity, hint text, a toast or
 * adapter contents) before asserting.
 */
package com.xh.caifupeixun.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.xh.caifupeixun.TestServer;
import com.xh.caifupeixun.activity.RegisterActivity;
import com.xh.caifupeixun.util.LoadingDialog;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.xlistview.XListView;
import com.xh.caifupeixun.vo.homepage.HomeClassList;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@Test
	public void urlsShareOneBaseAndTakeNameValue() throws Exception {
		// The server base comes from the caifupeixun.server system property, and Urls.BASE must
		// equal it.
		String base = System.getProperty("caifupeixun.server");
		assertEquals(base, Urls.BASE);
		// Every public field other than BASE must be the base plus word characters, a question
		// mark and at most one "name=". For example, base + "search?key=" passes, but base +
		// "a/b?" fails.
		for (Field f : Urls.class.getFields()) {
			String u = (String) f.get(null);
			assertTrue(f.getName(), f.getName().equals("BASE")
					|| u.startsWith(base) && u.substring(base.length()).matches("\\w+\\?(\\w+=)?"));
		}
	}

	@Test
	public void loginChecksWorkNumberAndPassword() {
		final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		final TextView hint = new TextView(a);
		// A successful login finishes the activity passed in, so the test waits on isFinishing.
		ParseJson.getLogin(Urls.LOGINURL + "location=1,2&empcode=1002", "654321", a, hint);
		TestServer.until(() -> a.isFinishing());
		SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("userId", 0);
		// The eight stored preferences are joined with "|" into one string, so a single comparison
		// checks them all; a missing key would appear as "null".
		assertEquals("2|1|1002|李四|1002|1|1.0|1", p.getString("userId", null) + "|" + p.getString("belongs", null) + "|"
				+ p.getString("alia", null) + "|" + p.getString("userName", null) + "|" + p.getString("empcode", null) + "|"
				+ p.getString("isanswer", null) + "|" + p.getString("elVersion", null) + "|" + p.getString("isMake", null));
		// The activity is already finishing from the first login, so this failure is detected
		// through the hint text instead.
		ParseJson.getLogin(Urls.LOGINURL + "location=1,2&empcode=9999", "654321", a, hint);
		TestServer.until(() -> hint.length() > 0);
		assertEquals("工号不存在", hint.getText().toString());
	}

	@Test
	public void registerRefusesUsedPhone() {
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		r.register(Urls.REGISTER + "tel=13800000002&passWord=123456&name=x&birthDate=1990-01-01&sex=1");
		TestServer.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// A refused registration leaves RegisterActivity open.
		assertFalse(r.isFinishing());
	}

	@Test
	public void pagingFollowsPsAndOffset() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		final XListView list = new XListView(a, null);
		LoadingDialog ld = new LoadingDialog(a);
		ld.showDialog();
		// ps=2 asks for pages of two items, and pager_offset is appended per call.
		String url = Urls.TASKLIST + "userId=1&sendType=1&extend1=1&ps=2&pager_offset=";
		ParseJson.taskList(url + 0, a, list, ld, 1, 1);
		// Waiting for the first adapter before the second call keeps the two replies in request
		// order.
		TestServer.until(() -> list.getAdapter() != null);
		ParseJson.taskList(url + 1, a, list, ld, 2, 2);
		// Offsets 0 and 1 must together give four titles, with the second pair appended after the
		// first.
		TestServer.until(() -> titles(list).split(",").length == 4);
		assertEquals("新员工入职培训,理财产品基础,合规风险课程,旧版制度学习", titles(list));
		// Offset 3 returns nothing, which the code reports with the no-more-data toast.
		ParseJson.taskList(url + 3, a, list, ld, 3, 3);
		TestServer.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String titles(XListView list) {
		// The header wrapper is removed so only the HomeClassList items are read; their titles are
		// joined with commas.
		ListAdapter ad = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < ad.getCount(); i++)
			b.append(i > 0 ? "," : "").append(((HomeClassList) ad.getItem(i)).getTitle());
		return b.toString();
	}
}
