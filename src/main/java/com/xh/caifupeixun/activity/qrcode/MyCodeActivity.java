/*
 * Shows the codes the signed-in user created. It builds a request URL from the stored userId, lets
 * ParseJson.myCode fill the list, and reloads the list on each resume. Both the back key and the
 * on-screen back icon open ScanActivity and close this screen.
 */
package com.xh.caifupeixun.activity.qrcode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.scanner.ScanActivity;

/**
 * 类描述：我的二维码 描述：我的二维码Activity
 */
public class MyCodeActivity extends MyActivity implements View.OnClickListener {

	private ImageView mBack;
	private TextView mTitle;
	private Context mContent;
	private ListView mListView;
	private Button saveBtn;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContent = this;
		setContentView(R.layout.mycode_activity);
		initView();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		mListView = (ListView) findViewById(R.id.myCodeLv);

		mTitle = (TextView) findViewById(R.id.title);
		mBack = (ImageView) findViewById(R.id.mBack);
		saveBtn = (Button) findViewById(R.id.saveBtn);

		mTitle.setText("我的二维码");
		mBack.setOnClickListener(this);
		// The shared header layout includes a save button that this screen hides.
		saveBtn.setVisibility(View.GONE);

		// createBy is the userId that CreateCodeActivity sends as createBy.
		SharedPreferences sharedPreferences = getSharedPreferences("userId",
				Context.MODE_PRIVATE);
		String createBy = sharedPreferences.getString("userId", null);
		// If userId is missing, the request is sent with createBy=null.
		url = Urls.MYCODE + "createBy=" + createBy;
		ParseJson.myCode(url, this, mListView);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads each time the screen returns to the front; this also runs right after onCreate,
		// so the first display requests the list twice.
		ParseJson.myCode(url, this, mListView);
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling ends this screen; ScanActivity is then started, so back leads
		// to the scanner rather than the previous screen.
		super.onBackPressed();
		Intent it = new Intent(mContent, ScanActivity.class);
		startActivity(it);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBack:
			Intent it = new Intent(mContent, ScanActivity.class);
			startActivity(it);
			finish();
			break;
		}
	}
}
