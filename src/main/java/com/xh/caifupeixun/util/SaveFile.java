/*
 * Downloads each record's image off the main thread and saves it in the "peixun" folder under the
 * last segment of its URL. It then adds the local paths to Bimp.drr and tells UpdateCodeActivity
 * how many images the list now holds.
 */
package com.xh.caifupeixun.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.xh.caifupeixun.activity.qrcode.UpdateCodeActivity;
import com.xh.caifupeixun.util.photopic.Bimp;
import com.xh.caifupeixun.vo.code.qiandaocode.QianDaoCodeItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 把二维码已有的图片下载到本地，放回 Bimp.drr，供修改界面显示和重新上传
 */
public class SaveFile extends AsyncTask<String, Void, List<String>> {
	private List<QianDaoCodeItem.Record> list;
	private UpdateCodeActivity activity;

	public SaveFile(List<QianDaoCodeItem.Record> list, UpdateCodeActivity activity) {
		this.list = list;
		this.activity = activity;
	}

	@Override
	protected List<String> doInBackground(String... params) {
		List<String> paths = new ArrayList<String>();
		for (QianDaoCodeItem.Record record : list) {
			String url = record.getFilePath();
			String name = url.substring(url.lastIndexOf('/') + 1);
			try {
				// bimUrl blocks this worker until the fetch ends; a record whose fetch throws is
				// skipped, so fewer paths than records may come back.
				Bitmap bitmap = FileUtil.bimUrl(url);
				FileUtil.saveMyBitmap(bitmap, name);
				paths.add(Environment.getExternalStorageDirectory() + "/peixun/" + name);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return paths;
	}

	@Override
	protected void onPostExecute(List<String> paths) {
		// Runs on the main thread and adds to whatever Bimp.drr already holds.
		Bimp.drr.addAll(paths);
		activity.setImag(Bimp.drr.size());
	}
}
