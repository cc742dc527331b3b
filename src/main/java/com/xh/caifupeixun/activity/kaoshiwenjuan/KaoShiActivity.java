/*
 * Activity that only sets the kaoshi_activity layout, with no data or listeners.
 */
package com.xh.caifupeixun.activity.kaoshiwenjuan;

import android.os.Bundle;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivity;

/**
 * 考试界面的实现
 */
public class KaoShiActivity extends MyActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoshi_activity);
	}
}
