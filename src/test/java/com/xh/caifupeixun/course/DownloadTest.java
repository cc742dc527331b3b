/*
 * Checks the row download button on course 3's detail screen. A tap adds a download that finishes,
 * is stored with state 2, and is refused a second time. A failing download added just before it
 * ends up stopped. The detail screen's download button then opens DownLoadActivity, whose row for
 * the download shows the completed state and plays the saved mp3 in VideoActivity. talk.mp3 is
 * removed before and after each run.
 */
package com.xh.caifupeixun.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.TestServer;
import com.xh.caifupeixun.activity.DownLoadActivity;
import com.xh.caifupeixun.activity.courseinfo.CourseInfoActivity;
import com.xh.caifupeixun.util.DownloadInfoDB;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.download.DownloadManager;
import com.xh.caifupeixun.util.download.DownloadService;
import com.xh.caifupeixun.util.video.VideoActivity;
import com.xh.caifupeixun.vo.download.DownLoad;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	@Before
	public void setUp() throws Exception {
		// With talk.mp3 removed first, the byte-length check below can pass only if this run wrote
		// the file.
		CourseScreens.clean("talk.mp3");
		CourseScreens.login();
	}

	@After
	public void tearDown() {
		CourseScreens.clean("talk.mp3");
	}

	@Test
	public void rowDownloadButtonAddsADownloadThatDownLoadActivityListsAndOpens() throws Exception {
		CourseInfoActivity info = CourseScreens.open(CourseScreens.main(), "3");
		final ListView files = (ListView) info.findViewById(R.id.mCourseInfoLv);
		TestServer.until(() -> files.getAdapter() != null);
		// Row 2 is the audio row, and its download button must be visible before it is tapped.
		View button = files.getAdapter().getView(2, null, files).findViewById(R.id.mDownLoad);
		assertEquals(View.VISIBLE, button.getVisibility());
		// a download that fails (the server has no such file) is paused and stops no other
		DownloadManager manager = DownloadService.getDownloadManager(info);
		// Added before the button's tap, so this download sits just before the button's download
		// in the manager's list.
		manager.addNewDownload(Urls.BASE + "files/missing.mp3", "缺失的录音", CourseScreens.DIR + "missing.mp3",
				true, false, null);
		button.performClick();
		assertEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());

		// The test relies on the manager's list being in the order of adding: the last entry is
		// the button's download, and the entry before it is the failing one.
		List<DownLoad> downloads = manager.getDownloadList();
		final DownLoad d = downloads.get(downloads.size() - 1);
		final DownLoad missing = downloads.get(downloads.size() - 2);
		assertEquals("总经理讲话录音", d.get_name());
		// Each wait only polls one state, so their order does not matter; the good download must
		// reach FINISHED while the other ends STOPPED.
		TestServer.until(() -> DownloadManager.FINISHED.equals(d.get_state()));
		TestServer.until(() -> DownloadManager.STOPPED.equals(missing.get_state()));
		assertEquals(new File("stubs/data/files/talk.mp3").length(), new File(CourseScreens.DIR + "talk.mp3").length());
		boolean recorded = false;
		// Scans every stored row, and |= keeps recorded true once the row with d's id and state 2
		// turns up, whatever order the rows come in.
		for (HashMap<String, Object> row : new DownloadInfoDB(info).getAllData()) {
			recorded |= d.get_id().equals(row.get(DownloadInfoDB.ID)) && "2".equals(row.get(DownloadInfoDB.STATE));
		}
		assertTrue(recorded);
		// A fresh view is built for row 2 so the button sees the finished state; a second tap is
		// refused with the already-downloaded toast.
		files.getAdapter().getView(2, null, files).findViewById(R.id.mDownLoad).performClick();
		assertEquals("已下载", ShadowToast.getTextOfLatestToast());

		info.findViewById(R.id.btn_download).performClick();
		Intent it = shadowOf(info).getNextStartedActivity();
		assertEquals(DownLoadActivity.class.getName(), it.getComponent().getClassName());
		DownLoadActivity list = Robolectric.buildActivity(DownLoadActivity.class, it).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.mDownLoadLv);
		// The row position is d's index in the manager's list, so DownLoadActivity is expected to
		// list downloads in that same order.
		int p = downloads.indexOf(d);
		View row = rows.getAdapter().getView(p, null, rows);
		assertEquals("总经理讲话录音", ((TextView) row.findViewById(R.id.download_label)).getText().toString());
		assertEquals("已完成", ((TextView) row.findViewById(R.id.download_state)).getText().toString());
		// performItemClick is given p both as the position and as the id.
		rows.performItemClick(row, p, p);
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
		// The path that is played is the local copy in the sdcard folder, not the server address.
		assertEquals(CourseScreens.DIR + "talk.mp3", play.getStringExtra("videourl"));
	}
}
