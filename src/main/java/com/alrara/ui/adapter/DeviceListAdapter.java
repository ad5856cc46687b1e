/*
 * Shows each device with an icon and a name. The icon comes from two sources: a drawable resolved
 * by name and loaded as the image, and a fixed mapping applied as the background by setBg.
 */
package com.alrara.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrara.BaseApplication;
import com.alrara.R;
import com.alrara.dao.model.DeviceModel;
import com.alrara.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.Locale;

public class DeviceListAdapter extends BaseListAdapter<DeviceModel> {

    public DeviceListAdapter(ListView mListView) {
        super(mListView);
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
        DeviceModel deviceModel = getItem(position);
        // A recycled row without a tag is replaced by a fresh inflation.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.item_kit_list, parent, false);
        }

        ImageView ic_icon = ViewHolder.get(convertView, R.id.ic_icon);
        TextView tv_kitname = ViewHolder.get(convertView, R.id.tv_kitname);
        ImageView view = ViewHolder.get(convertView, R.id.iv_x);
        final TextView view1 =  ViewHolder.get(convertView, R.id.tv_kitnum);
        final ImageView view2 =  ViewHolder.get(convertView,R.id.iv_kitstatus);

        // Builds the resource name from the lowercased type, so "0A" looks up "device_0a".
        // getIdentifier returns 0 when no drawable has that name, and a null type throws here.
        int id = BaseApplication.getInstance().getResources()
                .getIdentifier("device_" + deviceModel.getDevicetype().toLowerCase(Locale.getDefault()), "drawable", BaseApplication.getInstance().getPackageName());

        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(id)), ic_icon);
        String type = deviceModel.getDevicetype();


        	setBg(ic_icon,type);

        tv_kitname.setText(deviceModel.getDevicename());


        return convertView;
    }


    /**
     * Maps type codes to drawables named by decimal number, so "0A" gives device_10 and "0B" gives
     * device_11; other codes clear the background.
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
}
