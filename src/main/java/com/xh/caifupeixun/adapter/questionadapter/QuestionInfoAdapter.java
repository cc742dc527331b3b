/*
 * Shows a question's answers as question_info_item rows with avatar, content, name, time and
 * praise count, plus a checkbox for the praise state. A correct-answer marker can appear only on
 * the first row. Clicking an unchecked box sends a praise request built from Urls.PRAISE, the
 * answer id and the user id from shared preferences. Two seconds later, on a background thread, it
 * calls Refresh on the hosting activity that indexs selects. The context must therefore be an
 * AllQuestionInfoActivity when index is 1 and a MyQuestionInfoActivity otherwise.
 */
package com.xh.caifupeixun.adapter.questionadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.activity.questioninfo.AllQuestionInfoActivity;
import com.xh.caifupeixun.activity.questioninfo.MyQuestionInfoActivity;
import com.xh.caifupeixun.util.FileUtil;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.vo.question.questioninfo.ProBlemAnwersList;

import java.util.List;

public class QuestionInfoAdapter extends BaseAdapter {
	private List<ProBlemAnwersList> list;
	private Context mContext;
	private ViewHolder mViewHolder;
	private BitmapUtils bu;
	private ProBlemAnwersList info;

	private String userId;
	private String zan;
 
	/**
	 * 1 selects AllQuestionInfoActivity as the activity refreshed after a praise; any other value
	 * selects MyQuestionInfoActivity.
	 */
	private int indexs;
	protected static final Context AllQuestionInfoActivity = null;
	public QuestionInfoAdapter(List<ProBlemAnwersList> list, int index,
			Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
		this.indexs = index;
		bu = new BitmapUtils(mContext);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
 			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.question_info_item, null);

			mViewHolder = new ViewHolder();

			mViewHolder.mImg = (ImageView) convertView
					.findViewById(R.id.mCourseImage);
			mViewHolder.mContent = (TextView) convertView
					.findViewById(R.id.mQuestionInfoTitle);
			mViewHolder.mName = (TextView) convertView
					.findViewById(R.id.mQuestionInfoName);
			mViewHolder.mTime = (TextView) convertView
					.findViewById(R.id.mQuestionInfoTime);
			mViewHolder.mZhengJie = (TextView) convertView
					.findViewById(R.id.mZhengJie);
			mViewHolder.mCB = (CheckBox) convertView
					.findViewById(R.id.mCheckBoxButton);
			mViewHolder.mClickZan = (LinearLayout) convertView
					 .findViewById(R.id.mCB); 
			mViewHolder.mCount = (TextView) convertView
					.findViewById(R.id.mCount);
			mViewHolder.mRelat = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		info = list.get(position);
		// The praise handler uses this row's own views and answer id.
		final ViewHolder holder = mViewHolder;
		final String answerId = info.getAnswerid();
		mViewHolder.mContent.setText(info.getAnswerContent());
		mViewHolder.mName.setText(info.getAnwerUserName());
		mViewHolder.mTime.setText(info.getCreateDate());
		mViewHolder.mCount.setText(info.getTopCount());
		//判断是否有头像
		 
		if (info.getAnwerUserIMG()!=null) {
			// With an avatar path the image loads through BitmapUtils; otherwise the view is
			// cleared and given the default background.
			bu.display(mViewHolder.mImg, info.getAnwerUserIMG());
		}else{
			mViewHolder.mImg.setImageDrawable(null);// 清掉复用行上一个人的头像
			mViewHolder.mImg.setBackgroundResource(R.drawable.defaultimage);
		}

		// userId is a field the click handler reads at click time, so it holds the value from the
		// latest bind of any row; it is null if nothing was saved under "userId".
		userId = mContext.getSharedPreferences("userId", Context.MODE_PRIVATE).getString("userId",
				null);
		//点赞的状态
		zan = info.getZan();
		// 判断 正解的显示时机问题
		if (position == 0) {
			if (info.getMarkStatus().equals("1")) {
				mViewHolder.mZhengJie.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.mZhengJie.setVisibility(View.GONE);
			}
		} else {
			mViewHolder.mZhengJie.setVisibility(View.GONE);
		}
		// A zan of "1" starts the box checked; any other value unchecks it, which also resets a
		// recycled row.
		if (zan.equals("1")) {
			check = true;
			mViewHolder.mCB.setChecked(true);
		} else {
			mViewHolder.mCB.setChecked(false);
		}
		mViewHolder.mCB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The CheckBox has already toggled itself when onClick runs. Unchecked now means
				// it was checked before, so it is checked again and a praise cannot be withdrawn
				// here; checked now means a new praise.
				if (!holder.mCB.isChecked()) {
					holder.mCB.setChecked(true);
				} else {
					// For example, answerId "a" and userId "u" give Urls.PRAISE followed by
					// "answerid=a&topperson=u".
					url = Urls.PRAISE + "answerid=" + answerId
							+ "&topperson=" + userId;
					// ParseJson.praise receives this row's count view and checkbox along with the
					// request URL.
					ParseJson.praise(url, mContext, holder.mCount, holder.mCB);
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								// The refresh runs on this background thread two seconds after the
								// request is started and does not wait for the request to finish.
								Thread.sleep(2000);
								// The cast needs mContext to be the activity type that indexs
								// names; a mismatch throws ClassCastException on this thread.
								if (indexs==1) {
									AllQuestionInfoActivity a = (AllQuestionInfoActivity) mContext;
									a.Refresh();
								}else{
									MyQuestionInfoActivity a = (MyQuestionInfoActivity) mContext;
									a.Refresh();
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							} 
						}
					}).start();
 				}
			}
		});
		
		mViewHolder.mRelat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the row area calls FileUtil.hideInput with the context and a row layout
				// view.
				FileUtil.hideInput(mContext, mViewHolder.mRelat); 
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView mImg; // 回复人头像
		TextView mContent; // 回复的内容
		TextView mName; // 回复的人姓名
		TextView mTime; // 回复的时间
		TextView mZhengJie; // 是否正解
		TextView mCount; // 点赞数
		LinearLayout mClickZan;
		CheckBox mCB;
		RelativeLayout mRelat; 
	}

	private String url;
	private boolean check;// 判断是否点赞

}
