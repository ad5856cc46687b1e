/*
 * Binds each house name into a single text row for a selection list.
 */
package com.alrara.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.utils.ViewHolder;

public class ChooseHouseListAdapter extends BaseListAdapter<HouseInfoModel> {

    public ChooseHouseListAdapter(ListView mListView) {
        super(mListView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseInfoModel houseInfoModel = getItem(position);
        // A recycled row without a tag is replaced by a fresh inflation instead of being reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = (View) mInflater.inflate(R.layout.item_house_list, parent, false);
        }

        TextView tv_roomname = ViewHolder.get(convertView, R.id.tv_roomname);
        tv_roomname.setText(houseInfoModel.getHousename());
        return convertView;
    }

}
