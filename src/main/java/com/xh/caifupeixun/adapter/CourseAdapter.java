/*
 * Binds a list of HomeClassList records to rows of the course_fragment_item layout. getView
 * inflates a row only when no recycled view is passed in, caches its child views in a ViewHodler
 * stored as the view's tag, then sets the state badge, progress ring, type label, icons, title and
 * end time from the record at that position. The mViewHodler field is reassigned at the start of
 * every getView call, so it always refers to the row currently being bound.
 */
package com.xh.caifupeixun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.RoundProgressBar;
import com.xh.caifupeixun.vo.homepage.HomeClassList;

import java.util.List;

public class CourseAdapter extends BaseAdapter{

	private List<HomeClassList> list;
	private Context mContext;
	private ViewHodler mViewHodler;
	/**
	 * The list is stored as given and read directly by getCount, getItem and getView, so it must
	 * be non-null.
	 */
	public CourseAdapter(List<HomeClassList> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int i=0;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.course_fragment_item, null);
			
			mViewHodler = new ViewHodler();
			mViewHodler.mImage = (ImageView) convertView.findViewById(R.id.mImage);
			mViewHodler.mState = (ImageView) convertView.findViewById(R.id.mState);
			mViewHodler.mProgress = (RoundProgressBar) convertView.findViewById(R.id.mCourseImage);
			mViewHodler.mCourseImage = (ImageView) convertView.findViewById(R.id.mCourseImage2);
			mViewHodler.mTitle = (TextView) convertView.findViewById(R.id.mCourseTitle);
			mViewHodler.mType = (TextView)convertView.findViewById(R.id.mCourseType);
			mViewHodler.mTime = (TextView)convertView.findViewById(R.id.mCourseTime);
			mViewHodler.mRelative = (RelativeLayout)convertView.findViewById(R.id.Relative);
			mViewHodler.mZhidingNew = (ImageView) convertView.findViewById(R.id.mZhidingNew);
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups on
			// later binds.
			convertView.setTag(mViewHodler);
		}else{
			mViewHodler = (ViewHodler) convertView.getTag();
		}
		
		
		HomeClassList home = list.get(position);
		// getState and getOpen are called with equals directly, so both must be non-null; state
		// "4" picks the guoqi badge, "3" picks zhanting.
		if(home.getState().equals("3") || home.getState().equals("4")){
			mViewHodler.mState.setVisibility(View.VISIBLE);
			mViewHodler.mZhidingNew.setVisibility(View.GONE);
			
			if(home.getState().equals("4")){
				mViewHodler.mState.setBackgroundResource(R.drawable.guoqi);
			}else{
				mViewHodler.mState.setBackgroundResource(R.drawable.zhanting);
			}
		}else{
			// Each branch sets both mState and mZhidingNew visibility, so a recycled row never
			// keeps the badges of the record it showed before.
			mViewHodler.mState.setVisibility(View.GONE);
			if(home.getOpen().equals("1")){
				mViewHodler.mZhidingNew.setVisibility(View.VISIBLE);
			}else{
				mViewHodler.mZhidingNew.setVisibility(View.GONE);
			}
			
		}
		
		// contains, not equals, is used here; complete is parsed with Integer.valueOf, so "45"
		// gives setProgress(45, 1), a null value gives 0, and a non-numeric string throws
		// NumberFormatException.
		if(home.getType().contains("1")){
			if(home.getComplete()!=null){
				mViewHodler.mProgress.setProgress(Integer.valueOf(home.getComplete()), 1);
			}else{
				mViewHodler.mProgress.setProgress(0, 1);
			}
		}
		
		// A type containing both "1" and "3", such as "13", runs both calls, and this score call
		// runs last.
		if(home.getType().contains("3")){
			if(home.getScore()!=null){
				mViewHodler.mProgress.setProgress(Integer.valueOf(home.getScore()), 2);
			}else{
				mViewHodler.mProgress.setProgress(0, 2);
			}
		}
		
		// Only exact types "0" to "3" set the label, icon and visibility below; any other type
		// leaves them as the recycled row last had them.
		if(home.getType().equals("1")){
			mViewHodler.mType.setText("课程");
			mViewHodler.mImage.setBackgroundResource(R.drawable.a_36);
			mViewHodler.mCourseImage.setVisibility(View.GONE);
			mViewHodler.mProgress.setVisibility(View.VISIBLE);
		}
		
		if(home.getType().equals("3")){
			mViewHodler.mType.setText("考试");
			mViewHodler.mImage.setBackgroundResource(R.drawable.a_38);
			mViewHodler.mCourseImage.setVisibility(View.GONE);
			mViewHodler.mProgress.setVisibility(View.VISIBLE);
		}
		
		if(home.getType().equals("2")){
			mViewHodler.mType.setText("问卷");
			mViewHodler.mCourseImage.setVisibility(View.VISIBLE);
			mViewHodler.mProgress.setVisibility(View.GONE);
			// Open "0" picks a_139 and a_46; any other open value picks a_87 and a_40.
			if(home.getOpen().equals("0")){
				mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_139);
				mViewHodler.mImage.setBackgroundResource(R.drawable.a_46);
			}else{
				mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_87);
				mViewHodler.mImage.setBackgroundResource(R.drawable.a_40);
			}
		}
		
		
		if(home.getType().equals("0")){
			mViewHodler.mType.setText("消息");
			mViewHodler.mCourseImage.setVisibility(View.VISIBLE);
			mViewHodler.mProgress.setVisibility(View.GONE);
			mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_89);
			mViewHodler.mImage.setBackgroundResource(R.drawable.a_42);
		}
		
		// Title and end time are set for every type.
		mViewHodler.mTitle.setText(home.getTitle());
		mViewHodler.mTime.setText(home.getEnd_time());
		
		
		return convertView;
	}

	class ViewHodler{
		ImageView mImage,mState;
		RoundProgressBar mProgress;
		ImageView mCourseImage;
		TextView mTitle,mType,mTime;
		RelativeLayout mRelative;
		ImageView mZhidingNew;
	}
}
