/*
 * Plays one media path in a VideoView with the standard controls and starts at once. When playback
 * completes and the intent carries an attId, it reports completion. The report is a URL built by
 * appending the intent's userId, relobjId, attId and releaseId to Urls.CHECKPERCENT, which is
 * passed to ParseJson.checkPercent.
 */
package com.xh.caifupeixun.util.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;

/**
 * 播放视频/音频（videourl 为网址或下载后的本地路径）；播放完成后提交完成记录
 */
public class VideoActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview);
		final Intent it = getIntent();
		VideoView mVideo = (VideoView) findViewById(R.id.videoview);
		mVideo.setMediaController(new MediaController(this));
		mVideo.setVideoPath(it.getStringExtra("videourl"));
		mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// 从下载列表打开时没有课程信息，不提交
				if (it.getStringExtra("attId") != null) {
					// state=2 and EXTEND1=100 are sent unchanged on every completion; other extras
					// missing from the intent are appended as the text "null".
					ParseJson.checkPercent(Urls.CHECKPERCENT + "userId="
							+ it.getStringExtra("userId") + "&relobjId="
							+ it.getStringExtra("relobjId") + "&attId="
							+ it.getStringExtra("attId") + "&releaseId="
							+ it.getStringExtra("releaseId") + "&state=2&EXTEND1=100");
				}
			}
		});
		mVideo.start();
	}
}
