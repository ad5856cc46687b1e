/*
 * Binds KitBean items into rows of the item_kit_list layout, using the getItem and mInflater
 * inherited from BaseListAdapter. getView reuses a recycled row only when it has a tag. It sets
 * the icon from a drawable found by the kit's type, has setBg paint a background for that type,
 * and writes the kit name and count. The status image is hidden on every bind.
 */
package com.alrara.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrara.BaseApplication;
import com.alrara.R;
import com.alrara.bean.KitBean;
import com.alrara.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.Locale;

public class KitListAdapter extends BaseListAdapter<KitBean> {
    public KitListAdapter(ListView mListView) {
        super(mListView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KitBean kitBean = getItem(position);

        // A convertView whose tag is null is discarded, and a fresh row is inflated in its place.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.item_kit_list, parent, false);
        }

        ImageView ic_icon = ViewHolder.get(convertView, R.id.ic_icon);
        TextView tv_kitname = ViewHolder.get(convertView, R.id.tv_kitname);
        ImageView iv_x = ViewHolder.get(convertView, R.id.iv_x);
        TextView tv_kitnum = ViewHolder.get(convertView, R.id.tv_kitnum);
        ImageView iv_kitstatus = ViewHolder.get(convertView, R.id.iv_kitstatus);
        // This runs on every bind, so a recycled row never carries a visible status image over
        // from an earlier kit.
        iv_kitstatus.setVisibility(View.INVISIBLE);

        //设置图标
        int imgID = BaseApplication.getInstance().getResources().getIdentifier(
                "device_" + kitBean.getType().toLowerCase(Locale.getDefault()),
                "drawable",
                BaseApplication.getInstance().getPackageName()
        );
        // The icon is looked up by name: type "0A" becomes "device_0a" (lowercased with the
        // default locale) among this package's drawables, and getIdentifier returns 0 when no such
        // drawable exists. The id is then wrapped in the image loader's drawable scheme so
        // ImageLoader can display it.
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(imgID)), ic_icon);
        setBg(ic_icon, kitBean.getType());

        tv_kitname.setText(kitBean.getKitname());
        // String.valueOf is needed because an int passed straight to setText would be read as a
        // string resource id.
        tv_kitnum.setText(String.valueOf(kitBean.getNum()));
        return convertView;
    }

    /**
     * Maps type codes 01 to 0B onto the device_1 to device_11 backgrounds. Any other code,
     * including null, clears the row's existing background.
     */
    private void setBg(ImageView ic_icon, String type) {
        // Each test calls equals on the literal, so a null type falls through to the final else
        // without throwing.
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
