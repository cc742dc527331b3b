/*
 * Loads a bitmap for a URL off the UI thread and shows it in one ImageView. It first looks in an
 * LRU cache that is static and so shared by every instance. On a miss it downloads the image with
 * an HTTP GET and stores the decoded bitmap under its URL. onPostExecute then puts the result on
 * the view as its image or its background, depending on displayMode. A separate static helper
 * leaves display to xUtils' BitmapUtils instead.
 */
package com.xh.caifupeixun.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AsyncTaskImage extends AsyncTask<String, Integer, Bitmap> {
	
	private ImageView mImageView;
	private int displayMode;
	/**
	 * Heap limit in KB; the cache gets an eighth of it, e.g. a 65536 KB heap gives an 8192 KB
	 * cache.
	 */
	static int maxMemory=(int) (Runtime.getRuntime().maxMemory()/1024);
	static int cachesize=maxMemory/8;
	static LruCache<String, Bitmap> lruCache=new LruCache<String, Bitmap>(cachesize){

		@Override
		@SuppressLint("NewApi")
		protected int sizeOf(String key,Bitmap value){ //按图片占用的KB数计算缓存大小
			// Sizes are counted in KB to match the cachesize units, so the least recently used
			// bitmaps are evicted once the summed KB pass the budget.
			return value.getByteCount()/1024;
		}
	};
	
	public void addBitmapToLruCache(String key,Bitmap bitmap){
		// Keeps the first bitmap stored for a key rather than replacing it.
		if(getBitmapFromLruCache(key)==null){
			lruCache.put(key, bitmap);  //将url和他的图片放到缓存中，当get时根据key的uri地址提取bitmap
		}
	}
	
	public Bitmap getBitmapFromLruCache(String key) {
		return lruCache.get(key);
	}

	public AsyncTaskImage(ImageView mImageView) {
		super();
		this.mImageView = mImageView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap=null;
		// params[0] serves as both the cache key and the download URL.
		bitmap=getBitmapFromLruCache(params[0]);

		if( bitmap!=null){
			System.out.println("从缓存里获取图片");
		}else{
			System.out.println("从网络上获取图片");
			HttpGet mGet = new HttpGet(params[0]);
			HttpParams mParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(mParams, 5000);
			HttpConnectionParams.setSoTimeout(mParams, 5000);
			HttpClient mClient = new DefaultHttpClient(mParams);
			try {
				HttpResponse response = mClient.execute(mGet);
				// Any status other than 200, a stream that does not decode, or a caught exception
				// leaves bitmap null, and that null is what reaches onPostExecute.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity mEntity = response.getEntity();
					InputStream is = mEntity.getContent();
					Bitmap bit=BitmapFactory.decodeStream(is);
					is.close();
					if(bit!=null){
						lruCache.put(params[0], bit);
						bitmap=bit;
					}else{
						bitmap=null;
					}
				}else{
					bitmap=null;
				}
				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs whether or not the request succeeded, so each task's client is shut down
				// after its single request.
				mClient.getConnectionManager().shutdown();// 释放连接
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// 0 sets the bitmap as the image content, 1 sets it as a background stretched to the view
		// bounds, and any other value leaves the view unchanged.
		switch (displayMode) {
		case 0:
			mImageView.setImageBitmap(result);
			break;
		case 1:
			BitmapDrawable bd = new BitmapDrawable(result);
			mImageView.setBackgroundDrawable(bd);
			break;
		default:
			break;
		}
		super.onPostExecute(result);
	}
	
	
	/**
	 * Bypasses this class's cache and task entirely, leaving fetching, caching and display to
	 * BitmapUtils with a default config.
	 */
	public  static void loadImage(ImageView  img, String  url , Context context) {
		BitmapUtils utils = new BitmapUtils(context);
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		utils.display(img,  url, config);
	}
}
