/*
 * Base list adapter over a fixed String array for the drop-down. Count, item and id come straight
 * from the array, with each id equal to its position, and subclasses supply only getView.
 * IOnItemSelectListener carries the chosen position back to the owner.
 */
package com.xh.caifupeixun.util.popuwindow;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 下拉选择框的列表适配器，行视图由子类给出
 */
public abstract class AbstractSpinerAdapter extends BaseAdapter {
	protected Context mContext;
	protected String[] mItems;

	/** 选中某一项的回调 */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	public AbstractSpinerAdapter(Context context, String[] items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
