/*
 * Shows SecurityLogJsonData entries as rows of item_serurity, each with the send time, the device
 * name and an open-or-close status text.
 */
package com.alrara.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.api.json.SecurityLogJsonData;
import com.alrara.utils.ViewHolder;

public class SecurityLogAdapter extends BaseListAdapter<SecurityLogJsonData> {
    public SecurityLogAdapter(ListView mListView) {
        super(mListView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SecurityLogJsonData securityLog = getItem(position);

        // Any non-null convertView is reused, whatever its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_serurity, parent, false);
        }

        TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);

        tv_time.setText(securityLog.getSendtime());
        tv_name.setText(securityLog.getDevicename());
        // Only a status equal to "0100" shows the open text; every other value, null included,
        // shows the close text.
        tv_status.setText("0100".equals(securityLog.getStatus()) ? R.string.activity_device_setting_open : R.string.activity_device_setting_close);
        return convertView;
    }
}
