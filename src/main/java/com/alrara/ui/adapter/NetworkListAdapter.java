/*
 * Binds NetworkBean names into rows of the item_choose_network layout. getView does not recycle
 * convertView. It inflates one row for a position the first time that position is asked for, then
 * serves that same view for the position afterwards.
 */
package com.alrara.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.bean.NetworkBean;
import com.alrara.utils.ViewHolder;

import java.util.HashMap;

public class NetworkListAdapter extends BaseListAdapter<NetworkBean> {
    /**
     * Holds row views keyed by list position. Nothing in this class removes entries, so a position
     * keeps its first view even after the data changes.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    public NetworkListAdapter(ListView mListView) {
        super(mListView);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NetworkBean bean = getItem(position);
        View item;
        if (lmap.get(position) == null) {
            item = mInflater.inflate(R.layout.item_choose_network, parent, false);
            lmap.put(position, item);
        } else {
            item = lmap.get(position);
        }

        TextView tv_network_name = ViewHolder.get(item, R.id.tv_networkname);
        ImageView ivSignal = ViewHolder.get(item, R.id.iv_signal);
        ImageView ivOption = ViewHolder.get(item, R.id.iv_option);

        tv_network_name.setText(bean.getName());

        return item;
    }


}
