/*
 * Shows a generated QR code alongside event details taken from the launching Intent, and lets the
 * user either move on to MyCodeActivity or save the image to external storage. onCreate sets the
 * layout and the loader before initView fills the views and registers this activity as click
 * listener for both controls; onClick then dispatches by view id.
 */
package com.xh.caifupeixun.activity.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.FileUtil;
import com.xh.caifupeixun.util.MyActivity;

import java.io.File;
import java.io.IOException;

/**
 * @Description: 二维码生成成功的界面，可以把二维码图片保存到本地
 *
 */

public class SaveCodeActivity extends MyActivity implements View.OnClickListener {

	private Context mContext;

	private ImageView mImage;

	/**
	 * Static, so it is shared by every instance and replaced with a new loader, bound to the
	 * newest activity, on each onCreate.
	 */
	private static BitmapUtils bitmapUtils;

	private ImageView	mSharephone;

	private String mHdName;

	private String mStartData;

	private String mEndData;

	private String mCreateData;

	private String mUsername;

	private String mCodeImage;

	private TextView mHdNameText;

	private TextView mStartDataText;

	private TextView mEndDataText;

	private TextView mCreateDataText;

	private TextView mUsernameText;

	private Button saveBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.savecode_activity);
		bitmapUtils = new BitmapUtils(mContext);
		initView();
	}

	public void initView() {
		mImage = (ImageView) findViewById(R.id.imageView1);
		mSharephone = (ImageView) findViewById(R.id.mSharephone);
		saveBtn = (Button) findViewById(R.id.saveBtn);

		mHdNameText = (TextView) findViewById(R.id.huodongmingcheng);
		mStartDataText = (TextView) findViewById(R.id.startdate);
		mEndDataText = (TextView) findViewById(R.id.enddate);
		mCreateDataText = (TextView) findViewById(R.id.createdate);
		mUsernameText = (TextView) findViewById(R.id.chuangjianzhe);

		// Extras are read under the keys used here, "endname" and "createname" included, so the
		// sender must use the same keys; a missing key yields null.
		Intent it = getIntent();
		mHdName = it.getStringExtra("hdname");
		mStartData = it.getStringExtra("startdate");
		mEndData = it.getStringExtra("endname");
		mCreateData= it.getStringExtra("createname");
		mUsername = it.getStringExtra("username");
		mCodeImage = it.getStringExtra("codeImage");

		mHdNameText.setText(mHdName);
		mStartDataText.setText(mStartData);
		mEndDataText.setText(mEndData);
		mCreateDataText.setText(mCreateData);
		mUsernameText.setText(mUsername);
		// mCodeImage is the image source string both for this display and, on save, for
		// FileUtil.bimUrl, so both paths load the same picture.
		bitmapUtils.display(mImage, mCodeImage);
		saveBtn.setOnClickListener(this);
		mSharephone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.saveBtn:

				// Despite its id, saveBtn writes nothing; it opens MyCodeActivity and finishes
				// this screen so it is not left on the back stack.
				Intent it = new Intent(mContext, MyCodeActivity.class);
				startActivity(it);
				finish();

				break;
			case R.id.mSharephone:

				try {
					Bitmap bt = FileUtil.bimUrl(mCodeImage);
					// A false result is turned into an IOException so the single catch block shows
					// the failure toast; a null mHdName gives the file name "null.jpg".
					if (!FileUtil.saveMyBitmap(bt, mHdName + ".jpg")) {
						throw new IOException(mHdName + ".jpg");
					}
					// 通知媒体库扫描新保存的图片
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					// The scanned path is rebuilt from the same mHdName + ".jpg" name passed to
					// saveMyBitmap, so both must stay in step if the naming changes.
					Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/peixun/" +  mHdName + ".jpg"));
					intent.setData(uri);
					sendBroadcast(intent);
					// Reached only when the image was fetched and written; otherwise the user is
					// told that saving failed.
					Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
				}

				break;
			default:
				break;
		}
	}

}
