/*
 * Exercises the question tabs of MainActivity and the two question detail screens under
 * Robolectric, with data seeded through plain HTTP calls to TestServer. Before each test the
 * server is started and user 1001 logged in. After each test, drain lets late replies land while
 * this test's screens are still current. ask, answer and call seed data, while openQuestions,
 * list, open and click drive the UI, and titles reads rows as they show. The per-instance tag
 * marks this test's questions among what the server already holds. Some tests hold the server
 * object's lock to delay replies, and one swaps static Urls fields and restores them in finally.
 */
package com.xh.caifupeixun.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.TestServer;
import com.xh.caifupeixun.activity.MainActivity;
import com.xh.caifupeixun.activity.questioninfo.AllQuestionInfoActivity;
import com.xh.caifupeixun.activity.questioninfo.MyQuestionInfoActivity;
import com.xh.caifupeixun.fragment.questionfragment.AllQuestionFragment;
import com.xh.caifupeixun.fragment.questionfragment.MyQuestionFragment;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.vo.question.AllQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {
	/**
	 * nanoTime as text. Its last 8 digits also form the phone numbers of users registered by the
	 * tests.
	 */
	private final String tag = "" + System.nanoTime();

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		login("1001", "123456");
	}

	private static void login(String empcode, String password) {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// Clearing the userId preferences first means the wait below only passes once this login
		// has written a fresh value.
		a.getSharedPreferences("userId", 0).edit().clear().commit();
		ParseJson.getLogin(Urls.LOGINURL + "location=x&empcode=" + empcode, password, a, new TextView(a));
		TestServer.until(() -> a.getSharedPreferences("userId", 0).getString("userId", null) != null);
	}

	/** Lets replies still on their way reach this test's screens, not the next test's. */
	@After
	public void drain() throws Exception {
		// About half a second in all: each round sleeps so a reply can arrive, then idles so its
		// main-thread callback runs.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void listsPageRefreshAndShowRedDots() throws Exception {
		// Eleven questions by another user, then one by the logged-in user asked last, make more
		// than one page of 10.
		for (int i = 0; i < 11; i++)
			ask("1002", "分页" + i + "-" + tag);
		answer(ask("1001", "我的" + tag), "1002", "答复" + tag);
		MainActivity main = openQuestions();
		ListView all = list(main, AllQuestionFragment.class, R.id.mAllQuesTionLv);
		// The first page holds 10 rows, newest first, so the user's own question leads.
		TestServer.until(() -> titles(all).size() == 10);
		assertEquals("我的" + tag, titles(all).get(0));
		assertEquals(View.VISIBLE, main.findViewById(R.id.allmessage).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mymessage).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.message2).getVisibility());
		// List position 1 is the first data row, because position 0 is the header. Subtracting the
		// first visible position turns it into a child index.
		ImageView picture = (ImageView) all.getChildAt(1 - all.getFirstVisiblePosition()).findViewById(R.id.mCourseImage);
		// The row's picture must be replaced by something other than the default image resource.
		TestServer.until(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.defaultimage);

		all.findViewById(R.id.xlistview_footer_content).performClick();
		// Idling for 2100 ms runs past the list's 2 s delay before it loads more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		TestServer.until(() -> titles(all).contains("分页0-" + tag));
		// Newest first, the 12 rows are the user's question and then 分页10 down to 分页0, so index 9
		// is 分页2.
		assertEquals("分页2-" + tag, titles(all).get(9));

		ask("1002", "新的" + tag);
		pull(all);
		// After a refresh the list is back to one page of 10, with the newest question first.
		TestServer.until(() -> titles(all).size() == 10 && titles(all).get(0).equals("新的" + tag));

		main.findViewById(R.id.myQuestionBtn).performClick();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
		ListView my = list(main, MyQuestionFragment.class, R.id.mMyQuesTionLv);
		// My tab lists only the user's own questions, so the other user's new question must be
		// absent.
		TestServer.until(() -> titles(my).contains("我的" + tag));
		assertFalse(titles(my).contains("新的" + tag));
		main.findViewById(R.id.allQuestionBtn).performClick();
		assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
	}

	@Test
	public void askChecksLengthAndSendsTheQuestion() throws Exception {
		// 139 plus the tag's last 8 digits gives an 11-digit number that differs between runs.
		String tel = "139" + tag.substring(tag.length() - 8);
		call("register?tel=" + tel + "&passWord=123456&name=" + URLEncoder.encode("新人", "UTF-8"));
		login(tel, "123456");
		MainActivity main = openQuestions();
		main.findViewById(R.id.myQuestionBtn).performClick();
		ListView my = list(main, MyQuestionFragment.class, R.id.mMyQuesTionLv);
		// The input box and the send button are looked up in the list's parent, the fragment page.
		View page = (View) my.getParent();
		EditText text = (EditText) page.findViewById(R.id.mQuestionsContent);
		// Blank input is refused first. Then exactly six characters are refused by the length
		// rule, and a longer text is sent.
		text.setText("   ");
		page.findViewById(R.id.mQuestionsBtn).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		text.setText("六个字的问题");
		page.findViewById(R.id.mQuestionsBtn).performClick();
		assertEquals("提问问题要大于6个字", ShadowToast.getTextOfLatestToast());
		text.setText("七字" + tag);
		page.findViewById(R.id.mQuestionsBtn).performClick();
		TestServer.until(() -> "您的问题已提交，请耐心等待审核".equals(ShadowToast.getTextOfLatestToast()));
		// A successful send clears the box.
		assertEquals("", text.getText().toString());
		pull(my);
		TestServer.until(() -> titles(my).size() > 0 && titles(my).get(0).equals("七字" + tag));
	}

	@Test
	public void questionOpensWithItsAnswersAndTakesANewAnswer() throws Exception {
		answer(ask("1002", "详情" + tag), "1003", "第一个回答" + tag);
		AllQuestionInfoActivity info = open(openQuestions(), "详情" + tag);
		assertEquals("详情" + tag, ((TextView) info.findViewById(R.id.mMyQuestionTitle)).getText().toString());
		assertEquals("李四", ((TextView) info.findViewById(R.id.mMyQuestionName)).getText().toString());
		assertFalse(((TextView) info.findViewById(R.id.mMyQuestionTime)).getText().toString().isEmpty());
		ListView answers = (ListView) info.findViewById(R.id.mQuestionInfoLv);
		// With an answer present, the no-answer text is hidden.
		assertEquals(View.GONE, info.findViewById(R.id.mQuestionInfoText).getVisibility());
		assertEquals("第一个回答" + tag, answerText(answers, 0));

		((EditText) info.findViewById(R.id.mQuestionsContent)).setText("我的回答 A&B=1" + tag);
		// The & and = in the answer would split a query string unless encoded; the assertion below
		// needs the text back unchanged.
		info.findViewById(R.id.mQuestionsBtn).performClick();
		TestServer.until(() -> answers.getAdapter().getCount() == 2);
		assertEquals("我的回答 A&B=1" + tag, answerText(answers, 1));
		// The new answer carries the logged-in user's display name.
		assertEquals("张三", text(answers, 1, R.id.mQuestionInfoName));
	}

	@Test
	public void tongWenMarksTheButtonAndIsRemembered() throws Exception {
		ask("1002", "同问" + tag);
		MainActivity main = openQuestions();
		AllQuestionInfoActivity info = open(main, "同问" + tag);
		TextView tongWen = (TextView) info.findViewById(R.id.mTongWen);
		assertFalse("已同问".equals(tongWen.getText().toString()));
		tongWen.performClick();
		// The button text changes only after the server replies.
		TestServer.until(() -> "已同问".equals(tongWen.getText().toString()));
		// A new detail screen also shows the marked state, with the button no longer clickable, so
		// the state is kept beyond the first screen.
		TextView again = (TextView) open(main, "同问" + tag).findViewById(R.id.mTongWen);
		assertEquals("已同问", again.getText().toString());
		assertFalse(again.isClickable());
	}

	@Test
	public void praiseAddsOneAndTheServerKeepsTheCount() throws Exception {
		String id = ask("1002", "点赞" + tag);
		answer(id, "1002", "甲" + tag);
		answer(id, "1003", "乙" + tag);
		AllQuestionInfoActivity info = open(openQuestions(), "点赞" + tag);
		ListView answers = (ListView) info.findViewById(R.id.mQuestionInfoLv);
		// Waits until both answers are laid out as child views, because text() reads children.
		TestServer.until(() -> answers.getChildCount() == 2);
		assertEquals("0", text(answers, 1, R.id.mCount));
		ListAdapter before = answers.getAdapter();
		// Only answer 1 is praised, so row 0 must keep 0.
		answers.getChildAt(1).findViewById(R.id.mCheckBoxButton).performClick();
		TestServer.until(() -> "1".equals(text(answers, 1, R.id.mCount)));
		assertEquals("0", text(answers, 0, R.id.mCount));
		// 2 s later the screen reloads the answers from the server
		TestServer.until(() -> answers.getAdapter() != before && answers.getChildCount() == 2);
		assertEquals("1", text(answers, 1, R.id.mCount));
		assertEquals("0", text(answers, 0, R.id.mCount));

		// rows bound anew, as scrolling does: praise goes to the answer and count the row shows
		ListAdapter reloaded = answers.getAdapter();
		// Each view is rebound to the other answer, as recycling during a scroll does: first now
		// shows answer 1 and second shows answer 0.
		View first = answers.getChildAt(0), second = answers.getChildAt(1);
		reloaded.getView(1, first, answers);
		reloaded.getView(0, second, answers);
		// Praise through second must count for answer 0, its current binding. first still shows
		// answer 1's count of 1.
		second.findViewById(R.id.mCheckBoxButton).performClick();
		TestServer.until(() -> "1".equals(((TextView) second.findViewById(R.id.mCount)).getText().toString()));
		assertEquals("1", ((TextView) first.findViewById(R.id.mCount)).getText().toString());
		TestServer.until(() -> answers.getAdapter() != reloaded && answers.getChildCount() == 2);
		// After the reload, row 0 (answer 0) holds the new praise.
		assertEquals("1", text(answers, 0, R.id.mCount));
	}

	@Test
	public void myQuestionWithoutAnswersShowsTheNoAnswerTextAndTakesAnAnswer() throws Exception {
		ask("1001", "无答" + tag);
		MainActivity main;
		synchronized (TestServer.server()) { // the first pages come back after the tab switch rebuilt both lists
			main = openQuestions();
			main.findViewById(R.id.myQuestionBtn).performClick();
		}
		ListView my = list(main, MyQuestionFragment.class, R.id.mMyQuesTionLv);
		// Waits until no ProgressDialog is showing, taken as both first pages having been handled.
		TestServer.until(() -> !loading());
		// The question must appear exactly once, so a page added twice would fail here.
		assertEquals(1, Collections.frequency(titles(my), "无答" + tag));
		Intent it = click(main, my, "无答" + tag);
		assertEquals(MyQuestionInfoActivity.class.getName(), it.getComponent().getClassName());
		Activity info = Robolectric.buildActivity(MyQuestionInfoActivity.class, it).setup().get();
		TestServer.until(() -> ((TextView) info.findViewById(R.id.mMyQuestionTitle)).getText().length() > 0);
		assertEquals("无答" + tag, ((TextView) info.findViewById(R.id.mMyQuestionTitle)).getText().toString());
		assertEquals(View.VISIBLE, info.findViewById(R.id.mQuestionInfoText).getVisibility());
		// The mTongWen button is hidden on the user's own question.
		assertEquals(View.GONE, info.findViewById(R.id.mTongWen).getVisibility());
		((EditText) info.findViewById(R.id.mQuestionsContent)).setText("先看 A&B=1" + tag);
		info.findViewById(R.id.mQuestionsBtn).performClick();
		ListView answers = (ListView) info.findViewById(R.id.mQuestionInfoLv);
		TestServer.until(() -> answers.getAdapter() != null && answers.getAdapter().getCount() == 1);
		assertEquals("先看 A&B=1" + tag, answerText(answers, 0));
	}

	private static boolean loading() {
		// getShownDialogs returns every dialog shown during the test, including dismissed ones,
		// hence the isShowing check.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof ProgressDialog && d.isShowing())
				return true;
		return false;
	}

	private static void loadMore(ListView lv) {
		// Clicking the footer asks for the next page, and idling for 2100 ms passes the 2 s delay
		// before the request.
		lv.findViewById(R.id.xlistview_footer_content).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
	}

	@Test
	public void myQuestionsPageWithoutAFirstPageAfterComingBackAndWhileRefreshing() throws Exception {
		String tel = "137" + tag.substring(tag.length() - 8);
		call("register?tel=" + tel + "&passWord=123456&name=x");
		login(tel, "123456");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		main.findViewById(R.id.mQuestionBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.myQuestionBtn).performClick();
		ListView my = list(main, MyQuestionFragment.class, R.id.mMyQuesTionLv);
		TestServer.until(() -> !loading()); // the first page came back empty
		// The questions are asked after the empty first page, so the list only learns of them
		// through further pages.
		String oldest = ask(tel, "第0-" + tag);
		for (int i = 1; i < 11; i++)
			ask(tel, "第" + i + "-" + tag);
		loadMore(my);
		// The first load after the empty page is expected to give exactly one row, the oldest
		// question.
		TestServer.until(() -> titles(my).size() == 1);
		// The next load after coming back must not add rows again.
		c.pause().stop().restart().resume(); // back from another screen
		loadMore(my);
		// The second load reports no more data and leaves the single row.
		TestServer.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("第0-" + tag), titles(my));
		synchronized (TestServer.server()) { // the refresh's reply is held back
			pull(my);
			// While the refresh reply is delayed, clicking the row must still open the oldest
			// question's id.
			assertEquals(oldest, click(main, my, "第0-" + tag).getStringExtra("id"));
		}
	}

	@Test
	public void listsFailingAfterTheScreenIsGoneShowTheFailure() {
		String all = Urls.ALLQUESTION, mine = Urls.MYQUESTION;
		// Both list URLs point to a path the server does not serve. finally restores the statics
		// so later tests use the real ones.
		Urls.ALLQUESTION = Urls.MYQUESTION = Urls.BASE + "none?";
		try {
			synchronized (TestServer.server()) { // the failures come after the screen is gone
				ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
				c.get().findViewById(R.id.mQuestionBtn).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				c.pause().stop().destroy();
			}
			// The failure toast must still appear even though the screen was destroyed.
			TestServer.until(() -> "访问网络失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Urls.ALLQUESTION = all;
			Urls.MYQUESTION = mine;
		}
	}

	private static MainActivity openQuestions() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mQuestionBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static ListView list(MainActivity main, Class<? extends Fragment> type, int id) {
		// Fragments are matched by type among the question fragment's children, and the list is
		// found in that fragment's view. If none matches, an AssertionError naming the type is
		// thrown.
		for (Fragment f : main.mQuestionFg.getChildFragmentManager().getFragments())
			if (type.isInstance(f))
				return (ListView) f.getView().findViewById(id);
		throw new AssertionError(type);
	}

	private static AllQuestionInfoActivity open(MainActivity main, String title) {
		ListView all = list(main, AllQuestionFragment.class, R.id.mAllQuesTionLv);
		TestServer.until(() -> titles(all).contains(title));
		Intent it = click(main, all, title);
		assertEquals(AllQuestionInfoActivity.class.getName(), it.getComponent().getClassName());
		AllQuestionInfoActivity info = Robolectric.buildActivity(AllQuestionInfoActivity.class, it).setup().get();
		TestServer.until(() -> ((TextView) info.findViewById(R.id.mMyQuestionTitle)).getText().length() > 0);
		return info;
	}

	private static Intent click(MainActivity main, ListView lv, String title) {
		// Adding 1 skips the header at position 0. A missing title gives -1 + 1 = 0, the header.
		int p = titles(lv).indexOf(title) + 1;
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
		return shadowOf(main).getNextStartedActivity();
	}

	/** Titles as the rows show them. */
	private static List<String> titles(ListView lv) {
		List<String> l = new ArrayList<String>();
		// The result is empty before an adapter is set, and also while the wrapped adapter is
		// null.
		if (lv.getAdapter() == null)
			return l;
		// Rows come from the wrapped adapter, so index 0 is the first data row, one less than its
		// list position.
		ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			l.add(((TextView) a.getView(i, null, lv).findViewById(R.id.mMyQuestionTitle)).getText().toString());
		return l;
	}

	private static String answerText(ListView lv, int i) {
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.mQuestionInfoTitle)).getText().toString();
	}

	private static String text(ListView lv, int i, int id) {
		// Reads laid-out child views, not fresh adapter views, so the index is a child index.
		return ((TextView) lv.getChildAt(i).findViewById(id)).getText().toString();
	}

	/** Pulls the list down past its header and lets go; the list waits 2 s before it reloads. */
	private static void pull(ListView lv) {
		// All events share one timestamp. The finger goes down at y=10, moves in 50-pixel steps
		// from 60 to 460 (nine moves), and lifts at 460.
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 60; y <= 460; y += 50)
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 460, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
	}

	/** Server set-up: asks a question as the given user and returns its id. */
	private static String ask(String empcode, String title) throws Exception {
		call("ask?empcode=" + empcode + "&title=" + URLEncoder.encode(title, "UTF-8"));
		// A one-item page at offset 0 for the same user is fetched, and its first entry is taken
		// as the question just asked.
		String list = call("allQuestion?empcode=" + empcode + "&ps=1&pager_offset=0");
		return new Gson().fromJson(list, AllQuestion.class).getResponseParams().getProblemAllList().get(0).getId();
	}

	private static void answer(String id, String empcode, String text) throws Exception {
		call("answer?empcode=" + empcode + "&questionId=" + id + "&answerContent=" + URLEncoder.encode(text, "UTF-8"));
	}

	private static String call(String path) throws Exception {
		// Reads the whole reply as UTF-8, and try-with-resources closes the stream.
		try (InputStream in = new URL(Urls.BASE + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
