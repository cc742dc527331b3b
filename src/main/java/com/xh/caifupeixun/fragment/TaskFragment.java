/*
 * Shows the task centre: a list of task columns filled by ParseJson.task from a URL built from the
 * stored user id and belongs value, plus a pinned-message row that opens ZhiDingMessageActivity1.
 * initView wires the views and makes the first request with the loading dialog shown. onResume
 * repeats the request, so the list is fetched again each time the fragment resumes.
 */
package com.xh.caifupeixun.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.activity.ZhiDingMessageActivity1;
import com.xh.caifupeixun.util.LoadingDialog;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;

/**
 * 任务中心 页面
 *
 */
public class TaskFragment extends Fragment {

	//View
	private View view;
	
	//ListView
	private ListView mList;
	
	//TextView
	private TextView mCount, mTitle;
	
	//ImageView
	private ImageView mImg;
	
	//RelativeLayout
	private RelativeLayout mRl;
	
	//LoadingDialog
	private LoadingDialog mLoadingDialog;
	
	//Url
	private String url;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//加载对应的Fragment布局
		view  = inflater.inflate(R.layout.task_fragment, null);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs after onCreateView, so on first display the list is requested here as
		// well as in initView; this call does not show the dialog first.
		ParseJson.task(url, getActivity(), mList, mImg, mTitle, mCount,
				mLoadingDialog);
	}

	public void initView(){
		//实例化ListView
		mList = (ListView) view.findViewById(R.id.mTaskList);
		
		//统计字段数量
		mCount = (TextView) view.findViewById(R.id.mMessageCount);
		
		//图标
		mImg = (ImageView) view.findViewById(R.id.imageView1);
		
		//任务中心标题
		mTitle = (TextView) view.findViewById(R.id.mMessageTitle);
		
		//置顶消息 Relative
		mRl = (RelativeLayout) view.findViewById(R.id.r1);
		
		//实例化LoadingDialog
		mLoadingDialog = new LoadingDialog(getActivity());
		
		//读取用户信息
		SharedPreferences shared = getActivity().getSharedPreferences(
				"userId", Context.MODE_PRIVATE);
		String userId = shared.getString("userId", null);
		String belongs = shared.getString("belongs", null);
		
		//访问地址
		url = Urls.TASK + "userId=" + userId + "&extend1=" + belongs;
		mLoadingDialog.showDialog();
		//解析数据
		ParseJson.task(url, getActivity(), mList, mImg, mTitle, mCount,
				mLoadingDialog);
		//跳转到置顶消息页面
		mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(),
						ZhiDingMessageActivity1.class);
				// Preferences are read again when the row is clicked, so the URL uses the values
				// stored at that moment rather than those read in initView.
				SharedPreferences shared = getActivity().getSharedPreferences(
						"userId", Context.MODE_PRIVATE);
				String userId = shared.getString("userId", null);
				String belongs = shared.getString("belongs", null);
				String url = Urls.ZHIDINGMESSAGE + "userId=" + userId
						+ "&extend1=" + belongs;
				// The target activity gets the full URL under the extra key Url and the page title
				// under title.
				it.putExtra("Url", url);
				it.putExtra("title", "置顶消息");
				getActivity().startActivity(it);
			}
		});
	}
	
}
