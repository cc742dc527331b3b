/*
 * Registration form: validates phone, password and confirmation, then submits a new account.
 * onClick gathers the field texts when the register button is pressed and checks them in a fixed
 * order, showing one toast for the first failure. When every check passes, it builds a query URL
 * from phone, name, birth date and sex, and calls register. register POSTs the password in the
 * body and closes the screen if the JSON result flag is true.
 */
package com.xh.caifupeixun.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.FileUtil;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.selecttiem.DatePickerUtil;
import com.xh.caifupeixun.vo.user.UpDatePassWord;

import java.net.URLEncoder;

/**
 * 注册界面
 * 
 * 
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
	/**
	 * Static and shared by every instance of this screen.
	 */
	private static HttpUtils hu = new HttpUtils();
	private static Gson g = new Gson();
	private Button mOkBtn;
	private EditText mPhone;
	private EditText mName;
	private TextView mDate;
	private EditText mNewPassword;
	private EditText mNewPassword2;
	private RadioButton mSexBoy;
	private RadioButton mSexGirl;
	private Button mSaveBtn;
	private TextView mTitle;
	private ImageView mBack;

	private String mPhoneS;
	private String mNameS;
	private String mDateS;
	/**
	 * Set only after validation passes, just before register is called; register reads it when
	 * building the request body.
	 */
	private String mPassword;
	private String mPasswordS;
	private String mPassword2S;
	private String mSexS;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		initView();
	}

	public void initView() {
		mOkBtn = (Button) findViewById(R.id.mRegisterBtn);
		mSaveBtn = (Button) findViewById(R.id.saveBtn);
		mTitle = (TextView) findViewById(R.id.title);
		mPhone = (EditText) findViewById(R.id.edit1);
		mName = (EditText) findViewById(R.id.edit2);
		mDate = (TextView) findViewById(R.id.edit3);
		mSexBoy = (RadioButton) findViewById(R.id.mRBoy);
		mSexGirl = (RadioButton) findViewById(R.id.mRGirl);
		mNewPassword = (EditText) findViewById(R.id.edit5);
		mNewPassword2 = (EditText) findViewById(R.id.edit6);
		mBack = (ImageView) findViewById(R.id.mBack);
		
		mTitle.setText("用户注册");
		mSaveBtn.setVisibility(View.GONE);
		
		mOkBtn.setOnClickListener(this);
		mDate.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	/**
	 * Expects the caller to have already put tel, name, birthDate and sex into the URL query. Only
	 * the password goes into the body.
	 */
	public void register(String url) {
		// 密码放在请求体里发送，不放进地址
		RequestParams params = new RequestParams();
		params.addBodyParameter("passWord", mPassword);
		hu.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(RegisterActivity.this, "访问网络失败", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The JSON response is parsed with UpDatePassWord, the same result type used for
				// password changes. Only its resultFlag and errorMsg are read.
				UpDatePassWord update = g.fromJson(responseInfo.result
						.toString(), UpDatePassWord.class);
				if (update.isResultFlag()) {
					Toast.makeText(RegisterActivity.this, "注册成功",
							Toast.LENGTH_SHORT).show();
					// Closes the form only on success; on failure the server's errorMsg is shown
					// and the user can edit and retry.
					finish();
				} else {
					Toast.makeText(RegisterActivity.this,
							update.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBack:
			finish();
			break;
		case R.id.edit3:
			// The picker writes the chosen date into mDate, which is read as birthDate at submit
			// time.
			DatePickerUtil.chooseDate2(this, mDate);
			break;
		case R.id.mRegisterBtn:
			mPhoneS = mPhone.getText().toString();
			mNameS = mName.getText().toString();
			mDateS = mDate.getText().toString();
			mPasswordS = mNewPassword.getText().toString();
			mPassword2S = mNewPassword2.getText().toString();

			
			if (mPhoneS.equals("")) {
				Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
			} else {
				if (FileUtil.isMobileNO(mPhoneS)) {
					// Rejects only when both fields are empty. If just one is empty, the input
					// fails later at the length or match check.
					if (mPasswordS.equals("") && mPassword2S.equals("")) {
						Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT)
								.show();
					} else {
						// Sex is "1" only when the boy button is checked. If neither button is
						// checked, it is "0".
						if (!mSexBoy.isChecked()) {
							mSexS = "0";
						} else {
							mSexS = "1";
						}
						// Accepts 6 to 16 characters: "abcdef" (6) passes, while 17 characters
						// fail.
						if (mPasswordS.length()>=6&&mPasswordS.length()<17) {
							if (mPasswordS.equals(mPassword2S)) {
								mPassword = mPasswordS;
								// Name and date are URL-encoded with the single-argument
								// URLEncoder.encode, which uses the platform default charset. Sex
								// is appended raw since it is always "0" or "1".
								String url = Urls.REGISTER + "tel="
										+ URLEncoder.encode(mPhoneS)
										+ "&name=" + URLEncoder.encode(mNameS)
										+ "&birthDate="
										+ URLEncoder.encode(mDateS)
										+ "&sex=" + mSexS;
								register(url);
							} else {
								Toast.makeText(mContext, "两次密码不一致",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(mContext, "输入密码格式不正确", Toast.LENGTH_SHORT)
									.show();
						}
					}
				} else {
					Toast.makeText(mContext, "输入手机号格式不正确",
							Toast.LENGTH_SHORT).show();
				}

			}
			break;
		}

	}

}
