/*
 * Keyword search with a type filter and paged results. The user picks a type from a dropdown fed
 * by R.array.spinner_country and types a keyword. selectType maps the type label to a
 * send_type_id, and getUrl builds the base query URL with page size 10. getUrl loads offset 0
 * through ParseJson.zhiDingMsg, which fills the XListView. onLoadMore reuses the stored base URL
 * with an increasing pager_offset after a 2-second delay. index and url are the state shared
 * between the first search and later page loads.
 */
package com.xh.caifupeixun.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.adapter.ZhiDingMessage;
import com.xh.caifupeixun.util.EditTextChangedListener;
import com.xh.caifupeixun.util.FileUtil;
import com.xh.caifupeixun.util.LoadingDialog;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.MyActivityManager;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.popuwindow.AbstractSpinerAdapter;
import com.xh.caifupeixun.util.popuwindow.SpinerPopWindow;
import com.xh.caifupeixun.util.xlistview.XListView;
import com.xh.caifupeixun.vo.Course;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面
 * 
 * 
 */
public class SearchActivity extends MyActivity implements View.OnClickListener,
		XListView.IXListViewListener {

	private String belongs;
	private ImageView mBack;
	private TextView mTitle;
	private Button mSaveBtn;
	// ---------搜索框

	private EditText mEdit;
	private ImageView mimage;
	private TextView mSearchText;
	private Handler mHandler;
	private String userId;

	private LinearLayout mLinear;
	private XListView mLv;// -消息ListView
	private List<Course> list;
	private Context mContext;

	private ZhiDingMessage mAdapter;
	// -----------加载时使用 -------------
	private LoadingDialog mLoadingDialog;
	/**
	 * Next pager_offset to request. It is reset to 1 on every new search, because getUrl itself
	 * loads offset 0.
	 */
	private int index = 1;
	/**
	 * Passed to ParseJson as-is for a new search and as state + 1 for load-more pages.
	 */
	private int state = 1;
	private RelativeLayout mPopuwindow;
	private SpinerPopWindow mSearchTypeWindow;
	private TextView mSearchType;
	String[] searchTypes;
	/**
	 * Base query without pager_offset. It stays null until the first search, which onLoadMore
	 * checks for.
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.search_activity);
		// 将activity添加到集合内,方便到时清空退出
		MyActivityManager.getInstance().addActivity(this);
		initView();
		mLoadingDialog = new LoadingDialog(this);
	}

	public void initView() {
		mBack = (ImageView) findViewById(R.id.mBack);
		mTitle = (TextView) findViewById(R.id.title);
		mEdit = (EditText) findViewById(R.id.mSearch);
		mimage = (ImageView) findViewById(R.id.imageView1);
		mSearchText = (TextView) findViewById(R.id.mSearchText);
		mLv = (XListView) findViewById(R.id.mSearchLv);
		mSaveBtn = (Button) findViewById(R.id.saveBtn);
		mLinear = (LinearLayout) findViewById(R.id.linearLayout2);
		mPopuwindow = (RelativeLayout) findViewById(R.id.mTypePopuwindow);
		mSearchType = (TextView) findViewById(R.id.mSearchType);

		mTitle.setText("搜索");
		mSaveBtn.setVisibility(View.GONE);

		mHandler = new Handler();
		mLv.setXListViewListener(this);
		mLv.setPullRefreshEnable(false);
		mLv.setPullLoadEnable(true);

		// The dropdown entries come from this array, and setSearchType copies the picked entry
		// into mSearchType. selectType then matches that label text.
		searchTypes = getResources().getStringArray(R.array.spinner_country);
		mSearchTypeWindow = new SpinerPopWindow(this);
		mSearchTypeWindow.setSpinnerAdatper(searchTypes);
		mSearchTypeWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
			public void onItemClick(int pos) {
				setSearchType(pos);
			}
		});

		mPopuwindow.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mSearchText.setOnClickListener(this);

		mEdit.addTextChangedListener(new EditTextChangedListener(mimage, mEdit));
	}

	private void setSearchType(int pos) {
		if (pos >= 0 && pos <= searchTypes.length) {
			mSearchType.setText(searchTypes[pos]);
		}
	}

	private void showSearchTypes() {
		// Sizes the popup to the label's current width so the dropdown lines up under it.
		mSearchTypeWindow.setWidth(mSearchType.getWidth());
		mSearchTypeWindow.showAsDropDown(mSearchType);
	}

	private void selectType() {
		String se = mEdit.getText().toString().trim();
		String st = mSearchType.getText().toString().trim();
		// Label-to-type mapping: 课程类→1, 问卷类→2, 考试类→3, 消息类→0, 全部→4. A label matching none of these
		// starts no search.
		if (!se.equals("")) {
			if (st.equals("课程类"))
				getUrl(se, "1");
			if (st.equals("问卷类"))
				getUrl(se, "2");
			if (st.equals("考试类"))
				getUrl(se, "3");
			if (st.equals("消息类"))
				getUrl(se, "0");
			if (st.equals("全部"))
				getUrl(se, "4");
		} else {
			Toast.makeText(getApplicationContext(), "请输入关键字", Toast.LENGTH_SHORT).show();
		}
	}

	/** 分类搜索 */

	private void getUrl(String keys, String ids) {
		// belongs and userId come from the "userId" preferences file and are null if they were
		// never stored.
		SharedPreferences share = getSharedPreferences("userId", Context.MODE_PRIVATE);
		belongs = share.getString("belongs", null);
		userId = share.getString("userId", null);
		Map<String, String> params = new HashMap<String, String>();
		// "4" 表示全部类型，不限定 send_type_id
		if (!ids.equals("4")) {
			params.put("send_type_id", ids);
		}
		params.put("belongs", belongs);
		// The keyword is URL-encoded before mapToUrl joins the parameters.
		params.put("keyword", URLEncoder.encode(keys));
		params.put("ps", "10");
		params.put("userId", userId);
		url = Urls.SEARCHCLASS + FileUtil.mapToUrl(params);
		// 分页
		String cl = url + "&pager_offset=" + 0;
		mLoadingDialog.showDialog();
		// After this search loads offset 0, the first load-more asks for offset 1.
		index = 1;
		ParseJson.zhiDingMsg(cl.toString().trim(), SearchActivity.this, mLv,
				mLoadingDialog, index, state);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBack:
			finish();
			break;
		case R.id.mTypePopuwindow:
			showSearchTypes();
			break;
		case R.id.mSearchText:
			FileUtil.checkKeyboardShowing(mSearchText, mEdit, SearchActivity.this); // 是否展示软键盘
			selectType();
			break;
		case R.id.messageBtn:
			mLv.setVisibility(View.VISIBLE);
			mLinear.setVisibility(View.GONE);
			mAdapter = new ZhiDingMessage(list, mContext);
			mLv.setAdapter(mAdapter);
			break;
		}

	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// Ends both the pull-to-refresh and the load-more indicators of the list.
		mLv.stopRefresh();
		mLv.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh is disabled in initView; this also stops any refresh indicator that
		// still appears.
		mLv.setPullRefreshEnable(false);
		mLv.stopRefresh();

	}

	@Override
	public void onLoadMore() {
		if (url == null) {// 还没有搜索过，没有可加载的地址
			onLoad();
			return;
		}
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// Example: after a search index is 1, so this requests pager_offset=1 and then
				// raises index to 2. ParseJson receives index 2 and state 2.
				String cl = url + "&pager_offset=" + index;
				index++;
				ParseJson.zhiDingMsg(cl.toString().trim(), SearchActivity.this,
						mLv, mLoadingDialog, index, state + 1);
				onLoad();
			}
		}, 2000);
	}
}
