/*
 * Loads one QR code's sign-in record by its codeId, fills the title and the start and end
 * date-time fields from it, lets the user gather up to seven pictures, and posts them with the
 * title as an update. The static Bimp.drr list of picture paths ties the steps together. onCreate
 * resets it, onActivityResult appends camera shots, and onResume and setImag redraw the seven
 * slots from its size. The save button uploads every path in it, and a successful update sets it
 * to null, then opens SaveCodeActivity and finishes. initView must run before Code(url), because
 * the GET callback writes into the views that initView looks up.
 */
package com.xh.caifupeixun.activity.qrcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.util.FileUtil;
import com.xh.caifupeixun.util.LoadingDialog;
import com.xh.caifupeixun.util.MyActivity;
import com.xh.caifupeixun.util.SaveFile;
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.photopic.Bimp;
import com.xh.caifupeixun.util.photopic.PhotoActivity;
import com.xh.caifupeixun.util.photopic.TestPicActivity;
import com.xh.caifupeixun.vo.code.createcode.Code;
import com.xh.caifupeixun.vo.code.qiandaocode.QianDaoCodeParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 修改二维码activity
 */
public class UpdateCodeActivity extends MyActivity implements
		View.OnClickListener {
	private LinearLayout mLinear;
	private String codeId;
	private Context mContext;
	/**
	 * One client serves both the GET in Code and the POST in myUpDateCode, so the zero cache size
	 * set in Code also applies to the later update.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	private Gson gson = new Gson();
	public LoadingDialog mLoadingDialog;
	/**
	 * The seven picture slots in order; slot n shows Bimp.drr entry n-1, and the slot after the
	 * last picture shows the add image.
	 */
	private ImageView pictureSlot1, pictureSlot2, pictureSlot3, pictureSlot4,
			pictureSlot5, pictureSlot6, pictureSlot7;
	/**
	 * Request code for the camera launch; onActivityResult only acts on this value.
	 */
	private static final int TAKE_PICTURE = 0;
	/**
	 * Path of the camera output file; photo() sets it before launching, and onActivityResult reads
	 * it when the result comes back.
	 */
	private String path = "";

	/**
	 * Today's date and time taken in initView; they are shown as placeholders and later sent on as
	 * the "createname" extra.
	 */
	private String getTime, getDate;
	/**
	 * Filled when save is tapped and read in the POST success callback to build the extras for the
	 * next screen.
	 */
	private String mHDMC, mStartDate, mEndDate2, mStarteTime, mEndTime2,
			userName;

	private ImageView mImageView1, mImageView2, mImageView3, mImageView4, mBack;

	private Button mSave;
	private TextView mTitle, mCreateDate, mCreateTime, mEndDate, mEndTime;

	private EditText huodongName;
	private Dialog mDialog;
	private LinearLayout mXiangCe, mPaiZhao;

	/**
	 * Loop counter for the upload; its value also names each file part.
	 */
	private int uploadIndex;

	private File[] files;
	private String filename = Environment.getExternalStorageDirectory().getPath()+"/peixun.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.createcode_activity);
		mLoadingDialog = new LoadingDialog(this);
		// A fresh empty list, so pictures from an earlier screen are not uploaded again; it must
		// exist before onResume reads its size.
		Bimp.drr = new ArrayList<String>();
		initView();
		if (savedInstanceState != null) {// 拍照时界面被重建，取回照片路径
			path = savedInstanceState.getString("path");
		}

		// The id arrives from the launching screen and is used both in the info URL and as the
		// "id" part of the update.
		codeId = getIntent().getStringExtra("codeId");

		String url = Urls.CODEINFO + "qrcodeId=" + codeId;
		Code(url);
	}

	@SuppressLint("SimpleDateFormat")
	public void initView() {
		mLinear = (LinearLayout) findViewById(R.id.Linear);
		mBack = (ImageView) findViewById(R.id.mBack);
		mTitle = (TextView) findViewById(R.id.title);
		mSave = (Button) findViewById(R.id.saveBtn);
		huodongName = (EditText) findViewById(R.id.huodongName);
		mCreateDate = (TextView) findViewById(R.id.createdate);
		mCreateTime = (TextView) findViewById(R.id.createtime);
		mEndDate = (TextView) findViewById(R.id.enddate);
		mEndTime = (TextView) findViewById(R.id.endtime);

		mImageView1 = (ImageView) findViewById(R.id.imageView1);
		mImageView2 = (ImageView) findViewById(R.id.imageView2);
		mImageView3 = (ImageView) findViewById(R.id.imageView3);
		mImageView4 = (ImageView) findViewById(R.id.imageView4);

		pictureSlot1 = (ImageView) findViewById(R.id.i1);
		pictureSlot2 = (ImageView) findViewById(R.id.i2);
		pictureSlot3 = (ImageView) findViewById(R.id.i3);
		pictureSlot4 = (ImageView) findViewById(R.id.i4);
		pictureSlot5 = (ImageView) findViewById(R.id.i5);
		pictureSlot6 = (ImageView) findViewById(R.id.i6);
		pictureSlot7 = (ImageView) findViewById(R.id.i7);

		// The four extra image views stay hidden on this screen.
		mImageView1.setVisibility(View.GONE);
		mImageView2.setVisibility(View.GONE);
		mImageView3.setVisibility(View.GONE);
		mImageView4.setVisibility(View.GONE);

		mCreateDate.setFocusable(false);
		mCreateTime.setFocusable(false);
		mEndDate.setFocusable(false);
		mEndTime.setFocusable(false);

		// The fields are formatted as yyyy-MM-dd and 24-hour HH:mm, the same shape the server's
		// date strings are split into in Code.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm");
		// 获取当前时间
		Date date1 = new Date(System.currentTimeMillis());
		Date date2 = new Date(System.currentTimeMillis());
		// 时间转换成字符串
		getDate = simpleDateFormat.format(date1);
		getTime = simpleTimeFormat.format(date2);


		// Both start and end show the current moment until the server response replaces them.
		mCreateDate.setText(getDate);
		mCreateTime.setText(getTime);

		mEndDate.setText(getDate);
		mEndTime.setText(getTime);

		mTitle.setText("修改二维码信息");
		mSave.setText("完成");

		mBack.setOnClickListener(this);
		mSave.setOnClickListener(this);
		mCreateDate.setOnClickListener(this);
		mCreateTime.setOnClickListener(this);
		mEndDate.setOnClickListener(this);
		mEndTime.setOnClickListener(this);
		huodongName.setOnClickListener(this);

		pictureSlot1.setOnClickListener(this);
		pictureSlot2.setOnClickListener(this);
		pictureSlot3.setOnClickListener(this);
		pictureSlot4.setOnClickListener(this);
		pictureSlot5.setOnClickListener(this);
		pictureSlot6.setOnClickListener(this);
		pictureSlot7.setOnClickListener(this);


		// While the title is being edited the hint is cleared and the text turns blue; on losing
		// focus the text turns grey.
		huodongName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					huodongName.setHint("");
					huodongName.setTextColor(Color.parseColor("#4392FB"));
				} else {
					huodongName.setTextColor(Color.parseColor("#c4c4c4"));
				}

			}
		});
	}

	// 控件的点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// These two ids exist only in the chooser view built by creatDialog, which also assigns
		// mDialog, so dismiss() here always follows a creatDialog call.
		case R.id.xiangce:
			Intent intent = new Intent(UpdateCodeActivity.this, TestPicActivity.class);
			startActivity(intent);
			mDialog.dismiss();
			break;
		case R.id.paizhao:
			photo();
			mDialog.dismiss();
			break;

		case R.id.mBack:
			finish();
			break;
		// Slots i1..i7 map to indexes 0..6 for showdialog.
		case R.id.i1:
			showdialog(0);
			break;
		case R.id.i2:
			showdialog(1);
			break;
		case R.id.i3:
			showdialog(2);
			break;
		case R.id.i4:
			showdialog(3);
			break;
		case R.id.i5:
			showdialog(4);
			break;
		case R.id.i6:
			showdialog(5);
			break;
		case R.id.i7:
			showdialog(6);
			break;
		case R.id.saveBtn:
			// The start and end strings join date and time with one space, e.g. "yyyy-MM-dd
			// HH:mm"; they are not put in the request and only travel to the next screen.
			mHDMC = huodongName.getText().toString();
			mStartDate = mCreateDate.getText().toString() + " "
					+ mCreateTime.getText().toString();
			mEndDate2 = mEndDate.getText().toString() + " "
					+ mEndTime.getText().toString();

			SharedPreferences sharedPreferences2 = getSharedPreferences(
					"userId", Activity.MODE_PRIVATE);
			// Read from the preferences file named "userId"; it is null when no user name was
			// stored.
			userName = sharedPreferences2.getString("userName", null);

			RequestParams params1 = new RequestParams();

			// Bimp.drr is null after an update request has succeeded, and then only a failure toast
			// shows.
			if (Bimp.drr != null) {
				if (Bimp.drr.size() != 0) {

					// Each picture becomes a body part named by its index, so three pictures give
					// parts "0", "1" and "2", in list order.
					uploadIndex = 0;
					while (uploadIndex < Bimp.drr.size()) {
						File file = new File(Bimp.drr.get(uploadIndex));
						params1.addBodyParameter(uploadIndex + "", file);
						uploadIndex++;
					}

					params1.addBodyParameter("signTitle", mHDMC);
					params1.addBodyParameter("id", codeId);
					params1.addBodyParameter("state", "1");

					// The loading dialog stays up until one of the POST callbacks cancels it.
					mLoadingDialog.showDialog();

					myUpDateCode(Urls.MYCREATECODE, this, params1);

				} else {
					Toast.makeText(mContext, "请选择图片", Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	// 选择图片
	public void showdialog(int id) {

		// Tapping the slot right after the last picture opens the album or camera chooser; any
		// slot holding a picture goes to the preview screen with that index; later slots do
		// nothing. With no pictures only the first slot reacts.
		if (Bimp.drr.size() != 0) {
			// With two pictures, for example, index 2 opens the chooser, indexes 0 and 1 open the
			// preview, and indexes 3 to 6 are ignored.
			if (Bimp.drr.size() == id) {
				creatDialog();
			} else if (id < Bimp.drr.size()) {
				show(id);
			}

		} else {
			if (id == 0) {
				creatDialog();
			}

		}

	}

	// 显示图片
	public void setImag(int id) {
		// id is the picture count. Every slot is cleared first, then slots 0..id-1 get the decoded
		// pictures and slot id gets the add image: addbacgroud when empty, addbacgroud2 otherwise.
		// A count of 7 fills all slots with no add slot, and any other value leaves every slot
		// blank.
		pictureSlot1.setBackgroundDrawable(null);
		pictureSlot2.setBackgroundDrawable(null);
		pictureSlot3.setBackgroundDrawable(null);
		pictureSlot4.setBackgroundDrawable(null);
		pictureSlot5.setBackgroundDrawable(null);
		pictureSlot6.setBackgroundDrawable(null);
		pictureSlot7.setBackgroundDrawable(null);

		switch (id) {
		case 0:

			try {
				pictureSlot1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				// decodeFile returns null for a file it cannot read, which leaves that slot
				// without a background.
				pictureSlot1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				pictureSlot2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud2));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case 2:

			try {
				pictureSlot1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				pictureSlot2.setBackgroundDrawable(decodeFile(Bimp.drr.get(1)));
				pictureSlot3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:

			try {

				pictureSlot1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				pictureSlot2.setBackgroundDrawable(decodeFile(Bimp.drr.get(1)));
				pictureSlot3.setBackgroundDrawable(decodeFile(Bimp.drr.get(2)));
				pictureSlot4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 4:
			try {
				pictureSlot1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				pictureSlot2.setBackgroundDrawable(decodeFile(Bimp.drr.get(1)));
				pictureSlot3.setBackgroundDrawable(decodeFile(Bimp.drr.get(2)));
				pictureSlot4.setBackgroundDrawable(decodeFile(Bimp.drr.get(3)));
				pictureSlot5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				pictureSlot1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				pictureSlot2.setBackgroundDrawable(decodeFile(Bimp.drr.get(1)));
				pictureSlot3.setBackgroundDrawable(decodeFile(Bimp.drr.get(2)));
				pictureSlot4.setBackgroundDrawable(decodeFile(Bimp.drr.get(3)));
				pictureSlot5.setBackgroundDrawable(decodeFile(Bimp.drr.get(4)));
				pictureSlot6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 6:
			try {
				pictureSlot1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				pictureSlot2.setBackgroundDrawable(decodeFile(Bimp.drr.get(1)));
				pictureSlot3.setBackgroundDrawable(decodeFile(Bimp.drr.get(2)));
				pictureSlot4.setBackgroundDrawable(decodeFile(Bimp.drr.get(3)));

				pictureSlot5.setBackgroundDrawable(decodeFile(Bimp.drr.get(4)));
				pictureSlot6.setBackgroundDrawable(decodeFile(Bimp.drr.get(5)));
				pictureSlot7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 7:
			try {
				pictureSlot1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				pictureSlot2.setBackgroundDrawable(decodeFile(Bimp.drr.get(1)));
				pictureSlot3.setBackgroundDrawable(decodeFile(Bimp.drr.get(2)));
				pictureSlot4.setBackgroundDrawable(decodeFile(Bimp.drr.get(3)));

				pictureSlot5.setBackgroundDrawable(decodeFile(Bimp.drr.get(4)));
				pictureSlot6.setBackgroundDrawable(decodeFile(Bimp.drr.get(5)));
				pictureSlot7.setBackgroundDrawable(decodeFile(Bimp.drr.get(6)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	// 显示dialog
	public void creatDialog() {
		// The chooser view and dialog are rebuilt on every call, and mDialog always points to the
		// latest one for onClick to dismiss.
		View m = LayoutInflater.from(this)
				.inflate(R.layout.alert_picture, null);
		mXiangCe = (LinearLayout) m.findViewById(R.id.xiangce);
		mPaiZhao = (LinearLayout) m.findViewById(R.id.paizhao);
		mXiangCe.setOnClickListener(this);
		mPaiZhao.setOnClickListener(this);

		mDialog = new Dialog(this, R.style.dialog);
		mDialog.setContentView(m);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
	}

	// 启动相机
	public void photo() {
		// The output file is named after the current milliseconds, "<millis>.jpg", in the external
		// storage root. path is stored before launching so the result handler knows where the
		// camera wrote.
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory(),
				String.valueOf(System.currentTimeMillis()) + ".jpg");
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// The check also caps the list at 7 to match the seven slots.
			if (Bimp.drr.size() < 7 && resultCode == Activity.RESULT_OK) {
				// Keeps only the part after the last '/', e.g. "/sdcard/123.jpg" gives "123.jpg";
				// the rotated copy is saved under that name.
				String[] str = path.split("/");
				String string = str[str.length - 1];

				// The picture is turned by the degree read from the file before it is saved, so
				// the stored copy is upright.
				int degree = FileUtil.readPictureDegree(path);
				BitmapDrawable drawable = (BitmapDrawable) decodeFile(path);
				FileUtil.saveMyBitmap(
						FileUtil.rotaingImageView(degree, drawable.getBitmap()),
						string);

				// The list gets the path in the peixun folder under external storage, not the
				// camera's own file.
				Bimp.drr.add(Environment.getExternalStorageDirectory()
						+ "/peixun/" + string);
				// The size after adding is the new count, so a third picture calls setImag(3) and
				// puts the add image in slot 4.
				int id = Bimp.drr.size();
				setImag(id);
			}
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera path across recreation; onCreate reads it back.
		outState.putString("path", path);
	}

	// onresumn
	@Override
	protected void onResume() {
		super.onResume();

		// Runs on first start and on return from the album, camera or preview screens, so the
		// slots always reflect the current list.
		int id = Bimp.drr.size();
		setImag(id);
	}

	/**
	 * The preview screen receives the tapped slot index under the key "ID".
	 */
	public void show(int id) {
		Intent intent = new Intent(UpdateCodeActivity.this, PhotoActivity.class);
		intent.putExtra("ID", id);
		startActivity(intent);
	}

	public void myUpDateCode(String url, final Activity activity,
			RequestParams params) {
		
		// Line breaks are stripped from the URL and the ends are trimmed before sending.
		httpUtils.send(HttpRequest.HttpMethod.POST, url.replaceAll("\n", "").replaceAll("\r", "").trim(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The pictures stay, so the user can save again.
						mLoadingDialog.cancelDialog();
						Toast.makeText(activity, "访问网络失败", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Bimp.drr = null;
						mLoadingDialog.cancelDialog();

						// Every '[' and ']' is removed so a one-element array such as [{...}]
						// parses as the single object that Code expects.
						String jsonString = responseInfo.result.toString().replace("[",
								"");
						String jsonString2 = jsonString.replace("]", "");

						// 数据存进model
						Code code = gson.fromJson(jsonString2, Code.class);

						// 完成后跳转到二维码查看界面
						Intent intent = new Intent(UpdateCodeActivity.this,
								SaveCodeActivity.class);
						// The keys sent here, including "endname" for the end date, are the names
						// SaveCodeActivity receives.
						intent.putExtra("hdname", mHDMC);
						intent.putExtra("startdate", mStartDate);
						intent.putExtra("endname", mEndDate2);
						intent.putExtra("username", userName);
						// The creation time sent on is the moment this screen was opened, taken
						// from getDate and getTime.
						intent.putExtra("createname", getDate + " " + getTime);
						intent.putExtra("codeImage", code.getUrl());

						startActivity(intent);

						// Finishing keeps the back button from returning to this edit screen.
						finish();
					}

				});
	}

	/** 根据codeId得到二维码信息 **/

	public void Code(String url) {

		mLoadingDialog.showDialog();
		// A zero cache size makes each info request go to the server instead of reusing a cached
		// reply.
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(UpdateCodeActivity.this, "访问网络失败",
								Toast.LENGTH_SHORT).show();
						mLoadingDialog.cancelDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						mLoadingDialog.cancelDialog();

						// 将json数据存储到vo中，并取出数据
						QianDaoCodeParams qianDaoParams = gson.fromJson(responseInfo.result.toString(),
								QianDaoCodeParams.class);
						if (qianDaoParams.isResultFlag()) {
							// The attachment list from the response is handed to SaveFile with
							// this activity, then run with no arguments.
							SaveFile saveFile = new SaveFile(qianDaoParams.getResponseParams().getSignAttList(),UpdateCodeActivity.this);
							saveFile.execute(new String[0]);


							// 取出数据进行分割、填充

							// 开始日期和时间分割显示
							if (qianDaoParams.getResponseParams()
									.getStartDate().contains(" ")) {
								String[] str = qianDaoParams.getResponseParams()
										.getStartDate().split(" ");
								String startDate = str[0];
								String startTime = str[1];

								mCreateDate.setText(startDate);
								mCreateTime.setText(startTime);
							} else {

								mCreateDate.setText(qianDaoParams
										.getResponseParams().getStartDate());
							}

							// 结束日期和时间分割显示
							if (qianDaoParams.getResponseParams()
									.getEndDate().contains(" ")) {
								String[] str = qianDaoParams.getResponseParams()
										.getEndDate().split(" ");
								String endDate = str[0];
								String endTime = str[1];

								mEndDate.setText(endDate);
								mEndTime.setText(endTime);
							} else {

								mEndDate.setText(qianDaoParams
										.getResponseParams().getEndDate());
							}

							
							
							huodongName.setText(qianDaoParams.getResponseParams()
									.getSignTitle());
							
						} 
						else {
							// When the result flag is false, the server's error message is shown
							// and the fields keep their placeholders.
							Toast.makeText(UpdateCodeActivity.this, qianDaoParams.errorMsg, Toast.LENGTH_SHORT).show();
						}
					}

				});

	}
	/** 对图片压缩 **/

	@SuppressWarnings("deprecation")
	private Drawable decodeFile(String f) {
		// Two passes over the file. The first reads only the bounds; the second decodes with a
		// power-of-two sample size that stops halving before either side would fall below 400. For
		// a 3000x4000 picture the sides halve to 1500x2000 (scale 2) and 750x1000 (scale 4); the
		// next halving would give 375, so scale 4 yields about 750x1000. Any IOException, such as
		// a missing file, returns null.
		final Drawable resizedBitmap;
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			// Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE = 400;

			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();

			// A throwaway ImageView turns the decoded bitmap into a Drawable that the slots can
			// use as a background.
			ImageView imageView = new ImageView(mContext);
			imageView.setImageBitmap(bitmap);
			resizedBitmap = imageView.getDrawable();
		} catch (IOException e) {
			return null;
		}
		return resizedBitmap;
	}

}
