/*
 * Runs one file download through xUtils HttpUtils and reports it two ways: progress, finish and
 * failure as Handler messages using the codes below, and progress also as a broadcast with action
 * flog. run only starts the request; the callbacks then update percent and isStarted, which the
 * getters expose.
 */
package com.xh.caifupeixun.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DownloadThread implements Runnable {

	public static final int THREAD_BEGIN = 1;
	public static final int THREAD_FINISHED = 2;
	public static final int THREAD_PROGRESS = 3;
	public static final int THREAD_FAILED = 4;

	private String url;
	private String filePath;

	private long fileLength;
	private int percent = 0;

	private Handler mHandler;

	private boolean isStarted = false;

	/**
	 * Static, so it holds the request of whichever instance ran most recently, shared by all
	 * instances.
	 */
	public static HttpHandler<File> download;
	/** This instance's own download. */
	private HttpHandler<File> handler;

	private Context mContext;
	private static HttpUtils http;

	public DownloadThread() {
	}

	public DownloadThread(String url, String filePath, Handler mHandler,
			Context mContext) {
		this.url = url;
		this.filePath = filePath;

		this.mHandler = mHandler;

		this.mContext = mContext;
	}

	@Override
	public void run() {
		http = new HttpUtils();
		download = handler = http.download(url.toString(), filePath, true, true,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						if (FileUtil.fileIsExists(filePath)) {
							isStarted = false;
						} else {
							isStarted = true;
						}
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Message m = new Message();
						m.what = THREAD_PROGRESS;
						// E.g. 500 of 2000 bytes gives 25; when both are 0, 0/0 is NaN and the
						// cast yields 0.
						percent = (int) (((float) current / (float) total) * 100);
						m.obj = percent;
						Intent intent = new Intent();
						intent.putExtra("data", m.obj + "");
						// The extra named filePath carries the URL, not the local path.
						intent.putExtra("filePath", url.toString());
						intent.setAction("flog");
						mContext.sendBroadcast(intent);
						mHandler.sendMessage(m);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						Message msg = new Message();
						msg.what = THREAD_FINISHED;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Cancels this instance's own request, not the shared static one.
						handler.cancel();
						Message msg = new Message();
						msg.what = THREAD_FAILED;
						mHandler.sendMessage(msg);
					}
				});
	}

	public String getUrl() {
		return url;
	}

	public int getPercent() {
		return percent;
	}

	public boolean isStarted() {
		return isStarted;
	}

	/**
	 * Callbacks read mHandler when they fire, so messages after this call go to the new handler.
	 */
	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
}
