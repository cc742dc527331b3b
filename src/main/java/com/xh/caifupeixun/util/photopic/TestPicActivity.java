/*
 * Lists every image path the media store reports, newest first, in a grid, and lets the user
 * toggle picks. Picks go into a local list and reach the shared Bimp.drr only when the done button
 * is pressed, so back discards them. Each tap toggles a path, keeps earlier picks plus new ones
 * under Bimp.MAX, and refreshes the counter and the tick marks.
 */
package com.xh.caifupeixun.util.photopic;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：列出手机中的图片，选中的加入 Bimp.drr（最多 Bimp.MAX 张）
 */
public class TestPicActivity extends MyActivity implements View.OnClickListener {
	/**
	 * File paths from the DATA column in query order; grid positions index straight into this
	 * list.
	 */
	private List<String> images = new ArrayList<String>();
	/**
	 * Picks made on this screen, kept apart from Bimp.drr until done is pressed.
	 */
	private List<String> selected = new ArrayList<String>();
	private Button mDone;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		((TextView) findViewById(R.id.title)).setText("相册");
		findViewById(R.id.mBack).setOnClickListener(this);
		mDone = (Button) findViewById(R.id.saveBtn);
		mDone.setText("完成");
		mDone.setOnClickListener(this);

		// Only the DATA column is requested, so column 0 below is the file path; DATE_ADDED desc
		// puts the most recently added images first.
		Cursor c = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " desc");
		if (c != null) {
			while (c.moveToNext()) {
				images.add(c.getString(0));
			}
			c.close();
		}

		GridView grid = (GridView) findViewById(R.id.gridview);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = images.get(position);
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (Bimp.drr.size() + selected.size() < Bimp.MAX) {
					selected.add(path);
				} else {
					Toast.makeText(TestPicActivity.this, "最多选择" + Bimp.MAX + "张图片", Toast.LENGTH_SHORT).show();
				}
				// The count covers only this screen's picks, not the ones already in Bimp.drr.
				mDone.setText("完成(" + selected.size() + ")");
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.saveBtn) {
			Bimp.drr.addAll(selected);
		}
		finish();
	}

	class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(TestPicActivity.this).inflate(
						R.layout.item_image_grid, null);
			}
			String path = images.get(position);
			((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(Bimp.loadBitmap(path, 100));
			convertView.findViewById(R.id.isselected).setVisibility(
					selected.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
