/*
 * Shows one item from the home page and picks its screen from the "type" extra. User id and
 * organisation come from the "userId" preferences, and the other ids come from intent extras. Type
 * "0" forwards to Message_Activity and finishes. Type "1" fills the course list and header through
 * ParseJson.homePageInfo. Types "2" and "3" hide the list and header and load a questionnaire or
 * exam page into the WebView. onRestart reloads course data on a background thread while the
 * loading dialog shows.
 */
package com.xh.caifupeixun.activity.courseinfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.activity.DownLoadActivity;
import com.xh.caifupeixun.activity.Message_Activity;
import com.xh.caifupeixun.util.LoadingDialog;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.RoundProgressBar;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.WebViewUtils;

public class CourseInfoActivity extends MyActivity implements View.OnClickListener{
	private WebView mWebView;
	private TextView mCourseTitle,mCoursejiangli;
	private RoundProgressBar mCourseImage;
	private ImageView mCourseImage2;
	private LinearLayout mLinear;
	private TextView mTitle,btn_download;
	private ListView mListView;
	private LoadingDialog mLoadingDialog;
	private String state;
	private String roid;
	/**
	 * Built once in initView and reused by onRestart, so a refresh asks for the same item with the
	 * same parameters.
	 */
	private String url;
	private String stateCode;
	private String codeId;
	private String userID;
	private String contendId;
	private String paperbId;
	private String open;
	private String pub;
	private String belongs;
	private ImageView mBack;
	private String type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.courseinfo_activity);
		mLoadingDialog = new LoadingDialog(this);
		initView();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		mLoadingDialog.showDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits 2000 ms before fetching again; this runs on the new thread, not the
					// main one.
					Thread.sleep(2000);
					// Only a course (type "1") is refetched; questionnaire and exam pages keep
					// what the WebView already loaded.
					if(type.equals("1")){
						ParseJson.homePageInfo(url, CourseInfoActivity.this, mListView, mCourseTitle, mCoursejiangli, mCourseImage,type,mCourseImage,mCourseImage2,mLoadingDialog);
						mLoadingDialog.cancelDialog();
					}
					// Runs for every type, so for types other than "1" the dialog stays up for
					// about two seconds and then closes.
					mLoadingDialog.cancelDialog();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 控件的获得
	 */
	public void initView(){
		mTitle = (TextView) findViewById(R.id.mTitle);
		mListView = (ListView) findViewById(R.id.mCourseInfoLv);
		mBack = (ImageView) findViewById(R.id.mBack);
		btn_download = (TextView) findViewById(R.id.btn_download);
		mCourseTitle = (TextView) findViewById(R.id.mCourseTitle);
		mCoursejiangli = (TextView) findViewById(R.id.mCoursejiangli);
		mCourseImage = (RoundProgressBar) findViewById(R.id.mCourseImage);
		mCourseImage2 = (ImageView) findViewById(R.id.mCourseImage2);
		mLinear = (LinearLayout) findViewById(R.id.mLinear);
		mWebView = (WebView) findViewById(R.id.mWebView);
		
		btn_download.setOnClickListener(this);
		mBack.setOnClickListener(this);
		
		// Runs before the type branches, because the webViewUrl calls below receive only a URL and
		// no WebView.
		WebViewUtils.web(mWebView,this);
		//第一步获得SharedPreferences对象里面保存的用户ID和所属机构
		SharedPreferences shared = getSharedPreferences("userId", Context.MODE_PRIVATE);
		// If nothing was saved, this is null, and string concatenation then writes the text "null"
		// into the URLs below.
		userID = shared.getString("userId", null);
		belongs = shared.getString("belongs", null);
		Intent it = getIntent();
		String id = it.getStringExtra("scid");
		type = it.getStringExtra("type");
		codeId = it.getStringExtra("codeId");
		stateCode = it.getStringExtra("stateCode");
		state = it.getStringExtra("state");
		// When a "stateCode" extra is present, the id used for questionnaire, exam and message
		// comes from "codeId"; otherwise it comes from "roid".
		if(stateCode != null){
			roid = codeId;
		}else{
			roid = it.getStringExtra("roid");
		}
		contendId = it.getStringExtra("contendId");
		paperbId = it.getStringExtra("paperbId");
		open = it.getStringExtra("open");
		pub = it.getStringExtra("pub");
		// For example, userId 7, scid 42, pub 1 and open 0 give HOMEPAGEINFO +
		// "userId=7&id=42&pub=1&open=0".
		url = Urls.HOMEPAGEINFO+"userId="+userID+"&id="+id+"&pub="+pub+"&open="+open;
		/**根据首页传过来的标识进行网络连接和数据的填充**/
		if (type.equals("0")) {//公告信通知,新消息
			Intent it2 = new Intent(this,Message_Activity.class);
			it2.putExtra("id", roid);
			it2.putExtra("userID", userID);
			it2.putExtra("open", open);
			it2.putExtra("pub", pub);
			it2.putExtra("sendContentId", id);
			startActivity(it2);
			finish();
		}
		if(type.equals("1")){//课程
			mTitle.setText("课程详情");
			btn_download.setVisibility(View.VISIBLE);
			// The dialog is shown first and then handed to homePageInfo together with the views it
			// fills.
			mLoadingDialog.showDialog();
			ParseJson.homePageInfo(url, this, mListView, mCourseTitle, mCoursejiangli, mCourseImage,type,mCourseImage,mCourseImage2,mLoadingDialog);
		}
		if(type.equals("2")){//问卷
			mTitle.setText("问卷详情");
			mLinear.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
			btn_download.setVisibility(View.GONE);
			// The questionnaire request sends state=1, where the exam request below sends state=0;
			// the other parameters are built the same way.
			String wenJuanUrl = Urls.WENJUAN+"id="+roid+"&userId="+userID+"&state="+1+"&paperbId="+paperbId+"&contendId="+contendId+"&belongs="+belongs+"&pub="+pub+"&open="+open;
			System.out.println("--------->>"+wenJuanUrl);
			WebViewUtils.webViewUrl(wenJuanUrl);
		}
		if(type.equals("3")){//考试
			mTitle.setText("考试详情");
			mLinear.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
			btn_download.setVisibility(View.GONE);
			String kaoShiUrl = Urls.KAOSHI+"id="+roid+"&userId="+userID+"&state="+0+"&paperbId="+paperbId+"&contendId="+contendId+"&belongs="+belongs+"&pub="+pub+"&open="+open;
			WebViewUtils.webViewUrl(kaoShiUrl);
		}
	}
	@Override
	public void onClick(View v) {
		// Only the back and download views are registered with this listener in initView.
		switch (v.getId()) {
		case R.id.mBack:
			finish();
			break;
		case R.id.btn_download:
			Intent it = new Intent(this,DownLoadActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}
}
