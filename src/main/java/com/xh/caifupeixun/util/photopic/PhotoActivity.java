/*
 * Shows one picked picture at preview size and lets the user drop it from the shared pick list.
 * onCreate takes the "ID" extra as a position in Bimp.drr and decodes that path at about 800 px
 * per side. onClick handles both buttons and closes the screen after either one.
 */
package com.xh.caifupeixun.util.photopic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivity;

/**
 * 图片预览：显示 Bimp.drr 中第 ID 张图片，可删除
 */
public class PhotoActivity extends MyActivity implements View.OnClickListener {
	/**
	 * Position in Bimp.drr, read from the "ID" extra; it is 0 when the extra is absent.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		id = getIntent().getIntExtra("ID", 0);
		ImageView image = (ImageView) findViewById(R.id.image);
		image.setImageBitmap(Bimp.loadBitmap(Bimp.drr.get(id), 800));
		((Button) findViewById(R.id.photo_bt_del)).setOnClickListener(this);
		((Button) findViewById(R.id.photo_bt_exit)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.photo_bt_del) {
			// id is an int, so this calls List.remove(int) and drops the entry at that position
			// rather than looking for a matching path.
			Bimp.drr.remove(id);
		}
		finish();
	}
}
