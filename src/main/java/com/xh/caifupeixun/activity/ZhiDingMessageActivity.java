/*
 * Shows a paged list, using the request URL and title passed in the intent. The first load and
 * every refresh ask for pager_offset 0 with ps=10. Each load-more asks for the current index and
 * then increments it. ParseJson.taskList does the request and fills the list, and onLoad then
 * stops the list's pull indicators.
 */
package com.xh.caifupeixun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.LoadingDialog;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.MyActivityManager;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.xlistview.XListView;

/**
 * 置顶相关
 */
public class ZhiDingMessageActivity extends MyActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private ImageView mBack;
	private TextView mTitle;
	private Button mSaveBtn;

	private XListView mLv;
	private String url;
	private String title;
	private String urlPs;
	private String url2;
	private LoadingDialog mLoadingDialog;
	/**
	 * index is the offset the next load-more will request. It starts at 1 and goes back to 1 on
	 * refresh and on restart.
	 */
	private int index = 1;
	private int state = 1;
	private Handler mHandler;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhidingmessage);
		MyActivityManager.getInstance().addActivity(this);//把当前acitvity添加到集合
		mLoadingDialog = new LoadingDialog(this);
		initView();
	}

	// 获取控件和监听事件
	public void initView() {
		mLv = (XListView) findViewById(R.id.mZhidingLv);
		mBack = (ImageView) findViewById(R.id.mBack);
		mTitle = (TextView) findViewById(R.id.title);
		mSaveBtn = (Button) findViewById(R.id.saveBtn);
		mSaveBtn.setVisibility(View.GONE);
		mBack.setOnClickListener(this);
		mHandler = new Handler();
		// 获取其他界面传来的页面标题、请求链接
		Intent intent = getIntent();
		url = intent.getStringExtra("Url");
		title = intent.getStringExtra("title");
		// urlPs is fixed here for the first page, and both onRestart and onRefresh reuse it.
		urlPs = url + "&ps=10" + "&pager_offset=" + 0;
		mTitle.setText(title);
		mLoadingDialog.showDialog();
		ParseJson.taskList(urlPs.toString().trim(), this, mLv, mLoadingDialog,
				index, state);
		// Registering the listener is what routes pull gestures to onRefresh and onLoadMore.
		mLv.setPullLoadEnable(true);
		mLv.setXListViewListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the screen reloads the first page and resets paging, so the next load-more
		// asks for offset 1 again.
		index = 1;
		ParseJson.taskList(urlPs.toString().trim(), this, mLv, mLoadingDialog,
				index, state);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mBack:
			finish();
			break;
		default:
			break;
		}
	}

	// 结束刷新和加载，并更新刷新时间
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		mLv.stopRefresh();
		mLv.stopLoadMore();
		String time = mLv.time();
		mLv.setRefreshTime(time);
	}

	@Override
	public void onRefresh() {
		// The reload is posted to run 2000 ms after the pull, and onLoad then stops the indicators
		// in the same runnable.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				ParseJson.taskList(urlPs.toString().trim(),
						ZhiDingMessageActivity.this, mLv, mLoadingDialog,
						index, state);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The request uses the old index before the increment. For example, the first
				// load-more asks for offset 1 and leaves index at 2, and the next asks for offset
				// 2. taskList receives the new index and state 2, whereas the first load and
				// refreshes pass state 1.
				url2 = url + "&ps=10" + "&pager_offset=" + index;
				index++;
				ParseJson.taskList(url2.toString().trim(),
						ZhiDingMessageActivity.this, mLv, mLoadingDialog,
						index, state + 1);
				onLoad();
			}
		}, 2000);
	}

}
