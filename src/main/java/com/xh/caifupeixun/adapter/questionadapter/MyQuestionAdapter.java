/*
 * Binds QuestionListItem entries to myquestion_itme rows with avatar, title, creator, creation
 * date and answer count, using the same layout and ids as AllQuestionAdapter. Rows are inflated
 * only when none is recycled, and their children are cached in a ViewHodler tag. Each bind resets
 * the avatar to the default, records its URL in the image tag, and shows any bitmap
 * AsyncImageLoader returns at once.
 */
package com.xh.caifupeixun.adapter.questionadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.imageload.AsyncImageLoader;
import com.xh.caifupeixun.vo.question.QuestionListItem;

import java.util.List;

public class MyQuestionAdapter extends BaseAdapter {
	private List<QuestionListItem> list;
	private Context mContext;
	private ViewHodler mViewHodler;
 	private AsyncImageLoader imageLoader;
 	private BitmapUtils bu;
 	
	public MyQuestionAdapter(List<QuestionListItem> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
		bu = new BitmapUtils(mContext);
		imageLoader = new AsyncImageLoader(mContext);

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a new row is inflated; a recycled row keeps its children in the holder stored
			// as its tag.
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.myquestion_itme, null);

			mViewHodler = new ViewHodler();
			mViewHodler.mImg = (ImageView) convertView
					.findViewById(R.id.mCourseImage);
			mViewHodler.mTitle = (TextView) convertView
					.findViewById(R.id.mMyQuestionTitle);
			mViewHodler.mName = (TextView) convertView
					.findViewById(R.id.mMyQuestionName);
			mViewHodler.mTime = (TextView) convertView
					.findViewById(R.id.mMyQuestionTime);
			mViewHodler.mCount = (TextView) convertView
					.findViewById(R.id.mQuestionMessageCount);
			convertView.setTag(mViewHodler);
		} else {
			mViewHodler = (ViewHodler) convertView.getTag();
		}

		QuestionListItem qs = list.get(position);
	 
		// Set on every bind, even to null or empty, so the tag always names the URL of the item
		// now shown.
		mViewHodler.mImg.setTag(qs.getUserImg());  
			// The default image is set before loading so a reused row never keeps the prior item's
			// avatar while waiting or when the item has none.
			mViewHodler.mImg.setImageResource(R.drawable.defaultimage);
 	    
		String tmpImageUrl = qs.getUserImg();
 		// A null or empty URL skips the loader and keeps the default avatar.
 		if (tmpImageUrl != null && !TextUtils.isEmpty(tmpImageUrl)) {
 			Bitmap bitmap = imageLoader.loadImage(mViewHodler.mImg, 
 					tmpImageUrl);
 			// No bitmap returned right away means the default stays here.
 			if (bitmap != null) {
 				mViewHodler.mImg.setImageBitmap(bitmap); 
 			}
 		}
 		
 		
		// All four texts are rewritten per bind, replacing what a recycled row showed.
		mViewHodler.mTitle.setText(qs.getTitle());
		mViewHodler.mName.setText(qs.getCreateUser());
		mViewHodler.mTime.setText(qs.getCreateDate());
		mViewHodler.mCount.setText(qs.getAnswerCount());
		return convertView;
	}
	class ViewHodler {
		ImageView mImg;
		TextView mTitle;
		TextView mName;
		TextView mTime;
		TextView mCount;
	}
}
