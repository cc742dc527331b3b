/*
 * Displays a question the user asked, with its answers, and lets the user post an answer. The
 * TONGWEN button is hidden here and gets no click listener. onCreate finds the views and reads the
 * question id and user fields. It then builds url2 from Urls.MYQUESTIONINFO and has
 * ParseJson.quesTionInfo fill the views with index 2. The same load repeats when the edit box
 * gains focus, when the root view's bottom moves by more than a third of the screen height, and
 * through Refresh.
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

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.FileUtil;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;

import java.net.URLEncoder;

/**
 * 我提问的问题内容界面
 *
 */
public class MyQuestionInfoActivity extends MyActivity implements OnClickListener, OnLayoutChangeListener{

	private ImageView mBack,mUserImg,mImage;
	private ListView mList;
	private TextView mText,mName,mTitle,mDate,mQuestionInfoText;
	private Button mQuestionsBtn,mTongWen;
	private EditText mEdit;
	private String userId,userName,title,url2,value,empcode,isanswer,questionId;
	private View activityRootView;
	/**
	 * index 2 goes to every ParseJson call from this screen, against 1 in AllQuestionInfoActivity;
	 * keyHeight is the layout-shift threshold set in onCreate.
	 */
	private int screenHeight = 0,keyHeight = 0,index=2;
	private Context mContext;
	private LinearLayout linearLayout1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.question_info);
		
		activityRootView = findViewById(R.id.root_layout);
	    //获取屏幕高度
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); 
        keyHeight = screenHeight/3;//阀值设置为屏幕高度的1/3
        
        // Either order works for the view lookups, but url2 must still be built after getParam
        // because it uses empcode and value.
        initView();
        getParam();
		url2 = Urls.MYQUESTIONINFO + "empcode="+empcode +"&id=" + value;
		ParseJson.quesTionInfo(url2, index, this, mList, mTitle, mName, mDate, mUserImg,mTongWen,mQuestionInfoText);
		
		// isanswer equal to the string 1 shows linearLayout1; any other value hides it.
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
		
		mImage = (ImageView) findViewById(R.id.mImage);
		mQuestionInfoText = (TextView) findViewById(R.id.mQuestionInfoText);
		mText = (TextView) findViewById(R.id.t1);
		mQuestionsBtn = (Button) findViewById(R.id.mQuestionsBtn);
		mTongWen = (Button) findViewById(R.id.mTongWen);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		
		mBack.setOnClickListener(this);
		mQuestionsBtn.setOnClickListener(this);
		mQuestionInfoText.setOnClickListener(this);
		// Hiding the button and registering no listener leaves the TONGWEN action unavailable on
		// this screen.
		mTongWen.setVisibility(View.GONE);
		
		
		mEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				// Unlike AllQuestionInfoActivity, the reload runs when the box gains focus, and
				// losing focus only restores the grey look.
				if(hasFocus){
					ParseJson.quesTionInfo(url2, index, MyQuestionInfoActivity.this, mList, mTitle, mName, mDate, mUserImg,mTongWen,mQuestionInfoText);
					mEdit.setHint("");
					mImage.setBackgroundResource(R.drawable.a_121);
					mText.setBackgroundColor(Color.parseColor("#4285f4"));
					mQuestionsBtn.setBackgroundResource(R.drawable.login_btn);
				}else{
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
		isanswer = shared.getString("isanswer", null);
		
		// A second preferences file, named questionId, supplies the questionId field.
		SharedPreferences shared2 = getSharedPreferences("questionId", Activity.MODE_PRIVATE);
		questionId = shared2.getString("questionId", null);
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.mQuestionsBtn:
			// Text is trimmed first, so input of only spaces shows the prompt toast rather than
			// being sent.
			title = mEdit.getText().toString().trim();
			mEdit.length();
			
			if (title.equals("")) {
				Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
			}else{
				FileUtil.checkKeyboardShowing(mQuestionsBtn, mEdit, this);
				
				// Only the answer content is URL-encoded, using the single-argument
				// URLEncoder.encode with the platform default charset.
				String url = Urls.ANSWER + "empcode=" + empcode +"&questionId=" + value +"&userId=" 
						+userId +"&userName=" + userName +"&answerContent=" + URLEncoder.encode(title);
				// url2, index and the display views go to ParseJson.answer along with the answer
				// URL.
				ParseJson.answer(url, index, url2, this, mList, mTitle, mName, mDate, mUserImg,mTongWen,mQuestionInfoText);
				
				mEdit.setText("");
				mEdit.setHint("请输入答案");
			}
			// Unlike AllQuestionInfoActivity, no hideInput call follows a submit here.
			break;
			
		case R.id.mBack:
			finish();
			break;
			
		case R.id.mQuestionInfoText:
			FileUtil.hideInput(this, mQuestionInfoText);
			break;
		}
	}
	
	/**
	 * Example: with keyHeight 640, bottom moving from 1800 to 1000, or from 1000 to 1800, passes
	 * one of the checks and reloads. Changes of 640 or less, or any event with a zero bottom, do
	 * nothing.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		
		//现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
		if(oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight)){
			ParseJson.quesTionInfo(url2, index, MyQuestionInfoActivity.this, mList, mTitle, mName, mDate, mUserImg,mTongWen,mQuestionInfoText);
		}else if(oldBottom != 0 && bottom != 0 &&(bottom - oldBottom > keyHeight)){
			ParseJson.quesTionInfo(url2, index, MyQuestionInfoActivity.this, mList, mTitle, mName, mDate, mUserImg,mTongWen,mQuestionInfoText);
		}
	}

	//定一个方法，让其它类调用
	public void Refresh(){
		// Reloads with the url2 and index set in onCreate.
		ParseJson.quesTionInfo(url2, index, MyQuestionInfoActivity.this, mList, mTitle, mName, mDate, mUserImg,mTongWen,mQuestionInfoText);
	}
	
}
