// Stand-in for xUtils 2's HttpUtils: sends requests and downloads files on worker threads
// (HttpHandler), callbacks on the main thread.
package com.lidroid.xutils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {

	static final Executor EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "xutils-stand-in");
			t.setDaemon(true);
			return t;
		}
	});

	// Kept only; this stand-in caches nothing.
	private int httpCacheSize;
	private long currentHttpCacheExpiry;

	public HttpUtils configHttpCacheSize(int httpCacheSize) {
		this.httpCacheSize = httpCacheSize;
		return this;
	}

	public HttpUtils configCurrentHttpCacheExpiry(long currentHttpCacheExpiry) {
		this.currentHttpCacheExpiry = currentHttpCacheExpiry;
		return this;
	}

	public HttpHandler<String> send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		return send(method, url, null, callBack);
	}

	public HttpHandler<String> send(HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		return start(new HttpHandler<String>(method, url, params, null, false, callBack), callBack);
	}

	public HttpHandler<java.io.File> download(String url, String target,
			RequestCallBack<java.io.File> callBack) {
		return download(url, target, false, false, callBack);
	}

	// autoRename is not followed: the file always goes to target, where the app looks for it.
	public HttpHandler<java.io.File> download(String url, String target, boolean autoResume,
			boolean autoRename, RequestCallBack<java.io.File> callBack) {
		return start(new HttpHandler<java.io.File>(HttpMethod.GET, url, null, target, autoResume,
				callBack), callBack);
	}

	// onStart runs on the main thread before the worker begins.
	private static <T> HttpHandler<T> start(final HttpHandler<T> handler,
			final RequestCallBack<T> callBack) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
				EXECUTOR.execute(handler);
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
		return handler;
	}
}
