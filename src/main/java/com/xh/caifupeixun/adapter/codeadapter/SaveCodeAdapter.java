/*
 * Lists CodeInfoUserItem sign-in records as numbered savecode_item rows with user name, sign date
 * and job title. Tapping a row's location icon calls creatDialog with that record's location.
 * creatDialog inflates alert_location, puts the text into its label and shows it in a MyDiaLog
 * that its yes button dismisses. The latest dialog, button and label are kept in fields and
 * overwritten on each call.
 */
package com.xh.caifupeixun.adapter.codeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyDiaLog;
import com.xh.caifupeixun.vo.code.codeinfo.CodeInfoUserItem;

import java.util.List;

public class SaveCodeAdapter extends BaseAdapter {
	private List<CodeInfoUserItem> list;
	private Context mContext;
	private ViewHodler mViewHodler;
	private Button mYes;
	private TextView mLocationName;
	private MyDiaLog mDialog;
	public SaveCodeAdapter(List<CodeInfoUserItem> list, Context mContext) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.savecode_item, null);
			mViewHodler = new ViewHodler();
			mViewHodler.mId = (TextView) convertView.findViewById(R.id.ID);
			mViewHodler.mName = (TextView) convertView.findViewById(R.id.mName);
			mViewHodler.mDate = (TextView) convertView.findViewById(R.id.mDate);
			mViewHodler.mJob = (TextView) convertView.findViewById(R.id.mJob);
			mViewHodler.mLocation = (ImageView) convertView.findViewById(R.id.mLocation);
			convertView.setTag(mViewHodler);
		} else {
			mViewHodler = (ViewHodler) convertView.getTag();
		}

 		final CodeInfoUserItem code = list.get(position);
		
		// The number is the 1-based position, e.g. position 0 shows "1"; it follows list order,
		// not any field of the record.
		mViewHodler.mId.setText(position + 1 + "");
		mViewHodler.mName.setText(code.getSignUser());
		// String concatenation turns whatever getSignDate returns into text; a null becomes the
		// text "null".
		mViewHodler.mDate.setText(code.getSignDate()+"");
		// A new listener is set on every bind, so a recycled icon opens the location of the record
		// it now shows.
		mViewHodler.mLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				creatDialog(code.getLocation());
			}
		});
 
		// The job text is cleared when there is no user, so a recycled row does not keep the
		// previous record's job title.
		if (code.getUser()!=null) { 
			mViewHodler.mJob.setText(code.getUser().getJobTitle()); 
		}else{
			mViewHodler.mJob.setText(""); 
		}
		return convertView;
	}

	class ViewHodler {
		TextView mId;
		TextView mName;
		TextView mJob;
		TextView mDate;
		ImageView mLocation;
	}
	
	/**
	 * 创建dialog
	 */
	public void creatDialog(String mText){
		// Each call builds a new view and dialog; an earlier dialog that is still open stays open.
		View view = LayoutInflater.from(mContext).inflate(R.layout.alert_location,
				null);
		mYes = (Button) view.findViewById(R.id.yes);
		mLocationName = (TextView) view.findViewById(R.id.textView1);
		mLocationName.setText(mText);
		// The button closes its own dialog, also when a newer one has replaced mDialog.
		final MyDiaLog dialog = new MyDiaLog(mContext, R.style.dialog);
		mYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		mDialog = dialog;
		mDialog.setContentView(view);
		// Touches outside the dialog do not close it; the yes button dismisses it.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}
}
