/*
 * Binds each SearchClass_item to a reused course_fragment_item row in the search results, covering
 * courses, exams, questionnaires and messages. getView inflates a row once and caches its child
 * views in a ViewHodler stored as the view's tag. On every call it rewrites the state badge, the
 * new marker, the progress ring, the type label and icons, the title and the end time from the
 * item. String codes drive the look of the row: the state sets the badge, the status sets the
 * marker or the questionnaire's completion, and send_type sets the kind of item.
 */
package com.xh.caifupeixun.adapter.searchadapter;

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
import com.xh.caifupeixun.vo.search.searchclass.SearchClass_item;

import java.util.List;

/**
 * 搜索页面 课程，考试，问卷，消息 列表适配器
 */
public class SearchClassAdapter extends BaseAdapter {

	/**
	 * Holder of the row being bound; it is reassigned on every getView call, so it refers to the
	 * current row only during that call.
	 */
	private ViewHodler mViewHodler;
	private Context mContext;
	private List<SearchClass_item> list;

	public SearchClassAdapter(List<SearchClass_item> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor is used as it is, so changes to it show after
		// notifyDataSetChanged.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows its position rather than its item when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row to reuse; otherwise the cached holder
		// is read back from the tag, which avoids repeating the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.course_fragment_item, null);
			mViewHodler = new ViewHodler();
			mViewHodler.mImage = (ImageView) convertView
					.findViewById(R.id.mImage);
			mViewHodler.mState = (ImageView) convertView
					.findViewById(R.id.mState);
			mViewHodler.mProgress = (RoundProgressBar) convertView
					.findViewById(R.id.mCourseImage);
			mViewHodler.mCourseImage = (ImageView) convertView
					.findViewById(R.id.mCourseImage2);
			mViewHodler.mTitle = (TextView) convertView
					.findViewById(R.id.mCourseTitle);
			mViewHodler.mType = (TextView) convertView
					.findViewById(R.id.mCourseType);
			mViewHodler.mTime = (TextView) convertView
					.findViewById(R.id.mCourseTime);
			mViewHodler.mRelative = (RelativeLayout) convertView
					.findViewById(R.id.Relative);
			mViewHodler.mZhidingNew = (ImageView) convertView
					.findViewById(R.id.mZhidingNew);
			convertView.setTag(mViewHodler);
		} else {
			mViewHodler = (ViewHodler) convertView.getTag();
		}

		SearchClass_item search = list.get(position);
		// 右上角停用，过期
		if (search.getState().equals("3") || search.getState().equals("4")) {
			mViewHodler.mState.setVisibility(View.VISIBLE);
			mViewHodler.mZhidingNew.setVisibility(View.GONE);
			if (search.getState().equals("4")) {
				mViewHodler.mState.setBackgroundResource(R.drawable.guoqi);
			} else {
				mViewHodler.mState.setBackgroundResource(R.drawable.zhanting);
			}
		} else {
			mViewHodler.mState.setVisibility(View.GONE);
			// mZhidingNew shows only on a row without a state badge.
			if (search.getStatus().equals("1")) {
				mViewHodler.mZhidingNew.setVisibility(View.VISIBLE);
			} else {
				mViewHodler.mZhidingNew.setVisibility(View.GONE);
			}
		}
		// 进度
		if (search.getComplete() != null) {
			if (search.getSend_type().equals("1")) {
				mViewHodler.mProgress.setProgress(
						Integer.valueOf(search.getComplete()), 1);
			} else {
				mViewHodler.mProgress.setProgress(
						Integer.valueOf(search.getComplete()), 2);
			}
		} else {
			// With no completion value the ring is reset to 0; contains is used here, so a send
			// type such as "13" matches both checks and ends with mode 2.
			if (search.getSend_type().contains("1")) {
				mViewHodler.mProgress.setProgress(0, 1);
			}
			if (search.getSend_type().contains("3")) {
				mViewHodler.mProgress.setProgress(0, 2);
			}
		}

		// Courses and exams show the progress ring and hide the check icon; questionnaires and
		// messages do the reverse.
		if (search.getSend_type().equals("1")) {// 课程
			mViewHodler.mType.setText("课程");
			mViewHodler.mImage.setBackgroundResource(R.drawable.a_36);
			mViewHodler.mCourseImage.setVisibility(View.GONE);
			mViewHodler.mProgress.setVisibility(View.VISIBLE);
		}
		if (search.getSend_type().equals("3")) {// 考试
			mViewHodler.mType.setText("考试");
			mViewHodler.mImage.setBackgroundResource(R.drawable.a_38);
			mViewHodler.mCourseImage.setVisibility(View.GONE);
			mViewHodler.mProgress.setVisibility(View.VISIBLE);
		}
		if (search.getSend_type().equals("2")) {// 问卷
			mViewHodler.mType.setText("问卷");
			mViewHodler.mCourseImage.setVisibility(View.VISIBLE);
			mViewHodler.mProgress.setVisibility(View.GONE);
			// Status "0" gives the grey check and grey icon; any other status gives the green
			// check and orange icon.
			if (search.getStatus().equals("0")) {// 分完成和未完成
				mViewHodler.mCourseImage
						.setBackgroundResource(R.drawable.a_139);// 灰色对号
				mViewHodler.mImage.setBackgroundResource(R.drawable.a_46);//灰色
			} else {
				mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_87);// 绿色对号
				mViewHodler.mImage.setBackgroundResource(R.drawable.a_40);//橙色
			}
		}
		if (search.getSend_type().equals("0")) {// 消息
			mViewHodler.mType.setText("消息");
			mViewHodler.mCourseImage.setVisibility(View.VISIBLE);
			mViewHodler.mProgress.setVisibility(View.GONE);
			mViewHodler.mCourseImage.setBackgroundResource(R.drawable.a_89);// 红色感叹号
			mViewHodler.mImage.setBackgroundResource(R.drawable.a_42);
		}
		// The title and end time are set for every send type.
		mViewHodler.mTitle.setText(search.getTitle());
		mViewHodler.mTime.setText(search.getEnd_time());
		return convertView;
	}

	class ViewHodler {
		ImageView mImage;
		ImageView mState;
		RoundProgressBar mProgress;
		ImageView mCourseImage;
		TextView mTitle;
		TextView mType;
		TextView mTime;
		RelativeLayout mRelative;
		ImageView mZhidingNew;
	}

}
