/*
 * Binds HomePageInfoList records to courseinfo_item rows and lets each row queue a file download.
 * The constructor fetches one DownloadManager from DownloadService, shared by all row click
 * listeners. getView shows the header only on the first row and hides the divider on the last,
 * picks the file icon from the extension found in the file path and the record's state, and
 * installs a click listener that builds a local target path from the path's last segment. That
 * listener either reports the file as already present or passes it to addNewDownload, showing a
 * toast for success or failure.
 */
package com.xh.caifupeixun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.FileUtil;
import com.xh.caifupeixun.util.download.DownloadManager;
import com.xh.caifupeixun.util.download.DownloadService;
import com.xh.caifupeixun.vo.homepage.homepageinfo.HomePageInfoList;

import java.util.List;

public class CourseInfoAdapter extends BaseAdapter{

	private List<HomePageInfoList> list;
	private Context mContext;
	private ViewHodler mViewHodler;
	private DownloadManager downloadManager;
	public CourseInfoAdapter(List<HomePageInfoList> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
		this.downloadManager = DownloadService.getDownloadManager(mContext);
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
		
		if(convertView == null){
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.courseinfo_item, null);
			
			mViewHodler = new ViewHodler();
			mViewHodler.mCourseImage = (ImageView) convertView.findViewById(R.id.mCourseImage);
			mViewHodler.mTitle = (TextView) convertView.findViewById(R.id.mCourseInfoTitle);
			mViewHodler.mData = (TextView)convertView.findViewById(R.id.mCourseInfoTime);
			mViewHodler.mDownLoad = (ImageView)convertView.findViewById(R.id.mDownLoad);
			mViewHodler.linear = (LinearLayout) convertView.findViewById(R.id.linear);
			mViewHodler.lin = (TextView) convertView.findViewById(R.id.lin);
			mViewHodler.mImage = (ImageView) convertView.findViewById(R.id.ShowImage);
			convertView.setTag(mViewHodler);
		}else{
			mViewHodler = (ViewHodler) convertView.getTag();
		}
		
		// The record is final so the click listener can capture it; each bind installs a new
		// listener, replacing the one a recycled row held for an earlier record.
		final HomePageInfoList info = list.get(position);

		mViewHodler.mTitle.setText(info.getFiletitle());
		
		// With three records, position 0 shows the header, and position 2 gets the transparent
		// divider while positions 0 and 1 get the grey one.
		if (position == 0) {
			mViewHodler.linear.setVisibility(View.VISIBLE);
		} else {
			mViewHodler.linear.setVisibility(View.GONE);
		}
		if (position==list.size()-1) {
			mViewHodler.lin.setBackgroundColor(Color.parseColor("#00000000"));
		} else {
			mViewHodler.lin.setBackgroundColor(Color.parseColor("#bababa"));
		}

		// The extension checks are independent ifs on the whole path, so a path matching several
		// of them ends with the last match's icon, and a path matching none leaves both image
		// views as the recycled row had them.
		if (info.getFilepath().contains(".pdf")) {
			mViewHodler.mImage.setVisibility(View.GONE);
			// States "0", "1" and "2" each pick an icon, a null state falls back to the "0" icon,
			// and any other value keeps the previous background.
			if(info.getState()!=null){
				if (info.getState().equals("0")) {
					mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_07);
				}
				if (info.getState().equals("1")) {
					mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_14);
				}
				if (info.getState().equals("2")) {
					mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_63);
				}
			}else{
				mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_07);
			}
			
		}

		if (info.getFilepath().contains(".mp3")) {
			mViewHodler.mImage.setVisibility(View.GONE);
			if(info.getState()!=null){
				if (info.getState().equals("0")) {
					mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_05);
				}
				if (info.getState().equals("1")) {
					mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_13);
				}
				if (info.getState().equals("2")) {
					mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_61);
				}
			}else{
				mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_05);
			}
		}

		if (info.getFilepath().contains(".mp4")) {
			// Only video paths show the ShowImage view; the pdf and mp3 branches hide it.
			mViewHodler.mImage.setVisibility(View.VISIBLE);
			if(info.getState()!=null){
				if (info.getState().equals("0")) {
					mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_03);
				}
				if (info.getState().equals("1")) {
					mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_12);
				}
				if (info.getState().equals("2")) {
					mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_62);
				}
			}else{
				mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_03);
			}
			
		}
		
		// A null isdownload leaves the button's visibility unchanged from the recycled row; "0"
		// shows it and any other value hides it.
		if(info.getIsdownload()!=null){
			if(info.getIsdownload().equals("0")){
				mViewHodler.mDownLoad.setVisibility(View.VISIBLE);
			}else{
				mViewHodler.mDownLoad.setVisibility(View.GONE);
			}
		}
		
		mViewHodler.mDownLoad.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View arg0) {
				String title = info.getFiletitle();
				String filepath = info.getFilepath();
				
				// The file name is the text after the last '/', so "files/2/a.mp4" gives "a.mp4"
				// and the target "/sdcard/xinhepeixun/a.mp4".
				String [] str = filepath.split("/");
				String result =  str[str.length-1];
				
				
				// Checking whether the file exists is the only guard against duplicates. The
				// "added" toast shows only once addNewDownload has returned.
				if(FileUtil.fileIsExists("/sdcard/xinhepeixun/"+result)){
					Toast.makeText(mContext, "已下载", Toast.LENGTH_SHORT).show();
				}else{
					// The target uses the same directory as the existence check, so a finished
					// download is found by the next click.
					String target = "/sdcard/xinhepeixun/" + result;
					// 开始下载
					try {
						downloadManager.addNewDownload(filepath, title, target,true, false,null);
						Toast.makeText(mContext, "已添加到下载列表", Toast.LENGTH_SHORT).show();
					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
						Toast.makeText(mContext, "添加下载失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		
		return convertView;
	}
	
	


	class ViewHodler{
		ImageView mCourseImage;
		TextView mTitle,mData;
		ImageView mDownLoad;
		LinearLayout linear;
		TextView lin;
		ImageView mImage;
	}
}
