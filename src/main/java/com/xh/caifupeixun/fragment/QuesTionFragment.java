/*
 * Hosts the questionnaire screen: a two-page ViewPager with all questionnaires on page 0 and the
 * user's own on page 1, plus matching tab buttons and red new-message markers. Button clicks and
 * page swipes both go through selectBtn, which recolours the buttons and swaps the two background
 * images, so the tabs stay in step with the pager. mFragList and mBtnList share the same index
 * order. showRed lets a caller switch the markers on and off from "1" flags.
 */
package com.xh.caifupeixun.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.fragment.questionfragment.AllQuestionFragment;
import com.xh.caifupeixun.fragment.questionfragment.MyQuestionFragment;
import com.xh.caifupeixun.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷 页面
 *
 */
public class QuesTionFragment extends Fragment implements View.OnClickListener {

	//View
	private View view;
	
	//Button
	private Button mMyQuestionBtn,mAllQuestionBtn;
	
	//List<Fragment>
	private List<Fragment> mFragList;
	/**
	 * Page 0 is mAllFragment and page 1 is mMyFragment, the same order as the buttons in mBtnList.
	 */
	private Fragment mAllFragment,mMyFragment;
	
	//ViewPager 适配器
	private ViewpagerAdapter mViewpagerAdapter;
	
	//ViewPager
	private ViewPager mViewPager;
	
	//全部问卷 新消息 我的问卷 新消息  两个
	private TextView mAllMessage,mMyMessage;
	
	//按钮背景图片 一橙色，一蓝色
	private ImageView mBackGroud,mBackGroud2;
	
	
	private List<Button> mBtnList;
	
	/**
	 * Page the adapter was last reset for; onPageSelected compares against it to skip a repeat
	 * reset.
	 */
	int index = 0;//记录下标
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view  = inflater.inflate(R.layout.question_fragment, null);
		initView();
		return view;
	}

	public void initView(){
		//ViewPager
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		
		
		//背景橙色
		mBackGroud = (ImageView) view.findViewById(R.id.mBackGroud);
		
		//背景蓝色
		mBackGroud2 = (ImageView) view.findViewById(R.id.mBackGroud2);
		
		//我的问卷  btn
		mMyQuestionBtn = (Button) view.findViewById(R.id.myQuestionBtn);
		
		//全部问卷  btn
		mAllQuestionBtn = (Button) view.findViewById(R.id.allQuestionBtn);
		
		//我的信息是否有新的通知
		mMyMessage = (TextView) view.findViewById(R.id.mymessage);
		
		//全部问卷信息是否有新的通知
		mAllMessage = (TextView) view.findViewById(R.id.allmessage);
		
		//Fragment  List
		mFragList = new ArrayList<Fragment>();
		
		//Btn List
		mBtnList = new ArrayList<Button>();
		
		//我的问卷
		mMyFragment = new MyQuestionFragment();
		
		//全部问卷
		mAllFragment  = new AllQuestionFragment();
		
		//添加Fragment
		mFragList.add(mAllFragment);
		// The order matters: index 0 must be the all-questionnaires page, because onClick and
		// selectBtn use the same indices.
		mFragList.add(mMyFragment);
		//添加Btn
		mBtnList.add(mAllQuestionBtn);
		mBtnList.add(mMyQuestionBtn);

		// Both buttons go through onClick, which selects the tab and animates the pager to the
		// matching page.
		mMyQuestionBtn.setOnClickListener(this);
		mAllQuestionBtn.setOnClickListener(this);
		
		//实例化FragmentManager
		FragmentManager manager = getChildFragmentManager();
		//适配器
		mViewpagerAdapter = new ViewpagerAdapter(manager);
		//为ViewPager设置适配器
		mViewPager.setAdapter(mViewpagerAdapter);
		//为ViewPager设置监听器
		mViewPager.setOnPageChangeListener(new pagerChangedListener());
		
		//初始化选中第0个按钮
		selectBtn(0);

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allQuestionBtn:
			selectBtn(0);
			mViewPager.setCurrentItem(0, true);
			break;
		case R.id.myQuestionBtn:
			selectBtn(1);
			mViewPager.setCurrentItem(1, true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 选择不同Fragment
	 * @param position
	 */
	private void selectBtn(int position) {
		// Each pass also sets both background images, so the last button decides them: for
		// position 0, i=1 is unselected and leaves mBackGroud visible; for position 1, i=1 is
		// selected and leaves mBackGroud2 visible.
		for (int i = 0; i < mBtnList.size(); i++) {
			if (i == position) {
				mBtnList.get(i).setBackgroundColor(Color.parseColor("#8ebefd"));
				mBackGroud.setVisibility(View.GONE);
				mBackGroud2.setVisibility(View.VISIBLE);
			} else {
				mBtnList.get(i).setBackgroundColor(Color.parseColor("#4392FB"));
				mBackGroud.setVisibility(View.VISIBLE);
				mBackGroud2.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 是否通知红色显示
	 * @param my 我的是否新通知
	 * @param all  全部问卷是否新通知
	 */
	public void showRed(String my,String all){
		// A flag of "1" shows its marker; null or any other value hides it.
		if(my!=null){
			if(my.equals("1")){
				mMyMessage.setVisibility(View.VISIBLE);
			}else{
				mMyMessage.setVisibility(View.GONE);
			}
		}else{
			mMyMessage.setVisibility(View.GONE);
		}
		if(all!=null){
			if(all.equals("1")){
				mAllMessage.setVisibility(View.VISIBLE);
			}else{
				mAllMessage.setVisibility(View.GONE);
			}
		}else{
			mAllMessage.setVisibility(View.GONE);
		}
	}
	
	class ViewpagerAdapter extends FragmentPagerAdapter{

		public ViewpagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Pages come straight from mFragList, so the page count is its size, which is two
			// here.
			return mFragList.get(position);
		}

		@Override
		public int getCount() {
			return mFragList.size();
		}
		
	}
	
	class pagerChangedListener implements ViewPager.OnPageChangeListener{

		//当滑动状态改变时调用
		@Override
		public void onPageScrollStateChanged(int arg0) {
			//隐藏输入法
			FileUtil.hideInput(getActivity(), mViewPager);
		}

		//当前页面滑动时调用
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		// 当前选中的页面发生改变时调用
		@Override
		public void onPageSelected(int position) {
			// selectBtn runs first, so a swiped tab is recoloured the same way as a clicked one.
			selectBtn(position);
			// On a change the adapter is set again, which moves ViewPager back to page 0, so
			// setCurrentItem returns it to the chosen page; index is updated first, so the
			// onPageSelected that this call triggers finds no change and stops.
			if (index != position) {
				mViewPager.setAdapter(mViewpagerAdapter);
				index = position;
				mViewPager.setCurrentItem(position);
			}
		}
		
	}
}
