/*
 * Shows an error message passed in the content extra in a title-less layout and closes when the
 * confirm button is tapped.
 */
package com.xh.caifupeixun.activity.qrcode;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivity;

/**
 * 类描述：扫描二维码页面 描述：扫描二维码后如果发送错误,提示错误的Activity
 */
public class ErrorCodeActivity extends MyActivity {
	private Button mYes;
	private TextView mContent;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉头部标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_erweima3);
		mYes = (Button) findViewById(R.id.yes);
		mContent = (TextView) findViewById(R.id.textView1);

		String content = getIntent().getStringExtra("content");
		mContent.setText(content);
		// 点击确定
		mYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ErrorCodeActivity.this.finish();
			}
		});
	}
}
