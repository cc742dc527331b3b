/*
 * Binds each TaskListItem to a reused task_fragment_item row in the task centre list, showing the
 * column name, an icon picked by that name, and a count. getView caches the row's views in a
 * ViewHodler kept as the view's tag and rewrites them on each call.
 */
package com.xh.caifupeixun.adapter.taskadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.vo.task.TaskListItem;

import java.util.List;

/**
 * 任务中心 课程，考试，问卷，消息，面授能力提升适配器
 */
public class TaskAdapter extends BaseAdapter {

	/**
	 * Holder of the row being bound; it is reassigned on every getView call.
	 */
	private ViewHodler mViewHodler;
	private Context mContext;
	private List<TaskListItem> list;

	public TaskAdapter(List<TaskListItem> list, Context mContext) {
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
					R.layout.task_fragment_item, null);
			mViewHodler = new ViewHodler();
			//标题
			mViewHodler.mTitle = (TextView) convertView
					.findViewById(R.id.mMessageTitle);
			//统计字段数量
			mViewHodler.mCount = (TextView) convertView
					.findViewById(R.id.mMessageCount);
			//图标信息
			mViewHodler.mImg = (ImageView) convertView
					.findViewById(R.id.imageView1);
			
			convertView.setTag(mViewHodler);
		} else {
			mViewHodler = (ViewHodler) convertView.getTag();
		}

		TaskListItem taskListItem = list.get(position);
		String title = taskListItem.getColumnName();
		// The icon and the count's visibility are set only when the column name is non-null; any
		// name other than the four listed falls back to a_44.
		if(title!=null){
			if (title.equals("考试")) {
				mViewHodler.mImg.setBackgroundResource(R.drawable.a_38);
			} else if (title.equals("课程")) {
				mViewHodler.mImg.setBackgroundResource(R.drawable.a_36);
			}
			else if (title.equals("问卷")) {
				mViewHodler.mImg.setBackgroundResource(R.drawable.a_40);
			}
			else if (title.equals("消息")) {
				mViewHodler.mImg.setBackgroundResource(R.drawable.a_42);
			}
			else {
				mViewHodler.mImg.setBackgroundResource(R.drawable.a_44);
			}
			// The count is hidden when it is null or "0"; a count of "5", for example, stays
			// visible with the text 5.
			if(taskListItem.getFixedColumnCount()!=null){
				if (taskListItem.getFixedColumnCount().equals("0")) {
					mViewHodler.mCount.setVisibility(View.GONE);
				} else {
					mViewHodler.mCount.setVisibility(View.VISIBLE);
				}
			}else{
				mViewHodler.mCount.setVisibility(View.GONE);
			}
		}
		mViewHodler.mTitle.setText(taskListItem.getColumnName());
		// The raw count string is passed as is, and TextView shows a null value as empty text.
		mViewHodler.mCount.setText(taskListItem.getFixedColumnCount());
		return convertView;
	}

	class ViewHodler {
		TextView mCount;
		TextView mTitle;
		ImageView mImg;
	}

}
