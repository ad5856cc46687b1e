package com.alrara.ui.adapter;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over a List of T. The grid view is used only for its context; callers set the
 * adapter on it themselves.
 */
public abstract class BaseGridAdapter<T> extends BaseAdapter {

	protected LayoutInflater mInflater;
	protected List<T> data = new ArrayList<T>();

	public BaseGridAdapter(GridView gridView) {
		mInflater = LayoutInflater.from(gridView.getContext());
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setData(List<T> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return data;
	}
}
