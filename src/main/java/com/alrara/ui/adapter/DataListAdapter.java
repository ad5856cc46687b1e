/*
 * Shows each room as a row with one inflated child view per sensor reading: a label and icon
 * chosen by sensor type, and the value with its unit.
 */
package com.alrara.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.api.json.RoomJsonData;
import com.alrara.api.json.ScenesJsonData;
import com.alrara.utils.ViewHolder;

import java.util.List;

public class DataListAdapter extends BaseListAdapter<RoomJsonData> {

	public DataListAdapter(ListView mListView) {
		super(mListView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomJsonData roomJsonData = getItem(position);
		
		if (convertView == null) {
			convertView = (View) mInflater.inflate(R.layout.item_data_list,
					parent, false);
		}
		TextView tv_roomname = (TextView) convertView
				.findViewById(R.id.tv_roomname);
		tv_roomname.setText(roomJsonData.getRoomname());

		LinearLayout ll_container = ViewHolder.get(convertView,
				R.id.ll_container);
		// Clears sensor views left behind by whichever room the recycled row showed before, so
		// readings from two rooms never stack up.
		ll_container.removeAllViews();

		List<ScenesJsonData> scenesJsonDatas = roomJsonData.getSensors();

		for (int i = 0; i < scenesJsonDatas.size(); i++) {
			View view = (View) mInflater.inflate(R.layout.view_data_item,
					ll_container, false);
			ImageView iv_type = (ImageView) view.findViewById(R.id.iv_type);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
			tv_value.setText(scenesJsonDatas.get(i).getSensorvalue());
			String measurement = "";
			// The sensor type is parsed as a decimal number, and non-numeric text throws. Types
			// outside 0 to 5 keep the layout's default label and icon, and no unit is added.
			switch (Integer.valueOf(scenesJsonDatas.get(i).getSensortype())) {
			case 0:
				tv_name.setText(R.string.airquality);
				iv_type.setImageResource(R.drawable.ic_airquality);
				break;
			case 1:
				tv_name.setText(R.string.humidity);
				tv_value.append("%");
				measurement = "%";
				iv_type.setImageResource(R.drawable.ic_humidity);
				break;
			case 2:
				tv_name.setText(R.string.noise);
				tv_value.append("db");
				measurement = "db";
				iv_type.setImageResource(R.drawable.ic_noise);
				break;
			case 3:
				tv_name.setText(R.string.temperature);
				tv_value.append("℃");
				measurement = "℃";
				iv_type.setImageResource(R.drawable.ic_temperature);
				break;

			case 4:
				tv_name.setText(R.string.pm);
				tv_value.append("μg/m³");
				measurement = "μg/m³";
				iv_type.setImageResource(R.drawable.ic_pm);
				break;
			case 5:
				tv_name.setText(R.string.jiaquan);
				tv_value.append("ppm");
				measurement = "ppm";
				iv_type.setImageResource(R.drawable.ic_formaldehyde);
				break;
			default:
				break;
			}

			// Overwrites the earlier setText and append with the value plus its unit. Sensor type
			// 1 with value "45" shows "45%", while type 0 adds no unit.
			tv_value.setText(scenesJsonDatas.get(i).getSensorvalue()
					+ measurement);

			ll_container.addView(view);
		}

		return convertView;
	}

}
