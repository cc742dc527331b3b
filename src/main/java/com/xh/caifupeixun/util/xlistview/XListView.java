/*
 * A ListView with a pull-down header that starts a refresh and a footer that loads more after a
 * long enough pull-up or a click. onTouchEvent follows vertical movement. Dragging down at the top
 * grows the header by the drag divided by 1.8, and dragging up at the last row adds to a pull-up
 * distance. On release it decides whether to refresh or load more. The owner learns of this
 * through IXListViewListener and must call stopRefresh or stopLoadMore when done, because the busy
 * flags block new requests until then.
 */
package com.xh.caifupeixun.util.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xh.caifupeixun.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView。
 * 下拉头部是列表的第一个header，所以列表位置比数据下标多1。
 */
public class XListView extends ListView {
	/**
	 * Damping for drags: 90 px of finger movement changes the header height or the pull-up
	 * distance by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private View mHeaderContent, mFooterContent;
	private TextView mHeaderHint, mHeaderTime, mFooterHint;
	private ProgressBar mHeaderProgress, mFooterProgress;
	/**
	 * The header content's layout height from the layout file, read before it is collapsed. It is
	 * the release threshold for both refresh and load-more.
	 */
	private int mHeaderContentHeight;
	private boolean mEnablePullRefresh = true, mEnablePullLoad;
	private boolean mPullRefreshing, mPullLoading;
	/**
	 * mLastY is -1 while no gesture is tracked; mPullUp is the damped upward distance gathered at
	 * the last row.
	 */
	private float mLastY = -1, mPullUp;
	private IXListViewListener mListener;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
		setHeaderHeight(0);
		// Added as a non-selectable header with no data, so list position 0 is this header and
		// data index 0 sits at position 1.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setVisibility(View.GONE);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer content stays hidden until setPullLoadEnable(true).
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// An ongoing refresh keeps the header open; stopRefresh collapses it later.
		if (!enable && !mPullRefreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (enable) {
			mFooterHint.setText("查看更多");
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderHint.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Clamped at zero so an upward drag cannot produce a negative height.
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		// Blocks overlapping loads, and loads while load-more is off, for both the click path and
		// the pull-up path.
		if (mPullLoading || !mEnablePullLoad) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// If no DOWN was seen, the first MOVE sets the start point and gives a delta of 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeaderContent.getLayoutParams().height;
			// The header changes only while the header row is the first visible row, and only if
			// it is already open or the finger moves down. For example, height 0 and a delta of
			// +36 give a height of 20.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (height > 0 || deltaY > 0)) {
				setHeaderHeight((int) (height + deltaY / OFFSET_RADIO));
				// The hint compares the height from before this move, so it trails the drag by one
				// event.
				mHeaderHint.setText(height > mHeaderContentHeight ? "松开刷新数据" : "下拉刷新");
			} else if (mEnablePullLoad && !mPullLoading
					&& getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// deltaY is negative here, so subtracting adds distance: an 18 px upward move adds
				// 10.
				mPullUp -= deltaY / OFFSET_RADIO;
				mFooterHint.setText(mPullUp > mHeaderContentHeight ? "松开载入更多" : "查看更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// On release, a header taller than its natural height starts a refresh and snaps back
			// to that height; a smaller opening collapses to 0.
			if (!mPullRefreshing && mHeaderContent.getLayoutParams().height > 0) {
				if (mEnablePullRefresh
						&& mHeaderContent.getLayoutParams().height > mHeaderContentHeight) {
					mPullRefreshing = true;
					setHeaderHeight(mHeaderContentHeight);
					mHeaderProgress.setVisibility(View.VISIBLE);
					mHeaderHint.setText("正在加载...");
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			// The pull-up must pass the same natural header height; startLoadMore still checks its
			// own flags.
			if (mPullUp > mHeaderContentHeight) {
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		// Every event still reaches ListView, so normal scrolling works alongside the pull
		// handling.
		return super.onTouchEvent(ev);
	}

	/** 当前时间，用作刷新时间显示 */
	public static String time() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** 当前时间的数字形式 yyyyMMddHHmm */
	public static String time2() {
		return new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
	}

	/** 下拉刷新、加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
