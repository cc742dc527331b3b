/*
 * Drives the main screen's course tab against the test server for a newly registered user. The
 * first test compares the tab's header figures and progress ring with the server's home reply. It
 * then checks the extras of a tapped course and the download button, and checks that selecting the
 * tab again keeps the same view. The second test checks the toasts of courses that refuse to open,
 * then loads more through the list footer twice: the first load adds two courses, and the second
 * adds none and toasts that no more data exists.
 */
package com.xh.caifupeixun.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.TestServer;
import com.xh.caifupeixun.activity.DownLoadActivity;
import com.xh.caifupeixun.activity.MainActivity;
import com.xh.caifupeixun.activity.courseinfo.CourseInfoActivity;
import com.xh.caifupeixun.util.CircleBar_Education_Line;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.vo.homepage.HomeBean;
import com.xh.caifupeixun.vo.homepage.HomePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {
	/**
	 * Id of the user that setUp registers and logs in; the home reply is fetched for this id, so
	 * the expected figures match what the tab loaded.
	 */
	private String userId;

	@Before
	public void setUp() throws Exception {
		// Each test gets a new account, so progress that other tests record on the server cannot
		// change the figures asserted here.
		userId = CourseScreens.login();
	}

	@Test
	public void courseTabShowsHomeDataAndOpensTheTappedCourse() throws Exception {
		MainActivity main = CourseScreens.main();
		// Fetches the same home reply that the tab shows and parses it with the app's own classes,
		// so the asserts follow the server's data rather than fixed numbers.
		HomeBean bean = new Gson().fromJson(CourseScreens.get(Urls.HOMEPAGE + "userId=" + userId),
				HomePage.class).getResponseParams().getHomeBean();
		assertEquals(bean.getLiveness(), text(main, R.id.mHuoYueDu));
		assertEquals(bean.getWorldRanking(), text(main, R.id.mPaiMing));
		// totalCount is private in the ring view, so it is read by reflection. The point string
		// from the reply, parsed as a float, must equal it exactly (delta 0).
		Field total = CircleBar_Education_Line.class.getDeclaredField("totalCount");
		total.setAccessible(true);
		assertEquals(Float.parseFloat(bean.getPoint()), total.getFloat(main.findViewById(R.id.circle)), 0);
		// measured again at another size, the point and callouts are placed around the ring's new centre
		View ring = main.findViewById(R.id.circle);
		// A 600 by 400 exact box is wider than it is high, so a centre computed from the wrong
		// dimension would fail the two asserts below, which allow a difference of only 0.01.
		ring.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
		RectF wheel = ReflectionHelpers.getField(ring, "mColorWheelRectangle");
		assertEquals(wheel.centerX(), (float) ReflectionHelpers.getField(ring, "mCenterX"), 0.01f);
		assertEquals(wheel.centerY(), (float) ReflectionHelpers.getField(ring, "mCenterY"), 0.01f);
		assertEquals(View.VISIBLE, main.findViewById(R.id.message1).getVisibility());
		ListView list = CourseScreens.list(main);
		// The list's adapter wraps the course adapter with header and footer rows, so the course
		// count, 10 on the first page, is read from the wrapped adapter.
		assertEquals(10, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

		// position scans the full adapter, header rows included, so the tap uses the list position
		// and not the course's index.
		CourseScreens.tap(list, CourseScreens.position(list, "4"));
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(CourseInfoActivity.class.getName(), it.getComponent().getClassName());
		// Course 4's intent must carry its scid, the expected type 1 and roid 102, and the
		// logged-in user's id.
		assertEquals("4", it.getStringExtra("scid"));
		assertEquals("1", it.getStringExtra("type"));
		assertEquals("102", it.getStringExtra("roid"));
		assertEquals(userId, it.getStringExtra("userId"));

		// The download button starts DownLoadActivity directly from the main screen.
		main.findViewById(R.id.mDownLoadBtn).performClick();
		assertEquals(DownLoadActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// 课程 tapped again while the course tab shows: the tab stays
		main.findViewById(R.id.mCourseBtn).performClick();
		// Idling the main looper lets any queued fragment change run before the child count is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// One child in mContent and the same ListView instance show that the tab was neither added
		// a second time nor rebuilt.
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.mContent)).getChildCount());
		assertEquals(list, CourseScreens.list(main));
	}

	@Test
	public void loadMoreAppendsAndPausedOrExpiredCoursesDoNotOpen() {
		MainActivity main = CourseScreens.main();
		final ListView list = CourseScreens.list(main);
		// Courses 5 and 6 toast paused and expired instead of opening; the null below proves that
		// neither tap started a screen.
		CourseScreens.tap(list, CourseScreens.position(list, "5"));
		assertEquals("已暂停", ShadowToast.getTextOfLatestToast());
		CourseScreens.tap(list, CourseScreens.position(list, "6"));
		assertEquals("已过期", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// The first footer tap appends the next page, and the wait ends once the wrapped adapter
		// holds 12 courses, two more than the first page's 10.
		loadMore(list);
		TestServer.until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 12);
		// With 12 wrapped courses, course 12 at position 13 and course 1 at position 2 leave room
		// for exactly two header rows, so course 1 is the first course and course 12 the last.
		assertEquals(2, CourseScreens.position(list, "1"));
		assertEquals(13, CourseScreens.position(list, "12"));
		// Appended courses follow the same rules: course 12 is expired and only toasts, while
		// course 11 opens with its scid.
		CourseScreens.tap(list, CourseScreens.position(list, "12"));
		assertEquals("已过期", ShadowToast.getTextOfLatestToast());
		CourseScreens.tap(list, CourseScreens.position(list, "11"));
		assertEquals("11", shadowOf(main).getNextStartedActivity().getStringExtra("scid"));

		// A second footer tap finds no further page: the toast says that no more data exists, and
		// the count stays at 12.
		loadMore(list);
		TestServer.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}

	/** Taps the list's footer ("查看更多") and lets CourseFragment's 2 s delay pass. */
	private static void loadMore(ListView list) {
		// The footer is the last row of the full adapter, at count minus one. A fresh view is
		// built for it, and its content view is clicked.
		int last = list.getAdapter().getCount() - 1;
		list.getAdapter().getView(last, null, list).findViewById(R.id.xlistview_footer_content).performClick();
		// idleFor moves the paused main looper's clock on by 2 s, so the delayed load runs without
		// waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
