/*
 * Exercises the search screen against the local test server. setUp logs in, opens MainActivity,
 * taps its search icon and builds SearchActivity from the intent that tap recorded, keeping the
 * keyword box and the results list. Each test types a keyword, clicks search, waits through
 * TestServer.until for rows or a toast, then checks the rows, toasts and started intents. rows()
 * reads titles and types from the list's wrapped adapter. drain() runs after every test so late
 * replies are handled before the next one starts.
 */
package com.xh.caifupeixun.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.TestServer;
import com.xh.caifupeixun.activity.MainActivity;
import com.xh.caifupeixun.activity.SearchActivity;
import com.xh.caifupeixun.activity.courseinfo.CourseInfoActivity;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private SearchActivity search;
	private EditText keyword;
	private ListView results;

	@Before
	public void setUp() throws Exception {
		// The server has to be running before the login request below is sent.
		TestServer.start();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ParseJson.getLogin(Urls.LOGINURL + "location=x&empcode=1001", "123456", a, new TextView(a));
		// MainActivity is built only once the login has written a userId, so it starts with a
		// logged-in user's preferences.
		TestServer.until(() -> a.getSharedPreferences("userId", 0).getString("userId", null) != null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mImageSearch).performClick();
		// Robolectric does not launch the activity on its own; the recorded intent is replayed
		// into buildActivity so SearchActivity gets the same extras.
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), it.getComponent().getClassName());
		search = Robolectric.buildActivity(SearchActivity.class, it).setup().get();
		keyword = (EditText) search.findViewById(R.id.mSearch);
		results = (ListView) search.findViewById(R.id.mSearchLv);
	}

	/** Lets replies still on their way (the main screen's loads) reach this test, not the next. */
	@After
	public void drain() throws Exception {
		// Ten rounds of a 50 ms real sleep followed by a looper idle give background replies about
		// half a second to post and run.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void searchShowsMatchesPagesAndOpensAnItem() {
		keyword.setText("考试");
		// Typing text makes the clear icon appear; emptyKeywordAsksForOne checks that clicking it
		// hides it again.
		assertEquals(View.VISIBLE, search.findViewById(R.id.imageView1).getVisibility());
		search.findViewById(R.id.mSearchText).performClick();
		TestServer.until(() -> rows().size() == 2);
		assertEquals(Arrays.asList("产品知识考试 考试", "合规知识考试 考试"), rows());

		// Clicking the footer requests the next page of the same search.
		search.findViewById(R.id.mSearchLv).findViewById(R.id.xlistview_footer_content).performClick();
		// Advances the main looper's clock by 2100 ms, so work the footer click posted with a
		// delay gets to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		TestServer.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// The next page is empty, so the two rows stay and only the no-more-data toast appears.
		assertEquals(2, rows().size());

		// Positions count the list's header row, so 1 and 2 are the first and second results.
		results.performItemClick(null, 1, 1);
		Intent it = shadowOf(search).getNextStartedActivity();
		assertEquals(CourseInfoActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("8", it.getStringExtra("scid"));
		assertEquals("3", it.getStringExtra("type"));
		// The second result is expired: tapping it only shows a toast.
		results.performItemClick(null, 2, 2);
		assertEquals("已过期", ShadowToast.getTextOfLatestToast());

		// An unmatched keyword empties the list and shows the empty-data toast.
		keyword.setText("没有这个词");
		search.findViewById(R.id.mSearchText).performClick();
		TestServer.until(() -> "数据为空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows().size());
	}

	@Test
	public void typeChooserLimitsTheSearchToItsType() {
		keyword.setText("问卷");
		search.findViewById(R.id.mTypePopuwindow).performClick();
		// The type chooser is a popup window, so its list is reached through the latest popup's
		// content view.
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.spiner_listview);
		// Position 2 selects the third type, and the label beside the box shows it.
		types.performItemClick(null, 2, 2);
		assertEquals("问卷类", ((TextView) search.findViewById(R.id.mSearchType)).getText().toString());
		search.findViewById(R.id.mSearchText).performClick();
		TestServer.until(() -> rows().size() > 0);
		assertEquals(Arrays.asList("培训需求问卷 问卷"), rows());

		search.findViewById(R.id.mTypePopuwindow).performClick();
		// Position 0 returns to all types, which brings back the matching message row ahead of the
		// questionnaire.
		types.performItemClick(null, 0, 0);
		assertEquals("全部", ((TextView) search.findViewById(R.id.mSearchType)).getText().toString());
		search.findViewById(R.id.mSearchText).performClick();
		TestServer.until(() -> rows().size() == 2);
		assertEquals(Arrays.asList("培训需求问卷邀请 消息", "培训需求问卷 问卷"), rows());
	}

	@Test
	public void emptyKeywordAsksForOne() {
		// A keyword of only spaces counts as empty: the prompt toast is checked at once, with no
		// wait on the server.
		keyword.setText("   ");
		search.findViewById(R.id.mSearchText).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		search.findViewById(R.id.imageView1).performClick();
		assertEquals("", keyword.getText().toString());
		assertEquals(View.GONE, search.findViewById(R.id.imageView1).getVisibility());
	}

	/** Title and type of each result row as shown. */
	private List<String> rows() {
		List<String> l = new ArrayList<String>();
		// Before the first search the list has no adapter, which yields an empty result; otherwise
		// the header wrapper is removed so index 0 is the first result.
		ListAdapter a = results.getAdapter() == null ? null
				: ((HeaderViewListAdapter) results.getAdapter()).getWrappedAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			// Each row view is built fresh (null convertView), so its text reflects the adapter's
			// current data.
			View v = a.getView(i, null, results);
			l.add(((TextView) v.findViewById(R.id.mCourseTitle)).getText() + " "
					+ ((TextView) v.findViewById(R.id.mCourseType)).getText());
		}
		return l;
	}
}
