/*
 * Shows a paged list of all questions fetched as JSON over HTTP, and lets the user submit a new
 * question. onCreateView reads the user's parameters from shared preferences, then initView sets
 * up the list and sends the first page request through quesTion. Pull-to-refresh and load-more
 * post delayed tasks that reset or advance index and call quesTion again. quesTion appends parsed
 * items to the shared info list, builds or updates the adapter depending on index, updates badge
 * counts on the parent fragment and activity, and rebinds row clicks to open a detail screen.
 */
package com.xh.caifupeixun.fragment.questionfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.xh.caifupeixun.activity.questioninfo.AllQuestionInfoActivity;
import com.xh.caifupeixun.adapter.questionadapter.AllQuestionAdapter;
import com.xh.caifupeixun.fragment.QuesTionFragment;
import com.xh.caifupeixun.util.FileUtil;
import com.xh.caifupeixun.util.LoadingDialog;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.xlistview.XListView;
import com.xh.caifupeixun.vo.question.AllQuestion;
import com.xh.caifupeixun.vo.question.QuestionListItem;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AllQuestionFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {

	/**
	 * One Gson and one HttpUtils instance serve both the list request and the question submission.
	 */
	private Gson gson = new Gson();
	private HttpUtils httpUtils = new HttpUtils();
	private XListView mAllQuesTionLv;
	private List<QuestionListItem> info;
	private String userId;
	private String userName;
	private EditText mQuestionsContent;
	private ImageView mImage;
	private TextView mText;
	private Button mQuestionsBtn;
	private Context mContext;
	private String title;
	private String url;
	private String url2;
	private LoadingDialog mLoadingDialog;
	private Handler mHandler;
	/**
	 * Page counter: 1 makes the next successful reply build a fresh adapter. onLoadMore sends the
	 * current value as pager_offset and then increments it.
	 */
	private int index = 1;
	private String belongs;
	private String empcode;
	private View view;
	private AllQuestionAdapter mAllQuestionAdapter;
	private MainActivity mainActivity;
	private QuesTionFragment question;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.allquestion_fragment, null);
		mContext = getActivity();
		mainActivity = (MainActivity) getActivity();
		// Requires the host activity to be MainActivity; any other host fails this cast. The
		// parent fragment is kept only for its showRed badge call.
		question = (QuesTionFragment) mainActivity.mQuestionFg;
		mLoadingDialog = new LoadingDialog(getActivity());
		// Must run before initView, because the first URL embeds empcode and belongs.
		getParam();
		initView();
		return view;
	}

	/*
	 * 初始化
	 */
	public void initView() {
		mAllQuesTionLv = (XListView) view.findViewById(R.id.mAllQuesTionLv);
		mQuestionsContent = (EditText) view
				.findViewById(R.id.mQuestionsContent);
		mQuestionsBtn = (Button) view.findViewById(R.id.mQuestionsBtn);
		mImage = (ImageView) view.findViewById(R.id.mImage);
		mText  = (TextView) view.findViewById(R.id.t1);
		mHandler = new Handler();
		mAllQuesTionLv.setPullLoadEnable(true);
		mQuestionsBtn.setOnClickListener(this);
		info = new ArrayList<QuestionListItem>();
		// A new view starts from page 1, so the next response builds its adapter.
		index = 1;
		// Kept in a field so reFresh can resend the first page. A preference that was never stored
		// concatenates as the text "null".
		url = Urls.ALLQUESTION + "empcode=" + empcode + "&belongs=" + belongs
				+ "&ps=10" + "&pager_offset=" + 0;
		// The dialog is closed again in quesTion's callbacks, on failure as well as on success.
		mLoadingDialog.showDialog();
		quesTion(url);
		mAllQuesTionLv.setXListViewListener(this);
		// Only restyles the input row; focus has no effect on the requests.
		mQuestionsContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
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

	/* 获得必要参数 */
	public void getParam() {
		// Any key missing from the "userId" preferences leaves its field null.
		SharedPreferences shared = getActivity().getSharedPreferences(
				"userId", Context.MODE_PRIVATE);
		userId = shared.getString("userId", null);
		belongs = shared.getString("belongs", null);
		userName = shared.getString("userName", null);
		empcode = shared.getString("empcode", null);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mQuestionsBtn: // 提交问题
			// Only plain spaces are removed, after trimming, so the later checks count characters
			// without spaces.
			title = mQuestionsContent.getText().toString().trim().replace(" ", "");
			// The length check counts the same text, so "ab cdef" (6 characters) is too short.
			int count = title.length();
			if (title.equals("")) {
				Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
			} else if (count < 7) {
				Toast.makeText(mContext, "提问问题要大于6个字", Toast.LENGTH_SHORT).show();
			} else {
				FileUtil.checkKeyboardShowing(mQuestionsBtn,mQuestionsContent, getActivity());
				// Only title is URL-encoded; the one-argument URLEncoder.encode uses the platform
				// default charset. The other values are inserted as stored.
				String url = Urls.MYQUESTIONS + "empcode=" + empcode
						+ "&userId=" + userId + "&userName=" + userName
						+ "&title=" + URLEncoder.encode(title) + "&belongs=" + belongs;
				mQuestions(url);
				// The input is cleared as soon as the request is sent, before the server answers.
				mQuestionsContent.setText("");
				mQuestionsContent.setHint("请输入问题");
			}
			break;
		}
	}

	/* 接口1全部提问 */
	public void quesTion(String questionUrl) {
		// The dialog shown for this request; a tab switch may build a new view and dialog before the reply.
		final LoadingDialog dialog = mLoadingDialog;
		// With a cache expiry of zero, a refresh that resends the same GET URL fetches it again
		// instead of reusing the earlier response.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, questionUrl,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String result) {
						Toast.makeText(mContext, "访问网络失败", Toast.LENGTH_SHORT)
								.show();
						dialog.cancelDialog();
					}
					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// A reply for a view that a tab switch has replaced only closes its own dialog.
						if (dialog != mLoadingDialog) {
							dialog.cancelDialog();
							return;
						}
						String s = result.result.toString();
						// A body that is not valid JSON for AllQuestion makes fromJson throw
						// inside this callback.
						AllQuestion ques = gson.fromJson(s, AllQuestion.class);
						if (ques.isResultFlag()) { // 成功标志
							//添加数据
							if (ques.getResponseParams().getProblemAllList() != null) {
								info.addAll(ques.getResponseParams().getProblemAllList());
								// onLoadMore raises index before sending, so the first load-more
								// (pager_offset=1) already arrives here with index 2 and only
								// appends, unless no adapter was built yet.
								if (index > 1 && mAllQuestionAdapter != null) {
									mAllQuestionAdapter.notifyDataSetChanged();
								} else{
									if(getActivity() !=null){
										mAllQuestionAdapter = new AllQuestionAdapter(
												info, getActivity());
										mAllQuesTionLv
												.setAdapter(mAllQuestionAdapter);
									}else{
										mAllQuesTionLv.setAdapter(null);
									}
									

								}
								// Both parents receive counts from every successful page, so the
								// badges follow the latest reply.
								question.showRed(ques.getResponseParams().getProblemMyCount(),ques.getResponseParams().getProblemAllCount());
								mainActivity.showRed(ques.getResponseParams().getTaskCount(),ques.getResponseParams().getProblemCount());
								// Only the dialog of the current view is closed here; replies for
								// a replaced view return earlier.
								mLoadingDialog.cancelDialog();
								// The rows the adapter shows, also while a refresh fills a new info.
								final List<QuestionListItem> rows = info;
								// The listener is replaced on every reply, so it always reads the
								// list instance that was current at that reply.
								mAllQuesTionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										Intent intent = new Intent(
												getActivity(),
												AllQuestionInfoActivity.class);
										// Row positions are one ahead of rows, so position 1 maps
										// to rows.get(0).
										intent.putExtra("id",
												rows.get(position - 1)
														.getId());
										getActivity().startActivity(intent);
									}
								});
							} else {
								// On the first page an empty list closes the dialog silently; the
								// toast appears only after a load-more.
								mLoadingDialog.cancelDialog();
								if (index > 1) { // 只在加载更多时提示
									Toast.makeText(mContext, "没有更多数据了",
											Toast.LENGTH_SHORT).show();
								}
							}
						} else {// 失败
							// The server's resultFlag was false, so its error message is shown and
							// no rows change.
							mLoadingDialog.cancelDialog();
							Toast.makeText(mContext, ques.getErrorMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	/* 接口2我的问题提交 */
	public void mQuestions(String urls) {
		// Submission shows no dialog and does not reload the list; a new question appears only
		// after a later refresh.
		httpUtils.send(HttpRequest.HttpMethod.GET, urls, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String result) {
				Toast.makeText(mContext, "访问网络失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				String s = result.result.toString();
				AllQuestion ques = gson.fromJson(s, AllQuestion.class);
				if (ques.isResultFlag()) { // success = true
					Toast.makeText(mContext, "您的问题已提交，请耐心等待审核",
							Toast.LENGTH_LONG).show();
				} else {// success = false
					Toast.makeText(mContext, "" + ques.getErrorMsg(),
							Toast.LENGTH_SHORT).show();

				}
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		mAllQuesTionLv.stopRefresh();
		mAllQuesTionLv.stopLoadMore();
		String time = XListView.time();
		mAllQuesTionLv.setRefreshTime(time);
	}

	@Override
	public void onRefresh() { // 刷新
		reFresh();
	}

	public void reFresh() {
		// Runs after a 2000 ms delay on the Handler created in initView.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// A new list with index 1 makes the reply build a new adapter. Until then the old
				// adapter keeps showing the old rows.
				info = new ArrayList<QuestionListItem>();
				// 从第一页重新加载，让列表重建适配器
				index = 1;
				quesTion(url);
				if (mAllQuestionAdapter != null) {
					mAllQuestionAdapter.notifyDataSetChanged();
				}
				// The indicators are stopped right after sending, not when the reply arrives.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() { // 加载
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The URL uses index before it is raised. The first load-more sends pager_offset=1
				// and leaves index at 2; the next one sends 2 and leaves 3.
				url2 = Urls.ALLQUESTION + "empcode=" + empcode + "&ps=10"
						+ "&pager_offset=" + index + "&belongs=" + belongs;
				index += 1;
				quesTion(url2);
				onLoad();
			}
		}, 2000);

	}

}
