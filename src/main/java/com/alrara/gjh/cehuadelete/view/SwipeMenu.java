package com.alrara.gjh.cehuadelete.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items shown, left to right, when a row of a SwipeMenuListView is swiped open.
 */
public class SwipeMenu {
	private Context mContext;
	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
