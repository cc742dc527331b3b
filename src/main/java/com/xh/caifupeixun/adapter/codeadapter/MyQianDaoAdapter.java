/*
 * Binds MyQianDaoCodeList records to myqiandao_activity_item rows showing activity title, creator
 * name, sign date and an image loaded through BitmapUtils. Child views are looked up once per
 * inflated row and kept in a ViewHodler tag for reuse. Each bind also gives the row's
 * RelativeLayout a click listener that opens QianDaoCodeActivity for that record, passing its id
 * as "codeId" and "0" as "state".
 */
package com.xh.caifupeixun.adapter.codeadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.activity.qrcode.QianDaoCodeActivity;
import com.xh.caifupeixun.vo.code.myqiandaocode.MyQianDaoCodeList;

import java.util.List;

public class MyQianDaoAdapter extends BaseAdapter {
	private List<MyQianDaoCodeList> list;
	private Context mContent;
	private ViewHodler mViewHodler;
	private BitmapUtils mBu;

	public MyQianDaoAdapter(List<MyQianDaoCodeList> list, Context mContent) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Filled with the part of the sign date before the first space; a value with no space is
		// kept whole.
		String date; 
		if (convertView == null) {
			convertView = LayoutInflater.from(mContent).inflate(
					R.layout.myqiandao_activity_item, null);
			mViewHodler = new ViewHodler();
			mViewHodler.mTilte = (TextView) convertView
					.findViewById(R.id.mCodeTitle);
			mViewHodler.mQiandaoName = (TextView) convertView
					.findViewById(R.id.mQiandaoName);
			mViewHodler.mDate = (TextView) convertView
					.findViewById(R.id.mCodeDate);
			mViewHodler.mImage = (ImageView) convertView
					.findViewById(R.id.mCodeImage);
			mViewHodler.mRelat = (RelativeLayout) convertView.findViewById(R.id.mRelat);
			convertView.setTag(mViewHodler);
		} else {
			mViewHodler = (ViewHodler) convertView.getTag();
		}

		// Final so the click listener below captures this position's record. A recycled row gets a
		// fresh listener on every bind, which replaces the one tied to the record it showed
		// before.
		final MyQianDaoCodeList qian = list.get(position);
		date = qian.getSigndate().split(" ")[0];
		mViewHodler.mTilte.setText("活动名称：" + qian.getSignTitle());
		mViewHodler.mQiandaoName.setText(qian.getCreateName());
		mViewHodler.mDate.setText(date);
		// The image is requested on every bind from the record's path into this row's image view.
		mBu.display(mViewHodler.mImage, qian.getPath());
		mViewHodler.mRelat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The intent is built at click time from the record captured when the row was
				// bound.
				Intent it = new Intent(mContent,QianDaoCodeActivity.class);
				it.putExtra("codeId", qian.getId());
				it.putExtra("state", "0");
				mContent.startActivity(it);
			}
		});
		return convertView;
	}

	class ViewHodler {
		TextView mTilte;
		TextView mQiandaoName;
		TextView mDate;
		ImageView mImage;
		RelativeLayout mRelat; 
	}
}
