/*
 * Routes a scanned code string, received as the "url" intent extra, to the screen that handles it.
 * A string of at least nine "/"-separated segments whose first segment is "0" or "1" opens
 * CourseInfoActivity with type "3" or "2". A string with no "/" opens QianDaoCodeActivity. A
 * string containing "http" is loaded into this screen's WebView. The four checks are separate if
 * statements, not an else-if chain, so each one is tested against the same string.
 */
package com.xh.caifupeixun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.activity.courseinfo.CourseInfoActivity;
import com.xh.caifupeixun.activity.qrcode.QianDaoCodeActivity;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.WebViewUtils;

/**
 * 扫二维码展示页面
 * 
 * 
 */
public class Message_ShowCode extends MyActivity {

	private WebView mWeb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showcode);

		mWeb = (WebView) findViewById(R.id.web);
		String content = getIntent().getStringExtra("url");
		// Example: "0/a/b/c/d/e/f/g/h" splits into 9 parts, so parts[0] is "0" and parts.length is
		// 9. Segments 1, 2, 3, 5, 7 and 8 are forwarded below; segments 4 and 6 are not.
		String[] parts = content.split("/"); 
		// 课程码由九段组成；段数不足时不按课程码处理
		if (parts[0].equals("0") && parts.length > 8) {
			Intent it = new Intent(this, CourseInfoActivity.class);
			it.putExtra("type", "3");
			it.putExtra("stateCode", "code");
			it.putExtra("codeId", parts[1]);
			it.putExtra("paperbId", parts[2]);
			it.putExtra("contendId", parts[3]);
			it.putExtra("state", parts[5]);
			it.putExtra("pub", parts[7]);
			it.putExtra("open", parts[8]);
			startActivity(it);
			finish();
		}
		if (parts[0].equals("1") && parts.length > 8) {
			Intent it = new Intent(this, CourseInfoActivity.class);
			it.putExtra("type", "2");
			it.putExtra("stateCode", "code");
			it.putExtra("codeId", parts[1]);
			it.putExtra("paperbId", parts[2]);
			it.putExtra("contendId", parts[3]);
			it.putExtra("state", parts[5]);
			it.putExtra("pub", parts[7]);
			it.putExtra("open", parts[8]);
			startActivity(it);
			finish();
		}

		// A string with no slash becomes the codeId as a whole, sent with a fixed state of "1".
		if (!content.contains("/")) {
			Intent intent = new Intent(this, QianDaoCodeActivity.class);
			intent.putExtra("codeId", content);
			intent.putExtra("state", "1");
			startActivity(intent);
			finish();
		}

		// WebViewUtils is given the WebView and this activity first, and then the URL.
		if (content.contains("http")) {
			WebViewUtils.web(mWeb, this);
			WebViewUtils.webViewUrl(content);
		}

	}

}
