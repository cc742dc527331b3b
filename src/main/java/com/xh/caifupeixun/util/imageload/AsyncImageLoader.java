/*
 * All instances share one memory cache and three worker threads. A call either returns a cached
 * bitmap at once, or returns null and sets the image later from the main thread.
 */
package com.xh.caifupeixun.util.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片：有缓存时直接返回，否则在子线程下载，完成后在主线程显示到
 * tag 仍为该地址的ImageView上
 */
public class AsyncImageLoader {
	/**
	 * The limit is one eighth of the maximum heap, measured in bytes to match sizeOf: a 64 MB heap
	 * gives 8 MB, and a 100×100 bitmap with 400-byte rows counts as 40,000 bytes.
	 */
	private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private static ExecutorService executor = Executors.newFixedThreadPool(3);
	private Handler handler = new Handler(Looper.getMainLooper());
	public AsyncImageLoader(Context context) {
	}

	/**
	 * Callers must set the ImageView's tag to the url before calling, because the result is
	 * applied only while the tag still matches, so a recycled row now showing another URL is left
	 * alone.
	 */
	public Bitmap loadImage(final ImageView imageView, final String url) {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bm;
				try {
					InputStream in = new URL(url).openStream();
					bm = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				// Failed or undecodable downloads are not cached, so a later call tries again.
				if (bm == null) {
					return;
				}
				cache.put(url, bm);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bm);
						}
					}
				});
			}
		});
		return null;
	}
}
