/*
 * Wraps two loading indicators for one activity: a custom-layout dialog shown and cancelled with
 * showAlertDialog and cancelAlertDialog, and a spinner ProgressDialog with showDialog and
 * cancelDialog.
 */
package com.xh.caifupeixun.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.xh.caifupeixun.R;

import java.util.Timer;

/**
 * 加载框
 */
public class LoadingDialog {
	private Dialog alert;
	private Activity activity;
	private ProgressDialog mDialog;
	private Timer timer;

	public LoadingDialog(Activity activity) {
		this.activity = activity;
		this.alert = new Dialog(this.activity, R.style.dialog2);
	}

	/**
	 * 显示加载框
	 */
	public void showAlertDialog() {
		View view = LayoutInflater.from(activity).inflate(R.layout.rv3_loading_dialog_layout, null);
		alert.setContentView(view);
		alert.setCanceledOnTouchOutside(false);
		timer = new Timer();
		alert.show();
	}

	/**
	 * 取消加载框
	 */
	public void cancelAlertDialog() {
		if (timer != null) {
			timer.cancel();// 结束显示时开的计时线程
		}
		alert.cancel();
		// A fresh dialog replaces the cancelled one for the next showAlertDialog, built with the
		// dialog style rather than the constructor's dialog2.
		alert = new Dialog(this.activity, R.style.dialog);
	}
	
	public void showDialog() {
		mDialog = new ProgressDialog(activity);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage("正在加载中...");
		mDialog.setIndeterminate(true);
		mDialog.show();
	}
	
	public void cancelDialog(){
		// showDialog must run first, since mDialog is null until then.
		mDialog.dismiss();
	}
}
