/*
 * Handles avatar selection over three activity results: a gallery or camera result goes to the
 * system crop screen, and the cropped 200×200 bitmap is shown, saved to the "peixun" folder and
 * uploaded with the user's empcode. The activity and ImageView are static so that the static
 * onActivityResult can reach them; the host activity must pass its results there, and a Photo must
 * be built first.
 */
package com.xh.caifupeixun.util.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.lidroid.xutils.http.RequestParams;
import com.xh.caifupeixun.activity.UserActivity;
import com.xh.caifupeixun.util.FileUtil;
import com.xh.caifupeixun.util.ParseJson;
import com.xh.caifupeixun.util.Urls;

import java.io.File;

/**
 * 头像：从相册或拍照取图，裁剪后显示在头像上并上传
 */
public class Photo {
	private static final String IMAGE_NAME = "userimage.jpg";
	private static Activity activity;
	private static ImageView image;

	public Photo(Activity activity, ImageView image) {
		Photo.activity = activity;
		Photo.image = image;
	}

	// 相册
	public void openPhones() {
		Intent it = new Intent(Intent.ACTION_PICK, null);
		it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				UserActivity.IMAGE_UNSPECIFIED);
		activity.startActivityForResult(it, UserActivity.PHOTOZOOM);
	}

	// 拍照
	public void openCamera() {
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full picture to temp.jpg on external storage instead of returning
		// it, so the PHOTOHRAPH branch opens that same file again.
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile()));
		activity.startActivityForResult(it, UserActivity.PHOTOHRAPH);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result ends the flow here.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case UserActivity.PHOTOHRAPH:
			startPhotoZoom(Uri.fromFile(tempFile()));
			break;
		case UserActivity.PHOTOZOOM:
			// A gallery result carries the chosen image's Uri in the Intent data.
			startPhotoZoom(data.getData());
			break;
		case UserActivity.PHOTORESOULT:
			// The bitmap is in the extras because the crop request asked for return-data.
			Bitmap photo = data.getExtras().getParcelable("data");
			image.setImageBitmap(photo);
			// Saved first so that the upload below can send it as a file.
			FileUtil.saveMyBitmap(photo, IMAGE_NAME);
			String empcode = activity.getSharedPreferences("userId",
					Context.MODE_PRIVATE).getString("empcode", null);
			RequestParams re = new RequestParams();
			re.addBodyParameter("file", new File(Environment.getExternalStorageDirectory()
					+ "/peixun/" + IMAGE_NAME));
			// The empcode from the "userId" preferences goes in the query string.
			ParseJson.upUserImage(Urls.UPUSERIMAGE + "empcode=" + empcode, activity, re);
			break;
		}
	}

	// 裁剪
	private static void startPhotoZoom(Uri uri) {
		Intent it = new Intent("com.android.camera.action.CROP");
		it.setDataAndType(uri, UserActivity.IMAGE_UNSPECIFIED);
		it.putExtra("crop", "true");
		// A 1:1 aspect ratio with 200×200 output gives a square avatar.
		it.putExtra("aspectX", 1);
		it.putExtra("aspectY", 1);
		it.putExtra("outputX", 200);
		it.putExtra("outputY", 200);
		it.putExtra("return-data", true);
		activity.startActivityForResult(it, UserActivity.PHOTORESOULT);
	}

	/**
	 * The camera and the crop of its picture both use this same path.
	 */
	private static File tempFile() {
		return new File(Environment.getExternalStorageDirectory(), "temp.jpg");
	}
}
