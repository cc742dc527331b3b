/*
 * Displays one question and its answers, and lets the user post an answer and send a TONGWEN
 * request. onCreate reads the question id from the intent and the user fields from shared
 * preferences, and builds url2 from them. It then hands url2, index and the view fields to
 * ParseJson.quesTionInfo to fill the screen. The same load repeats when the edit box loses focus,
 * when the root view's bottom shifts by more than a third of the screen, and through Refresh.
 * ParseJson.answer is also given url2 and the views, so every path shares that state.
 */
package com.xh.caifupeixun.activity.questioninfo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLayoutChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.FileUtil;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;

import java.net.URLEncoder;

/**
 * 热有问必答问题内容界面
 *
 */
public class AllQuestionInfoActivity extends MyActivity implements OnClickListener, OnLayoutChangeListener{

	private ImageView mBack,mUserImg,mImage;
	private ListView mList;
	private TextView mText,mName,mTitle,mDate,mQuestionInfoText;
	private Button mQuestionsBtn,mTongWen;
	private EditText mEdit;
	private String userId,userName,title,isanswer,empcode,belongs,url2,value;
	private View activityRootView;
	/**
	 * index is passed to every ParseJson call; this screen uses 1, while MyQuestionInfoActivity
	 * uses 2. keyHeight is the change in the root view's bottom that counts as the keyboard
	 * opening or closing.
	 */
	private int index = 1,screenHeight = 0,keyHeight = 0;
	private static Gson gson = new Gson();
	private static HttpUtils httpUtils = new HttpUtils();
	private Context mContext;
	private LinearLayout linearLayout1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.question_info);
		
		activityRootView = findViewById(R.id.root_layout);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
		// Example: a 1920-pixel-tall display gives keyHeight 640 by integer division.
		keyHeight = screenHeight/3;//阀值设置为屏幕高度的1/3
		
		// getParam must run before url2 is built, because url2 concatenates the empcode and value
		// read there; a missing preference is appended as the text null.
		getParam();
		initView();
		
		url2 = Urls.ALLQUESTIONINFO + "empcode=" + empcode +"&id=" + value;
		ParseJson.quesTionInfo(url2, index, this, mList, mTitle, mName, mDate, mUserImg,mTongWen,mQuestionInfoText);
		
		// The layout section is shown only when the stored isanswer flag is the string 1; any
		// other value hides it.
		if (isanswer.equals("1")) {
			linearLayout1.setVisibility(View.VISIBLE);
		}else{
			linearLayout1.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		//注册布局改变监听
		activityRootView.addOnLayoutChangeListener(this);
	}
	
	public void initView() {
		mBack = (ImageView) findViewById(R.id.mBack);
		mList = (ListView) findViewById(R.id.mQuestionInfoLv);
		mEdit = (EditText) findViewById(R.id.mQuestionsContent);
		mTitle = (TextView) findViewById(R.id.mMyQuestionTitle);
		mName = (TextView) findViewById(R.id.mMyQuestionName);
		mDate = (TextView) findViewById(R.id.mMyQuestionTime);
		mUserImg = (ImageView) findViewById(R.id.mCourseImage);
		mQuestionInfoText = (TextView) findViewById(R.id.mQuestionInfoText);
		
		mImage = (ImageView) findViewById(R.id.mImage);
		mText = (TextView) findViewById(R.id.t1);
		mQuestionsBtn = (Button) findViewById(R.id.mQuestionsBtn);
		mTongWen = (Button) findViewById(R.id.mTongWen);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		mTongWen.setVisibility(View.VISIBLE);
		
		mBack.setOnClickListener(this);
		mQuestionsBtn.setOnClickListener(this);
		mTongWen.setOnClickListener(this);
		mQuestionInfoText.setOnClickListener(this);
		
		// Gaining focus clears the hint and switches the icon, underline and button to their
		// active look; losing focus reloads the question and greys them again.
		mEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					mEdit.setHint("");
					mImage.setBackgroundResource(R.drawable.a_121);
					mText.setBackgroundColor(Color.parseColor("#4285f4"));
					mQuestionsBtn.setBackgroundResource(R.drawable.login_btn);
				}else{
					ParseJson.quesTionInfo(url2, index, AllQuestionInfoActivity.this, mList, mTitle, mName, mDate, mUserImg,mTongWen,mQuestionInfoText);
					mImage.setBackgroundResource(R.drawable.a_120);
					mText.setBackgroundColor(Color.parseColor("#c4c4c4"));
					mQuestionsBtn.setBackgroundColor(Color.parseColor("#c4c4c4"));
				}
			}
		});
		
	}
	
	private void getParam() {
		value = getIntent().getStringExtra("id");
		SharedPreferences shared = getSharedPreferences("userId", Activity.MODE_PRIVATE);
		userId = shared.getString("userId", null);
		userName = shared.getString("userName", null);
		empcode = shared.getString("empcode", null);
		belongs = shared.getString("belongs", null);
		isanswer = shared.getString("isanswer", null);
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.mQuestionsBtn:
			// Trimming means input of only spaces counts as empty and shows the prompt toast
			// instead of being sent.
			title = mEdit.getText().toString().trim();
			mEdit.length();
			
			if (title.equals("")) {
				Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
			}else{
				FileUtil.checkKeyboardShowing(mQuestionsBtn, mEdit, this);
				
				// Only the answer text is URL-encoded, with the single-argument URLEncoder.encode
				// that uses the platform default charset; the other values are appended as stored.
				String url = Urls.ANSWER + "empcode=" + empcode +"&questionId=" + value +"&userId=" 
						+userId +"&userName=" + userName +"&answerContent=" + URLEncoder.encode(title);
				// The answer URL goes to ParseJson.answer together with url2, index and the
				// display views.
				ParseJson.answer(url, index, url2, this, mList, mTitle, mName, mDate, mUserImg,mTongWen,mQuestionInfoText);
				mEdit.setText("");
				mEdit.setHint("请输入答案");
			}
			// The keyboard is hidden after every submit attempt, whether or not the text was
			// empty.
			FileUtil.hideInput(this, mQuestionInfoText);
			break;
			
		case R.id.mBack:
			finish();
			break;
			
		case R.id.mQuestionInfoText:
			FileUtil.hideInput(this, mQuestionInfoText);
			break;

		case R.id.mTongWen:
			// The request carries the question id, user fields and belongs, and ParseJson.tongWen
			// is handed the button itself.
			String url3 = Urls.TONGWEN + "empcode=" + empcode +"&questionId=" + value +"&userId=" 
					+userId +"&userName=" + userName +"&belongs=" + belongs;
			ParseJson.tongWen(url3, this, mTongWen);
			break;
		}
	}
	
	/**
	 * Example with keyHeight 640: bottom moving from 1800 to 1000 (a shrink of 800) takes the
	 * first branch, and 1000 back to 1800 takes the second; both reload. Changes of 640 or less,
	 * and any event with a zero bottom, do nothing.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		//现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
		if(oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight)){
			ParseJson.quesTionInfo(url2, index, AllQuestionInfoActivity.this, mList, mTitle, mName, mDate, mUserImg,mTongWen,mQuestionInfoText);
		}else if(oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyHeight)){
			ParseJson.quesTionInfo(url2, index, AllQuestionInfoActivity.this, mList, mTitle, mName, mDate, mUserImg,mTongWen,mQuestionInfoText);
		}
	}
	
	//定一个方法，让其它类调用
	public void Refresh(){
		// Repeats the onCreate load with the current url2 and index.
		ParseJson.quesTionInfo(url2, index, AllQuestionInfoActivity.this, mList, mTitle, mName, mDate, mUserImg,mTongWen,mQuestionInfoText);
	}
}
