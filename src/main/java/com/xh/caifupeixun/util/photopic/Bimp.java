package com.xh.caifupeixun.util.photopic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures picked for a sign-in code, shared by the code screens, the album and the preview.
 */
public class Bimp {
	public static final int MAX = 7;
	public static List<String> drr = new ArrayList<String>();

	// 按边长压缩读取图片
	public static Bitmap loadBitmap(String path, int size) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		int scale = 1;
		while (o.outWidth / (scale * 2) >= size && o.outHeight / (scale * 2) >= size) {
			scale *= 2;
		}
		o = new BitmapFactory.Options();
		o.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, o);
	}
}
