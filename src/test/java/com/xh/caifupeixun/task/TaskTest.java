/*
 * Drives the task tab, the column and pinned lists, the message screen and QR-code routing against
 * the test server. setUp registers a new phone number, logs in with it and keeps the stored
 * userId, so every test starts with an account that has opened nothing. Tests chain small helpers:
 * a tap records an intent, next() asserts its target class, and open() builds that activity from
 * it. message() opens a message by id and waits for its title, and shown() returns whichever
 * message image is visible once its drawable has loaded.
 */
package com.xh.caifupeixun.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.TestServer;
import com.xh.caifupeixun.activity.MainActivity;
import com.xh.caifupeixun.activity.WelComeActivity;
import com.xh.caifupeixun.activity.Message_Activity;
import com.xh.caifupeixun.activity.Message_ShowCode;
import com.xh.caifupeixun.activity.Message_images;
import com.xh.caifupeixun.activity.ZhiDingMessageActivity;
import com.xh.caifupeixun.activity.ZhiDingMessageActivity1;
import com.xh.caifupeixun.activity.courseinfo.CourseInfoActivity;
import com.xh.caifupeixun.activity.qrcode.QianDaoCodeActivity;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
	/**
	 * The counter is shared across tests, so two setUps within the same microsecond still get
	 * different numbers.
	 */
	private static int seq;
	private String userId;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		// a fresh account (nothing opened yet), registered with RegisterActivity's query, then
		// logged in by ParseJson.getLogin, which writes the "userId" preferences
		String tel = "166" + String.format("%08d", (System.nanoTime() / 1000 + ++seq) % 100000000);
		// Opening the stream sends the register GET request; the reply body is not read.
		InputStream in = new URL(Urls.REGISTER + "tel=" + tel + "&passWord=123456&name=t" + tel).openStream();
		in.close();
		Activity a = Robolectric.buildActivity(Activity.class).create().get();
		// The new phone number doubles as the work number for login.
		ParseJson.getLogin(Urls.LOGINURL + "location=x&empcode=" + tel, "123456", a, new TextView(a));
		TestServer.until(() -> a.isFinishing());
		// A successful login also starts WelComeActivity, and asserting that consumes the recorded
		// intent.
		next(a, WelComeActivity.class);
		userId = a.getSharedPreferences("userId", 0).getString("userId", null);
	}

	private static <T extends Activity> T open(Class<T> type, Intent it) {
		// setup() runs create, start and resume, so the views and their first loads exist on
		// return.
		return Robolectric.buildActivity(type, it).setup().get();
	}

	private static Intent next(Activity a, Class<?> type) {
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), it.getComponent().getClassName());
		return it;
	}

	private static void tap(ListView lv, int position) {
		// Passes the built row view together with the position, and uses the position as the id
		// too.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	private static ListAdapter rows(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private Message_Activity message(String id) {
		Intent it = new Intent().putExtra("id", id).putExtra("userID", userId).putExtra("open", "1")
				.putExtra("pub", "1");
		final Message_Activity m = open(Message_Activity.class, it);
		TestServer.until(() -> ((TextView) m.findViewById(R.id.mMessageTitle)).length() > 0);
		return m;
	}

	private static ImageView shown(final Message_Activity m) {
		View v1 = m.findViewById(R.id.mImageView1);
		// Picks mImageView1 when it is visible and mImageView2 otherwise, so callers get the image
		// the message's layout actually uses.
		final ImageView img = (ImageView) (v1.getVisibility() == View.VISIBLE ? v1 : m.findViewById(R.id.mImageView2));
		TestServer.until(() -> img.getDrawable() != null);
		return img;
	}

	@Test
	public void taskTabShowsPinnedHeaderAndColumnsAndOpensTheirLists() {
		final ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		main.findViewById(R.id.mTaskBtn).performClick();
		// Idling runs the work the tab click posted, so mTaskFg's view exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		final View tab = main.mTaskFg.getView();
		final ListView cols = (ListView) tab.findViewById(R.id.mTaskList);
		final TextView count = (TextView) tab.findViewById(R.id.mMessageCount);
		// Both the column adapter and the pinned-message badge must be ready before the header
		// assertions.
		TestServer.until(() -> cols.getAdapter() != null && count.getVisibility() == View.VISIBLE);
		assertEquals("系统升级通知", ((TextView) tab.findViewById(R.id.mMessageTitle)).getText().toString());
		assertEquals("2", count.getText().toString());
		assertEquals(4, cols.getCount());
		// The columns list must be given a real height, not left at zero or wrap_content.
		assertTrue(cols.getLayoutParams().height > 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.message1).getVisibility());

		// Column 0 opens the sendType list titled as messages; column 1 uses the second list URL
		// with sendTypeId.
		tap(cols, 0);
		Intent it = next(main, ZhiDingMessageActivity.class);
		assertEquals(Urls.TASKLIST + "userId=" + userId + "&sendType=0&extend1=1", it.getStringExtra("Url"));
		assertEquals("消息", it.getStringExtra("title"));
		tap(cols, 1);
		assertEquals(Urls.TASKLIST2 + "userId=" + userId + "&sendTypeId=1&extend1=1",
				next(main, ZhiDingMessageActivity.class).getStringExtra("Url"));

		// the header lists the two pinned messages; opening both clears its badge on return
		tab.findViewById(R.id.r1).performClick();
		final ZhiDingMessageActivity1 pinned = open(ZhiDingMessageActivity1.class, next(main, ZhiDingMessageActivity1.class));
		final ListView lv = (ListView) pinned.findViewById(R.id.mZhidingLv);
		TestServer.until(() -> lv.getAdapter() instanceof HeaderViewListAdapter && rows(lv) != null);
		assertEquals(2, rows(lv).getCount());
		// Positions 1 and 2 skip the header. Each pinned row goes through CourseInfoActivity to
		// Message_Activity, and the loop waits until the message title has loaded.
		for (int i = 1; i <= 2; i++) {
			tap(lv, i);
			CourseInfoActivity info = open(CourseInfoActivity.class, next(pinned, CourseInfoActivity.class));
			final Message_Activity m = open(Message_Activity.class, next(info, Message_Activity.class));
			TestServer.until(() -> ((TextView) m.findViewById(R.id.mMessageTitle)).length() > 0);
		}
		// After the pause and resume, the badge must end up GONE because both pinned messages have
		// been opened.
		c.pause().resume();
		TestServer.until(() -> count.getVisibility() == View.GONE);
	}

	@Test
	public void columnListTapsPagesAndRefreshes() {
		Intent it = new Intent().putExtra("Url", Urls.TASKLIST2 + "userId=" + userId + "&sendTypeId=1&extend1=1")
				.putExtra("title", "课程");
		ZhiDingMessageActivity a = open(ZhiDingMessageActivity.class, it);
		final ListView lv = (ListView) a.findViewById(R.id.mZhidingLv);
		TestServer.until(() -> lv.getAdapter() instanceof HeaderViewListAdapter && rows(lv) != null);
		// The list shows five rows, and positions below count the header.
		assertEquals(5, rows(lv).getCount());
		tap(lv, 1);
		Intent course = next(a, CourseInfoActivity.class);
		assertEquals("3", course.getStringExtra("scid"));
		assertEquals("1", course.getStringExtra("type"));
		// Paused and expired rows only toast and start nothing.
		tap(lv, 3);
		assertEquals("已暂停", ShadowToast.getTextOfLatestToast());
		tap(lv, 4);
		assertEquals("已过期", ShadowToast.getTextOfLatestToast());

		// load-more through the footer: the next page is empty
		ListAdapter all = lv.getAdapter();
		// The footer is the last view of the full adapter, headers and footer included.
		all.getView(all.getCount() - 1, null, lv).findViewById(R.id.xlistview_footer_content).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		TestServer.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, rows(lv).getCount());

		// pull down past the header's height: the first page is loaded again
		ListAdapter before = rows(lv);
		long t = SystemClock.uptimeMillis();
		// Each value is encoded as follows: 10 is ACTION_DOWN, a negative value is ACTION_UP at
		// its absolute value, and anything else is ACTION_MOVE. This gives a 390 px drag from y=10
		// to y=400.
		for (int y : new int[] { 10, 20, 200, 400, -400 }) {
			lv.onTouchEvent(MotionEvent.obtain(t, t, y == 10 ? MotionEvent.ACTION_DOWN
					: y < 0 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 10, Math.abs(y), 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		TestServer.until(() -> rows(lv) != before);
		assertEquals(5, rows(lv).getCount());
	}

	@Test
	public void messageShowsTextImageAndImagePager() {
		Message_Activity m = message("202");
		assertEquals("月度例会签到", ((TextView) m.findViewById(R.id.mMessageTitle)).getText().toString());
		assertEquals("请长按下方二维码签到参加月度例会。", ((TextView) m.findViewById(R.id.mContent)).getText().toString());
		// showOrder "0": the image below the text
		assertEquals(View.GONE, m.findViewById(R.id.mImageView1).getVisibility());
		// Tapping the image opens the pager, which must have two pages with a loaded image on
		// each.
		shown(m).performClick();
		Message_images pager = open(Message_images.class, next(m, Message_images.class));
		final ViewPager vp = (ViewPager) pager.findViewById(R.id.mLogoViewPager);
		TestServer.until(() -> vp.getAdapter() != null);
		assertEquals(2, vp.getAdapter().getCount());
		// both pages get their image (AsyncTaskImage)
		TestServer.until(() -> vp.getChildCount() == 2 && ((ImageView) vp.getChildAt(0)).getDrawable() != null
				&& ((ImageView) vp.getChildAt(1)).getDrawable() != null);
	}

	/** Press, hold past the long-press time, release: as a finger does it. */
	private static void pressAndHold(View v) {
		// The same downTime is reused for the up event so both belong to one gesture.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Holding for one second on the looper clock passes the long-press timeout before the
		// release.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void longPressOnMessageImageReadsItsQrCode() {
		// Message 202 leads to sign-in, 203 leads to a survey course, and 201 carries a code that
		// is rejected.
		String[] ids = { "202", "203", "201" };
		for (String id : ids) {
			Message_Activity m = message(id);
			pressAndHold(shown(m));
			// the dialog shows, and the release does not also open the image pager
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			// The long press must consume the gesture, so the release does not also start the
			// image pager.
			assertNull(shadowOf(m).getNextStartedActivity());
			// Confirms the dialog's scan prompt, which reads the code in the image.
			ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
			if (id.equals("201")) {
				assertEquals("不可用的二维码", ShadowToast.getTextOfLatestToast());
				assertNull(shadowOf(m).getNextStartedActivity());
				continue;
			}
			Message_ShowCode code = open(Message_ShowCode.class, next(m, Message_ShowCode.class));
			if (id.equals("202")) {
				Intent sign = next(code, QianDaoCodeActivity.class);
				assertEquals("1001", sign.getStringExtra("codeId"));
				assertEquals("1", sign.getStringExtra("state"));
			} else {
				Intent survey = next(code, CourseInfoActivity.class);
				assertEquals("2", survey.getStringExtra("type"));
				assertEquals("302", survey.getStringExtra("codeId"));
				assertEquals("p3", survey.getStringExtra("paperbId"));
			}
		}
	}

	@Test
	public void showCodeRoutesByText() {
		// The first field of each text picks the course type: "0" gives type "3" and "1" gives
		// "2". The other fields map to extras below; fields 0, 4 and 6 are not checked.
		String[][] cases = { { "0/401/p2/8/0/0/0/1/0", "3" }, { "1/302/p3/11/0/1/0/1/0", "2" } };
		for (String[] c : cases) {
			Message_ShowCode a = open(Message_ShowCode.class, new Intent().putExtra("url", c[0]));
			Intent it = next(a, CourseInfoActivity.class);
			assertEquals(c[1], it.getStringExtra("type"));
			assertEquals("code", it.getStringExtra("stateCode"));
			String[] p = c[0].split("/");
			assertEquals(p[1], it.getStringExtra("codeId"));
			assertEquals(p[2], it.getStringExtra("paperbId"));
			assertEquals(p[3], it.getStringExtra("contendId"));
			assertEquals(p[5], it.getStringExtra("state"));
			assertEquals(p[7], it.getStringExtra("pub"));
			assertEquals(p[8], it.getStringExtra("open"));
			// Message_ShowCode finishes once it has routed the code.
			assertTrue(a.isFinishing());
		}
		// A plain number is handed to sign-in as its codeId.
		Message_ShowCode sign = open(Message_ShowCode.class, new Intent().putExtra("url", "1001"));
		assertEquals("1001", next(sign, QianDaoCodeActivity.class).getStringExtra("codeId"));
		// sign-in code "1" and a short text starting with 0 are not course codes
		Message_ShowCode one = open(Message_ShowCode.class, new Intent().putExtra("url", "1"));
		assertEquals("1", next(one, QianDaoCodeActivity.class).getStringExtra("codeId"));
		// A slash text with too few fields starts nothing.
		assertNull(shadowOf(open(Message_ShowCode.class, new Intent().putExtra("url", "0/401"))).getNextStartedActivity());
		// A web address under BASE is loaded in the screen's WebView instead of starting an
		// activity.
		String web = Urls.BASE + "files/notice.png";
		Message_ShowCode page = open(Message_ShowCode.class, new Intent().putExtra("url", web));
		assertNull(shadowOf(page).getNextStartedActivity());
		assertEquals(web, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
	}
}
