/*
 * Builds the about screen: binds the top-bar and four text views, hides the save button, sets a
 * fixed title, then passes the views with the about URL to ParseJson.getAbout; the back image
 * finishes the activity.
 */
package com.xh.caifupeixun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.MyActivityManager;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;

public class GuanYuActivity extends MyActivity {
	private ImageView mBack;// 顶部返回按钮
	private TextView mTitle;// 顶部标题
	private Button mSave;// 顶部保存按钮

	private TextView mCPMC, mGSMC, mVersion,mLianXi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanyuwomen_activity);
		MyActivityManager.getInstance().addActivity(this);

		mBack = (ImageView) findViewById(R.id.mBack);

		mTitle = (TextView) findViewById(R.id.title);
		mSave = (Button) findViewById(R.id.saveBtn);

		mCPMC = (TextView) findViewById(R.id.mCPMC);
		mGSMC = (TextView) findViewById(R.id.mGSMC);
		mVersion = (TextView) findViewById(R.id.mVersion);
		mLianXi = (TextView) findViewById(R.id.mLianXi);
		// GONE also drops the button's space from the top-bar layout, unlike INVISIBLE.
		mSave.setVisibility(View.GONE);

		mTitle.setText("关于我们");

		String url = Urls.GUANYUWOMEN;
		// The four views are handed over by reference for the call to fill, so they must be bound
		// by findViewById before this line.
		ParseJson.getAbout(url, this, mCPMC, mGSMC, mVersion,mLianXi);

		// 顶部返回按钮
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GuanYuActivity.this.finish();
			}
		});

	}

}
