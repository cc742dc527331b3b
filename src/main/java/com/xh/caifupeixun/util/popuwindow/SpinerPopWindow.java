/*
 * A focusable, white-backed popup that holds one list for picking a single string. The caller
 * fills it with setSpinnerAdatper, registers a listener with setItemListener, and then shows it. A
 * tap closes the popup first and then reports the tapped position. That position is an index into
 * the array passed most recently.
 */
package com.xh.caifupeixun.util.popuwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xh.caifupeixun.R;

/**
 * 下拉选择框（搜索类型）
 */
public class SpinerPopWindow extends PopupWindow {
	private Context mContext;
	private ListView mListView;
	private AbstractSpinerAdapter.IOnItemSelectListener mItemListener;

	public SpinerPopWindow(Context context) {
		super(context);
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// PopupWindow needs a background drawable for touches outside it and the back key to close
		// it; white keeps the list readable.
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		mListView = (ListView) view.findViewById(R.id.spiner_listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				dismiss();
				// The listener may be unset, and the popup still closes.
				if (mItemListener != null) {
					mItemListener.onItemClick(pos);
				}
			}
		});
	}

	public void setSpinnerAdatper(String[] items) {
		// Each call replaces the whole adapter, so later positions refer to this array alone.
		mListView.setAdapter(new AbstractSpinerAdapter(mContext, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.spiner_item_layout, null);
				}
				((TextView) convertView.findViewById(R.id.textView)).setText(mItems[position]);
				return convertView;
			}
		});
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemListener = listener;
	}
}
