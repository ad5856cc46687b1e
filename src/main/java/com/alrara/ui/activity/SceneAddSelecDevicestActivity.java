/*
 * Builds a picker of the current user's device panels, grouped under room headings, and returns
 * the tapped panel to the screen that started it. initView reads the user's rooms from the local
 * database. For each room it reads that room's panels, adds a heading row when there are any, and
 * adds one row per panel with an icon and a name. Each row's view id is its index in that room's
 * panel list. The click handler uses that id to find the panel, build an operation string and a
 * delay time, and finish with result code 100. The four fields are written only by that handler,
 * just before the result intent is sent.
 */
package com.alrara.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.dao.DevicePanelModelDao;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.impl.DevicePanelModelImpl;
import com.alrara.dao.impl.RoomModelImpl;
import com.alrara.dao.model.DevicePanelModel;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.RoomModel;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.ui.BaseActivity;
import com.zcw.togglebutton.ToggleButton;

import de.greenrobot.dao.Property;

import java.util.List;

public class SceneAddSelecDevicestActivity extends BaseActivity {
    /**
     * Container for the room headings, panel rows and divider lines, which appear in the order
     * they are built.
     */
    private LinearLayout ll_add;
    /**
     * These four fields are set from the tapped panel just before the result is sent, and are null
     * until a row is tapped.
     */
    private String deviceid;
    private String panelname;
    private String operation;
    private String devicetype;

    @Override
    protected int layoutId() {
        return R.layout.activity_scene_add_select_device;
    }

