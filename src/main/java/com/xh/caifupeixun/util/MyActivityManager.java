/*
 * A lazily created single list of activities; exit finishes each registered activity in the order
 * it was added, then empties the list.
 */
package com.xh.caifupeixun.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 保存打开过的activity，退出时全部关闭
 */
public class MyActivityManager {
	private static MyActivityManager instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private MyActivityManager() {
	}

	/**
	 * Synchronized so that two threads cannot each create an instance.
	 */
	public static synchronized MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
