/*
 * Lists the questions stored for the user in shared preferences in a paged pull-to-refresh list,
 * and sends new questions typed into the box below it. onCreateView calls getParam before
 * initView, because initView builds the page-1 URL from empcode and belongs and sends it at once
 * through myQuesTion. Each reply appends rows to info and then either refreshes the adapter or
 * builds a new one, depending on index. Each reply also passes its counts to the parent question
 * fragment and to MainActivity through showRed. onRefresh and onLoadMore reset or advance index
 * after a 2 second delay and request again.
 */
package com.xh.caifupeixun.fragment.questionfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.activity.MainActivity;
import com.xh.caifupeixun.activity.questioninfo.MyQuestionInfoActivity;
import com.xh.caifupeixun.adapter.questionadapter.MyQuestionAdapter;
import com.xh.caifupeixun.fragment.QuesTionFragment;
import com.xh.caifupeixun.util.FileUtil;
import com.xh.caifupeixun.util.LoadingDialog;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.xlistview.XListView;
import com.xh.caifupeixun.vo.question.AllQuestion;
import com.xh.caifupeixun.vo.question.MyQuestion;
import com.xh.caifupeixun.vo.question.QuestionListItem;

import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * 我的问答
 */
public class MyQuestionFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
	private View view;
	private Context mContext;
	private HttpUtils mHttpUtils = new HttpUtils();
	private MyQuestionAdapter mMyQuestionAdapter;
	private MyQuestion mMyQuestion;
	private EditText mQuestionsContent;
	private Button mQuestionsBtn;
	private XListView mMyQuesTionLv;
	private String title;
	/**
	 * Page counter shared by initView, onRefresh, onLoadMore and the reply handler: 1 means the
	 * next reply builds a new adapter, and anything above 1 marks a load-more page.
	 */
	private int index = 1;
	/**
	 * url keeps the page-1 request built in initView and reused by onRefresh; url2 holds the
	 * latest load-more request.
	 */
	private String url;
	private String url2;
	private String userId;
	private Gson mGson = new Gson();
	private String userName;
	private String empcode;
	private String belongs;
	/**
	 * Rows shown by the list; each reply appends to it, and onRefresh swaps in a new empty list.
	 */
	private List<QuestionListItem> info;
	private ImageView mImage;
	private TextView mText;
	private Handler mHandler;
	/**
	 * Replaced on every onCreateView, which lets myQuesTion tell whether a reply belongs to the
	 * current view.
	 */
	private LoadingDialog mLoadingDialog;
	private MainActivity mMainActivity;
	private QuesTionFragment mQuestionFragment;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.myquestion_fragment, null);
		mContext = getActivity();
		mMainActivity = (MainActivity) getActivity();
		// The cast needs the host to be MainActivity and its mQuestionFg to be a QuesTionFragment;
		// both are kept so each reply can update their badges.
		mQuestionFragment = (QuesTionFragment) mMainActivity.mQuestionFg;
		mLoadingDialog = new LoadingDialog(getActivity());
		getParam();
		initView();

		return view;
	}

	public void initView() {
		mMyQuesTionLv = (XListView) view.findViewById(R.id.mMyQuesTionLv);
		mQuestionsContent = (EditText) view.findViewById(R.id.mQuestionsContent);
		mQuestionsBtn = (Button) view.findViewById(R.id.mQuestionsBtn);
		mImage = (ImageView) view.findViewById(R.id.mImage);
		mText = (TextView) view.findViewById(R.id.t1);
		mHandler = new Handler();
		mMyQuesTionLv.setPullLoadEnable(true);
		mQuestionsBtn.setOnClickListener(this);
		info = new ArrayList<QuestionListItem>();
		// A new view starts from page 1, so the next response builds its adapter.
		index = 1;
		// Page 1 uses pager_offset 0 with 10 rows per page; a null stored value appears as the
		// text null in the URL.
		url = Urls.MYQUESTION + "empcode=" + empcode + "&belongs=" + belongs + "&ps=" + 10 + "&pager_offset=" + 0;
		mLoadingDialog.showDialog();
		myQuesTion(url);
		mMyQuesTionLv.setXListViewListener(this);
		// Focus switches the icon, divider and button between the blue active style and the grey
		// idle style, and clears the hint while typing.
		mQuestionsContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mQuestionsContent.setHint("");
					mImage.setBackgroundResource(R.drawable.a_79);
					mText.setBackgroundColor(Color.parseColor("#4285f4"));
					mQuestionsBtn.setBackgroundResource(R.drawable.login_btn);
				} else {
					mQuestionsContent.setHint("请输入问题");
					mImage.setBackgroundResource(R.drawable.a_77);
					mText.setBackgroundColor(Color.parseColor("#c4c4c4"));
					mQuestionsBtn.setBackgroundColor(Color.parseColor("#c4c4c4"));
				}
			}
		});
	}

	public void getParam() {
		// Reads the preferences file named userId; any missing key leaves its field null.
		SharedPreferences shared = getActivity().getSharedPreferences("userId", getActivity().MODE_PRIVATE);
		userId = shared.getString("userId", null);
		userName = shared.getString("userName", null);
		empcode = shared.getString("empcode", null);
		belongs = shared.getString("belongs", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mQuestionsBtn:
			// trim followed by replace removes every space, so a title like "a b c d" counts as 4
			// characters.
			title = mQuestionsContent.getText().toString().trim().replace(" ", "");
			// Both checks use the text with all spaces removed. Fewer than 7 characters is
			// rejected.
			int count = title.length();
			if (title.equals("")) {
				Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
			} else if (count < 7) {
				Toast.makeText(mContext, "提问问题要大于6个字", Toast.LENGTH_SHORT).show();
			} else {
				FileUtil.checkKeyboardShowing(mQuestionsBtn, mQuestionsContent, getActivity());
				// Only the title is URL-encoded; the other values are added as stored.
				String questionUrl = Urls.MYQUESTIONS + "empcode=" + empcode + "&userId=" + userId + "&userName=" + userName + "&title=" + URLEncoder.encode(title) + "&belongs=" + belongs;
				mQuestions(questionUrl);
				// The box is cleared right after the request is sent, without waiting for its
				// reply.
				mQuestionsContent.setText("");
				mQuestionsContent.setHint("请输入问题");
			}

			break;
		}
	}

	public void myQuesTion(String url) {
		// The dialog shown for this request; a tab switch may build a new view and dialog before the reply.
		final LoadingDialog dialog = mLoadingDialog;
		// Sets the cache expiry to 0 so an earlier cached reply for the same URL is not reused.
		mHttpUtils.configCurrentHttpCacheExpiry(0);
		mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(mContext, "访问网络失败", Toast.LENGTH_SHORT).show();
				dialog.cancelDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// A reply for a view that a tab switch has replaced only closes its own dialog.
				if (dialog != mLoadingDialog) {
					dialog.cancelDialog();
					return;
				}
				mMyQuestion = mGson.fromJson(response.result.toString(), MyQuestion.class);
				// A false resultFlag shows the server's error message; a true flag with a null
				// problem list means the page had no rows.
				if (mMyQuestion.isResultFlag()) {
					if (mMyQuestion.getResponseParams().getProblemList() != null) {
						info.addAll(mMyQuestion.getResponseParams().getProblemList());
						// When index > 1 this is a load-more page: rows were already added to
						// info, so the current adapter only needs a refresh. On page 1, or when
						// no adapter was built yet, a new adapter is built over info.
						if (index > 1 && mMyQuestionAdapter != null) {
							mMyQuestionAdapter.notifyDataSetChanged();
						} else if (getActivity() != null) {
							mMyQuestionAdapter = new MyQuestionAdapter(info, getActivity());
							mMyQuesTionLv.setAdapter(mMyQuestionAdapter);
						} else {
							mMyQuesTionLv.setAdapter(null);
						}
						// The counts in each reply feed the badges on the parent question fragment
						// and on MainActivity.
						mQuestionFragment.showRed(mMyQuestion.getResponseParams().getProblemMyCount(),mMyQuestion.getResponseParams().getProblemAllCount());
						mMainActivity.showRed(mMyQuestion.getResponseParams().getTaskCount(), mMyQuestion.getResponseParams().getProblemCount());
						mLoadingDialog.cancelDialog();
						// The rows the adapter shows, also while a refresh fills a new info.
						final List<QuestionListItem> rows = info;
						mMyQuesTionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Intent it = new Intent(getActivity(), MyQuestionInfoActivity.class);
								// XListView counts its pull-to-refresh header as row 0, so list
								// position 1 maps to rows index 0.
								it.putExtra("id", rows.get(position - 1).getId());
								getActivity().startActivity(it);

							}
						});
					} else {
						mLoadingDialog.cancelDialog();
						// Only a load-more page reports that there is no more data; an empty page
						// 1 just closes the dialog.
						if (index > 1) {
							Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					mLoadingDialog.cancelDialog();
					Toast.makeText(mContext, mMyQuestion.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Sends the question as a GET and reports the outcome only by toast; it does not reload the
	 * list.
	 */
	public void mQuestions(String questionUrl) {
		mHttpUtils.send(HttpRequest.HttpMethod.GET, questionUrl, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(mContext, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				AllQuestion allQuestion = mGson.fromJson(responseInfo.result.toString(), AllQuestion.class);
				if (allQuestion.isResultFlag()) {
					Toast.makeText(mContext, "您的问题已提交，请耐心等待审核", Toast.LENGTH_LONG).show();
				} else {
					// Concatenating with "" hands makeText a String even when getErrorMsg returns
					// null, which then shows as null.
					Toast.makeText(mContext, allQuestion.getErrorMsg() + "", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		mMyQuesTionLv.stopRefresh();
		mMyQuesTionLv.stopLoadMore();
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat time = new SimpleDateFormat("HH:mm");
		// java.sql.Date extends java.util.Date, so SimpleDateFormat still formats the hours and
		// minutes.
		Date cureDate = new Date(System.currentTimeMillis());
		Date cureTime = new Date(System.currentTimeMillis());
		String getDate = date.format(cureDate);
		String getTime = time.format(cureTime);
		// 设置更新时间
		mMyQuesTionLv.setRefreshTime(getDate + " " + getTime);
	}

	@Override
	public void onRefresh() {
		// After 2 seconds, this resets to page 1 and a new empty info, then sends url again;
		// because index is 1, the reply builds a fresh adapter over that list.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				info = new ArrayList<QuestionListItem>();
				myQuesTion(url);
				// This refresh runs before the reply arrives, so the list keeps showing the old
				// rows until the new adapter is set.
				if (mMyQuestionAdapter != null) mMyQuestionAdapter.notifyDataSetChanged();
				// onLoad runs right after sending, so the header stops without waiting for the
				// reply.
				onLoad();

			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The offset sent is index before it is incremented. After page 1, the first
				// load-more asks for pager_offset 1 and leaves index at 2, so its reply takes the
				// notifyDataSetChanged path.
				url2 = Urls.MYQUESTION + "empcode=" + empcode + "&ps=" + 10 + "&pager_offset=" + index + "&belongs=" + belongs;
				index++;
				myQuesTion(url2);
				if (mMyQuestionAdapter != null) mMyQuestionAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

}
