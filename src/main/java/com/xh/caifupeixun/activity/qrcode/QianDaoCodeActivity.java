/*
 * Loads one sign-in code's details and up to seven images into this screen, and opens the image
 * viewer when any image is tapped. The "state" extra picks the request: "1" queries by the code
 * and the stored user id, and any other value queries by record id. The "codeId" and "state"
 * extras are passed on unchanged to Code_images.
 */
package com.xh.caifupeixun.activity.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;

/**
 * 签到码：state "1" 扫码签到（按码和用户），"0" 查看我的签到（按记录 id）；显示活动名称、时间和图片
 */
public class QianDaoCodeActivity extends MyActivity implements View.OnClickListener {
	private static final int[] IMAGES = { R.id.i1, R.id.i2, R.id.i3, R.id.i4,
			R.id.i5, R.id.i6, R.id.i7 };
	private String codeId;
	private String state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createcode_activity2);
		((TextView) findViewById(R.id.title)).setText("签到");
		findViewById(R.id.saveBtn).setVisibility(View.GONE);
		findViewById(R.id.mBack).setOnClickListener(this);

		codeId = getIntent().getStringExtra("codeId");
		state = getIntent().getStringExtra("state");
		String url;
		// The "state" extra must be present; if it is missing, this call throws.
		if (state.equals("1")) {
			String userId = getSharedPreferences("userId", Context.MODE_PRIVATE).getString("userId", null);
			url = Urls.CODE + "qrcodeId=" + codeId + "&userId=" + userId;
		} else {
			url = Urls.CODEID + "id=" + codeId;
		}
		// The order of IMAGES decides which view gets which image, because the views are passed to
		// ParseJson.qianDaoCode in this order.
		ImageView[] images = new ImageView[IMAGES.length];
		for (int i = 0; i < IMAGES.length; i++) {
			images[i] = (ImageView) findViewById(IMAGES[i]);
			images[i].setOnClickListener(this);
		}
		ParseJson.qianDaoCode(url, this, images[0], images[1], images[2],
				images[3], images[4], images[5], images[6],
				(TextView) findViewById(R.id.huodongName),
				(TextView) findViewById(R.id.startdate),
				(TextView) findViewById(R.id.enddate));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mBack) {
			finish();
			return;
		}
		// Every view registered here other than the back button is one of the seven images.
		Intent it = new Intent(this, Code_images.class);
		it.putExtra("codeId", codeId);
		it.putExtra("state", state);
		startActivity(it);
	}
}
