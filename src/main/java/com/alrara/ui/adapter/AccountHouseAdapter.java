/*
 * Lists houses with their name and address, plus a QR image that CommonUtils.generateQRCode builds
 * again on every getView call.
 */
package com.alrara.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.utils.CommonUtils;
import com.alrara.utils.ViewHolder;

import java.util.HashMap;

public class AccountHouseAdapter extends BaseListAdapter<HouseInfoModel> {

    /**
     * Keyed by position. getView only reads this map and never writes it, so a missing entry means
     * a new row is inflated and convertView is never reused.
     */
    HashMap<Integer, View> hashMap = new HashMap<Integer, View>();

    public AccountHouseAdapter(ListView mListView) {
        super(mListView);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HouseInfoModel houseInfoModel = getItem(position);
        View view = null;

        if (hashMap.get(position) == null) {
            view = (View) mInflater.inflate(R.layout.item_house_account, parent, false);
        } else {
            view = (View) hashMap.get(position);
        }

        ImageView iv_qrcode = ViewHolder.get(view, R.id.iv_qrcode);
        TextView tv_name = ViewHolder.get(view, R.id.tv_name);
        TextView tv_address = ViewHolder.get(view, R.id.tv_address);

        tv_name.setText(houseInfoModel.getHousename());
        tv_address.setText(houseInfoModel.getAddress());

        // A user id "u1" and a house id "h2" give the content "05,u1,h2".
        String qrcontext = "05," + houseInfoModel.getUserid() + "," + houseInfoModel.getHouseid();
        iv_qrcode.setImageBitmap(CommonUtils.generateQRCode(qrcontext));

        return view;
    }

    public class Holder {
        ImageView iv_qrcode;
        TextView tv_name;
        TextView ibtn_delete;
        TextView tv_address;
    }

}
