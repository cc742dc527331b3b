/*
 * Shows a single list fetched from the URL and title passed in the intent. Pull-to-refresh and
 * load-more are both turned off, and their listener methods do nothing. The list is requested
 * through ParseJson.zhiDingMsg when the screen is created and again whenever it restarts.
 */
package com.xh.caifupeixun.activity;

import android.content.Intent;
import android.os.Bundle;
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
 * 
 * 置顶相关(仅展示，不支持刷新和加载更多)
 */
public class ZhiDingMessageActivity1 extends MyActivity implements View.OnClickListener,XListView.IXListViewListener {
	private ImageView mBack;
	private TextView mTitle;
	private Button mSaveBtn;

	private XListView mLv;
	private String url;
	private String title;
	private LoadingDialog mLoadingDialog;
	/**
	 * index and state are never changed here, so every zhiDingMsg call passes 1 and 1.
	 */
	private int index = 1;
	private int state = 1;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhidingmessages);
		MyActivityManager.getInstance().addActivity(this);//把当前acitvity添加到集合
		mLoadingDialog = new LoadingDialog(this);
		initView();
		// The listener is set before the pull gestures are turned off, and its callbacks are
		// empty.
		mLv.setXListViewListener(this);
		mLv.setPullRefreshEnable(false);//禁用下拉刷新
		mLv.setPullLoadEnable(false);//禁用上拉加载
	}

	// 获取控件和监听事件
	public void initView() {
		mLv = (XListView) findViewById(R.id.mZhidingLv);
		mBack = (ImageView) findViewById(R.id.mBack);
		mTitle = (TextView) findViewById(R.id.title);
		mSaveBtn = (Button) findViewById(R.id.saveBtn);
		mSaveBtn.setVisibility(View.GONE);
		mBack.setOnClickListener(this);
		// 获取其他界面传来的页面标题、请求链接
		Intent intent = getIntent();
		url = intent.getStringExtra("Url");
		title = intent.getStringExtra("title");
		mTitle.setText(title);
		mLoadingDialog.showDialog();
		// The raw intent URL is used, with no ps or pager_offset added, unlike the paged screen.
		ParseJson.zhiDingMsg(url.toString().trim(), this, mLv, mLoadingDialog,
				index, state);
		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to the screen repeats the same request with the same arguments.
		ParseJson.zhiDingMsg(url.toString().trim(), this, mLv, mLoadingDialog,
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
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		
	}
	
}
