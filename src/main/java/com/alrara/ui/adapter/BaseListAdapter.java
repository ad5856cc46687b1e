package com.alrara.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a List of T. The list view is used only for its context; callers set the
 * adapter on it themselves. setData keeps the caller's list, and every change notifies the view.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> data = new ArrayList<T>();

	public BaseListAdapter(AbsListView listView) {
		mContext = listView.getContext();
		mInflater = LayoutInflater.from(mContext);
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

	public void addAll(List<T> list) {
		data.addAll(list);
		notifyDataSetChanged();
	}

	public void addItem(T item) {
		data.add(item);
		notifyDataSetChanged();
	}

	public void removeItem(T item) {
		data.remove(item);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		data.remove(position);
		notifyDataSetChanged();
	}
}
