/*
 * Base activity that removes the system title bar; the request comes before super.onCreate so that
 * it happens before any content is set.
 */
package com.xh.caifupeixun.util;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * 大部分界面的基类，界面自己画标题栏，所以去掉系统标题
 */
public class MyActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
