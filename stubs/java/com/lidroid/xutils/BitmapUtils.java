// Stand-in for xUtils 2's BitmapUtils: loads an image URL on a worker thread into an ImageView
// (its bitmap) or another view (its background), with a small memory cache.
package com.lidroid.xutils;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class BitmapUtils {

	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 << 20) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	// The URL each view waits for, so a recycled list row keeps only its latest image.
	private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public void display(View container, String uri) {
		display(container, uri, null);
	}

	public void display(final View container, final String uri, BitmapDisplayConfig config) {
		PENDING.put(container, uri);
		if (uri == null) {
			return;
		}
		Bitmap cached = CACHE.get(uri);
		if (cached != null) {
			show(container, cached);
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		HttpUtils.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(uri).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap == null) {
						return;
					}
					CACHE.put(uri, bitmap);
					main.post(new Runnable() {
						@Override
						public void run() {
							if (uri.equals(PENDING.get(container))) {
								show(container, bitmap);
							}
						}
					});
				} catch (Exception e) {
					// The view keeps what it showed.
				}
			}
		});
	}

	private void show(View container, Bitmap bitmap) {
		if (container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		} else {
			container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}
}
