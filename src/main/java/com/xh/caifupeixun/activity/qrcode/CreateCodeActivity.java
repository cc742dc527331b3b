/*
 * Lets a user enter an event name, start and end date and time, and up to seven pictures, then
 * posts them as a multipart request to create a sign-in QR code. Picture paths live in the static
 * list Bimp.drr, which onCreate resets and the camera result appends to. setImag redraws the seven
 * thumbnail slots from that list on creation, after each capture and on every resume. The generate
 * button checks the times, the name and the pictures in turn. If all pass, myCreateCode sends the
 * request and passes the returned code URL and the form values to SaveCodeActivity.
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
import com.xh.caifupeixun.util.Urls;
import com.xh.caifupeixun.util.photopic.Bimp;
import com.xh.caifupeixun.util.photopic.PhotoActivity;
import com.xh.caifupeixun.util.photopic.TestPicActivity;
import com.xh.caifupeixun.util.selecttiem.DatePickerUtil;
import com.xh.caifupeixun.vo.code.createcode.Code;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 描述：生成二维码Activity
 */
public class CreateCodeActivity extends MyActivity implements View.OnClickListener {
	/**
	 * Request code for the camera intent; onActivityResult matches it to recognise the capture
	 * result.
	 */
	private static final int TAKE_PICTURE = 0x000000;
	/**
	 * Path of the file the camera was told to write; photo() sets it, and onSaveInstanceState and
	 * onCreate keep it if the activity is recreated.
	 */
	private String path = "";
	private File[] files;
	private String filename = Environment.getExternalStorageDirectory()
			.getPath() + "/peixun.png";
	private Context mContext;
	private EditText huodongName;// 活动名称
	private TextView mCreateDate;// 开始日期
	private TextView mCreateTime;// 开始时间
	private TextView mEndDate;// 结束日期
	private TextView mEndTime;// 结束时间
	private LinearLayout mLinear;// 背景
	private String userName;// 获取用户名
	private TextView mTitle;
	private ImageView mBack;
	private Button mSave;
	/**
	 * Current date as yyyy-MM-dd, captured once in initView. With getTime it becomes the default
	 * picker text and the createDate sent to the server, so it reflects when the screen opened,
	 * not when the form was sent.
	 */
	private String getDate;
	private HttpUtils httpUtils = new HttpUtils();
	private Gson gson = new Gson();
	private String mHDMC;// 用户输入的活动名称
	private String mStartDate;// 用户选择的活动开始日期和时间
	private String mStarteTime;// 用户选择的开始时间
	private String mEndDate2;// 用户选择的活动结束日期和时间
	private String mEndTime2;// 用户选择的活动结束时间
	private String getTime;// 系统当前时间
	/**
	 * getDate2 and getTime2 hold the same moment as yyyyMMdd and HHmm, so onClick can join them
	 * into one number and compare it with the chosen times.
	 */
	private String getDate2;// 系统当前日期
	private String getTime2;// 系统当前时间(时分)
	private ImageView i1;
	private ImageView i2;
	private ImageView i3;
	private ImageView i4;
	private ImageView i5;
	private ImageView i6;
	private ImageView i7;
	/**
	 * Loop counter used when adding picture files to the request; because it is a field, the index
	 * parameters of showdialog, setImag and show hide it.
	 */
	private int index;
	private Dialog mDialog;
	private LoadingDialog mLoadingDialog;
	private LinearLayout mXiangCe;
	private LinearLayout mPaiZhao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.createcode_activity);
		mLoadingDialog = new LoadingDialog(this);
		initView();
		if (savedInstanceState != null) {// 拍照时界面被重建，取回照片路径
			path = savedInstanceState.getString("path");
		}
		// Replaces the shared picture list with an empty one each time the activity is created, so
		// setImag(0) shows only the add image in the first slot.
		Bimp.drr = new ArrayList<String>();
		int size = Bimp.drr.size();
		setImag(size);
	}

	/**
	 * 初始化控件和数据
	 */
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

		i1 = (ImageView) findViewById(R.id.i1);
		i2 = (ImageView) findViewById(R.id.i2);
		i3 = (ImageView) findViewById(R.id.i3);
		i4 = (ImageView) findViewById(R.id.i4);
		i5 = (ImageView) findViewById(R.id.i5);
		i6 = (ImageView) findViewById(R.id.i6);
		i7 = (ImageView) findViewById(R.id.i7);

		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
		SimpleDateFormat sTimeFormat = new SimpleDateFormat("HH:mm");// 时间不带秒
		SimpleDateFormat sDateFormat2 = new SimpleDateFormat("yyyyMMdd"); // 设置日期格式
		SimpleDateFormat sTimeFormat2 = new SimpleDateFormat("HHmm");// 时间不带秒
		Date date2 = new Date(System.currentTimeMillis()); // 获取当前时间
		Date date = new Date(System.currentTimeMillis()); // 获取当前时间
		getDate = sDateFormat.format(date2); // 当前日期
		getTime = sTimeFormat.format(date);// 当前时间
		getDate2 = sDateFormat2.format(date2);// 当前时间(年月日)
		getTime2 = sTimeFormat2.format(date);// 当前时间(时分)

		// Both start and end default to now; that passes the start-not-before-now check but fails
		// the equal-times check until the user changes one of them.
		mCreateDate.setText(getDate);
		mCreateTime.setText(getTime);
		mEndDate.setText(getDate);
		mEndTime.setText(getTime);

		mTitle.setText("生成签到二维码");
		mSave.setText("生成");

		mBack.setOnClickListener(this);
		mSave.setOnClickListener(this);
		mCreateDate.setOnClickListener(this);
		mCreateTime.setOnClickListener(this);
		mEndDate.setOnClickListener(this);
		mEndTime.setOnClickListener(this);
		huodongName.setOnClickListener(this);

		i1.setOnClickListener(this);
		i2.setOnClickListener(this);
		i3.setOnClickListener(this);
		i4.setOnClickListener(this);
		i5.setOnClickListener(this);
		i6.setOnClickListener(this);
		i7.setOnClickListener(this);

		// Clears the hint on first focus and colors the text blue while editing and gray
		// otherwise.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// These two ids exist only in the dialog view built by creatDialog, so mDialog is already
		// set whenever they fire.
		case R.id.xiangce:
			Intent intent = new Intent(this, TestPicActivity.class);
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
		case R.id.enddate: // 结束日期
			DatePickerUtil.chooseDate(this, mEndDate);
			break;
		case R.id.createdate:// 开始日期
			DatePickerUtil.chooseDate(this, mCreateDate);
			break;
		// Slots map to zero-based picture positions; showdialog decides whether a tap adds a
		// picture or views one.
		case R.id.i1:// 点击第一张图片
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
		case R.id.saveBtn:// 点击生成按钮
			// 获取用户输入的活动名称
			mHDMC = huodongName.getText().toString();
			// 用户选择的开始日期和时间
			mStartDate = mCreateDate.getText().toString() + " "
					+ mCreateTime.getText().toString();
			// 用户选择的结束日期和时间
			mEndDate2 = mEndDate.getText().toString() + " "
					+ mEndTime.getText().toString();
			// 开始时间和结束时间的数字形式
			String strStartDate = mCreateDate.getText().toString()
					.replace("-", "")
					+ mCreateTime.getText().toString().replace(":", "");
			String strEndDate = mEndDate.getText().toString().replace("-", "")
					+ mEndTime.getText().toString().replace(":", "");
			// 系统当前时间
			String nowStr = getDate2 + getTime2;
			// 转换成long类型
			long nowStrInt = Long.valueOf(nowStr);
			// Dropping the separators turns yyyy-MM-dd and HH:mm into a fixed-width yyyyMMddHHmm
			// number, so numeric order matches time order; for example, 09:30 contributes 0930.
			// Long.valueOf needs the field text to reduce to digits only.
			long strStartDateInt = Long.valueOf(strStartDate);
			// Adding one makes the next test mean end >= start; an end equal to the start is
			// rejected further down with its own message.
			long strEndDateInt = Long.valueOf(strEndDate) + 1;
			// 用户选择结束时间与开始时间相等的时候
			long strEndDateInt2 = Long.valueOf(strEndDate);
			// Checks run in this order and stop at the first failure with a toast, sending
			// nothing: end before start, start before now, start equal to end, empty name, no
			// pictures.
			if (strEndDateInt > strStartDateInt) {
				// 获取userId
				SharedPreferences sharedPreferences = getSharedPreferences(
						"userId", Context.MODE_PRIVATE);
				String userId = sharedPreferences.getString("userId", null);
				userName = sharedPreferences.getString("userName", null);
				String belongs = sharedPreferences.getString("belongs", null);

				// start + 1 > now accepts a start in the current minute and rejects only earlier
				// minutes.
				if (strStartDateInt + 1 > nowStrInt) {
					if (strEndDateInt2 != strStartDateInt) {
						if (!huodongName.getText().toString().equals("")) {
							// 创建上传图片的参数
							final RequestParams params = new RequestParams();
							if (Bimp.drr.size() != 0) {
								// 图片添加数据
								for (index = 0; index < Bimp.drr.size(); index++) {
									File file = new File(Bimp.drr.get(index));
									// Each picture becomes a file part keyed by its position as
									// text, starting at 0 for the first.
									params.addBodyParameter("" + index, file);
								}
								// 添加其他数据
								params.addBodyParameter("signTitle", mHDMC);
								params.addBodyParameter("createName", userName);
								params.addBodyParameter("createBy", userId);
								params.addBodyParameter("createDate", getDate
										+ " " + getTime);
								params.addBodyParameter("startDate", mStartDate);
								params.addBodyParameter("endDate", mEndDate2);
								params.addBodyParameter("belongs", belongs);
								params.addBodyParameter("state", "0");
								// Both callbacks in myCreateCode cancel this loading dialog.
								mLoadingDialog.showDialog();
								// 上传数据
								myCreateCode(Urls.MYCREATECODE, this, params);
							} else {
								Toast.makeText(mContext, "请选择图片", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(mContext, "请输入活动名称", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, "开始时间不能等于截止时间，请重新调整时间", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(mContext, "开始时间不能小于当前时间", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mContext, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.createtime:
			DatePickerUtil.time(this, mCreateTime);
			break;

		case R.id.endtime:
			DatePickerUtil.time(this, mEndTime);
			break;

		default:
			break;
		}

	}

	/**
	 * 功能：点击图片时显示选择图片的dialog或查看图片
	 * 
	 * @param index
	 */
	public void showdialog(int index) {
		// With n pictures, slot n holds the add image and opens the camera or gallery dialog,
		// slots below n open the viewer at that position, and slots above n ignore the tap. With
		// no pictures, only slot 0 responds.
		if (Bimp.drr.size() != 0) {
			if (Bimp.drr.size() == index) {

				creatDialog();
			} else if (index < Bimp.drr.size()) {
				show(index);
			}
		} else {
			if (index == 0) {
				creatDialog();
			}
		}
	}

	/**
	 * 功能：当有图片增加或减少的时候执行此方法
	 * 
	 * @param index
	 */
	public void setImag(int index) {
		// All seven backgrounds are cleared first so a slot left over from a larger list does not
		// keep its old picture.
		i1.setBackgroundDrawable(null);
		i2.setBackgroundDrawable(null);
		i3.setBackgroundDrawable(null);
		i4.setBackgroundDrawable(null);
		i5.setBackgroundDrawable(null);
		i6.setBackgroundDrawable(null);
		i7.setBackgroundDrawable(null);
		// Case n shows pictures 0 to n-1 in the first n slots and the add image in slot n. Case 0
		// uses addbacgroud and the others use addbacgroud2. Case 7 has no add slot, and a size
		// above 7 matches no case and leaves every slot blank. If any call throws, the later slots
		// of that case stay blank.
		switch (index) {
		case 0:
			try {
				i1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				i1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				i2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				i1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				i2.setBackgroundDrawable(decodeFile(Bimp.drr.get(1)));
				i3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				i1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				i2.setBackgroundDrawable(decodeFile(Bimp.drr.get(1)));
				i3.setBackgroundDrawable(decodeFile(Bimp.drr.get(2)));
				i4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				i1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				i2.setBackgroundDrawable(decodeFile(Bimp.drr.get(1)));
				i3.setBackgroundDrawable(decodeFile(Bimp.drr.get(2)));
				i4.setBackgroundDrawable(decodeFile(Bimp.drr.get(3)));
				i5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				i1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				i2.setBackgroundDrawable(decodeFile(Bimp.drr.get(1)));
				i3.setBackgroundDrawable(decodeFile(Bimp.drr.get(2)));
				i4.setBackgroundDrawable(decodeFile(Bimp.drr.get(3)));
				i5.setBackgroundDrawable(decodeFile(Bimp.drr.get(4)));
				i6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 6:
			try {
				i1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				i2.setBackgroundDrawable(decodeFile(Bimp.drr.get(1)));
				i3.setBackgroundDrawable(decodeFile(Bimp.drr.get(2)));
				i4.setBackgroundDrawable(decodeFile(Bimp.drr.get(3)));
				i5.setBackgroundDrawable(decodeFile(Bimp.drr.get(4)));
				i6.setBackgroundDrawable(decodeFile(Bimp.drr.get(5)));
				i7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.addbacgroud2));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 7:
			try {
				i1.setBackgroundDrawable(decodeFile(Bimp.drr.get(0)));
				i2.setBackgroundDrawable(decodeFile(Bimp.drr.get(1)));
				i3.setBackgroundDrawable(decodeFile(Bimp.drr.get(2)));
				i4.setBackgroundDrawable(decodeFile(Bimp.drr.get(3)));
				i5.setBackgroundDrawable(decodeFile(Bimp.drr.get(4)));
				i6.setBackgroundDrawable(decodeFile(Bimp.drr.get(5)));
				i7.setBackgroundDrawable(decodeFile(Bimp.drr.get(6)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}

	/**
	 * 显示照相或相册dialog
	 */
	public void creatDialog() {
		// A new view and dialog are built on every call; mDialog then refers to the latest one,
		// which the xiangce and paizhao handlers dismiss.
		View view = LayoutInflater.from(this).inflate(R.layout.alert_picture,
				null);

		mXiangCe = (LinearLayout) view.findViewById(R.id.xiangce);
		mPaiZhao = (LinearLayout) view.findViewById(R.id.paizhao);

		mXiangCe.setOnClickListener(this);
		mPaiZhao.setOnClickListener(this);

		mDialog = new Dialog(this, R.style.dialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
	}

	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is the current time in milliseconds, so each capture gets its own name in
		// the storage root.
		File file = new File(Environment.getExternalStorageDirectory(),
				String.valueOf(System.currentTimeMillis()) + ".jpg");
		// Stored before launching the camera because onActivityResult takes the file location from
		// this field, not from the result intent.
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// At most seven pictures are kept, matching the seven slots. A cancelled capture adds
			// nothing.
			if (Bimp.drr.size() < 7) {
				if (resultCode == Activity.RESULT_OK) {
					String files = path;// 原图的路径
					// The last segment after splitting on / is the file name; for example,
					// .../1234.jpg gives 1234.jpg.
					String[] filess = files.split("/");
					// 获取拍照后原图的名字
					String name = filess[filess.length - 1];
					// The rotation read from the original file is applied to the decoded,
					// downscaled bitmap, which is then saved under the same name.
					int degree = FileUtil.readPictureDegree(files);
					String newFiles = Environment.getExternalStorageDirectory()
							+ "/peixun" + "/" + name;// 新的路径
					BitmapDrawable drawable = (BitmapDrawable) decodeFile(path);
					FileUtil.saveMyBitmap(FileUtil.rotaingImageView(degree,
							drawable.getBitmap()), name);
					// The list records the path under the peixun folder rather than the camera's
					// original path, and the slots are then redrawn for the new count.
					Bimp.drr.add(newFiles);
					int size = Bimp.drr.size();
					setImag(size);
				}
				break;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera output path if the activity is destroyed while the camera app is in
		// front; onCreate reads it back.
		outState.putString("path", path);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from the shared list each time the screen returns to the front, so any change
		// made to Bimp.drr elsewhere is shown.
		int size = Bimp.drr.size();
		setImag(size);

	}

	public void show(int index) {
		Intent intent = new Intent(this, PhotoActivity.class);
		// The ID extra carries the zero-based position of the tapped picture.
		intent.putExtra("ID", index);

		startActivity(intent);
	}

	/**
	 * 上传数据的方法
	 * 
	 * @param url
	 * @param activity
	 * @param params
	 */
	public void myCreateCode(String url, final Activity activity,
			RequestParams params) {
		// Line breaks are removed and surrounding spaces trimmed from the URL before sending.
		String registerUrl = url.replaceAll("\n", "").replaceAll("\r", "")
				.trim();
		httpUtils.send(HttpRequest.HttpMethod.POST, registerUrl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						mLoadingDialog.cancelDialog();
						// Appending an empty string means a null message is shown as the text
						// null.
						Toast.makeText(activity, msg + "", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						mLoadingDialog.cancelDialog();
						// Every [ and ] is removed so that a one-element JSON array parses as a
						// single Code object.
						String str = responseInfo.result.toString()
								.replace("[", "").replace("]", "");
						Code code = gson.fromJson(str, Code.class);

						// The form values kept in fields and the code URL from the response go to
						// SaveCodeActivity. This screen then finishes, so back does not return to
						// the submitted form.
						Intent it = new Intent(mContext, SaveCodeActivity.class);
						it.putExtra("hdname", mHDMC);
						it.putExtra("startdate", mStartDate);
						it.putExtra("endname", mEndDate2);
						it.putExtra("username", userName);
						it.putExtra("createname", getDate + " " + getTime);
						it.putExtra("codeImage", code.getUrl());
						startActivity(it);
						finish();
					}
				});
	}

	/**
	 * Returns null if the file cannot be read.
	 */
	private Drawable decodeFile(String path) {
		Drawable mDrawable = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the image size, without decoding any pixels.
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, o);
			in.close();
			int scale = 1;
			// The sample size doubles while both halved dimensions stay at least 400; for example,
			// 3000x2000 gives scale 4 and a 750x500 bitmap.
			while (o.outWidth / scale / 2 >= 400 && o.outHeight / scale / 2 >= 400) {
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(path);
			bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();
			// Wrapping the bitmap in an ImageView yields it as a Drawable for
			// setBackgroundDrawable.
			ImageView image = new ImageView(mContext);
			image.setImageBitmap(bitmap);
			mDrawable = image.getDrawable();
		} catch (IOException e) {
		}

		return mDrawable;
	}

}
