/*
 * Lists DeviceModel entries in item_install_kitlist rows that show the device name and connection
 * text. When a row's delete view is tapped, the row's model is handed to the registered
 * OnDeleteListener.
 */
package com.alrara.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.dao.model.DeviceModel;
import com.alrara.utils.ViewHolder;

public class SettingKitListAdapter extends BaseListAdapter<DeviceModel> {

    /**
     * May stay null, in which case taps are ignored. It is read at click time, so a listener set
     * after binding still receives later taps.
     */
    private OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDelete(DeviceModel roomKitBean);
    }

    public SettingKitListAdapter(ListView mListView) {
        super(mListView);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DeviceModel deviceModel = getItem(position);

        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.item_install_kitlist, parent, false);
        }

        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);
        TextView ibtn_delete = ViewHolder.get(convertView, R.id.ibtn_delete);

        tv_name.setText(deviceModel.getDevicename());
        // Status "0" shows the disconnected text; any other value, null included, shows connected.
        tv_status.setText("0".equals(deviceModel.getDevicestatus()) ? R.string.disconnect : R.string.connected);
        // A new click listener is set on every bind, so a recycled row deletes the model it now
        // shows, not the one it was first bound to.
        ibtn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deleteListener) {
                    deleteListener.onDelete(deviceModel);
                }
            }
        });

        return convertView;
    }
}
