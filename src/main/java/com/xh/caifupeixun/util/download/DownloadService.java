/*
 * A started service whose only job is to exist while downloads run; getDownloadManager builds the
 * shared manager on its first call and starts the service at the same time.
 */
package com.xh.caifupeixun.util.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台下载服务，持有全局唯一的 DownloadManager
 */
public class DownloadService extends Service {
	private static DownloadManager downloadManager;

	public static DownloadManager getDownloadManager(Context context) {
		// The application context is used so that the long-lived manager does not hold on to the
		// calling activity.
		Context app = context.getApplicationContext();
		if (downloadManager == null) {
			downloadManager = new DownloadManager(app);
			app.startService(new Intent(app, DownloadService.class));
		}
		return downloadManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
}
