// Stand-in for xUtils 2's HttpHandler: one request or download over HttpURLConnection, run on a
// worker thread; posts the callbacks to the main thread; cancel() stops it and drops callbacks.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpHandler<T> implements Runnable {

	private final HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final File target;
	private final boolean autoResume;
	private final RequestCallBack<T> callBack;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;

	public HttpHandler(HttpMethod method, String url, RequestParams params, String target,
			boolean autoResume, RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.target = target == null ? null : new File(target);
		this.autoResume = autoResume;
		this.callBack = callBack;
	}

	/**
	 * Cancelling only sets this flag. The worker stops at its next check, and callbacks that have
	 * not run yet are dropped. No cancel callback is made, whereas xUtils's cancel also calls the
	 * callback's onCancelled.
	 */
	public void cancel() {
		cancelled = true;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		if (cancelled) {
			return;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(encode(url)).openConnection();
			conn.setRequestMethod(method.name());
			long done = target != null && autoResume && target.exists() ? target.length() : 0;
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			if (method == HttpMethod.POST) {
				conn.setDoOutput(true);
				String boundary = "----xutils" + System.nanoTime();
				if (params != null) {
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				}
				OutputStream out = conn.getOutputStream();
				if (params != null) {
					writeMultipart(out, boundary);
				}
				out.close();
			}
			int code = conn.getResponseCode();
			if (code == 416 && done > 0) {
				success((T) target);
				return;
			}
			if (code >= 300) {
				failure(new HttpException(code + " " + conn.getResponseMessage(), null),
						conn.getResponseMessage());
				return;
			}
			InputStream in = conn.getInputStream();
			OutputStream out;
			if (target == null) {
				out = new ByteArrayOutputStream();
			} else {
				if (code != 206) {
					done = 0;
				}
				if (target.getParentFile() != null) {
					target.getParentFile().mkdirs();
				}
				out = new FileOutputStream(target, done > 0);
			}
			long total = done + conn.getContentLengthLong();
			long last = 0;
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				if (cancelled) {
					out.close();
					return;
				}
				out.write(buf, 0, n);
				done += n;
				if (target != null && System.currentTimeMillis() - last >= 200) {
					last = System.currentTimeMillis();
					loading(total, done);
				}
			}
			out.close();
			in.close();
			if (target == null) {
				success((T) ((ByteArrayOutputStream) out).toString("UTF-8"));
			} else {
				loading(total, done);
				success((T) target);
			}
		} catch (Exception e) {
			failure(new HttpException(e.toString(), e), e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void writeMultipart(OutputStream out, String boundary) throws Exception {
		for (Object[] p : params.body) {
			if (p[1] == null) {
				continue;
			}
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
			if (p[1] instanceof File) {
				head += "; filename=\"" + ((File) p[1]).getName()
						+ "\"\r\nContent-Type: application/octet-stream";
			}
			out.write((head + "\r\n\r\n").getBytes("UTF-8"));
			if (p[1] instanceof File) {
				InputStream in = new FileInputStream((File) p[1]);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				in.close();
			} else {
				out.write(((String) p[1]).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	// The app puts raw text (Chinese, spaces) into its URLs; send them percent-encoded as UTF-8.
	private static String encode(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			int c = b & 0xff;
			if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
				sb.append(String.format("%%%02X", c));
			} else {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}

	private void loading(final long total, final long current) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					// isUploading is always false here because only downloads report progress and
					// the upload of a POST body reports none, unlike xUtils, which reports upload
					// progress with isUploading true.
					callBack.onLoading(total, current, false);
				}
			}
		});
	}

	private void success(final T result) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					callBack.onSuccess(new ResponseInfo<T>(result));
				}
			}
		});
	}

	private void failure(final HttpException error, final String msg) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					callBack.onFailure(error, msg);
				}
			}
		});
	}
}
