/*
 * A Dialog that takes a theme resource when it is built.
 */
package com.xh.caifupeixun.util;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义样式的对话框
 */
public class MyDiaLog extends Dialog {

	public MyDiaLog(Context context, int theme) {
		super(context, theme);
	}
}
