/*
 * Shows the logged-in user's profile and lets them edit their email and phone, change the avatar,
 * open the password and about screens, or log out. onCreate reads empcode and belongs from the
 * "userId" preferences and builds the user URL. getUser then fetches the JSON with the shared
 * HttpUtils, parses it into User with Gson and fills the views. The save button shows only while
 * email or phone has focus, and saving goes through ParseJson.userSave. Avatar picks go from
 * creatDialog back through onClick to Photo, and onActivityResult closes the dialog and forwards
 * the result to Photo.
 */
package com.xh.caifupeixun.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.MyActivityManager;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.photo.Photo;
import com.xh.caifupeixun.vo.user.User;

/**
 *设置界面
 *
 */
public class UserActivity extends MyActivity implements View.OnClickListener{
    private Context mContext;
	private ImageView mBack;	
	private TextView mPassword;
	private Button mReleaseBtn;
	private ImageView mUserImage;
	private LinearLayout mXiangCe;
	private LinearLayout mPaiZhao;
	private Dialog mDialog; 
	private RelativeLayout mRela;
	private Button mYes,mNo;
	private ImageView mTiXing;
	private TextView mUserName;
	private EditText mEmail;
	private EditText mPhone;
	private Button saveBtn;
	private LinearLayout mGuanyuwomen;
	private TextView mZuZhiJieGou;
	private TextView mZhiWei;
	private TextView mUserID;
    private String flag=null;
    private String mEmpCode;
    private String mBelongs;
    private BitmapUtils bitmap;//BitmpUtil对象用于获取网络图片
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
        setContentView(R.layout.user_activity);
        // Must exist before getUser runs, because its success callback uses it to load the avatar.
        bitmap=new BitmapUtils(mContext);
        MyActivityManager.getInstance().addActivity(this);//把当前activity添加到集合
        initView();
        // Comes after initView because Photo needs mUserImage, which is still null until initView
        // has run.
        photo = new Photo(this, mUserImage);
        //获取首选项
        SharedPreferences shared = getSharedPreferences("userId", Context.MODE_PRIVATE);
        // A missing key gives null, and string concatenation then puts the text "null" into the
        // URL as the empcode value.
        mEmpCode = shared.getString("empcode", null);
        mBelongs = shared.getString("belongs", null);
        // url is static, so every instance of this activity shares and overwrites it.
        url = Urls.USER+"empcode="+mEmpCode;
        getUser(url, this);
	}
	
	public void initView(){		
		mBack=(ImageView) findViewById(R.id.mBack);	
		mGuanyuwomen=(LinearLayout) findViewById(R.id.guanyuwomen);
		mPassword=(TextView) findViewById(R.id.password);
		mUserName=(TextView) findViewById(R.id.userName);
		mUserImage=(ImageView) findViewById(R.id.userImage);
		mRela=(RelativeLayout) findViewById(R.id.Rela);
		mRela.setBackgroundResource(R.drawable.titleColor);
		mEmail=(EditText) findViewById(R.id.email);
		mPhone=(EditText) findViewById(R.id.phone);
		mReleaseBtn=(Button)findViewById(R.id.mReleaseBtn);
		saveBtn=(Button) findViewById(R.id.saveBtn);
		mUserID=(TextView) findViewById(R.id.mUserID);
		// Hidden at start; the two focus listeners below show it while email or phone is being
		// edited.
		saveBtn.setVisibility(View.GONE);
		saveBtn.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mGuanyuwomen.setOnClickListener(this);
		mPassword.setOnClickListener(this);
		mUserImage.setOnClickListener(this);
		mReleaseBtn.setOnClickListener(this);
		// Gaining focus turns the text blue and shows save. Losing focus restores the grey and
		// hides save again.
		mEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					mEmail.setTextColor(Color.parseColor("#4285f4"));
					saveBtn.setVisibility(View.VISIBLE);
				}else{
					mEmail.setTextColor(Color.parseColor("#4d4d4d"));
					saveBtn.setVisibility(View.GONE);
				}
			}
		});
		
		mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					mPhone.setTextColor(Color.parseColor("#4285f4"));
					saveBtn.setVisibility(View.VISIBLE);
				}else{
					mPhone.setTextColor(Color.parseColor("#4d4d4d"));
					saveBtn.setVisibility(View.GONE);
				}
			}
		});
	}

	 /**
	  * These three fields are static, so all instances share one HttpUtils, one Gson and the last
	  * URL built.
	  */
	 private static String url;
	 private static HttpUtils hu = new HttpUtils();
	 private static Gson g=new Gson();
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The xiangce and paizhao views live in the dialog from creatDialog, which registers them,
		// so these cases only fire while that dialog is shown.
		case R.id.xiangce:
			photo.openPhones();
			break;
		case R.id.paizhao:
			photo.openCamera();
			break;
		case R.id.mBack:
		//返回前一个Activity
			finish();
			break;
		case R.id.saveBtn:				
		//保存用户输入邮箱和手机号请求
			mPhone.clearFocus();
			mEmail.clearFocus();
			String email=mEmail.getText().toString();
			String phone=mPhone.getText().toString();
			//对用户输入进行URL编码，避免特殊字符改变请求参数
			try {
				email=URLEncoder.encode(email, "UTF-8");
				phone=URLEncoder.encode(phone, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				//UTF-8 始终可用
			}
			// msgReminder is always 1, and the empcode and belongs values from preferences go in
			// unencoded. For example, the phone "138 0000" was encoded above to "138+0000".
			saveUrl=Urls.USERSAVE+"empcode="+mEmpCode+"&msgReminder="+1+"&mobilePhone="+phone+"&email="+email+"&belongs="+mBelongs;
			// saveBtn is handed over together with the URL; what userSave does with it is decided
			// inside ParseJson.
			ParseJson.userSave(saveUrl, this,saveBtn);
			break;
		case R.id.userImage:
			creatDialog();	//显示'从相册选择'和'拍照'的对话框
			break;
		case R.id.password:
			//跳转修改密码界面
			Intent updatePassIntent = new Intent(mContext,UpdatePassWordActivity.class);
			startActivity(updatePassIntent);
			break;
		case R.id.mReleaseBtn:
	        // Logging out removes only empcode and userName; belongs and any other keys stay.
	        // commit writes synchronously, before the login screen is started and this activity is
	        // closed.
	        SharedPreferences shared = getSharedPreferences("userId", Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = shared.edit();
	        editor.remove("empcode");
	        editor.remove("userName");
	        editor.commit();
			Toast.makeText(mContext, "退出成功", Toast.LENGTH_SHORT).show();
			Intent loginIntent = new Intent(mContext,LoginActivity.class);
			startActivity(loginIntent);
			finish();
			break;
		case R.id.guanyuwomen:
			//打开GuanYuActivity活动
			Intent guanYuIntent = new Intent(mContext,GuanYuActivity.class);
			startActivity(guanYuIntent);
			break;
		default:
			break;
		}
	}
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2;// 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int NONE = 0;
	/**
	 * Static like url, so it holds the last save URL built by any instance.
	 */
	private static String saveUrl;

	Photo photo ;

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
			// Hides the avatar dialog opened by creatDialog (none after the screen was recreated),
			// then hands the result to Photo.
			if (mDialog != null) {
				mDialog.dismiss();//选择头像后隐藏对话框
			}
		// Every result is forwarded whatever its request or result code; the static
		// Photo.onActivityResult decides how to handle it.
		Photo.onActivityResult(requestCode, resultCode, data);
		
	}
	
	
	//弹出对话框
	//对话框中给出了从相册选择和拍照的选择
	public void creatDialog(){
	// Each tap inflates a new view and a new Dialog and replaces mDialog, so onActivityResult can
	// only dismiss the latest one.
	View view = LayoutInflater.from(mContext).inflate(
			R.layout.alert_picture, null);

	mXiangCe = (LinearLayout) view.findViewById(R.id.xiangce);
	mPaiZhao = (LinearLayout) view.findViewById(R.id.paizhao);
	mXiangCe.setOnClickListener(this);
	mPaiZhao.setOnClickListener(this);
	//生成一个Dialog对象
	mDialog = new Dialog(this, R.style.dialog);
	
	mDialog.setContentView(view);
	// A tap outside the dialog closes it without choosing either option.
	mDialog.setCanceledOnTouchOutside(true);
	mDialog.show();//打开对话框
}
	
	//获取用户信息
	public void getUser(String url,final Activity activity){
		//不缓存请求结果
		hu.configCurrentHttpCacheExpiry(0);
		// The request is asynchronous, so the profile fields stay as the layout left them until a
		// callback runs.
		hu.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure only a toast appears, and the view fields are not changed.
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(ResponseInfo<String> resInfo) {
				//解析数据
				 User user = g.fromJson(resInfo.result.toString(), User.class);
				
				 // The avatar URL comes from responseParams, and BitmapUtils loads it into
				 // mUserImage. The other four fields fill the text views from the same object.
				 bitmap.display(mUserImage,user.getResponseParams().getUserImg());
				mUserName.setText(user.getResponseParams().getUserName());
				mEmail.setText(user.getResponseParams().getEmail());
				mPhone.setText(user.getResponseParams().getMobilePhone());
				mUserID.setText(user.getResponseParams().getEmpcode());				
			}		
				});	
		}
}
