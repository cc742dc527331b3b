/*
 * Static helpers used across the app: file and folder checks, opening a downloaded file in an
 * outside viewer, phone-number matching, reading the app version, joining query parameters, hiding
 * the soft keyboard, fetching and saving bitmaps, and fixing photo rotation from EXIF data. The
 * bitmap helpers share the "peixun" folder on external storage, and openFile reads from the folder
 * that DownloadManager writes downloads to.
 */
package com.xh.caifupeixun.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 文件、图片、键盘等工具方法
 */
public class FileUtil {

	/** 文件是否存在 */
	public static boolean fileIsExists(String path) {
		return new File(path).exists();
	}

	/** 创建文件夹 */
	public static void makeRootDirectory(String path) {
		File dir = new File(path);
		// mkdirs also creates any missing parent folders.
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** 用查看器打开 /sdcard/xinhepeixun/ 下的文件 */
	public static void openFile(String name, Activity activity) {
		// The extension is the text after the last dot, lower-cased; for example "Lesson.PDF"
		// gives "pdf".
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String type = ext.equals("pdf") ? "application/pdf" : MimeTypeMap
				.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(new File("/sdcard/xinhepeixun/" + name)),
				type == null ? "*/*" : type);
		activity.startActivity(intent);
	}

	/** 是否为手机号 */
	public static boolean isMobileNO(String mobiles) {
		// Matches eleven digits that start with 1 and have a second digit from 3 to 9:
		// "13812345678" matches and "12812345678" does not.
		return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	/** 当前版本名 */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string stands for a version that could not be read.
			return "";
		}
	}

	/** 参数拼成 key=value&key=value */
	public static String mapToUrl(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// The separator goes before every entry except the first, so {a=1, b=2} gives
			// "a=1&b=2" in the map's iteration order, with values added as given.
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	/** 软键盘打开时收起 */
	public static void checkKeyboardShowing(View view, EditText edit, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method is serving this EditText.
		if (imm.isActive(edit)) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 收起软键盘 */
	public static void hideInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** 读取网络图片（在子线程下载，等待完成） */
	public static Bitmap bimUrl(final String url) throws IOException {
		// The worker thread puts either the decoded Bitmap or the IOException into this slot, and
		// the caller checks it after join.
		final Object[] result = new Object[1];
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					result[0] = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					result[0] = e;
				}
			}
		});
		t.start();
		try {
			// The calling thread waits here until the download has ended.
			t.join();
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		if (result[0] instanceof IOException) {
			throw (IOException) result[0];
		}
		// decodeStream returns null for data it cannot decode, so this can return null without
		// throwing.
		return (Bitmap) result[0];
	}

	/** 图片保存到 外部存储/peixun/ 下；写成功返回 true */
	public static boolean saveMyBitmap(Bitmap bitmap, String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "peixun");
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			// Writes JPEG at quality 100; an existing file with the same name is overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 读取照片的旋转角度 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Any other orientation, or a file that cannot be read, gives 0.
		return 0;
	}

	/** 旋转图片 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// Passing true smooths the rotated pixels; the result is a new bitmap.
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}
}
