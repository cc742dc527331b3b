/*
 * Hosts the main screen: four tab buttons, a fragment container, two red-dot badges and an update
 * prompt. initView builds matching lists of buttons and fragments in the order course, task,
 * question, scan, and selectedFragment takes an index into that order. The stored server version
 * is compared with the installed one, and a mismatch opens a dialog that cannot be dismissed by an
 * outside touch; its buttons are routed back through onClick. Pressing back saves a timestamp to
 * the "time" preferences, which LoginActivity later reads to decide whether to replay the login,
 * and then sends the user to the home screen.
 */
package com.xh.caifupeixun.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.fragment.CourseFragment;
import com.xh.caifupeixun.fragment.QuesTionFragment;
import com.xh.caifupeixun.fragment.RichsCanFragment;
import com.xh.caifupeixun.fragment.TaskFragment;
import com.xh.caifupeixun.util.FileUtil;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.MyActivityManager;
import com.xh.caifupeixun.util.MyDiaLog;
import com.xh.caifupeixun.util.scanner.ScanActivity;
import com.xh.caifupeixun.util.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面（四个功能界面入口）
 */
public class MainActivity extends MyActivity implements View.OnClickListener {
	private RadioButton mTaskBtn, mCourseBtn, mQuestionBtn, mRichScanBtn;
	private LinearLayout mContent;// 主布局
	private RelativeLayout mRelat, mRelat2;
	/**
	 * Kept in the same index order as fragmentList, so index 0 is the course tab and 1 is the task
	 * tab.
	 */
	private List<RadioButton> btnList;
	private List<Fragment> fragmentList;
	public Fragment mTaskFg;
	public Fragment mCourseFg;
	public Fragment mRichScanFg;
	public Fragment mQuestionFg;
	private ImageView mImageUser, mImageSearch;// 用户头像
	/**
	 * Badge dots placed once by setTextviewWidth and shown or hidden by showRed.
	 */
	private TextView message1, message2;
	private Context mContext;
	/**
	 * version is the server's latest version from preferences; version2 is the installed version
	 * name.
	 */
	private String version, version2;
	private Dialog mDialog;
	private TextView mYes, mNo;// 选择更新按钮
	private TextView mVersionContext;
	private int p;
	long time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.main_activity);
		MyActivityManager.getInstance().addActivity(this);// 初始化管理类
		btnList = new ArrayList<>();
		fragmentList = new ArrayList<>();
		initView();
	}

	public void initView() {
		mTaskBtn = (RadioButton) findViewById(R.id.mTaskBtn);// 线下课堂
		mCourseBtn = (RadioButton) findViewById(R.id.mCourseBtn);// 线上课堂
		mQuestionBtn = (RadioButton) findViewById(R.id.mQuestionBtn); // 学习社区
		mRichScanBtn = (RadioButton) findViewById(R.id.mRichScanBtn); // 富人秀
		mContent = (LinearLayout) findViewById(R.id.mContent);
		mRelat = (RelativeLayout) findViewById(R.id.mRelat);
		message1 = (TextView) findViewById(R.id.message1);// 红点
		message2 = (TextView) findViewById(R.id.message2);// 红点

		// An argument of 2 places the second dot; any other value places the first.
		setTextviewWidth(message1, 1);
		setTextviewWidth(message2, 2);

		mImageUser = (ImageView) findViewById(R.id.mImagePerSon);// 用户头像
		mImageSearch = (ImageView) findViewById(R.id.mImageSearch);// 搜索

		mTaskBtn.setOnClickListener(this);
		mCourseBtn.setOnClickListener(this);
		mQuestionBtn.setOnClickListener(this);
		mRichScanBtn.setOnClickListener(this);
		mImageUser.setOnClickListener(this);
		mImageSearch.setOnClickListener(this);
		btnList.add(mCourseBtn);
		btnList.add(mTaskBtn);
		btnList.add(mQuestionBtn);
		btnList.add(mRichScanBtn);
		mTaskFg = new TaskFragment();
		mCourseFg = new CourseFragment();
		mQuestionFg = new QuesTionFragment();
		mRichScanFg = new RichsCanFragment();
		fragmentList.add(mCourseFg);
		fragmentList.add(mTaskFg);
		fragmentList.add(mQuestionFg);
		fragmentList.add(mRichScanFg);
		// The course tab starts checked, and index 0 is the first fragment shown.
		mCourseBtn.setChecked(true);
		selectedFragment(0);
		/**
		 * 获取更新。
		 * 
		 */

		SharedPreferences shareds = getSharedPreferences("userId", Context.MODE_PRIVATE);
		version = shareds.getString("elVersion", null);// 服务器最新版本
		version2 = FileUtil.getAppVersionName(this);// 当前版本
		// The prompt appears only when a server version is stored and differs by exact string
		// match, so "1.2" against "1.2.0" still counts as different.
		if (version != null && !version.equals(version2)) {
			creatDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The yes and no views belong to the update dialog, but their clicks arrive here because
		// creatDialog registers this activity as their listener.
		case R.id.yes:
			Uri uri = Uri
					.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.xh.caifupeixun");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		case R.id.no:
			// Declining the update exits every activity held by MyActivityManager.
			MyActivityManager.getInstance().exit();
			break;
		case R.id.mCourseBtn:
			selectedFragment(0);
			break;
		case R.id.mTaskBtn:
			selectedFragment(1);
			break;
		case R.id.mQuestionBtn:
			selectedFragment(2);
			break;
		// The scan button opens ScanActivity and re-checks the course button without calling
		// selectedFragment, so the visible fragment stays unchanged.
		case R.id.mRichScanBtn:
			Intent it = new Intent(mContext, ScanActivity.class);
			startActivity(it);
			mCourseBtn.setChecked(true);
			break;
		case R.id.mImagePerSon:
			Intent it2 = new Intent(mContext, UserActivity.class);
			startActivity(it2);
			break;
		case R.id.mImageSearch:
			Intent it3 = new Intent(mContext, SearchActivity.class);
			startActivity(it3);
			break;
		default:
			break;
		}
	}

	/**
	 * Every fragment is visited in order: the one at position is shown, each other one is hidden,
	 * and each step is a separate transaction. For the chosen index the header background is set
	 * (an image for 0, a color otherwise) and the container is replaced with that tab's fragment.
	 */
	private void selectedFragment(int position) {
		for (int i = 0; i < fragmentList.size(); i++) {
			if (position == i) {
				// 主体内容
				getSupportFragmentManager().beginTransaction()
						.show(fragmentList.get(i)).commit();
				switch (i) {
				case 0:
					mRelat.setBackgroundResource(R.drawable.a_128);
					if (mCourseFg == null) {
						getSupportFragmentManager().beginTransaction()
								.remove(mCourseFg).commit();
					} else {
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.mContent, mCourseFg).commit();
					}
					break;
				case 1:
					mRelat.setBackgroundColor(Color.parseColor("#4392FB"));
					if (mTaskFg == null) {
						getSupportFragmentManager().beginTransaction()
								.remove(mTaskFg).commit();
					} else {
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.mContent, mTaskFg).commit();
					}
					break;
				case 2:
					mRelat.setBackgroundColor(Color.parseColor("#4392FB"));
					if (mQuestionFg == null) {
						getSupportFragmentManager().beginTransaction()
								.remove(mQuestionFg).commit();
					} else {
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.mContent, mQuestionFg).commit();
					}
					break;
				case 3:
					mRelat.setBackgroundColor(Color.parseColor("#4392FB"));
					if (mQuestionFg == null) {
						getSupportFragmentManager().beginTransaction()
								.remove(mQuestionFg).commit();
					} else {
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.mContent, mQuestionFg).commit();
					}
					break;
				}
			} else {
				getSupportFragmentManager().beginTransaction()
						.hide(fragmentList.get(i)).commit();
			}
		}
	}

	/**
	 * 初始化dialog 框
	 */
	public void creatDialog() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.alert_version, null);
		mYes = (TextView) view.findViewById(R.id.yes);
		mNo = (TextView) view.findViewById(R.id.no);
		mVersionContext = (TextView) view.findViewById(R.id.m_versionContent);
		mVersionContext.setText("当前有新版本" + version + "，需要更新。否则应用将无法使用！");
		mYes.setOnClickListener(this);
		mNo.setOnClickListener(this);
		mDialog = new MyDiaLog(this, R.style.dialog);
		mDialog.setContentView(view);
		// Outside touches cannot close the prompt, so the user must pick one of its two buttons.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

	// 动态点击返回按钮后保存时间戳
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On the key-down of back, the timestamp is saved and the home intent moves the app to the
		// background; the event is then still passed on to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		}
		return super.dispatchKeyEvent(event);
	}

	private void back() {
		SharedPreferences shareds = getSharedPreferences("time", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shareds.edit();
		// Trimmed so that LoginActivity's Long.parseLong can read the stored value.
		editor.putString("time", XListView.time2().trim());
		editor.commit();
	}

	/**
	 * Sets the dot's left margin from the screen width. At a width of 1080 a quarter is 270,
	 * giving 740 for the second dot (810 - 70) and 460 for the first (540 - 80). At 1440 a quarter
	 * is 360, giving 930 and 560, since widths of 1200 and up subtract the larger offsets. The
	 * view's layout params must be FrameLayout params, or the cast throws.
	 */
	public void setTextviewWidth(TextView text, int i) {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		int density = width / 4;// 屏幕宽度的四分之一
		int marginLeft;// 实际间距
		if (i == 2) {// 显示第二个红点(第三张)
			if (width < 1200) {
				marginLeft = density * 3 - 70;
			} else {
				marginLeft = density * 3 - 150;
			}
		} else {
			if (width < 1200) {
				marginLeft = density * 2 - 80;
			} else {
				marginLeft = density * 2 - 160;
			}
		}
		FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) text
				.getLayoutParams();
		ll.leftMargin = marginLeft;// 更改间距
		text.setLayoutParams(ll);
	}

	/**
	 * 用于显示红点
	 * 
	 * @param task
	 *            线下课堂值
	 * @param question
	 *            学习社区值
	 */
	public void showRed(String task, String question) {
		// Only the exact string "1" shows a dot; null or any other value hides it.
		if (task != null) {
			if (task.equals("1")) {
				message1.setVisibility(View.VISIBLE);
			} else {
				message1.setVisibility(View.GONE);
			}
		} else {
			message1.setVisibility(View.GONE);
		}
		if (question != null) {
			if (question.equals("1")) {
				message2.setVisibility(View.VISIBLE);
			} else {
				message2.setVisibility(View.GONE);
			}
		} else {
			message2.setVisibility(View.GONE);
		}
	}
}
