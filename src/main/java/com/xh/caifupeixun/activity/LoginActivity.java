/*
 * Shows the login screen and, when the "userId" preferences already hold an "empcode", skips
 * straight to WelComeActivity, first replaying the saved login request if the stored "time" value
 * is more than 200 below the current XListView.time2() value. A manual login is asynchronous. The
 * login button only captures the typed code and password and starts a location manager. Each
 * position fix is reverse-geocoded, and the address callback builds the login URL, saves it with
 * the credentials, checks the inputs and calls ParseJson.getLogin. The fields mIDText and
 * mPassWordText carry the input from the click to that later callback.
 */
package com.xh.caifupeixun.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivityManager;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.xlistview.XListView;

import java.net.URLEncoder;

/**
 * 登录模块
 * 
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText mID;// 工号
	private EditText mPassWord;// 输入密码
	private TextView mRegister;// 注册按钮
	private TextView mNotPassWord;// 忘记密码
	private Button mLoginBtn;// 登录按钮
	/**
	 * Forgot-password dialog, rebuilt on every tap of the link; its close button dismisses
	 * whichever dialog was built last.
	 */
	private Dialog mDialog;
	private TextView t1;
	private TextView t2;
	private TextView close, mHint;

	private BMapManager mapManager;
	private MKLocationManager locationManager;
	/**
	 * mIDText and mPassWordText are captured when the login button is tapped, so the address
	 * callback uses the input as it was at tap time, not at callback time.
	 */
	private String mLocation, mIDText, mPassWordText;
	private Context mContext;
	/**
	 * Timestamp used by the double-press exit logic; it starts at 0, so the first back press
	 * always shows the toast.
	 */
	private int p;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.login_activity);
		initView();
		SharedPreferences shared = getSharedPreferences("userId", Context.MODE_PRIVATE);// 如果empcode=null说明该用户没有使用app
		String code = shared.getString("empcode", null);
		if (code != null) {// 缓存中已有userId数据，跳过登录界面
			SharedPreferences shareds = getSharedPreferences("time", Context.MODE_PRIVATE);
			// The "time" value is written by MainActivity when its back key is pressed; a value
			// that is not numeric after trimming makes Long.parseLong throw.
			if (shareds.getString("time", null) != null) {
				String times = shareds.getString("time", null).trim();
				long time = Long.parseLong(times);
				long endTime = Long.parseLong(XListView.time2());
				// The difference is in whatever units XListView.time2() returns; only a gap above
				// 200 replays the saved URL and password, with any message going to mHint.
				if ((endTime - time) > 200) {
					SharedPreferences shareds2 = getSharedPreferences(
							"password", Context.MODE_PRIVATE);
					String url = shareds2.getString("url", null);
					ParseJson.getLogin(url, shareds2.getString("password", null), this, mHint);

				}
			}
			// The welcome screen is started whether or not a replay happened, and this activity is
			// not finished here.
			Intent it = new Intent(mContext, WelComeActivity.class);
			startActivity(it);
		}
	}

	public void initView() {
		mID = (EditText) findViewById(R.id.mID);
		mPassWord = (EditText) findViewById(R.id.mPassWord);
		mRegister = (TextView) findViewById(R.id.mRegister);
		mLoginBtn = (Button) findViewById(R.id.mLoginBtn);
		mNotPassWord = (TextView) findViewById(R.id.mNotPassWord);
		mHint = (TextView) findViewById(R.id.mHint);
		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		mLoginBtn.setOnClickListener(this);
		mNotPassWord.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		// While a field has focus its hint is cleared and its underline view turns blue; when
		// focus leaves, the hint and grey underline come back.
		mID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true) {
					mID.setHint("");
					t1.setBackgroundColor(Color.parseColor("#4285f4"));
				} else {
					mID.setHint("输入工号");
					t1.setBackgroundColor(Color.parseColor("#c4c4c4"));
				}

			}
		});
		mPassWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true) {
					mPassWord.setHint("");
					t2.setBackgroundColor(Color.parseColor("#4285f4"));
				} else {
					mPassWord.setHint("输入密码");
					t2.setBackgroundColor(Color.parseColor("#c4c4c4"));
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mLoginBtn:
			mIDText = mID.getText().toString().trim();
			mPassWordText = mPassWord.getText().toString().trim();
			// Destroying the previous manager keeps repeated taps from leaving several managers
			// and location listeners running at once.
			if (mapManager != null) {
				mapManager.destroy();// 销毁上一次的定位管理器
			}
			mapManager = new BMapManager(mContext);// 获取位置信息
			locationManager = mapManager.getLocationManager();
			mapManager.init("YOUR_BAIDU_MAP_KEY",
					new MyMKGeneralListener());
			locationManager.setNotifyInternal(20, 5);// 设置定位回调间隔
			// Every fix starts a new reverse geocode, so the address callback can run more than
			// once until the manager is destroyed.
			locationManager.requestLocationUpdates(new MyLocationListener());
			mapManager.start();
			break;
		// 注册
		case R.id.mRegister:
			Intent it = new Intent(this, RegisterActivity.class);
			startActivity(it);
			break;
		// 忘记密码
		case R.id.mNotPassWord:
			creatDialog();
			break;
		}
	}

	/**
	 * 初始化忘记密码dialog 框
	 */
	public void creatDialog() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.alert_forgetpassword, null);
		close = (TextView) view.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog = new Dialog(this, R.style.dialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
	}

	private void init() {
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(mContext);
	}

	/**
	 * Both callbacks are empty, so network and permission reports from the map library have no
	 * effect here.
	 */
	class MyMKGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {

		}

		@Override
		public void onGetPermissionState(int iError) {

		}
	}

	class MyLocationListener implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				// 获取经纬度
				int latitudes = (int) (location.getLatitude() * 1E6);
				int longitudes = (int) (location.getLongitude() * 1E6);
				// A fresh search is bound to the current mapManager for each fix; its result
				// arrives in MyMKSearchListener.onGetAddrResult.
				MKSearch mSearch = new MKSearch();
				mSearch.init(mapManager, new MyMKSearchListener());
				mSearch.reverseGeocode(new GeoPoint(latitudes, longitudes));

			} else {
				Toast.makeText(mContext, "请打开定位功能", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 获取地址信息
	class MyMKSearchListener implements MKSearchListener {
		@Override
		public void onGetAddrResult(MKAddrInfo res, int error) {
			if (res == null) {
				Toast.makeText(mContext, "没有获取想要的位置", Toast.LENGTH_SHORT).show();
			} else {
				mLocation = res.strAddr;
				// 密码不放进地址，由 getLogin 放在请求体里发送
				String url = Urls.LOGINURL + "location=" + URLEncoder.encode(mLocation)
						+ "&empcode=" + URLEncoder.encode(mIDText);
				// 保存登录信息
				SharedPreferences shared = getSharedPreferences("password", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = shared.edit();
				editor.putString("password", mPassWordText);
				editor.putString("empcode", mIDText);
				editor.putString("url", url);
				editor.commit();

				if (!mIDText.equals("")) {
					if (!mPassWordText.equals("")) {
						mHint.setText("");
						ParseJson.getLogin(url, mPassWordText, LoginActivity.this, mHint);// 解析登录信息
						// The manager is destroyed only after a request is sent; when a check
						// fails it keeps running and later fixes re-run this callback.
						mapManager.destroy();// 销毁定位管理器

					} else {
						mHint.setText("请输入密码");
					}
				} else {
					mHint.setText("请输入工号");
				}
			}
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

		}

		@Override
		public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {

		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

		}

	}

	@Override
	public void onBackPressed() {
		back();
	}

	long time;

	private void back() {
		long currentTime = System.currentTimeMillis();
		// Two presses within 3000 ms exit the whole app: a press at t then t+2000 exits, while
		// t+3500 only shows the toast again and restarts the window.
		if ((currentTime - time) > 3000) {
			time = currentTime;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			MyActivityManager.getInstance().exit();
		}
	}
}
