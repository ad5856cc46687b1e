/*
 * Fills the drawer's room list, where each row shows one RoomModel's name and an icon chosen from
 * its room type. A row is inflated from item_fragment_left_drawer only when the list offers no
 * recycled view, and both child views are looked up again on every call.
 */
package com.alrara.slidingmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.dao.model.RoomModel;
import com.alrara.ui.adapter.BaseListAdapter;

public class NavDrawerListAdapter extends BaseListAdapter<RoomModel> {

	public NavDrawerListAdapter(ListView mListView) {
		super(mListView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomModel roomModel = getItem(position);

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Because no parent is given, layout attributes on the row's root element are not
			// applied.
			convertView = mInflater.inflate(R.layout.item_fragment_left_drawer,
					null);
		}

		ImageView iv_ic = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		// 添加房间图标显示
		switch (Integer.valueOf(roomModel.getRoomtype())) {
		case 0:
			// 其他
			iv_ic.setImageResource(R.drawable.ic_others);
			break;
		case 1:
			// 厨房
			iv_ic.setImageResource(R.drawable.ic_kitchen);
			break;
		case 2:
			// 客厅
			iv_ic.setImageResource(R.drawable.ic_livingroom);
			break;
		case 3:
			// 卧室
			iv_ic.setImageResource(R.drawable.ic_bedroom);
			break;
		case 4:
			// 卫生间
			iv_ic.setImageResource(R.drawable.ic_bathroom);
			break;
		case 5:
			// 书房
			iv_ic.setImageResource(R.drawable.ic_studyroom);
			break;
		}
		txtTitle.setText(roomModel.getRoomname());

		return convertView;
	}
}
