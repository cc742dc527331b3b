/*
 * Shows the greeting screen. It registers with MyActivityManager, then passes this activity and
 * the name TextView to ParseJson.getWelCome.
 */
package com.xh.caifupeixun.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.MyActivityManager;
import com.xh.caifupeixun.util.ParseJson;

/**
 * 欢迎界面
 */
public class WelComeActivity extends MyActivity {

	private TextView mName;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logingreet_activity);
		MyActivityManager.getInstance().addActivity(this);
		mName=(TextView) findViewById(R.id.mName);
		
				ParseJson.getWelCome(WelComeActivity.this, mName);
	}
}
