/*
 * Backs a DynamicGridView by editing the caller's list in place: reorderItems and remove change
 * that list and then notify the view. getItemId gives each item an id from a counter and keeps it
 * in a map keyed by the item, so an id follows its item through moves.
 */
package com.alrara.scene.move.widget.util;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for DynamicGridView over the caller's own list (removals and moves change that list).
 * Each item keeps the same id while it moves.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {
	private final Context mContext;
	private final List<Object> mItems;
	private final int mColumnCount;
	/**
	 * Keyed by equals and hashCode, so two equal items share one id.
	 */
	private final HashMap<Object, Integer> mIds = new HashMap<Object, Integer>();
	private int mNextId = 0;

	@SuppressWarnings("unchecked")
	protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
		mContext = context;
		mItems = (List<Object>) items;
		mColumnCount = columnCount;
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	public Object getSceneObject(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		Object item = mItems.get(position);
		Integer id = mIds.get(item);
		if (id == null) {
			// The counter only grows, so an id dropped by remove is never handed out again.
			id = mNextId++;
			mIds.put(item, id);
		}
		return id;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public void remove(Object item) {
		mItems.remove(item);
		mIds.remove(item);
		notifyDataSetChanged();
	}

	@Override
	public boolean canReorder(int position) {
		return true;
	}

	@Override
	public void reorderItems(int originalPosition, int newPosition) {
		// Remove, then insert: for A B C, reorderItems(0, 2) gives B C, then B C A; mIds is left
		// alone, so each item keeps its id.
		mItems.add(newPosition, mItems.remove(originalPosition));
		notifyDataSetChanged();
	}

	@Override
	public int getColumnCount() {
		return mColumnCount;
	}
}
