package com.alrara.gjh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrara.gjh.bean.Rooms;

import java.util.List;

/**
 * One row per room, showing the room name.
 */
public class RoomlistSensitiveAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Rooms> mlist;

	public RoomlistSensitiveAdapter(List<Rooms> mlist, Context context) {
		this.mlist = mlist;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(mlist.get(position).getRoomname());
		return convertView;
	}
}