    @SuppressLint("NewApi")
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.device_choose));
        setSubTitle(getString(R.string.back));
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        // The last logged-on user comes from GlobalManager, and the rooms below are filtered only
        // by this user id.
        UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
        String userid = userModel.getUserid();
        HouseInfoModel houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(userid);
        houseInfoModel.getHouseid();

        RoomModelImpl roomModelImpl = new RoomModelImpl();
        // Rooms are matched on Userid alone with no ordering property, so headings appear in
        // whatever order the query returns them.
        final List<RoomModel> list = roomModelImpl.query(new Property[]{RoomModelDao.Properties.Userid}, new String[]{userid}, null, false);

        DevicePanelModelImpl deviceModelImpl = new DevicePanelModelImpl();

        // lp is shared by the heading text, the heading divider, the panel name and the inner
        // rows, with margins of 20 pixels on the left and 10 on the right.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(20, 0, 10, 0);

        // lp1 fills the parent's width and is used for each row added straight to ll_add.
        final LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < list.size(); i++) {
            LinearLayout layout1 = new LinearLayout(this);
            layout1.setOrientation(LinearLayout.HORIZONTAL);
            layout1.setGravity(Gravity.CENTER);
            layout1.setMinimumHeight(60);

            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setText(list.get(i).getRoomname() + "");
            tv.setTextColor(getResources().getColor(R.color.whilte));
            tv.setTextSize(16);

            // A 1-pixel white line that sits beside the room name in the heading row.
            View view = new View(this);
            view.setBackgroundColor(getResources().getColor(R.color.whilte));
            view.setMinimumHeight(1);
            layout1.addView(tv, lp);
            layout1.addView(view, lp);

            String roomid = list.get(i).getRoomid();
            final List<DevicePanelModel> list1 = deviceModelImpl.query(new Property[]{DevicePanelModelDao.Properties.Roomid}, new String[]{roomid}, null, false);
            // A room with no panels gets no heading row, so empty rooms do not appear.
            if (list1 != null && list1.size() > 0) {
                ll_add.addView(layout1, lp1);
            }
            for (int j = 0; j < list1.size(); j++) {
                LinearLayout layout2 = new LinearLayout(this);
                // The id is the panel's index j in list1, and the click handler reads it back with
                // v.getId(). Ids repeat across rooms, but each handler only looks into its own
                // room's list1.
                layout2.setId(j);
                layout2.setOrientation(LinearLayout.HORIZONTAL);
                layout2.setGravity(Gravity.CENTER_VERTICAL);
                layout2.setMinimumHeight(80);

                ImageView imageView2_1 = new ImageView(this);
                imageView2_1.setMinimumHeight(32);
                imageView2_1.setMinimumWidth(60);

                String devicetype1 = list1.get(j).getDevicetype();
                setDeviceIcon(imageView2_1, devicetype1);

                TextView tv2 = new TextView(this);
                tv2.setGravity(Gravity.CENTER_VERTICAL);
                tv2.setText(list1.get(j).getPanelname() + "");
                tv2.setTextColor(getResources().getColor(R.color.whilte));
                tv2.setTextSize(16);

                SeekBar seekBar = new SeekBar(this);
                seekBar.setMax(100);
                seekBar.setMinimumWidth(200);
                // The status is parsed as hexadecimal, so "01" sets progress 1 and "64" sets 100.
                // A value that is not hex is logged and leaves the progress unchanged.
                if (list1.get(j).getPanelstatus() != null) {
                    try {
                        int seekbar_progress = Integer.parseInt(list1.get(j).getPanelstatus(), 16);
                        seekBar.setProgress(seekbar_progress);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
                ToggleButton toggleButton2 = new ToggleButton(this, null);
                toggleButton2.setMinimumHeight(40);
                toggleButton2.setMinimumWidth(60);
                String devicePanelStatus = list1.get(j).getPanelstatus();
                System.out.println("list1.get(j).getDevicestatus()==" + devicePanelStatus);
                // Only the exact status "01" counts as on; null, "00" and any other value give
                // off.
                boolean isOpen = false;
                if ("01".equals(devicePanelStatus)) {
                    isOpen = true;
                } else {
                    isOpen = false;
                }
                toggleButton2.toggle(isOpen);

                LinearLayout layout21 = new LinearLayout(this);
                layout21.setOrientation(LinearLayout.HORIZONTAL);
                layout21.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                layout21.setMinimumHeight(80);
                layout21.setMinimumWidth(0);
                layout21.setWeightSum(0.2f);

                LinearLayout layout22 = new LinearLayout(this);
                layout22.setOrientation(LinearLayout.HORIZONTAL);
                layout22.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                layout22.setMinimumHeight(80);
                layout22.setMinimumWidth(0);
                layout22.setWeightSum(0.2f);

                // lp_height fixes the icon at 60 by 60 pixels.
                LinearLayout.LayoutParams lp_height = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(20, 0, 10, 0);
                lp_height.height = 60;
                lp_height.width = 60;

                layout21.addView(imageView2_1, lp_height);
                layout21.addView(tv2, lp);
                layout2.addView(layout21, lp);

                layout2.addView(layout22, lp1);

                //列表中罢开关设备不显示在情景设置中
                if (!list1.get(j).getDevicetype().equals("11") && !list1.get(j).getDevicetype().equals("12")) {
                    ll_add.addView(layout2, lp1);
                }
                // The divider is added for every panel, including types "11" and "12", whose rows
                // are left out above.
                View view2 = new View(this);
                view2.setBackgroundColor(getResources().getColor(R.color.whilte));
                view2.setMinimumHeight(1);
                ll_add.addView(view2, lp);

                // The handler captures this room's list1, so a tap always resolves to a panel in
                // the room the row was built for.
                layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deviceid = null;
                        panelname = null;
                        devicetype = null;
                        int j = v.getId();
                        deviceid = list1.get(j).getDeviceid();
                        panelname = list1.get(j).getPanelname();
                        devicetype = list1.get(j).getDevicetype();
                        String devicePanelStatus = list1.get(j).getPanelstatus();
                        String devicetype = list1.get(j).getDevicetype();
                        StringBuffer sb = new StringBuffer();
                        String panelid = list1.get(j).getPanelid();

                        String hour = list1.get(j).getHour();
                        String min = list1.get(j).getMin();
                        // The delay is in seconds: hour "1" and min "30" give 3600 + 1800 = 5400.
                        // A null or non-numeric hour or min is counted as 0.
                        final String delaytime = String.valueOf(parseIntOrZero(hour) * 60 * 60 + parseIntOrZero(min) * 60);
                        String oper = list1.get(j).getOper();

                        // The first part of the operation depends on the device type and, for
                        // types "3" and "4", on panelid: type "3" with panelid "2" gives "0x00
                        // 0x03". Types "1", "2", "11", "12" and any unlisted type add nothing. A
                        // panelid with no branch under "3" or "4" also adds nothing.
                        if (devicetype.equals("1")||devicetype.equals("2")) {

                        } else if (devicetype.equals("3")) {

                            if (panelid.equals("1")) {
                                sb.append("0x00 0x02");
                            } else if (panelid.equals("2")) {
                                sb.append("0x00 0x03");
                            }
                        } else if (devicetype.equals("4")) {

                            if (panelid.equals("1")) {
                                sb.append("0x00 0x04");
                            } else if (panelid.equals("2")) {
                                sb.append("0x00 0x05");
                            } else if (panelid.equals("3")) {
                                sb.append("0x00 0x06");
                            }

                        } else if (devicetype.equals("5")) {

                            sb.append("");
                        } else if (devicetype.equals("6")) {

                            sb.append("");
                        } else if (devicetype.equals("7")) {

                            sb.append("0x00 0x00");
                        } else if (devicetype.equals("8")) {

                            sb.append("");
                        } else if (devicetype.equals("9")) {

                            sb.append("0x01 0x00");
                        } else if (devicetype.equals("10")) {

                            sb.append("");
                        } else if (devicetype.equals("11")) {

                        } else if (devicetype.equals("12")) {

                        }
                        // The status byte always follows a space. Type "3" with panelid "2" and
                        // status "01" gives "0x00 0x03 0x01", while type "1" with status "00"
                        // gives " 0x00".
                        sb.append(" ");
                        if ("01".equals(devicePanelStatus)) {
                            sb.append("0x01");

                        } else {
                            sb.append("0x00");
                        }

                        operation = sb.toString();
                        // The intent carries the built operation together with the panel's raw
                        // fields and the delay in seconds as a string.
                        Intent data = new Intent();
                        data.putExtra("panelname", panelname);
                        data.putExtra("deviceid", deviceid);
                        data.putExtra("operation", operation);
                        data.putExtra("devicetype", devicetype);
                        data.putExtra("panelid", panelid);
                        data.putExtra("devicePanelStatus", devicePanelStatus);
                        data.putExtra("delaytime", delaytime);
                        data.putExtra("oper", oper);
                        // The starting activity gets these extras with result code 100, and this
                        // screen then closes.
                        setResult(100, data);
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void setListener() {
        // This toolbar view closes the picker without setting a result, so the starter gets
        // RESULT_CANCELED and no extras.
        tv_toolbar_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void findView() {
    }

    /**
     * Returns 0 for null, empty or non-numeric text and logs the exception. For example, "30"
     * gives 30 and "3a" gives 0.
     */
    private int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @SuppressLint("NewApi")
    private void setDeviceIcon(ImageView imageView2_1, String devicetype) {
        if ("9".equals(devicetype)) {
            imageView2_1.setBackground(getResources().getDrawable(R.drawable.ic_curtain));
        } else if ("8".equals(devicetype)) {
            imageView2_1.setBackground(getResources().getDrawable(R.drawable.device_8));
        } else if ("7".equals(devicetype)) {
            imageView2_1.setBackground(getResources().getDrawable(R.drawable.device_7));
        } else if ("6".equals(devicetype)) {
            imageView2_1.setBackground(getResources().getDrawable(R.drawable.device_6));
        } else if ("5".equals(devicetype)) {
            imageView2_1.setBackground(getResources().getDrawable(R.drawable.device_5));
        } else if ("4".equals(devicetype)) {
            imageView2_1.setBackground(getResources().getDrawable(R.drawable.device_4));
        } else if ("3".equals(devicetype)) {
            imageView2_1.setBackground(getResources().getDrawable(R.drawable.device_3));
        } else if ("2".equals(devicetype)) {
            imageView2_1.setBackground(getResources().getDrawable(R.drawable.device_2));
        } else if ("1".equals(devicetype)) {
            imageView2_1.setBackground(getResources().getDrawable(R.drawable.device_1));
        }
    }

}
