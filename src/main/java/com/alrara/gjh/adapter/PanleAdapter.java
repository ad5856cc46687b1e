/*
 * Backs a list view with device models, one row per device showing its name and an icon. getView
 * reuses rows through a ViewHolder kept as the view tag, then sets the icon two ways: a drawable
 * named "device_" plus the lowercased type, loaded through Universal Image Loader, and a
 * background chosen by setBg from the raw type code.
 */
package com.alrara.gjh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrara.BaseApplication;
import com.alrara.R;
import com.alrara.dao.model.DeviceModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;
import java.util.Locale;

public class PanleAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mcontext;
	private List<DeviceModel> mlist;

	public PanleAdapter() {
	}

	public PanleAdapter(List<DeviceModel> mlist, Context context) {
		this.mlist = mlist;
		this.mcontext = context;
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
		// The position doubles as the id, so ids follow list order and shift when items are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the layout parameters declared on the item layout's root are not
			// applied from the list.
			convertView = mInflater.inflate(R.layout.item_panle_list, null);
			holder.panlename = (TextView) convertView
					.findViewById(R.id.panlename);
			holder.deviceimg = (ImageView) convertView
					.findViewById(R.id.deviceimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null device name becomes empty text.
		String devicename = "";
		if (mlist.get(position).getDevicename() != null) {
			devicename = mlist.get(position).getDevicename();
		}
		holder.panlename.setText(devicename);
		// For type "0A" this looks up a drawable named device_0a in this app's package; a null
		// type looks up "device_", and any name that is not found gives id 0.
		int id = BaseApplication.getInstance()
				.getResources()
				.getIdentifier(
						"device_"
								+ (mlist.get(position).getDevicetype() == null ? ""
										: mlist.get(position).getDevicetype()
												.toLowerCase(Locale.getDefault())),
						"drawable",
						BaseApplication.getInstance().getPackageName());
		// The resource id is wrapped in the loader's drawable scheme so ImageLoader loads it as
		// the icon's image.
		ImageLoader.getInstance().displayImage(
				ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(id)),
				holder.deviceimg);
		String type =  mlist.get(position).getDevicetype();
		// The background is set apart from the loaded image, so the icon view can show both layers
		// at once.
		setBg(holder.deviceimg, type);
		return convertView;
	}

	/**
	 * Maps codes "01" to "0B" onto backgrounds device_1 to device_11. Any other code, null
	 * included, clears the view's background.
	 */
	private void setBg(ImageView ic_icon, String type) {
		if ("01".equals(type)) {
			ic_icon.setBackgroundResource(R.drawable.device_1);
		} else if ("02".equals(type)) {
			ic_icon.setBackgroundResource(R.drawable.device_2);
		} else if ("03".equals(type)) {
			ic_icon.setBackgroundResource(R.drawable.device_3);
		} else if ("04".equals(type)) {
			ic_icon.setBackgroundResource(R.drawable.device_4);
		} else if ("05".equals(type)) {
			ic_icon.setBackgroundResource(R.drawable.device_5);
		} else if ("06".equals(type)) {
			ic_icon.setBackgroundResource(R.drawable.device_6);
		} else if ("07".equals(type)) {
			ic_icon.setBackgroundResource(R.drawable.device_7);
		} else if ("08".equals(type)) {
			ic_icon.setBackgroundResource(R.drawable.device_8);
		} else if ("09".equals(type)) {
			ic_icon.setBackgroundResource(R.drawable.device_9);
		} else if ("0A".equals(type)) {
			ic_icon.setBackgroundResource(R.drawable.device_10);
		} else if ("0B".equals(type)) {
			ic_icon.setBackgroundResource(R.drawable.device_11);
		} else {
			ic_icon.setBackgroundResource(0);
		}
	}

	/**
	 * Caches a row's two child views so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView panlename;
		public ImageView deviceimg;
	}
}
