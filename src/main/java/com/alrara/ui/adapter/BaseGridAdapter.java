package com.alrara.ui.adapter;

import android.widget.GridView;

/**
 * Grid adapter over a List of T: a BaseListAdapter on a grid view.
 */
public abstract class BaseGridAdapter<T> extends BaseListAdapter<T> {

	public BaseGridAdapter(GridView gridView) {
		super(gridView);
	}
}
