/*
 * Sends the app's HTTP requests through one shared HttpUtils client, decodes each JSON reply with
 * one shared Gson into a response class, and writes the result straight into the views, adapters
 * and activities the caller passes in. Most replies are checked through isResultFlag first: a true
 * flag fills views or starts the next screen, a false one shows the server's error text, and most
 * network failures show a toast and close any loading dialog given. getLogin saves the user's
 * profile in the "userId" preferences file, which getWelCome, homePage and task read back later.
 * Static fields carry state from one call to the next. The three course lists and mCourseAdapter
 * let paged lists grow, homePage's counts feed the header drawing, and the context messageInfo
 * stores is the one creatDialog inflates with, so creatDialog has to follow messageInfo. A
 * long-pressed message image can be decoded with ZXing, and its text is handed to the next screen.
 */
package com.xh.caifupeixun.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.activity.MainActivity;
import com.xh.caifupeixun.activity.Message_ShowCode;
import com.xh.caifupeixun.activity.Message_images;
import com.xh.caifupeixun.activity.WelComeActivity;
import com.xh.caifupeixun.activity.ZhiDingMessageActivity;
import com.xh.caifupeixun.activity.courseinfo.CourseInfoActivity;
import com.xh.caifupeixun.activity.qrcode.CheckCodeActivity;
import com.xh.caifupeixun.activity.qrcode.ErrorCodeActivity;
import com.xh.caifupeixun.adapter.CourseAdapter;
import com.xh.caifupeixun.adapter.CourseInfoAdapter;
import com.xh.caifupeixun.adapter.codeadapter.MyCodeAdapter;
import com.xh.caifupeixun.adapter.codeadapter.MyQianDaoAdapter;
import com.xh.caifupeixun.adapter.codeadapter.SaveCodeAdapter;
import com.xh.caifupeixun.adapter.questionadapter.QuestionInfoAdapter;
import com.xh.caifupeixun.adapter.searchadapter.SearchClassAdapter;
import com.xh.caifupeixun.adapter.taskadapter.TaskAdapter;
import com.xh.caifupeixun.util.encodebyzxing.BitmapLuminanceSource;
import com.xh.caifupeixun.util.encodebyzxing.DecodeFormat;
import com.xh.caifupeixun.util.video.VideoActivity;
import com.xh.caifupeixun.util.xlistview.XListView;
import com.xh.caifupeixun.vo.code.MyCreadCodeList;
import com.xh.caifupeixun.vo.code.MyCreadCodeParams;
import com.xh.caifupeixun.vo.code.codeinfo.CodeInfoUserItem;
import com.xh.caifupeixun.vo.code.codeinfo.CodeInfos;
import com.xh.caifupeixun.vo.code.myqiandaocode.MyQianDao;
import com.xh.caifupeixun.vo.code.myqiandaocode.MyQianDaoCodeList;
import com.xh.caifupeixun.vo.code.qiandaocode.QianDaoCodeItem;
import com.xh.caifupeixun.vo.code.qiandaocode.QianDaoCodeParams;
import com.xh.caifupeixun.vo.homepage.HomeClassList;
import com.xh.caifupeixun.vo.homepage.HomePage;
import com.xh.caifupeixun.vo.homepage.homepageinfo.HomePageInfo;
import com.xh.caifupeixun.vo.homepage.homepageinfo.HomePageInfoList;
import com.xh.caifupeixun.vo.login.Login;
import com.xh.caifupeixun.vo.login.WelCome;
import com.xh.caifupeixun.vo.question.AllQuestion;
import com.xh.caifupeixun.vo.question.questioninfo.ProBlemAnwersList;
import com.xh.caifupeixun.vo.question.questioninfo.Questioninfo;
import com.xh.caifupeixun.vo.search.searchclass.SearchClass;
import com.xh.caifupeixun.vo.search.searchclass.SearchClass_item;
import com.xh.caifupeixun.vo.task.Task;
import com.xh.caifupeixun.vo.task.TaskListItem;
import com.xh.caifupeixun.vo.task.message.Message_class;
import com.xh.caifupeixun.vo.task.tasklist.TaskList;
import com.xh.caifupeixun.vo.user.About;
import com.xh.caifupeixun.vo.user.UpDatePassWord;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

@SuppressLint("ShowToast")
@SuppressWarnings("deprecation")
public class ParseJson {
	/**
	 * Every request method except download sends through this one client. The cache settings that
	 * getLogin, homePage, homePageInfo and task apply are made on this shared object, not on a
	 * per-request one.
	 */
	private static HttpUtils hu = new HttpUtils();
	/**
	 * Each callback decodes the raw response text with this one instance into the class it
	 * expects. getLogin decodes the same text twice, into two classes.
	 */
	static Gson g = new Gson();
	/**
	 * taskClassList serves taskList, homeClassList homePage and zhiDingClassList zhiDingMsg; each is kept between
	 * calls so later pages can be appended.
	 */
	static List<HomeClassList> taskClassList = new ArrayList<HomeClassList>();
	static List<HomeClassList> homeClassList = new ArrayList<HomeClassList>();
	static List<HomeClassList> zhiDingClassList = new ArrayList<HomeClassList>();
	/**
	 * homePage looks this up inside the header view only when a reply carries HomeBean, and draws
	 * on it for each first page it shows.
	 */
	static CircleBar_Education_Line circle_education_line;
	/**
	 * Set only by a first-page response, it wraps whichever static course list was current when it
	 * was built. Later pages call notifyDataSetChanged on it.
	 */
	static CourseAdapter mCourseAdapter;
	/**
	 * Rebuilt for each homePageInfo reply around that reply's course list; no earlier instance is
	 * reused.
	 */
	static CourseInfoAdapter mCourseInfoAdapter;
	/**
	 * Set to the activity by each homePage reply, so it holds the latest homePage screen, or null
	 * before the first reply. Toasts in checkCodeInfo, myQianDaoCode and homePage's click handler
	 * use it.
	 */
	static Context mContext;
	/**
	 * These six counts come from homePage's HomeBean through Integer.valueOf. They keep their last
	 * values when a reply has no HomeBean, and the first-page drawing uses whatever they hold at
	 * that moment.
	 */
	static int point;
	static int userIntegral;
	static int exam;
	static int liveness;
	static int study;
	static int ask;
	/**
	 * Kept as the raw string from HomeBean and shown as-is in the ranking text view.
	 */
	static String worldRanking;
	/**
	 * Reloaded from the "userId" preferences file by homePage and task on each successful reply.
	 * It goes into the course-open intents, the task list addresses and the completion report.
	 */
	static String userId;
	static String belongs;
	/**
	 * Overwritten by each tap on a homePageInfo row and read again within that same handler.
	 */
	static String videourl;
	/**
	 * Set by messageInfo's successful reply. creatDialog inflates its layout and builds its dialog
	 * with this context, so a long press only works after messageInfo has filled it.
	 */
	static Context mMessageContext;
	/**
	 * Replaced by each creatDialog call. The Yes and Close listeners dismiss whatever dialog this
	 * field holds at the moment they run.
	 */
	private static Dialog mDialog;
	private static Button mYes;
	private static Button mNo;
	/**
	 * Holds the last bitmap taken from a long-pressed message image on its way to parseCode.
	 */
	private static Bitmap bitmap;
	private static String state;
	/**
	 * Replaced with a new BitmapUtils by each reply that shows remote images: question details,
	 * sign-in codes, code details and messages.
	 */
	static BitmapUtils bu;
	/**
	 * These three are set with videourl on each homePageInfo row tap and joined into the
	 * checkPercent address for PDF rows.
	 */
	static String relobjId;
	static String attId;
	static String releaseId;

