/*
 * Keeps one shared stack of registered activities so they can all be finished at once, for example
 * when leaving the app.
 */
package com.velvatec.android.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * activity栈管理
 */
public class V1ActivityManager {

	private static V1ActivityManager instance = null;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private V1ActivityManager() {
	}

	public static synchronized V1ActivityManager getInstance() {
		if (instance == null) {
			instance = new V1ActivityManager();
		}
		return instance;
	}

	/**
	 * 添加activity到栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 从栈中移除activity
	 */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 关闭栈中所有的activity
	 */
	public void finishAllActivity() {
		// Loops over a copy because finishing an activity may lead to removeActivity being called
		// on the stack during the loop.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing afterwards also drops activities that were already finishing.
		activityStack.clear();
	}
}
