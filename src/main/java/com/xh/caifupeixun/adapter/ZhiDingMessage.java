/*
 * Adapter that always reports five rows and fills each from zhidingmessage_item with the same
 * fixed title, type and date text. It uses the same holder-in-tag pattern as the other adapters;
 * the Course list passed in is read only by getItem.
 */
package com.xh.caifupeixun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.vo.Course;

import java.util.List;

public class ZhiDingMessage extends BaseAdapter {

	private List<Course> list;
	private Context mContext;
	private ViewHodler mViewHodler;
	
	public ZhiDingMessage(List<Course> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// The count is fixed at five whatever the list size, so getItem indexes the list with
		// positions 0 to 4.
		return 5 ;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.zhidingmessage_item, null);
			
			mViewHodler = new ViewHodler();
			mViewHodler.mtitle = (TextView) convertView.findViewById(R.id.mZhidingTitle);
			mViewHodler.mType = (TextView) convertView.findViewById(R.id.mZhidingType);
			mViewHodler.mTime = (TextView)convertView.findViewById(R.id.mZhidingTime);
			convertView.setTag(mViewHodler);
		}else{
			mViewHodler = (ViewHodler) convertView.getTag();
		}
		
		// Every row gets these same literals; neither position nor the list affects what is shown.
		mViewHodler.mtitle.setText("财富一期学习资料");
		mViewHodler.mType.setText("课程");
		mViewHodler.mTime.setText("2015-05-15");
		
		return convertView;
	}
	
	/**
	 * getView fills only mtitle, mType and mTime of this holder.
	 */
	class ViewHodler{
		ImageView mNewImage;
		TextView mtitle,mType,mTime;
		ImageView mImage;
	}
}
