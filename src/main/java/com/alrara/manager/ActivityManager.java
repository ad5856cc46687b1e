package com.alrara.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The activities alive now, oldest first; BaseActivity adds and removes itself.
 */
public class ActivityManager {
	private static final ActivityManager instance = new ActivityManager();
	private final Stack<Activity> activities = new Stack<Activity>();

	private ActivityManager() {
	}

	public static ActivityManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public Stack<Activity> getAllActivity() {
		return activities;
	}

	/**
	 * Finishes every activity and empties the stack.
	 */
	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
