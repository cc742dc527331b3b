/*
 * Turns a list of MyCreadCodeList records into rows showing a QR image, title, user count and
 * start date. getView inflates mycode_activity_item only when no recycled view is passed in. It
 * keeps the looked-up children in a ViewHodler stored as the view's tag and refills them for every
 * position.
 */
package com.xh.caifupeixun.adapter.codeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.vo.code.MyCreadCodeList;

import java.util.List;

public class MyCodeAdapter extends BaseAdapter {

	private List<MyCreadCodeList> list;
	private Context mContent;
	private BitmapUtils  mBu;
	/**
	 * Holds the row bound most recently; it is reassigned on every getView call, so it keeps
	 * nothing between rows.
	 */
	private ViewHodler mViewHodler;

	public MyCodeAdapter(List<MyCreadCodeList> list, Context mContent) {
		super();
		this.list = list;
		this.mContent = mContent;
		mBu = new BitmapUtils(mContent);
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
		// The id is the position itself, so it moves when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContent).inflate(
					R.layout.mycode_activity_item, null);
			mViewHodler = new ViewHodler();
			mViewHodler.mTilte = (TextView) convertView
					.findViewById(R.id.mCodeTitle);
			mViewHodler.mCont = (TextView) convertView
					.findViewById(R.id.mCodeCont);
			mViewHodler.mDate = (TextView) convertView
					.findViewById(R.id.mCodeDate);
			mViewHodler.mImage = (ImageView) convertView
					.findViewById(R.id.mCodeImage);

			convertView.setTag(mViewHodler);
		} else {
			mViewHodler = (ViewHodler) convertView.getTag(); 
		}

		MyCreadCodeList myCode = list.get(position);
		// A null path sets the default drawable as the image view's background instead of loading
		// an image.
		if (myCode.getQrcodepath()!=null) {
			mBu.display(mViewHodler.mImage, myCode.getQrcodepath());
		}else{
			mViewHodler.mImage.setBackgroundResource(R.drawable.defaultimage2);
		}
		// Keeps only the text before the first space, so a value made of a day part, a space and a
		// time part shows just the day part; a value with no space is kept whole.
		String date = myCode.getStartDate().split(" ")[0];
		mViewHodler.mTilte.setText(myCode.getSignTitle());
		mViewHodler.mCont.setText(myCode.getUserNum());
		mViewHodler.mDate.setText("开始时间：" + date);
		return convertView;
	}

	class ViewHodler {
		TextView mTilte;
		TextView mCont;
		TextView mDate;
		ImageView mImage;
	}
}
