/*
 * Shows a screen with the savecode_activity layout, headed as a QR code view. Its back image
 * closes the activity, and its button is relabelled for editing.
 */
package com.xh.caifupeixun.activity.qrcode.info;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivity;

/**
 * 个人二维码界面
 *
 */
public class MyCodeActivity_info extends MyActivity implements OnClickListener{

	private ImageView mBack;
	private TextView mTitle;
	private Button mUpdate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.savecode_activity);
		// Views can only be found after setContentView has inflated the layout, so initView must
		// follow it.
		initView();
	}

	public void initView() {
		mBack = (ImageView) findViewById(R.id.mBack);
		mTitle = (TextView) findViewById(R.id.mTitle);
		mUpdate = (Button) findViewById(R.id.saveBtn);
		
		// This second lookup replaces the view found by R.id.mTitle, so the heading text lands on
		// the view with id title.
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText("查看二维码");
		mUpdate.setText("修改");
		mBack.setOnClickListener(this);
		mUpdate.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.mBack:
			finish();
			break;

		default:
			break;
		}
	}
	

}
