/*
 * Shows every download held by the shared DownloadManager in a list, lets the user pause, resume
 * or delete each one, and opens a finished file when its row is tapped. The adapter keeps no copy
 * of its own and reads the manager's list on every bind. The manager calls back through a Handler
 * after each progress, finish or failure message, and each callback just redraws the list. The
 * listener is set in onCreate and cleared in onDestroy, so the manager only notifies this screen
 * while it exists.
 */
package com.xh.caifupeixun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.FileUtil;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.download.DownloadManager;
import com.xh.caifupeixun.util.download.DownloadService;
import com.xh.caifupeixun.util.video.VideoActivity;
import com.xh.caifupeixun.vo.download.DownLoad;

/**
 * 下载列表：显示每个下载的状态和进度，可暂停、继续、删除，点击已完成的文件打开
 */
public class DownLoadActivity extends MyActivity {
	private DownloadManager manager;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_activity);
		((TextView) findViewById(R.id.title)).setText("下载列表");
		findViewById(R.id.saveBtn).setVisibility(View.GONE);
		findViewById(R.id.mBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The first call creates the manager and starts the service, and later calls return the
		// same instance, so downloads keep running after this screen closes.
		manager = DownloadService.getDownloadManager(this);
		ListView mDownLoadLv = (ListView) findViewById(R.id.mDownLoadLv);
		adapter = new DownloadAdapter();
		mDownLoadLv.setAdapter(adapter);
		mDownLoadLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions map straight onto the manager's list because getCount and getItem read
				// that same list; taps on unfinished rows do nothing.
				DownLoad d = manager.getDownloadList().get(position);
				if (DownloadManager.FINISHED.equals(d.get_state())) {
					open(DownloadManager.getTarget(d));
				}
			}
		});
		manager.setListener(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Without this the manager would keep sending refreshes to the adapter of a destroyed
		// activity.
		manager.setListener(null);
		super.onDestroy();
	}

	/**
	 * FileUtil.openFile gets only the last path segment and rebuilds the path under the same
	 * folder getTarget uses. Any file not ending in .pdf goes to VideoActivity with its full path.
	 */
	private void open(String target) {
		String[] str = target.split("/");
		String name = str[str.length - 1];
		if (name.endsWith(".pdf")) {
			FileUtil.openFile(name, this);
		} else {
			Intent it = new Intent(this, VideoActivity.class);
			it.putExtra("videourl", target);
			startActivity(it);
		}
	}

	class DownloadAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return manager.getDownloadList().size();
		}

		@Override
		public Object getItem(int position) {
			return manager.getDownloadList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(DownLoadActivity.this).inflate(
						R.layout.download_activity_item, null);
			}
			final DownLoad d = manager.getDownloadList().get(position);
			int progress = manager.getProgress(d);
			String state = d.get_state();
			((TextView) convertView.findViewById(R.id.download_label)).setText(d.get_name());
			((ProgressBar) convertView.findViewById(R.id.download_pb)).setProgress(progress);
			TextView mState = (TextView) convertView.findViewById(R.id.download_state);
			Button mStop = (Button) convertView.findViewById(R.id.download_stop_btn);
			// A recycled row may come from a finished item whose button was hidden, so visibility
			// is reset on every bind.
			mStop.setVisibility(View.VISIBLE);
			if (DownloadManager.DOWNLOADING.equals(state)) {
				mState.setText("下载中 " + progress + "%");
				mStop.setText("暂停");
			} else if (DownloadManager.STOPPED.equals(state)) {
				mState.setText("已暂停");
				mStop.setText("继续");
			} else {
				// FINISHED and any other state end up here.
				mState.setText("已完成");
				mStop.setVisibility(View.GONE);
			}
			// The state is read when the button is clicked, not when the row was bound, so a
			// download that failed since the last redraw is resumed rather than stopped.
			mStop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DownloadManager.DOWNLOADING.equals(d.get_state())) {
						manager.stop(d);
					} else {
						manager.start(d);
					}
					notifyDataSetChanged();
				}
			});
			convertView.findViewById(R.id.download_remove_btn).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// remove also drops the database row and, for an unfinished download,
							// the partial file; the refresh shows one row fewer because the
							// manager's list shrank.
							manager.remove(d);
							notifyDataSetChanged();
						}
					});
			return convertView;
		}
	}
}
