/*
 * Keeps the list of downloads, their progress, and the HTTP handles of the running ones, and saves
 * each record's state to DownloadInfoDB. The constructor loads the saved rows, and addNewDownload
 * inserts a record and starts it. start hands the transfer to DownloadThread with a main-thread
 * Handler that updates progress and state and forwards each message to the listener set by the
 * list screen. stop cancels a transfer and remove deletes a record. After loading, state changes
 * go through setState, which writes both the record and the database.
 */
package com.xh.caifupeixun.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.xh.caifupeixun.util.DownloadInfoDB;
import com.xh.caifupeixun.util.DownloadThread;
import com.xh.caifupeixun.vo.download.DownLoad;
import com.xh.caifupeixun.vo.download.DownLoad_json;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载管理：每个下载由 DownloadThread 执行，记录存于 DownloadInfoDB。
 * 记录的 _filepath 是下载地址，_fileid 是删除用的编号，_state："0" 下载中，"1" 已暂停，"2" 已完成。
 */
public class DownloadManager {
	public static final String DOWNLOADING = "0";
	public static final String STOPPED = "1";
	public static final String FINISHED = "2";

	private Context mContext;
	private DownloadInfoDB db;
	private List<DownLoad> list;
	/**
	 * Percent done for each record id, from 0 to 100.
	 */
	private Map<String, Integer> progress = new HashMap<String, Integer>();
	/**
	 * Handles of transfers in progress, keyed by record id; stop cancels through these.
	 */
	private Map<String, HttpHandler<File>> running = new HashMap<String, HttpHandler<File>>();
	private Handler listener;

	public DownloadManager(Context context) {
		mContext = context;
		db = new DownloadInfoDB(context);
		List<HashMap<String, Object>> rows = db.getAllData();
		// Database rows are turned back into DownLoad objects by wrapping them under the key
		// "JSON" and reading them as DownLoad_json through Gson.
		list = new Gson().fromJson(new Gson().toJson(Collections.singletonMap("JSON", rows)),
				DownLoad_json.class).getJSON();
		if (list == null) {
			list = new ArrayList<DownLoad>();
		}
		for (DownLoad d : list) {
			// 上次进程结束时未完成的下载视为已暂停
			if (DOWNLOADING.equals(d.get_state())) {
				// This changes memory only; the database keeps "0" until the next setState for
				// this record.
				d.set_state(STOPPED);
			}
			// Progress is not stored, so it starts again at 0 for unfinished records and at 100
			// for finished ones.
			progress.put(d.get_id(), FINISHED.equals(d.get_state()) ? 100 : 0);
		}
	}

	public void addNewDownload(String url, String fileName, String target,
			boolean autoResume, boolean autoRename, RequestCallBack<File> callback)
			throws DbException {
		// The new file id is one more than the largest existing one: ids 3 and 5 give 6, and an
		// empty list gives 1.
		int fileId = 0;
		for (DownLoad d : list) {
			fileId = Math.max(fileId, Integer.parseInt(d.get_fileid()));
		}
		DownLoad d = new DownLoad();
		d.set_name(fileName);
		d.set_filepath(url);
		d.set_fileid(String.valueOf(fileId + 1));
		d.set_ishide("0");
		d.set_state(DOWNLOADING);
		// The row id returned by the database becomes the record id that keys progress and
		// running.
		d.set_id(String.valueOf(db.insert(fileName, url, d.get_fileid(), "0", DOWNLOADING)));
		list.add(d);
		progress.put(d.get_id(), 0);
		start(d);
	}

	// 下载到本地的路径
	public static String getTarget(DownLoad d) {
		String[] str = d.get_filepath().split("/");
		// For example, a URL ending in "/lesson1.mp4" is saved as /sdcard/xinhepeixun/lesson1.mp4.
		return "/sdcard/xinhepeixun/" + str[str.length - 1];
	}

	public void start(final DownLoad d) {
		// The Handler is bound to the main looper, so progress and state change on the UI thread,
		// which is where the list screen reads them.
		Handler handler = new Handler(mContext.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == DownloadThread.THREAD_PROGRESS) {
					progress.put(d.get_id(), (Integer) msg.obj);
				} else if (msg.what == DownloadThread.THREAD_FINISHED) {
					running.remove(d.get_id());
					progress.put(d.get_id(), 100);
					setState(d, FINISHED);
				} else if (msg.what == DownloadThread.THREAD_FAILED) {
					// 下载失败的视为已暂停，可以重新开始
					running.remove(d.get_id());
					setState(d, STOPPED);
				}
				if (listener != null) {
					// Only the message code is forwarded; the listener reads fresh values from
					// this manager.
					listener.sendEmptyMessage(msg.what);
				}
			}
		};
		setState(d, DOWNLOADING);
		// run() only starts the download, so the handler it leaves in DownloadThread.download is
		// this download's own.
		new DownloadThread(d.get_filepath(), getTarget(d), handler, mContext).run();
		running.put(d.get_id(), DownloadThread.download);
	}

	public void stop(DownLoad d) {
		HttpHandler<File> h = running.remove(d.get_id());
		// A record that is not running has nothing to cancel but is still marked stopped.
		if (h != null) {
			h.cancel();
		}
		setState(d, STOPPED);
	}

	public void remove(DownLoad d) {
		if (!FINISHED.equals(d.get_state())) {
			stop(d);
			// 未下载完的文件一并删除，课程列表才不会显示已下载
			new File(getTarget(d)).delete();
		}
		// Rows are deleted by file id, not by record id; the file of a finished download stays on
		// disk.
		db.deleteData(Integer.parseInt(d.get_fileid()));
		list.remove(d);
		progress.remove(d.get_id());
	}

	private void setState(DownLoad d, String state) {
		d.set_state(state);
		db.upDateState(d.get_id(), state);
	}

	public List<DownLoad> getDownloadList() {
		return list;
	}

	public int getProgress(DownLoad d) {
		return progress.get(d.get_id());
	}

	// 列表界面用来刷新
	public void setListener(Handler listener) {
		this.listener = listener;
	}
}