	/**
	 * Logs in with a POST. On a true flag it stores the profile in preferences and moves on to the
	 * welcome screen. On a false flag it puts the server's error text in mHint and stays on this
	 * screen.
	 */
	public static void getLogin(String url, String password, final Activity activity,
			final TextView mHint) {
		// Sets the response cache size to zero on the shared hu, not just for this request, so the
		// login reply is not taken from a cache.
		hu.configHttpCacheSize(0);
		// The password is sent in the POST body, so it stays out of the address.
		RequestParams params = new RequestParams();
		params.addBodyParameter("password", password);
		hu.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Login is used only for the flag and error text. On success the same text is
				// decoded again as WelCome to reach the profile fields in responseParams.
				Login login = g.fromJson(responseInfo.result.toString(), Login.class);
				if (!login.isResultFlag()) {
					mHint.setText(login.getErrorMsg());
				} else {
					mHint.setText("");
					Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
					WelCome wel = g.fromJson(responseInfo.result.toString(),
							WelCome.class);

					// The preferences file is named "userId" and holds every profile key.
					// getWelCome reads userName from it, and homePage and task read userId and
					// belongs.
					SharedPreferences shared = activity.getSharedPreferences(
							"userId", Context.MODE_PRIVATE);
					Editor editor = shared.edit();
					editor.putString("userId", wel.getResponseParams().getId());
					editor.putString("belongs", wel.getResponseParams()
							.getBelongs());
					editor.putString("alia", wel.getResponseParams().getAlia());
					editor.putString("userName", wel.getResponseParams()
							.getUserName());
					editor.putString("empcode", wel.getResponseParams()
							.getEmpcode());
					editor.putString("isanswer", wel.getResponseParams()
							.getIsanswer());
					editor.putString("elVersion", wel.getResponseParams()
							.getAndroid_versionNum());
					editor.putString("isMake", wel.getResponseParams()
							.getIsMake());
					// commit writes synchronously, so the values are stored before the next screen
					// starts and reads them.
					editor.commit();

					Intent it = new Intent(activity, WelComeActivity.class);
					activity.startActivity(it);
					// Finishing takes the login screen off the back stack, so Back from the
					// welcome screen does not return to it.
					activity.finish();
				}
			}
		});
	}

	/**
	 * Shows the stored userName, then after 2000 ms opens MainActivity and closes the current
	 * screen.
	 */
	public static void getWelCome(final Activity activity, TextView text) {

		SharedPreferences prefs = activity.getSharedPreferences("userId",
				Context.MODE_PRIVATE);
		// This is null when no login has stored a userName yet.
		String name = prefs.getString("userName", null);
		text.setText(name);
		final Intent it = new Intent(activity, MainActivity.class);

		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			// This runs on the Timer's own background thread, not the UI thread. It only starts
			// the next activity and finishes the current one.
			@Override
			public void run() {
				activity.startActivity(it);
				activity.finish();
				timer.cancel();// 只执行一次，结束计时线程
			}
		};
		// No period is given, so this is one-shot: the task fires once, 2000 ms from now.
		timer.schedule(task, 2000);
	}

	// 修改密码
	public static void upDatePassWord(String url, final Activity activity) {
		// A GET on the caller-built url. The screen closes only when the server reports success;
		// otherwise its error text is shown and the screen stays open for another try.
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				UpDatePassWord update = g.fromJson(responseInfo.result.toString(),
						UpDatePassWord.class);
				if (!update.isResultFlag()) {
					Toast.makeText(activity, update.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			}
		});
	}

	// 关于我们
	public static void getAbout(String url, final Activity activity,
			final TextView mCPMC, final TextView mGSMC,
			final TextView mVersion, final TextView mLianXi) {

		// No flag is checked here: the four fields are written straight from responseParams.
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				About about = g.fromJson(responseInfo.result.toString(), About.class);
				mCPMC.setText(about.getResponseParams().getProductName());
				mGSMC.setText(about.getResponseParams().getOrganName());
				mVersion.setText(about.getResponseParams().getAndroid_versionNum());
				mLianXi.setText(about.getResponseParams().getContact());
			}
		});
	}

	// 上传用户头像
	public static void upUserImage(String url, final Activity activity,
			RequestParams re) {
		// Line breaks are removed and the ends are trimmed before sending, so a url such as
		// "…/upload\r\n " goes out as "…/upload". The caller's params form the POST body.
		hu.send(HttpMethod.POST,
				url.replaceAll("\n", "").replaceAll("\r", "").trim(), re,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Only the flag and the error text are read, so the password-change reply
						// class serves for this reply too.
						UpDatePassWord update = g.fromJson(
								responseInfo.result.toString(), UpDatePassWord.class);
						if (update.isResultFlag()) {
							Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(activity, update.getErrorMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	public static void userSave(String url, final Activity activity,
			final Button mBtn) {
		// POSTs to url with no parameters. On success the save button is hidden, so the same data
		// cannot be submitted again from this screen.
		hu.send(HttpMethod.POST, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				UpDatePassWord update = g.fromJson(responseInfo.result.toString(),
						UpDatePassWord.class);
				if (update.isResultFlag()) {
					Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
					mBtn.setVisibility(View.GONE);
				} else {
					Toast.makeText(activity, update.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 问题详情
	public static void quesTionInfo(String url, final int index,
			final Activity activity, final ListView mList,
			final TextView mTitle, final TextView mName, final TextView mDate,
			final ImageView mImg, final Button mTongWen,
			final TextView mQuestionInfoText) {

		// Fills the question header from the first problem entry and the answers list below it.
		// answer calls this again to refresh after a new answer.
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Questioninfo info = g.fromJson(responseInfo.result.toString(),
						Questioninfo.class);

				// A new BitmapUtils is made for each reply and stored in the shared bu before any
				// image is loaded.
				bu = new BitmapUtils(activity);

				if (info.getResponseParams() != null) {
					if (info.getResponseParams().getProblemList() != null) {
						// Only element 0 of the problem list is read, so a non-null list must hold
						// at least one entry.
						mTitle.setText(info.getResponseParams()
								.getProblemList().get(0).getTitle());
						mName.setText(info.getResponseParams()
								.getProblemList().get(0).getUserName());
						mDate.setText(info.getResponseParams()
								.getProblemList().get(0).getCreateDate());

						String tw = info.getResponseParams().getProblemList()
								.get(0).getIsAsk();

						// An isAsk of null, or any value but "1", leaves the button usable. "1"
						// gives it the same greyed "已同问" look that tongWen sets after a successful
						// request.
						if (tw == null) {
							mTongWen.setClickable(true);
						} else {
							if (tw.equals("1")) {
								mTongWen.setClickable(false);
								mTongWen.setText("已同问");
								mTongWen.setBackgroundColor(Color
										.parseColor("#C4C4C4"));
							} else {
								mTongWen.setClickable(true);
							}
						}

						// BitmapUtils is asked to load only when a userImg path exists. Without
						// one, the default drawable is set as the background instead.
						if (info.getResponseParams().getProblemList().get(0)
								.getUserImg() != null) {
							bu.display(mImg,
									info.getResponseParams().getProblemList()
											.get(0).getUserImg());
						} else {
							mImg.setBackgroundResource(R.drawable.defaultimage);
						}
					} else {
						Toast.makeText(activity, "数据为空", Toast.LENGTH_SHORT)
								.show();
					}
					// A null answer list shows mQuestionInfoText in its place and removes the old
					// adapter, so answers from an earlier load do not stay on screen.
					if (info.getResponseParams().getProblemAnwersList() != null) {
						mQuestionInfoText.setVisibility(View.GONE);
						List<ProBlemAnwersList> list = info.getResponseParams()
								.getProblemAnwersList();
						mList.setAdapter(new QuestionInfoAdapter(list, index,
								activity));
					} else {
						mQuestionInfoText.setVisibility(View.VISIBLE);
						mList.setAdapter(null);
					}
				} else {
					Toast.makeText(activity, "数据为空", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	public static void answer(String url, final int index, final String url2,
			final Activity activity, final ListView mListView,
			final TextView mTitle, final TextView mName, final TextView mDate,
			final ImageView mUserImg, final Button mTongWen,
			final TextView mQuestionInfoText) {
		// Sends the answer through a GET to url. If accepted, it reloads the whole question from
		// url2 through quesTionInfo so the new answer appears, and every view argument passes
		// straight through.
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				AllQuestion ques = g.fromJson(responseInfo.result.toString(),
						AllQuestion.class);

				if (ques.isResultFlag()) {
					// The refresh is a second, separate request, so the success toast shows before
					// its reply arrives.
					quesTionInfo(url2, index, activity, mListView, mTitle,
							mName, mDate, mUserImg, mTongWen, mQuestionInfoText);
					Toast.makeText(activity, "解答成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, ques.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 同问问题
	public static void tongWen(String url, final Activity activity,
			final Button mTongWen) {
		// On success the button is disabled and greyed. This matches the state quesTionInfo
		// restores when isAsk is "1", so the button looks the same after a reload.
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				AllQuestion ques = g.fromJson(responseInfo.result.toString(),
						AllQuestion.class);
				if (ques.isResultFlag()) {
					Toast.makeText(activity, "同问成功", Toast.LENGTH_SHORT).show();
					mTongWen.setText("已同问");
					mTongWen.setClickable(false);
					mTongWen.setBackgroundColor(Color.parseColor("#C4C4C4"));
				} else {
					Toast.makeText(activity, "同问失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 点赞
	public static void praise(String url, final Context mContext,
			final TextView mCount, final CheckBox mCB) {
		// The mContext parameter hides the static field of the same name inside this method and
		// its callback.
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(mContext, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				AllQuestion ques = g.fromJson(responseInfo.result.toString(),
						AllQuestion.class);
				if (ques.isResultFlag()) {
					// The new count comes from the text view, not from the reply: "12" becomes 13
					// and is written back as "13". Text that is not a whole number makes
					// Integer.valueOf throw NumberFormatException.
					String str = mCount.getText().toString();
					int count = Integer.valueOf(str);
					count++;
					mCount.setText("" + count);
					Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "点赞失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 签到码
	public static void qianDaoCode(String url, final Activity activity,
			final ImageView mImageView1, final ImageView mImageView2,
			final ImageView mImageView3, final ImageView mImageView4,
			final ImageView mImageView5, final ImageView mImageView6,
			final ImageView mImageView7, final TextView mTitle,
			final TextView mStartDate, final TextView mEndDate) {

		// Shows a sign-in code's title, its dates and up to seven attachment images. A false flag
		// opens ErrorCodeActivity with the server's message and closes this screen.
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				QianDaoCodeParams qian = g.fromJson(responseInfo.result.toString(),
						QianDaoCodeParams.class);
				if (qian.isResultFlag()) {
					QianDaoCodeItem item = qian.getResponseParams();
					mTitle.setText(item.getSignTitle());
					mStartDate.setText(item.getStartDate());
					mEndDate.setText(item.getEndDate());
					// The seven views are paired with attachments by index. With three
					// attachments, views 0 to 2 load images and views 3 to 6 are hidden; a null
					// list hides all seven. Views are only hidden here, never made visible again.
					ImageView[] views = { mImageView1, mImageView2, mImageView3,
							mImageView4, mImageView5, mImageView6, mImageView7 };
					List<QianDaoCodeItem.Record> atts = item.getSignAttList();
					bu = new BitmapUtils(activity);
					for (int i = 0; i < views.length; i++) {
						if (atts != null && i < atts.size()) {
							bu.display(views[i], atts.get(i).getFilePath());
						} else {
							views[i].setVisibility(View.GONE);
						}
					}
				} else {
					Intent it = new Intent(activity, ErrorCodeActivity.class);
					it.putExtra("content", qian.getErrorMsg());
					activity.startActivity(it);
					activity.finish();
				}
			}
		});
	}

	// 上传创建的签到码
	public static void myCreateCode(String url, final Activity activity,
			RequestParams re) {
		// Same url clean-up as upUserImage (line breaks removed, ends trimmed) before the caller's
		// params are POSTed.
		hu.send(HttpMethod.POST,
				url.replaceAll("\n", "").replaceAll("\r", "").trim(), re,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UpDatePassWord result = g.fromJson(responseInfo.result.toString(),
								UpDatePassWord.class);
						if (result.isResultFlag()) {
							Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(activity, result.getErrorMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	public static void myCode(String url, final Activity activity,
			final ListView mListView) {
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				MyCreadCodeParams my = g.fromJson(responseInfo.result.toString(),
						MyCreadCodeParams.class);
				if (my.isResultFlag()) {
					// With a null list nothing is changed, so an earlier adapter and click
					// listener stay on the ListView.
					if (my.getResponseParams().getList() != null) {
						final List<MyCreadCodeList> list = my
								.getResponseParams().getList();
						// The click listener below captures this reply's list, so each reply binds
						// taps to its own rows.
						mListView.setAdapter(new MyCodeAdapter(list, activity));
						mListView
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										Intent it = new Intent(activity,
												CheckCodeActivity.class);
										// This list has no leading rows, so position indexes the list
										// directly.
										it.putExtra("codeid", list.get(position)
												.getQrcodeId());
										activity.startActivity(it);
									}
								});
					}
				} else {
					Toast.makeText(activity, my.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 确认码详情
	public static void checkCodeInfo(String url, final Activity activity,
			final ImageView mImage, final TextView mHDMC,
			final TextView mStartDate, final TextView mEndDate,
			final TextView mCreateName, final TextView mCreateDate,
			final TextView mNum, final ListView mListView, final Button mSaveBtn,
			final ImageView mSharephone) {
		// Shows a created code's details, its QR image and the list of sign-in records, and wires
		// the share icon to save the QR image to storage.
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@SuppressLint("SdCardPath")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				final CodeInfos info = g.fromJson(responseInfo.result.toString(),
						CodeInfos.class);

				bu = new BitmapUtils(activity);

				if (info.isResultFlag()) {
					// mNum is updated only when records exist. With a null list the adapter is
					// cleared, but the count keeps its earlier text.
					if (info.getResponseParams().getSignRecordDetails() != null) {
						List<CodeInfoUserItem> list = info.getResponseParams()
								.getSignRecordDetails();
						mListView.setAdapter(new SaveCodeAdapter(list,
								activity));
						// The count shown is the size of the record list: five records show "5".
						mNum.setText("" + list.size());
					} else {
						mListView.setAdapter(null);
					}
					// Joining with "" turns a null value into the text "null" rather than leaving
					// the view empty.
					mHDMC.setText(""
							+ info.getResponseParams().getSignTitle());
					mStartDate.setText(""
							+ info.getResponseParams().getStartDate());
					mEndDate.setText(""
							+ info.getResponseParams().getEndDate());
					mCreateName.setText(""
							+ info.getResponseParams().getCreateName());
					mCreateDate.setText(""
							+ info.getResponseParams().getCreateDate());
					// The share icon gets a listener only when a QR path exists. Otherwise the
					// placeholder image is shown and the icon keeps whatever listener it already
					// had.
					if (info.getResponseParams().getQrcodePath() != null) {
						bu.display(mImage, info.getResponseParams()
								.getQrcodePath());
						
						mSharephone.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								try {
									// FileUtil.bimUrl is handed the QR path, and the Bitmap it
									// returns is saved under a name built from the sign title.
									Bitmap bt = FileUtil.bimUrl(info.getResponseParams()
											.getQrcodePath());
									
									String imageName = toFileName(info.getResponseParams()
											.getSignTitle()) + ".jpg";
									// A false return is turned into an IOException, so the one
									// catch below shows the failure toast for both kinds of
									// failure.
									if (!FileUtil.saveMyBitmap(bt, imageName)) {
										throw new IOException(imageName);
									}
									
									// The media-scan broadcast names external storage
									// /peixun/<imageName>. It reaches the saved image only if
									// saveMyBitmap wrote to that same folder under that name.
									Intent intent = new Intent(
											Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/peixun/"
											+ imageName));
									intent.setData(uri);
									activity.sendBroadcast(intent);
									Toast.makeText(ParseJson.mContext, "保存成功", Toast.LENGTH_SHORT).show();
								} catch (IOException e) {
									e.printStackTrace();
									Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
								}
							}
						});
						
					} else {
						mImage.setBackgroundResource(R.drawable.codeimage);
					}
					
				} else {
					Toast.makeText(activity, info.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Makes a title usable as one file name by turning both kinds of slash into underscores:
	 * "A/B\C" gives "A_B_C". A null title becomes "null" through String.valueOf, which gives
	 * "null.jpg".
	 */
	private static String toFileName(String title) {
		return String.valueOf(title).replace('/', '_').replace('\\', '_');
	}

	// 我的签到码
	public static void myQianDaoCode(String url, final Activity activity,
			final ListView mList) {
		// A GET for the user's own sign-in records. A null record list leaves any earlier adapter
		// in place.
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				MyQianDao qian = g.fromJson(responseInfo.result.toString(),
						MyQianDao.class);
				if (qian.isResultFlag()) {
					if (qian.getResponseParams().getSignRecordList() != null) {
						List<MyQianDaoCodeList> list = qian
								.getResponseParams().getSignRecordList();
						mList.setAdapter(new MyQianDaoAdapter(list, activity));
					}
				} else {
					// This toast uses the static mContext that homePage sets, not the activity
					// passed in.
					Toast.makeText(mContext, qian.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 首页
	public static void homePage(String url, final Activity activity,
			final View headView, final TextView huoyue, final TextView paiming,
			final XListView mList, final LoadingDialog mLoadingDialog,
			final int index, final int state) {
		// Zero cache expiry is set on the shared client before the GET. A fresh load passes state
		// 1 and index 1; loading more passes another state and an index above 1. With index 2, for
		// example, that page is appended to homeClassList and only the adapter is notified.
		hu.configCurrentHttpCacheExpiry(0);
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {

				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
				mLoadingDialog.cancelDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The response may arrive after the screen is gone; nothing is updated when
				// activity is null. The cast below requires the caller to be MainActivity.
				if (activity != null) {
					MainActivity main = (MainActivity) activity;
					// Stores this activity in the static mContext that later toasts in this class
					// use.
					mContext = activity;
					SharedPreferences shared = mContext.getSharedPreferences(
							"userId", Context.MODE_PRIVATE);
					// userId and belongs are refreshed from preferences on each reply, and userId
					// goes into each course-open intent built below.
					userId = shared.getString("userId", null);
					belongs = shared.getString("belongs", null);
					HomePage home = g.fromJson(responseInfo.result.toString(),
							HomePage.class);

					if (home.isResultFlag()) {
						if (home.getResponseParams().getHomeBean() != null) {
							circle_education_line = (CircleBar_Education_Line) headView
									.findViewById(R.id.circle);
							// Each count is parsed with Integer.valueOf, so a non-numeric string
							// in HomeBean throws NumberFormatException before the header is drawn.
							point = Integer.valueOf(home.getResponseParams()
									.getHomeBean().getPoint());
							userIntegral = Integer.valueOf(home
									.getResponseParams().getHomeBean()
									.getUserIntegral());
							exam = Integer.valueOf(home.getResponseParams()
									.getHomeBean().getExam());
							study = Integer.valueOf(home.getResponseParams()
									.getHomeBean().getStudy());
							ask = Integer.valueOf(home.getResponseParams()
									.getHomeBean().getAsk());
							liveness = Integer.valueOf(home.getResponseParams()
									.getHomeBean().getLiveness());
							worldRanking = home.getResponseParams()
									.getHomeBean().getWorldRanking();
						}
						if (home.getResponseParams().getTaskCount() != null
								&& home.getResponseParams().getProblemCount() != null) {
							// Both counts must be present to be passed through. If either is null,
							// the badges get "0" and "0".
							main.showRed(home.getResponseParams()
									.getTaskCount(), home.getResponseParams()
									.getProblemCount());
						} else {
							main.showRed("0", "0");
						}

						if (home.getResponseParams().getHomeClassList() != null) {
							// State 1 replaces the kept list with the new page; any other state
							// appends to it, so paging depends on homeClassList surviving between
							// calls.
							if (state == 1) {
								homeClassList = home.getResponseParams()
										.getHomeClassList();
							} else {
								homeClassList.addAll(home.getResponseParams()
										.getHomeClassList());
							}
							// Pages after the first only notify the existing adapter, so mCourseAdapter
							// must already hold homeClassList from an earlier first-page call.
							// mCourseAdapter is shared with taskList and zhiDingMsg, so the adapter
							// notified is whichever of the three built it last.
							if (index > 1) {
								mCourseAdapter.notifyDataSetChanged();
							} else {
								mCourseAdapter = new CourseAdapter(homeClassList,
										activity);
								mList.setAdapter(mCourseAdapter);
								// circle_education_line is assigned only when HomeBean is
								// present, but both first-page branches draw on it, so it has to
								// have been set by this or an earlier response.
								circle_education_line.setTotalData(userIntegral,
										point);
								circle_education_line.setBranchData(exam,
										ask, study);
								huoyue.setText("" + liveness);
								paiming.setText(worldRanking);
							}
							mLoadingDialog.cancelDialog();
							// The listener is set again on each non-empty reply. It reads the
							// static homeClassList at tap time, so taps reach rows appended by
							// later pages.
							mList.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// List positions count two rows ahead of the first course, so
									// position - 2 maps a tap back into homeClassList; tapping position 2
									// opens homeClassList.get(0). State "3" shows "已暂停" and state "4"
									// shows "已过期" instead of opening the course.
									if (!homeClassList.get(position - 2).getState()
											.equals("3")) {

										if (!homeClassList.get(position - 2)
												.getState().equals("4")) {
											Intent it = new Intent(
													activity,
													CourseInfoActivity.class);
											it.putExtra("scid", homeClassList
													.get(position - 2).getScId());
											it.putExtra("type", homeClassList
													.get(position - 2).getType());
											it.putExtra("roid", homeClassList
													.get(position - 2).getRoid());
											it.putExtra("contendId", homeClassList
													.get(position - 2).getScId());
											it.putExtra("paperbId", homeClassList
													.get(position - 2).getPaperid());
											it.putExtra("pub", homeClassList.get(
													position - 2).getPub());
											it.putExtra("open", homeClassList.get(
													position - 2).getOpen());
											it.putExtra("userId", userId);
											activity.startActivity(it);
										} else {
											Toast.makeText(mContext, "已过期",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(mContext, "已暂停",
												Toast.LENGTH_SHORT).show();
									}
								}
							});

						} else {
							// A missing list on a later page only tells the user there is no more
							// data; the rows already shown stay.
							if (index > 1) {
								Toast.makeText(mContext, "没有更多数据了",
										Toast.LENGTH_SHORT).show();
							} else {
								// On a first page with no list the course rows are cleared, but
								// the header is still drawn from the stored counts.
								mList.setAdapter(null);
								circle_education_line.setTotalData(userIntegral,
										point);
								circle_education_line.setBranchData(exam,
										ask, study);
								huoyue.setText("" + liveness);
								paiming.setText(worldRanking);
								Toast.makeText(mContext, "数据为空", Toast.LENGTH_SHORT).show();
								mLoadingDialog.cancelDialog();
							}
						}
					} else {
						Toast.makeText(mContext, home.getErrorMsg(), Toast.LENGTH_SHORT).show();
						mLoadingDialog.cancelDialog();
					}
				}
			}
		});
	}

	@SuppressLint("ShowToast")
	public static void homePageInfo(final String url,
			final Activity activity, final ListView mListView,
			final TextView mCourseTitle, final TextView mCoursejiangli,
			final RoundProgressBar mCourseImage, final String type,
			final RoundProgressBar mProgress, final ImageView mImage,
			final LoadingDialog mLoadingDialog) {

		// Same zero cache expiry as homePage, set on the shared client.
		hu.configCurrentHttpCacheExpiry(0);
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
				mLoadingDialog.cancelDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				final HomePageInfo homeinfo = g.fromJson(responseInfo.result.toString(),
						HomePageInfo.class);
				// Whether courseList is null decides the branch here; the title, reward and
				// progress are filled only when it is present.
				if (homeinfo.getResponseParams().getCourseList() != null) {
					mCourseTitle.setText(homeinfo.getResponseParams().getTitle());
					mCoursejiangli.setText(""
							+ homeinfo.getResponseParams().getIntegral());
					// completePercent arrives as a string: "75" passes 75 to setProgress, and null
					// passes 0. A non-numeric string throws NumberFormatException.
					String str = homeinfo.getResponseParams().getCompletePercent();
					if (str != null) {
						int prog = Integer.valueOf(str);
						mCourseImage.setProgress(prog, 1);
					} else {
						mCourseImage.setProgress(0, 1);
					}

					final List<HomePageInfoList> infoItem = homeinfo
							.getResponseParams().getCourseList();
					mCourseInfoAdapter = new CourseInfoAdapter(infoItem, activity);
					mListView.setAdapter(mCourseInfoAdapter);
					mCourseInfoAdapter.notifyDataSetChanged();
					mLoadingDialog.cancelDialog();

					mListView.setOnItemClickListener(new OnItemClickListener() {

						@SuppressLint("SdCardPath")
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// FileUtil.makeRootDirectory is given the same folder that fp and
							// download() use for the local copy.
							FileUtil.makeRootDirectory("/sdcard/xinhepeixun/");
							videourl = infoItem.get(position).getFilepath();
							relobjId = homeinfo.getResponseParams().getRoId();
							attId = infoItem.get(position).getFileId();
							releaseId = homeinfo.getResponseParams().getId();

							// The local file name is the last "/" segment of the path.
							// "files/doc/intro.pdf" gives s1 "intro.pdf" and fp
							// "/sdcard/xinhepeixun/intro.pdf".
							String[] split = videourl.split("/");
							String s1 = split[split.length - 1];
							String fp = "/sdcard/xinhepeixun/" + s1;

							// The three type checks are separate ifs that match "pdf", "mp4" or
							// "mp3" anywhere in the path, not only at its end. A path containing
							// two of them runs both branches.
							if (infoItem.get(position).getFilepath().contains("pdf")) {
								System.out.println(s1);

								mLoadingDialog.showDialog();
								// An existing local copy is opened at once and the dialog closed.
								// Otherwise download() fetches the file and closes the dialog
								// itself when it finishes or fails.
								if (FileUtil.fileIsExists(fp)) {
									FileUtil.openFile(s1, activity);
									mLoadingDialog.cancelDialog();
								} else {
									download(videourl, activity,mLoadingDialog,s1);
								}
								
								// This local url hides the method's url parameter. The completion
								// report, with state 2 and EXTEND1 100, is sent on the tap itself,
								// whether the file was already there or its download has only just
								// started.
								String url = Urls.CHECKPERCENT + "userId="
										+ userId + "&relobjId=" + relobjId
										+ "&attId=" + attId + "&releaseId="
										+ releaseId + "&state=" + "2"
										+ "&EXTEND1=" + "100";
								checkPercent(url);
							}
							// Video and audio rows both open VideoActivity with the same extras,
							// including the row's own state.
							if (infoItem.get(position).getFilepath().contains("mp4")) {
								Intent it = new Intent(activity,
										VideoActivity.class);
								it.putExtra("videourl", infoItem.get(position)
										.getFilepath());
								it.putExtra("userId", userId);
								it.putExtra("relobjId", homeinfo
										.getResponseParams().getRoId());
								it.putExtra("attId", infoItem.get(position)
										.getFileId());
								it.putExtra("releaseId", homeinfo
										.getResponseParams().getId());
								it.putExtra("state", infoItem.get(position)
										.getState());
								activity.startActivity(it);
							}
							if (infoItem.get(position).getFilepath().contains("mp3")) {
								Intent it = new Intent(activity,
										VideoActivity.class);
								it.putExtra("videourl", infoItem.get(position)
										.getFilepath());
								it.putExtra("userId", userId);
								it.putExtra("relobjId", homeinfo
										.getResponseParams().getRoId());
								it.putExtra("attId", infoItem.get(position)
										.getFileId());
								it.putExtra("releaseId", homeinfo
										.getResponseParams().getId());
								it.putExtra("state", infoItem.get(position)
										.getState());
								activity.startActivity(it);
							}
						}
					});
				} else {
					mLoadingDialog.cancelDialog();
					Toast.makeText(activity, "数据为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 观看完成提交
	public static void checkPercent(String url) {
		// All parameters travel in the url and the POST has no body. The outcome is only printed
		// to standard output and never shown to the user.
		hu.send(HttpMethod.POST, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				System.out.println("提交失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("提交成功");
			}
		});
	}

	// for 任务主页
	public static void task(String url, final Activity activity,
			final ListView mList, final ImageView mImage, final TextView mTitle,
			final TextView mCount, final LoadingDialog mLoadingDialog) {

		// Zero cache expiry on the shared client, then a GET for the task home page.
		hu.configCurrentHttpCacheExpiry(0);
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
				mLoadingDialog.cancelDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The cast requires task to be called from MainActivity; any other activity throws
				// ClassCastException here.
				MainActivity main = (MainActivity) activity;
				SharedPreferences shared = activity.getSharedPreferences(
						"userId", Context.MODE_PRIVATE);
				userId = shared.getString("userId", null);
				belongs = shared.getString("belongs", null);

				Task task = g.fromJson(responseInfo.result.toString(), Task.class);
				if (task.isResultFlag()) {
					mImage.setBackgroundResource(R.drawable.a_34);
					mTitle.setText(task.getResponseParams().getTopMessageName());
					// A top-message count of 0 hides the badge; any other number is shown in it.
					if (task.getResponseParams().getTopMessageNum() == 0) {
						mCount.setVisibility(View.GONE);
					} else {
						mCount.setVisibility(View.VISIBLE);
						mCount.setText(""
								+ task.getResponseParams().getTopMessageNum());
					}
					main.showRed(task.getResponseParams().getTaskCount(), task
							.getResponseParams().getProblemCount());
					final List<TaskListItem> list = task.getResponseParams()
							.getFixedColumnList();
					mList.setAdapter(new TaskAdapter(list, activity));
					mLoadingDialog.cancelDialog();
					ListViewUtis.setListViewHeightBasedOnChildren(mList);

					mList.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent it = new Intent(activity,
									ZhiDingMessageActivity.class);
							String url;
							// Here position indexes the list directly, with no offset. Row 0
							// builds its address from TASKLIST and sendType, and every other row
							// from TASKLIST2 and sendTypeId. Both append belongs as extend1, and
							// the address is handed to ZhiDingMessageActivity as "Url".
							if (position != 0) {
								url = Urls.TASKLIST2 + "userId=" + userId
										+ "&sendTypeId="
										+ list.get(position).getSendTypeId()
										+ "&extend1=" + belongs;
								it.putExtra("Url", url);
							} else {
								url = Urls.TASKLIST + "userId=" + userId
										+ "&sendType="
										+ list.get(position).getSendType()
										+ "&extend1=" + belongs;
								it.putExtra("Url", url);
							}
							it.putExtra("title", list.get(position).getColumnName());
							activity.startActivity(it);
						}
					});
				} else {
					Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
					mLoadingDialog.cancelDialog();
				}
			}
		});
	}

	// for任务列表 一系列固定列
	public static void taskList(String url, final Activity activity,
			final XListView mList, final LoadingDialog mLoadingDialog,
			final int index, final int state) {
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
				mLoadingDialog.cancelDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				TaskList home = g.fromJson(responseInfo.result.toString(),
						TaskList.class);
				if (home.isResultFlag()) {
					// Here an empty list counts as no data, as in zhiDingMsg, whereas homePage
					// tests only for null.
					if (home.getResponseParams().getCourseList() != null && home.getResponseParams().getCourseList().size() != 0) {

						if (state == 1) {
							taskClassList = home.getResponseParams().getCourseList();
						} else {
							taskClassList.addAll(home.getResponseParams()
									.getCourseList());
						}

						// Same rule as homePage: a page above 1 only notifies mCourseAdapter, which
						// must already wrap taskClassList from a first-page call.
						if (index > 1) {
							mCourseAdapter.notifyDataSetChanged();
						} else {
							mCourseAdapter = new CourseAdapter(taskClassList, activity);
							mList.setAdapter(mCourseAdapter);
							mCourseAdapter.notifyDataSetChanged();
						}
						mLoadingDialog.cancelDialog();

						// Set again on each non-empty reply. It reads the static taskClassList at
						// tap time, so it sees rows appended later.
						mList.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Positions here count one row ahead of the first course, so position
								// - 1 maps a tap back into taskClassList; position 1 opens
								// taskClassList.get(0).
								if (!taskClassList.get(position - 1).getState()
										.equals("3")) {

									if (!taskClassList.get(position - 1).getState()
											.equals("4")) {
										Intent it = new Intent(activity,
												CourseInfoActivity.class);
										it.putExtra("scid", taskClassList.get(
												position - 1).getScId());
										it.putExtra("type", taskClassList
												.get(position - 1).getType());
										it.putExtra("roid", taskClassList
												.get(position - 1).getRoid());
										it.putExtra("contendId", taskClassList.get(
												position - 1).getScId());
										it.putExtra("paperbId", taskClassList.get(
												position - 1).getPaperid());
										it.putExtra("open", taskClassList.get(
												position - 1).getOpen());
										it.putExtra("pub", taskClassList.get(
												position - 1).getPub());
										activity.startActivity(it);
									} else {
										Toast.makeText(activity, "已过期", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									Toast.makeText(activity, "已暂停", Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
					} else {
						// On an empty first page the old adapter is left in place, whereas
						// zhiDingMsg clears its adapter in the same case.
						if (index > 1) {
							Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "数据为空", Toast.LENGTH_SHORT).show();
						}
						mLoadingDialog.cancelDialog();
					}
				} else {
					Toast.makeText(activity, "访问失败", Toast.LENGTH_SHORT).show();
					mLoadingDialog.cancelDialog();
				}
			}
		});
	}

	// 置顶消息
	public static void zhiDingMsg(String url, final Activity activity,
			final XListView mList, final LoadingDialog mLoadingDialog,
			final int index, final int state) {
		// Same paging rules as taskList, kept in zhiDingClassList. A first page here also replaces
		// the shared mCourseAdapter, just as taskList and homePage do.
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
				mLoadingDialog.cancelDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				TaskList home = g.fromJson(responseInfo.result.toString(),
						TaskList.class);
				if (home.isResultFlag()) {
					if (home.getResponseParams().getCourseList() != null && home.getResponseParams().getCourseList().size() != 0) {

						if (state == 1) {
							zhiDingClassList = home.getResponseParams().getCourseList();
						} else {
							zhiDingClassList.addAll(home.getResponseParams()
									.getCourseList());
						}

						// A page above 1 only notifies mCourseAdapter, which must already wrap
						// zhiDingClassList from a first-page call.
						if (index > 1) {
							mCourseAdapter.notifyDataSetChanged();
						} else {
							mCourseAdapter = new CourseAdapter(zhiDingClassList, activity);
							mList.setAdapter(mCourseAdapter);
							mCourseAdapter.notifyDataSetChanged();
						}
						mLoadingDialog.cancelDialog();

						mList.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Same one-row offset as taskList: position 1 opens
								// zhiDingClassList.get(0).
								if (!zhiDingClassList.get(position - 1).getState()
										.equals("3")) {

									if (!zhiDingClassList.get(position - 1).getState()
											.equals("4")) {
										Intent it = new Intent(activity,
												CourseInfoActivity.class);
										it.putExtra("scid", zhiDingClassList.get(
												position - 1).getScId());
										it.putExtra("type", zhiDingClassList
												.get(position - 1).getType());
										it.putExtra("roid", zhiDingClassList
												.get(position - 1).getRoid());
										it.putExtra("contendId", zhiDingClassList.get(
												position - 1).getScId());
										it.putExtra("paperbId", zhiDingClassList.get(
												position - 1).getPaperid());
										it.putExtra("open", zhiDingClassList.get(
												position - 1).getOpen());
										it.putExtra("pub", zhiDingClassList.get(
												position - 1).getPub());
										activity.startActivity(it);
									} else {
										Toast.makeText(activity, "已过期", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									Toast.makeText(activity, "已暂停", Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
					} else {
						if (index > 1) {
							Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "数据为空", Toast.LENGTH_SHORT).show();
							// Clearing the adapter on an empty first page removes rows left over
							// from an earlier load.
							mList.setAdapter(null);
						}
						mLoadingDialog.cancelDialog();
					}
				} else {
					Toast.makeText(activity, "访问失败", Toast.LENGTH_SHORT).show();
					mLoadingDialog.cancelDialog();
				}
			}
		});
	}

	// 置顶消息详情
	public static void messageInfo(String url, final Activity activity,
			final TextView mTitle, final TextView mContent,
			final ImageView mImage1, final ImageView mImage2,
			final LoadingDialog mLoadingDialog) {

		// Shows a message's title, its text and one image, and gives that image a tap handler and
		// a long-press handler.
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
				mLoadingDialog.cancelDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// This must be set before a long press reaches creatDialog, which builds its
				// dialog with this context.
				mMessageContext = activity;
				final Message_class message = g.fromJson(
						responseInfo.result.toString(), Message_class.class);

				if (message.isResultFlag()) {

					bu = new BitmapUtils(activity);

					mTitle.setText(message.getResponseParams()
							.getMessageTitle());
					mContent.setText(message.getResponseParams()
							.getMessageContent());
					// A showOrder of "0" uses mImage2 and hides mImage1; any other value does the
					// reverse. Either way the chosen view gets the same tap and long-press
					// handlers.
					if (message.getResponseParams().getShowOrder().equals("0")) {

						mImage1.setVisibility(View.GONE);
						mImage2.setVisibility(View.VISIBLE);
						bu.display(mImage2, message.getResponseParams()
								.getMessageImage());
						mLoadingDialog.cancelDialog();

						mImage2.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent it = new Intent(activity,
										Message_images.class);
								it.putExtra("id", message.getResponseParams()
										.getId());
								activity.startActivity(it);
							}
						});
						mImage2.setOnLongClickListener(new OnLongClickListener() {

							@Override
							public boolean onLongClick(View arg0) {
								// Returning true consumes the long press, so the tap listener does
								// not also fire for it.
								creatDialog(activity, mImage2);
								return true;
							}
						});
					} else {
						mImage1.setVisibility(View.VISIBLE);
						mImage2.setVisibility(View.GONE);
						bu.display(mImage1, message.getResponseParams()
								.getMessageImage());
						mLoadingDialog.cancelDialog();

						mImage1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent it = new Intent(activity,
										Message_images.class);
								it.putExtra("id", message.getResponseParams()
										.getId());
								activity.startActivity(it);
							}
						});
						mImage1.setOnLongClickListener(new OnLongClickListener() {

							@Override
							public boolean onLongClick(View arg0) {
								creatDialog(activity, mImage1);
								return true;
							}
						});
					}
				} else {
					Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
					mLoadingDialog.cancelDialog();
				}
			}
		});

	}

	public static void creatDialog(final Activity activity, final ImageView dra) {

		// Inflates with mMessageContext rather than activity; the dialog below is built with that
		// same context.
		View view = LayoutInflater.from(mMessageContext).inflate(
				R.layout.alert_erweima2, null);
		mYes = (Button) view.findViewById(R.id.yes);
		mNo = (Button) view.findViewById(R.id.close);

		mNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});

		mYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The cast requires the view's drawable to be a BitmapDrawable. A null drawable
				// throws NullPointerException instead.
				bitmap = ((BitmapDrawable) dra.getDrawable()).getBitmap();
				parseCode(bitmap, activity);
				mDialog.dismiss();
			}
		});

		mDialog = new MyDiaLog(mMessageContext, R.style.dialog);
		mDialog.setContentView(view);
		// A tap outside the dialog closes it without decoding anything.
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
	}

	public static void parseCode(Bitmap bm, Activity activity) {

		// Decodes a bitmap with ZXing's MultiFormatReader and opens Message_ShowCode with the
		// decoded text as "url". An image with no readable code only shows a toast.
		MultiFormatReader multiFormatReader = new MultiFormatReader();

		// Capacity 2 matches the two hints put into the table below.
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);
		Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();

		// The vector was just created empty, so this branch always runs. It limits the reader to
		// the one-dimensional, QR and Data Matrix groups from DecodeFormat.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();

			decodeFormats.addAll(DecodeFormat.ONE_D_FORMATS);
			decodeFormats.addAll(DecodeFormat.QR_CODE_FORMATS);
			decodeFormats.addAll(DecodeFormat.DATA_MATRIX_FORMATS);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		// Tells ZXing to read the payload text as "UTF8".
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
		multiFormatReader.setHints(hints);

		Result rawResult = null;
		try {
			// decodeWithState uses the hints set above. A bitmap with no code throws
			// NotFoundException, which leaves rawResult null.
			rawResult = multiFormatReader
					.decodeWithState(new BinaryBitmap(new HybridBinarizer(
							new BitmapLuminanceSource(bm))));
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
		if (rawResult == null) {
			Toast.makeText(activity, "不可用的二维码", Toast.LENGTH_SHORT).show();
		} else {
			Intent it = new Intent(activity, Message_ShowCode.class);
			it.putExtra("url", rawResult.getText());
			activity.startActivity(it);
		}
	}

	public static void search(String url, final Activity activity,
			final ListView mLv2, final ListView mLv) {
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				SearchClass sc = g.fromJson(responseInfo.result.toString(),
						SearchClass.class);
			}
		});
	}

	public static void searchClass(String url, final Activity activity,
			final ListView mLv) {
		hu.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				SearchClass search = g.fromJson(responseInfo.result.toString(),
						SearchClass.class);

				// getList is used without a null check, so a successful reply must carry a list.
				if (search.isResultFlag()) {
					final List<SearchClass_item> list = search
							.getResponseParams().getList();
					mLv.setAdapter(new SearchClassAdapter(list, activity));
					mLv.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Rows are offset by one, so position 1 opens list.get(0). States "3"
							// and "4" show the "已暂停" and "已过期" toasts, as in the course lists.
							if (!list.get(position-1).getState()
									.equals("3")) {

								if (!list.get(position-1).getState()
										.equals("4")) {
									SearchClass_item item = list.get(position - 1);
									Intent it = new Intent(activity,
											CourseInfoActivity.class);
									// The same scId goes into both "scid" and "contendId", as in
									// the other course-open intents.
									it.putExtra("scid", item.getScId());
									it.putExtra("type", item.getType());
									it.putExtra("roid", item.getRoid());
									it.putExtra("contendId", item.getScId());
									it.putExtra("paperbId", item.getPaperid());
									it.putExtra("open", item.getOpen());
									it.putExtra("pub", item.getPub());
									activity.startActivity(it);
								}else{
									Toast.makeText(activity, "已过期", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(activity, "已暂停", Toast.LENGTH_SHORT).show();
							}
						}
					});
				} else {
					Toast.makeText(activity, "搜索失败", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	public static void download(final String url, final Activity activity,
			final LoadingDialog mLoadingDialog,final String fileName) {
		// Uses its own HttpUtils rather than the shared hu, so the cache settings made on hu do
		// not apply to this request.
		HttpUtils httpUtils = new HttpUtils();

		// Writes to /sdcard/xinhepeixun/<fileName>, where homePageInfo looks for the copy already
		// there, and onSuccess opens that file.
		final String target = "/sdcard/xinhepeixun/" + fileName;
		// HttpUtils.download writes the response body to target and calls back with the resulting
		// file.
		httpUtils.download(url,
				target, new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> fileResponseInfo) {
						// The file is opened by whichever app handles application/pdf, and
						// FLAG_ACTIVITY_NEW_TASK starts that app as its own task.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Uri uri = Uri.fromFile(new File(target));

						intent.setDataAndType(uri, "application/pdf");
						activity.startActivity(intent);

						mLoadingDialog.cancelDialog();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// On failure no file is opened; the toast shows and the loading dialog is
						// closed so the screen can be used again.
						Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
						mLoadingDialog.cancelDialog();
					}
				});
	}
}
