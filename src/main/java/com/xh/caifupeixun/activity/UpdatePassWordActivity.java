/*
 * Change-password screen. onCreate reads the employee code saved under "empcode" in the "password"
 * preferences. On save, the new password must be longer than 5 characters and equal the
 * confirmation. Then the old and new passwords are URL-encoded into an Urls.UPDATEPASSWORD query,
 * which ParseJson.upDatePassWord sends and handles. Each input has a matching underline view
 * (t1–t3) that turns blue while focused and grey otherwise; mismatched entries turn t2 and t3
 * orange-red.
 */
package com.xh.caifupeixun.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.MyActivityManager;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;

import java.net.URLEncoder;

/**
 * 更改密码界面
 * 
 * 
 */
public class UpdatePassWordActivity extends MyActivity implements
		View.OnClickListener {

	public static final int ACTION_UP = 1;
	private TextView mTitle;
	private Button mSave;
	private EditText mOldPass;
	private EditText mNewPass;
	private EditText mPass;
	private String mEmpCode;
	private String mPassWord;
	private String mNewPassWord;
	private String mQuesionPass;
	private TextView t1;
	private TextView t2;
	private TextView t3;
	private TextView mHint;
	private ImageView mBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatepassword);
		// 将activity添加到集合内,方便到时清空退出
		MyActivityManager.getInstance().addActivity(this);
		initView();
		SharedPreferences mSharedPreferences = getSharedPreferences("password",
				Activity.MODE_PRIVATE);
		// Null if no "empcode" was stored; it is concatenated into the URL unencoded.
		mEmpCode = mSharedPreferences.getString("empcode", null);
	}

	public void initView() {
		mTitle = (TextView) findViewById(R.id.title);
		mSave = (Button) findViewById(R.id.saveBtn);
		mBack = (ImageView) findViewById(R.id.mBack);
		mOldPass = (EditText) findViewById(R.id.moldPass);
		mNewPass = (EditText) findViewById(R.id.mNewPass);
		mPass = (EditText) findViewById(R.id.mPass);

		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		t3 = (TextView) findViewById(R.id.t3);

		mHint = (TextView) findViewById(R.id.hint);

		mTitle.setText("修改密码");
		mSave.setOnClickListener(this);
		mBack.setOnClickListener(this);

		// t1, t2 and t3 are the underlines for the old, new and confirm fields; each focus
		// listener recolours only its own underline.
		mOldPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					t1.setBackgroundColor(Color.parseColor("#4285f4"));
				} else {
					t1.setBackgroundColor(Color.parseColor("#c4c4c4"));
				}
			}
		});
		mNewPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					t2.setBackgroundColor(Color.parseColor("#4285f4"));
				} else {
					t2.setBackgroundColor(Color.parseColor("#c4c4c4"));
				}
			}
		});
		mPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					t3.setBackgroundColor(Color.parseColor("#4285f4"));
				} else {
					t3.setBackgroundColor(Color.parseColor("#c4c4c4"));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveBtn:
			mPassWord = mOldPass.getText().toString();
			mNewPassWord = mNewPass.getText().toString();
			mQuesionPass = mPass.getText().toString();
			// "> 5" means at least 6 characters: "12345" shows the hint, "123456" goes on. There
			// is no upper bound, and the old password is not checked here.
			if (mNewPassWord.toString().length() > 5) {
				if (mNewPassWord.equals(mQuesionPass)) {
					mHint.setText("");
					// Clears the mismatch colours left by an earlier failed attempt before
					// submitting.
					t2.setBackgroundColor(Color.parseColor("#c4c4c4"));
					t3.setBackgroundColor(Color.parseColor("#c4c4c4"));
					String url = Urls.UPDATEPASSWORD + "empcode=" + mEmpCode
							+ "&password=" + URLEncoder.encode(mPassWord)
							+ "&newPassWord="
							+ URLEncoder.encode(mNewPassWord);
					// Sending, parsing the reply and giving user feedback are left to
					// ParseJson.upDatePassWord with this activity.
					ParseJson.upDatePassWord(url, UpdatePassWordActivity.this);
				} else {
					mHint.setText("两次密码输入不一致");
					// Marks both new-password underlines so the user sees which fields disagree.
					t2.setBackgroundColor(Color.parseColor("#FF5722"));
					t3.setBackgroundColor(Color.parseColor("#FF5722"));
				}
			} else {
				mHint.setText("请输入6位数密码");
			}
			break;
		case R.id.mBack:
			finish();
			break;
		}

	}
}
