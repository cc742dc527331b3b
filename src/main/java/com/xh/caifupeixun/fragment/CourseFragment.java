/*
 * Shows the course home page: a list with a header that holds the activity level, the ranking and
 * a download button, filled by ParseJson.homePage from a URL built from stored user data. Pages of
 * 10 are fetched by offset. onCreateView loads offset 0, onLoadMore fetches the next offset after
 * a 2-second delay, and onResume reloads from the start on every resume after the first. The
 * fields index and check and the URL strings are shared between these callbacks.
 */
package com.xh.caifupeixun.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.activity.DownLoadActivity;
import com.xh.caifupeixun.util.LoadingDialog;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.xlistview.XListView;

/**
 * 课程 页面
 *
 */
public class CourseFragment extends Fragment implements XListView.IXListViewListener {
	
	//Context
	private Context mContext;
	//View	
	private View headView;
	//XListView
	private XListView mList;
	
	//LoadingDialog
	private LoadingDialog mLoadingDialog;
	
	//TextView 活跃度，排名
	private TextView mHuoyuedu,mPaiMing;
	//下载btn
	private ImageView mDownLoad;
	
	/**
	 * url holds the base query, urlPs the first page, and urlPs2 the latest load-more page.
	 */
	private String url,urlPs,urlPs2;
	private boolean check;//判断是否是首次加载
	private int dY;
	int lastVisibleItemPosition;
	boolean scrollFlag = false;
	private Handler mHandler;  
	/**
	 * Next pager_offset to request; it is reset to 1 on each resume and passed to homePage
	 * together with state.
	 */
	private int index = 1;//页数分配
	private int state = 1;
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		//课程fragment
		View view  = inflater.inflate(R.layout.course_fragment, null);
		check = false;
		//LoadingDialog
		mLoadingDialog = new LoadingDialog(getActivity());
		
		//Handler
		mHandler = new Handler();

		//课程listview
		mList = (XListView) view.findViewById(R.id.mCourseLv);
		
		//课程listview 头部
		headView = inflater.inflate(R.layout.course_fragment_head, null);

		//下载按钮
		mDownLoad = (ImageView) headView.findViewById(R.id.mDownLoadBtn);
		
		//活跃度
		mHuoyuedu = (TextView) headView.findViewById(R.id.mHuoYueDu);
		
		//头部信息排名
		mPaiMing = (TextView) headView.findViewById(R.id.mPaiMing);
		
		//用户信息
		SharedPreferences shared = getActivity().getSharedPreferences(
				"userId", Context.MODE_PRIVATE);
		// A missing preference comes back as null, and string concatenation writes it into the URL
		// as the text null.
		String userid = shared.getString("userId", null);
		String empcode = shared.getString("empcode", null);
		String belongs = shared.getString("belongs", null);
		//访问首页地址
		url = Urls.HOMEPAGE + "userId=" + userid + "&empcode=" + empcode
				+ "&belongs=" + belongs;
		//ps 每页显示的条数  pager_offset 分页的偏移
		urlPs = url + "&ps=10" + "&pager_offset=0";
		mLoadingDialog.showDialog();
		//解析首页数据
		ParseJson.homePage(urlPs, getActivity(), headView, mHuoyuedu, mPaiMing,
				mList, mLoadingDialog, index, state);
		
		// The header is added with isSelectable false, so it does not act as a selectable list
		// item.
		mList.addHeaderView(headView, null, false);
		// Only load-more paging is enabled; pull-to-refresh stays off both here and in onRefresh.
		mList.setPullLoadEnable(true);
		mList.setXListViewListener(this);
		mList.setPullRefreshEnable(false);

		// 下载已下载界面
		mDownLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, DownLoadActivity.class);
				it.putExtra("title", "置顶消息");
				startActivity(it);
			}
		});
		
		return view;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		index = 1;
		// check is false after onCreateView, so the first resume only sets it after the 2-second
		// sleep; each later resume reloads offset 0 from this background thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					if (check ) {
						ParseJson.homePage(urlPs, getActivity(), headView,
								mHuoyuedu, mPaiMing, mList, mLoadingDialog,
								index, state);
					}
					check = true;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 停止刷新  得到刷新时间
	 */
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		mList.stopRefresh();
		mList.stopLoadMore();
		String time = XListView.time();
		mList.setRefreshTime(time);
	}


	@Override
	public void onLoadMore() {
		// Trace: after a resume index is 1, so the first load-more requests pager_offset=1 and
		// passes index 2 and state 2 to homePage; the next load-more requests offset 2.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				urlPs2 = url + "&ps=10" + "&pager_offset=" + index;
				index++;
				ParseJson
						.homePage(urlPs2, getActivity(), headView, mHuoyuedu,
								mPaiMing, mList, mLoadingDialog, index,
								state + 1);
				// Runs right after homePage returns, to end the footer's loading state and record
				// the time.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onRefresh() {
		mList.setPullRefreshEnable(false);
		mList.stopRefresh();
	}

}
