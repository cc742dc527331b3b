/*
 * Tests course 3's detail screen for a newly registered user. The pdf row downloads the file,
 * opens it in a viewer through an ACTION_VIEW intent and leads the server to mark the file done.
 * The video and audio rows hand their server address to VideoActivity. setUp logs in, opens course
 * 3 from the main screen and waits for the file list. course.pdf is deleted before and after each
 * test, so every run downloads it anew.
 */
package com.xh.caifupeixun.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.TestServer;
import com.xh.caifupeixun.activity.courseinfo.CourseInfoActivity;
import com.xh.caifupeixun.util.video.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CourseInfoTest {
	/**
	 * Set in setUp and shared by both tests: the user whose per-file states are read, the detail
	 * screen, and its file list.
	 */
	private String userId;
	private CourseInfoActivity info;
	private ListView files;

	@Before
	public void setUp() throws Exception {
		CourseScreens.clean("course.pdf");
		userId = CourseScreens.login();
		info = CourseScreens.open(CourseScreens.main(), "3");
		files = (ListView) info.findViewById(R.id.mCourseInfoLv);
		// The file list's adapter is set only once the detail reply arrives on a worker thread, so
		// until pumps the main looper until then.
		TestServer.until(() -> files.getAdapter() != null);
	}

	@After
	public void tearDown() {
		CourseScreens.clean("course.pdf");
	}

	@Test
	public void pdfIsDownloadedOpenedInAViewerAndReportedDone() {
		assertEquals("新员工入职培训", ((TextView) info.findViewById(R.id.mCourseTitle)).getText().toString());
		assertEquals("20", ((TextView) info.findViewById(R.id.mCoursejiangli)).getText().toString());
		assertEquals(3, files.getAdapter().getCount());
		// File 11 starts in state 0 for a fresh user; after the download and open it must reach 2.
		assertEquals("0", CourseScreens.fileState(userId, "3", "11"));

		CourseScreens.tap(files, 0);
		// The viewer intent is started only after the download completes, so the test waits for it
		// instead of reading it at once.
		TestServer.until(() -> shadowOf(info).peekNextStartedActivity() != null);
		Intent view = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(CourseScreens.DIR + "course.pdf", view.getData().getPath());
		// The saved copy must have the same byte length as the file that the test server serves
		// from stubs/data/files.
		assertEquals(new File("stubs/data/files/course.pdf").length(), new File(view.getData().getPath()).length());
		// The done report reaches the server asynchronously, so its state is polled until it reads
		// 2.
		TestServer.until(() -> "2".equals(CourseScreens.fileState(userId, "3", "11")));

		// The copy already there opens at once, without a new download.
		CourseScreens.tap(files, 0);
		// No wait is needed here, because the intent is already queued when tap returns.
		assertEquals(CourseScreens.DIR + "course.pdf", shadowOf(info).getNextStartedActivity().getData().getPath());
	}

	@Test
	public void videoAndAudioPlayInVideoActivityWhichReportsCompletion() {
		CourseScreens.tap(files, 1);
		Intent it = shadowOf(info).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), it.getComponent().getClassName());
		// Nothing is written to the sdcard folder for the video: the player is given the server
		// address directly.
		assertFalse(new File(CourseScreens.DIR + "intro.mp4").exists());
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, it).setup().get();
		ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoview));
		assertEquals(it.getStringExtra("videourl"), player.getVideoPath());
		assertTrue(player.getVideoPath().endsWith("files/intro.mp4"));
		// START shows that playback had already begun once the screen finished setting up.
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		assertEquals("0", CourseScreens.fileState(userId, "3", "12"));
		// Calling the completion listener by hand takes the place of playback ending, after which
		// file 12's state must reach 2.
		player.getOnCompletionListener().onCompletion(null);
		TestServer.until(() -> "2".equals(CourseScreens.fileState(userId, "3", "12")));

		CourseScreens.tap(files, 2);
		it = shadowOf(info).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), it.getComponent().getClassName());
		// The audio row at position 2 also goes to VideoActivity, this time with the mp3's
		// address.
		assertTrue(it.getStringExtra("videourl").endsWith("files/talk.mp3"));
	}
}
