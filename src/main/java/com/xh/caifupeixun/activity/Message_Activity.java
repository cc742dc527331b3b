/*
 * Shows the detail of one message. The id, userID, open, pub and sendContentId extras from the
 * starting intent are appended to Urls.MESSAGE as a query string. A loading dialog is shown, and
 * the title, content and image views are passed to ParseJson.messageInfo to fill. The back button
 * finishes the activity.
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
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;

/**
 * 消息详情模块
 * 
 */
public class Message_Activity extends MyActivity implements View.OnClickListener {
	private TextView mTitle, mMessageTitle, mContent;// 标题
	private ImageView mBack, mImageView1, mImageView2;// 返回按钮
	private Button mSave;// 收藏
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);
		mLoadingDialog = new LoadingDialog(this);
		initView();
	}

	public void initView() {
		mTitle = (TextView) findViewById(R.id.title);
		mMessageTitle = (TextView) findViewById(R.id.mMessageTitle);
		mBack = (ImageView) findViewById(R.id.mBack);
		mImageView1 = (ImageView) findViewById(R.id.mImageView1);
		mImageView2 = (ImageView) findViewById(R.id.mImageView2);

		mContent = (TextView) findViewById(R.id.mContent);
		mSave = (Button) findViewById(R.id.saveBtn);
		mTitle.setText("消息");
		// The save button from the shared layout is hidden on this screen.
		mSave.setVisibility(View.GONE);
		mBack.setOnClickListener(this);

		Intent it = getIntent();
		String id = it.getStringExtra("id");
		String userId = it.getStringExtra("userID");
		String open = it.getStringExtra("open");
		String pub = it.getStringExtra("pub");
		String sendContentId = it.getStringExtra("sendContentId");
		// Extras are joined without URL encoding, and a missing extra appears as the text "null"
		// through string concatenation.
		String url = Urls.MESSAGE + "id=" + id + "&pub=" + pub + "&open=" + open
				+ "&userId=" + userId + "&sendContentId=" + sendContentId;
		// The dialog is shown before the request and passed to messageInfo with the views it
		// fills.
		mLoadingDialog.showDialog();
		ParseJson.messageInfo(url, this, mMessageTitle, mContent, mImageView1,
				mImageView2, mLoadingDialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.mBack:
			finish();
			break;

		default:
			break;
		}
	}
}
