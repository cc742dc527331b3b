/*
 * Opens courses 7 and 8, which the detail screen shows as a survey page and an exam page. For each
 * it checks the title and that the WebView's address carries the expected ids. It also fetches
 * that address and checks that the server's page contains the expected heading.
 */
package com.xh.caifupeixun.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.activity.MainActivity;
import com.xh.caifupeixun.activity.courseinfo.CourseInfoActivity;
import com.xh.caifupeixun.util.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveyExamTest {
	@Test
	public void surveyAndExamLoadTheServersPageWithTheirIds() throws Exception {
		String userId = CourseScreens.login();
		MainActivity main = CourseScreens.main();
		check(CourseScreens.open(main, "7"), "问卷详情", Urls.WENJUAN, "id=301&userId=" + userId + "&state=1&paperbId=p1&contendId=7", "问卷：员工满意度调查");
		check(CourseScreens.open(main, "8"), "考试详情", Urls.KAOSHI, "id=401&userId=" + userId + "&state=0&paperbId=p2&contendId=8", "考试：产品知识考试");
	}

	private static void check(CourseInfoActivity info, String title, String base, String ids, String page) {
		assertEquals(title, ((TextView) info.findViewById(R.id.mTitle)).getText().toString());
		String url = shadowOf((WebView) info.findViewById(R.id.mWebView)).getLastLoadedUrl();
		// The trailing & means the expected query must end at a parameter boundary, so contendId=7
		// cannot match a longer id such as 70; further parameters may follow it.
		assertTrue(url, url.startsWith(base + ids + "&"));
		assertTrue(CourseScreens.get(url).contains(page));
	}
}
