/*
 * Lets the user assign each of a panel's four keys (panel ids "1" to "4") a room or a scene, then
 * sends those assignments through PanelSettingPresenter. The intent supplies a device type, a
 * device id, the dengkongORscenes flag and a JSON list of the current key settings, which initView
 * parses into four TextViews and two maps keyed by panel id. Tapping a key opens a room picker
 * (request codes 41 to 44) or a scene screen (31 to 34), and onActivityResult writes the answer
 * back into the TextView, the maps and the flag. tv_ok then turns each roomIdMap entry into a
 * PanelSettingBean and calls updatePanel.
 */
package com.alrara.setting.install.scene.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrara.R;
import com.alrara.bean.PanelSettingBean;
import com.alrara.manager.GlobalManager;
import com.alrara.setting.install.smart.activity.WorkflowAddActivity;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.activity.AddDeviceActivity;
import com.alrara.ui.activity.ChooseRoomActivity;
import com.alrara.ui.activity.PanleSceneAddActivity;
import com.alrara.ui.define_interface.PanelSettingModel;
import com.alrara.ui.presenter.PanelSettingPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 四键
 */
public class DeviceSettingActivity4 extends BaseActivity {

    /**
     * Keys map to views as follows: et_room_spotlight is key "1", et_room_open is key "2",
     * et_room_droplight is key "3" and et_room_wall_lamp is key "4"; this pairing is repeated in
     * initView, the tv_ok handler and onActivityResult.
     */
    private ImageView iv_device;
    private TextView et_room_spotlight;
    private TextView et_room_droplight;
    private TextView et_room_wall_lamp;
    private TextView et_room_open;
    private TextView tv_ok;

    /**
     * Set in findView from the intent; it picks the device image and, in the key listeners,
     * whether a tap opens anything at all (only "04" and "05" do).
     */
    private String type;
    private String deviceid;
    /**
     * "0" means the id slot of roomIdMap entries is treated as a scene id, any other value as a
     * room id; it starts from the intent and is overwritten by every picker result ("0" after a
     * scene, "1" after a room).
     */
    private String dengkongORscenes;

    /**
     * Panel id to {name, id, ""}; exactly these entries are sent on tv_ok, so a key with no entry
     * (never loaded or picked) is left out of the request.
     */
    private HashMap<String, String[]> roomIdMap = new HashMap<>();//回辑房间智能名称

    private List<PanelSettingBean> panelSettingBeans;
    private String panellist;
    /**
     * Same shape, but slot 1 always holds a scene id; it is filled at load and by scene results 31
     * to 34 only, never by room results, and under type "05" its presence decides between opening
     * an existing scene and adding a new one.
     */
    private HashMap<String, String[]> sceneIdMap = new HashMap<>();//回辑房间智能名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_device_setting_status4;
    }

    @Override
    protected void findView() {
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        et_room_spotlight = (TextView) findViewById(R.id.et_room_spotlight);
        et_room_droplight = (TextView) findViewById(R.id.et_room_droplight);
        et_room_wall_lamp = (TextView) findViewById(R.id.et_room_wall_lamp);
        et_room_open = (TextView) findViewById(R.id.et_room_open);
        iv_device = (ImageView) findViewById(R.id.iv_device);


        // A null or unlisted type matches no branch, so the image from the layout stays as it is.
        type = getIntent().getStringExtra("type");
        if ("01".equals(type)) {
            iv_device.setImageResource(R.drawable.device_1);
        } else if ("02".equals(type)) {
            iv_device.setImageResource(R.drawable.device_2);
        } else if ("03".equals(type)) {
            iv_device.setImageResource(R.drawable.ic_device_2_switch);
        } else if ("04".equals(type)) {
            iv_device.setImageResource(R.drawable.ic_device_3_scene);
        } else if ("05".equals(type)) {
            iv_device.setImageResource(R.drawable.ic_device_4_scene);
        } else if ("06".equals(type)) {
            iv_device.setImageResource(R.drawable.devicecj2);
        } else if ("07".equals(type)) {
            iv_device.setImageResource(R.drawable.devicex_07_cn);
        } else if ("08".equals(type)) {
            iv_device.setImageResource(R.drawable.menci);
        } else if ("09".equals(type)) {
            iv_device.setImageResource(R.drawable.device_9);
        } else if ("0A".equals(type)) {
            iv_device.setImageResource(R.drawable.ddright);
        } else if ("0B".equals(type)) {
            iv_device.setImageResource(R.drawable.ic_alarm);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_toolbar_title.setText(getString(R.string.setting_device));
        tv_toolbar_sub_title.setText(getString(R.string.back));

        // The id is passed back to the caller on success and forwarded to every picker screen.
        deviceid = getIntent().getStringExtra("deviceid");

        dengkongORscenes = getIntent().getStringExtra("dengkongORscenes");

        panellist = getIntent().getStringExtra("panellist");
        // Gson returns null for a null panellist, which the next check treats like an empty list:
        // nothing is preset and both maps stay empty.
        panelSettingBeans = new Gson().fromJson(panellist, new TypeToken<List<PanelSettingBean>>() {}.getType());

        if (panelSettingBeans == null || panelSettingBeans.isEmpty()) {
            return;
        }
        // Beans whose panelid is not "1" to "4" are ignored; if two beans share a panelid, the
        // later one overwrites the earlier one in the view and both maps.
        for (int i = 0; i < panelSettingBeans.size(); i++) {

            PanelSettingBean panelSettingBean = panelSettingBeans.get(i);
            if ("1".equals(panelSettingBean.getPanelid())) {
                et_room_spotlight.setText(panelSettingBean.getPanelname());
                et_room_spotlight.setText(panelSettingBean.getPanelname());
                // The id slot is chosen by the flag at load time, e.g. flag "0" and bean {panelid
                // "1", panelname "Movie", sceneid "s7"} gives roomIdMap "1" = ["Movie", "s7", ""];
                // with any other flag the bean's roomid is stored instead.
                roomIdMap.put("1", new String[]{panelSettingBean.getPanelname(), "0".equals(dengkongORscenes) ? panelSettingBean.getSceneid() : panelSettingBean.getRoomid(), ""});
                // Stored even when the bean's sceneid is null, so having key "1" here only means
                // the key had a bean at load.
                sceneIdMap.put("1", new String[]{panelSettingBean.getPanelname(), panelSettingBean.getSceneid(), ""});
            } else if ("2".equals(panelSettingBean.getPanelid())) {
                et_room_open.setText(panelSettingBean.getPanelname());
                et_room_open.setText(panelSettingBean.getPanelname());
                roomIdMap.put("2", new String[]{panelSettingBean.getPanelname(), "0".equals(dengkongORscenes) ? panelSettingBean.getSceneid() : panelSettingBean.getRoomid(), ""});
                sceneIdMap.put("2", new String[]{panelSettingBean.getPanelname(), panelSettingBean.getSceneid(), ""});
            } else if ("3".equals(panelSettingBean.getPanelid())) {
                et_room_droplight.setText(panelSettingBean.getPanelname());
                et_room_droplight.setText(panelSettingBean.getPanelname());
                roomIdMap.put("3", new String[]{panelSettingBean.getPanelname(), "0".equals(dengkongORscenes) ? panelSettingBean.getSceneid() : panelSettingBean.getRoomid(), ""});
                sceneIdMap.put("3", new String[]{panelSettingBean.getPanelname(), panelSettingBean.getSceneid(), ""});
            } else if ("4".equals(panelSettingBean.getPanelid())) {
                et_room_wall_lamp.setText(panelSettingBean.getPanelname());
                et_room_wall_lamp.setText(panelSettingBean.getPanelname());
                roomIdMap.put("4", new String[]{panelSettingBean.getPanelname(), "0".equals(dengkongORscenes) ? panelSettingBean.getSceneid() : panelSettingBean.getRoomid(), ""});
                sceneIdMap.put("4", new String[]{panelSettingBean.getPanelname(), panelSettingBean.getSceneid(), ""});
            }
        }
    }

    @Override
    protected void setListener() {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new presenter and callback set is built on each tap of tv_ok.
                PanelSettingPresenter panelSettingPresenter = new PanelSettingPresenter(new PanelSettingModel() {
                    @Override
                    public void onPanelSettingListStarted() {

                    }

                    @Override
                    public void onPanelSettingListSuccessed(String message) {
                        // Success returns the device id with RESULT_OK so the caller can refresh,
                        // then closes.
                        Toast.makeText(getApplication(), getString(R.string.successful), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(DeviceSettingActivity4.this, AddDeviceActivity.class);
                        intent.putExtra("deviceid", deviceid);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onPanelSettingListFailed(String message, Exception e) {
                        // Failure only shows the message; closing is left to
                        // onPanelSettingListFinished.
                        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPanelSettingListFinished() {
                        finish();
                    }
                });

                // Every bean sent carries the house id of the last logged-on user's last house.
                String houseid = GlobalManager.getinstance().getLastHouseInfo(GlobalManager.getinstance().getLastLogonUser().getUserid()).getHouseid();


                List<PanelSettingBean> panelSettingBeansList = new ArrayList<>();

                // HashMap iteration order is unspecified, so the request list is not necessarily
                // in key order.
                for (Map.Entry<String, String[]> entry : roomIdMap.entrySet()) {


                    PanelSettingBean panelSettingBean = new PanelSettingBean();
                    panelSettingBean.setDeviceid(deviceid);
                    panelSettingBean.setHouseid(houseid);
                    panelSettingBean.setPanelid(entry.getKey());//哪个按键

                    // The name is re-read from the key's TextView and written back into the map's
                    // array, so the request uses what is shown.
                    if ("1".equals(entry.getKey())) {
                        entry.getValue()[0] = et_room_spotlight.getText().toString();
                    } else if ("2".equals(entry.getKey())) {
                        entry.getValue()[0] = et_room_open.getText().toString();
                    } else if ("3".equals(entry.getKey())) {
                        entry.getValue()[0] = et_room_droplight.getText().toString();
                    } else if ("4".equals(entry.getKey())) {
                        entry.getValue()[0] = et_room_wall_lamp.getText().toString();
                    }

                    // One flag covers all keys: whichever picker answered last decides, for every
                    // entry, whether its id is sent with setSceneid or setRoomid.
                    String flag = dengkongORscenes;
                    // An empty name or id leaves that field unset on the bean rather than sending
                    // an empty string.
                    if (!TextUtils.isEmpty(entry.getValue()[0])) {
                        panelSettingBean.setPanelname(entry.getValue()[0]);
                    }

                    if (!TextUtils.isEmpty(entry.getValue()[1])) {
                        if ("0".equals(flag)) {
                            panelSettingBean.setSceneid(entry.getValue()[1]);
                        } else {
                            panelSettingBean.setRoomid(entry.getValue()[1]);
                        }
                    }
                    panelSettingBeansList.add(panelSettingBean);
                }

                // Only roomIdMap entries are sent; sceneIdMap is used only to choose which scene
                // screen opens.
                panelSettingPresenter.updatePanel(panelSettingBeansList);
            }
        });

        // Key "1": under "04" it opens the room picker (request 41), under "05" a scene screen
        // (request 31); other types do nothing.
        et_room_spotlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("01".equals(type)) {


                } else if ("02".equals(type)) {


                } else if ("03".equals(type)) {


                } else if ("04".equals(type)) {
                    Intent intent = new Intent(mContext, ChooseRoomActivity.class);
                    startActivityForResult(intent, 41);
                } else if ("05".equals(type)) {


                    // A key that already has a scene opens WorkflowDetailActivity_Scene with its
                    // current scene id and name; otherwise PanleSceneAddActivity opens, and both
                    // answer under request code 31.
                    if (sceneIdMap.get("1") != null) {

                        Intent intent = new Intent(DeviceSettingActivity4.this, WorkflowDetailActivity_Scene.class);
                        // Each key passes its own sceneimg value: "5" for key 1, "6" for key 2 and
                        // "7" for key 3.
                        intent.putExtra("sceneimg", "5");
                        intent.putExtra("panelid", "1");
                        intent.putExtra("deviceid", deviceid);
                        if (sceneIdMap.get("1") != null && sceneIdMap.get("1")[1] != null) {
                            intent.putExtra("sceneid", sceneIdMap.get("1")[1]);
                        }
                        if (sceneIdMap.get("1") != null && sceneIdMap.get("1")[0] != null) {
                            intent.putExtra("panelname", sceneIdMap.get("1")[0]);
                        }
                        startActivityForResult(intent, 31);

                    } else {
                        Intent intent = new Intent(mContext, PanleSceneAddActivity.class);
                        intent.putExtra("deviceid", deviceid);
                        intent.putExtra("panelid", "1");
                        startActivityForResult(intent, 31);
                    }

                } else if ("06".equals(type)) {


                } else if ("07".equals(type)) {


                } else if ("08".equals(type)) {


                } else if ("09".equals(type)) {


                } else if ("0A".equals(type)) {


                } else if ("0B".equals(type)) {


                }
            }
        });
        // Key "2" follows the same pattern as key "1", with request codes 42 for a room and 32 for
        // a scene.
        et_room_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("01".equals(type)) {


                } else if ("02".equals(type)) {


                } else if ("03".equals(type)) {


                } else if ("04".equals(type)) {
                    Intent intent = new Intent(mContext, ChooseRoomActivity.class);
                    startActivityForResult(intent, 42);
                } else if ("05".equals(type)) {

                    if (sceneIdMap.get("2") != null) {

                        Intent intent = new Intent(DeviceSettingActivity4.this, WorkflowDetailActivity_Scene.class);
                        intent.putExtra("sceneimg", "6");
                        intent.putExtra("panelid", "2");
                        intent.putExtra("deviceid", deviceid);
                        if (sceneIdMap.get("2") != null && sceneIdMap.get("2")[1] != null) {
                            intent.putExtra("sceneid", sceneIdMap.get("2")[1]);
                        }
                        if (sceneIdMap.get("2") != null && sceneIdMap.get("2")[0] != null) {
                            intent.putExtra("panelname", sceneIdMap.get("2")[0]);
                        }
                        startActivityForResult(intent, 32);

                    } else {
                        Intent intent = new Intent(mContext, PanleSceneAddActivity.class);
                        intent.putExtra("deviceid", deviceid);
                        intent.putExtra("panelid", "2");
                        startActivityForResult(intent, 32);
                    }

                } else if ("06".equals(type)) {


                } else if ("07".equals(type)) {


                } else if ("08".equals(type)) {


                } else if ("09".equals(type)) {


                } else if ("0A".equals(type)) {


                } else if ("0B".equals(type)) {


                }
            }
        });
        // Key "3" follows the same pattern, with request codes 43 for a room and 33 for a scene.
        et_room_droplight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("01".equals(type)) {


                } else if ("02".equals(type)) {


                } else if ("03".equals(type)) {


                } else if ("04".equals(type)) {
                    Intent intent = new Intent(mContext, ChooseRoomActivity.class);
                    startActivityForResult(intent, 43);
                } else if ("05".equals(type)) {

                    if (sceneIdMap.get("3") != null) {

                        Intent intent = new Intent(DeviceSettingActivity4.this, WorkflowDetailActivity_Scene.class);
                        intent.putExtra("sceneimg", "7");
                        intent.putExtra("panelid", "3");
                        intent.putExtra("deviceid", deviceid);
                        if (sceneIdMap.get("3") != null && sceneIdMap.get("3")[1] != null) {
                            intent.putExtra("sceneid", sceneIdMap.get("3")[1]);
                        }
                        if (sceneIdMap.get("3") != null && sceneIdMap.get("3")[0] != null) {
                            intent.putExtra("panelname", sceneIdMap.get("3")[0]);
                        }
                        startActivityForResult(intent, 33);

                    } else {
                        Intent intent = new Intent(mContext, PanleSceneAddActivity.class);
                        intent.putExtra("panelid", "3");
                        intent.putExtra("deviceid", deviceid);
                        startActivityForResult(intent, 33);
                    }

                } else if ("06".equals(type)) {


                } else if ("07".equals(type)) {


                } else if ("08".equals(type)) {


                } else if ("09".equals(type)) {


                } else if ("0A".equals(type)) {


                } else if ("0B".equals(type)) {


                }
            }
        });
        // Key "4" opens the room picker under "04" (request 44) and takes a different route under
        // "05".
        et_room_wall_lamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("01".equals(type)) {


                } else if ("02".equals(type)) {


                } else if ("03".equals(type)) {


                } else if ("04".equals(type)) {
                    Intent intent = new Intent(mContext, ChooseRoomActivity.class);
                    startActivityForResult(intent, 44);
                } else if ("05".equals(type)) {

                    // Under type "05" the fourth key's scene is added or replaced in
                    // WorkflowAddActivity, which returns under request code 34.
                    Intent intent = new Intent(mContext, WorkflowAddActivity.class);
                    intent.putExtra("deviceid", deviceid);
                    intent.putExtra("panelid", "4");
                    startActivityForResult(intent, 34);
                } else if ("06".equals(type)) {


                } else if ("07".equals(type)) {


                } else if ("08".equals(type)) {


                } else if ("09".equals(type)) {


                } else if ("0A".equals(type)) {


                } else if ("0B".equals(type)) {


                }
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result without a data intent changes nothing; resultCode is not checked, so any
        // returned data intent is applied.
        if (intent == null) {
            return;
        }
        if (requestCode == 31) {//选择场景

            // Scene results carry "scenename" and "sceneid", e.g. request 33 with "Night" and "s3"
            // shows "Night" on et_room_droplight and stores ["Night", "s3", ""] under "3" in both
            // maps.
            String scenename = intent.getStringExtra("scenename");
            String sceneid = intent.getStringExtra("sceneid");
            et_room_spotlight.setText(scenename);
            // sceneIdMap is updated too, so a later tap on this key opens the picked scene.
            roomIdMap.put("1", new String[]{scenename, sceneid, ""});
            sceneIdMap.put("1", new String[]{scenename, sceneid, ""});
            // Switches the shared flag for all keys, so on the next save every entry's id is sent
            // as a scene id.
            dengkongORscenes = "0";
        } else if (requestCode == 32) {//选择场景

            String scenename = intent.getStringExtra("scenename");
            String sceneid = intent.getStringExtra("sceneid");
            et_room_open.setText(scenename);
            roomIdMap.put("2", new String[]{scenename, sceneid, ""});
            sceneIdMap.put("2", new String[]{scenename, sceneid, ""});
            dengkongORscenes = "0";
        } else if (requestCode == 33) {//选择场景

            String scenename = intent.getStringExtra("scenename");
            String sceneid = intent.getStringExtra("sceneid");
            et_room_droplight.setText(scenename);
            roomIdMap.put("3", new String[]{scenename, sceneid, ""});
            sceneIdMap.put("3", new String[]{scenename, sceneid, ""});
            dengkongORscenes = "0";
        } else if (requestCode == 34) {//选择场景


            String scenename = intent.getStringExtra("scenename");
            String sceneid = intent.getStringExtra("sceneid");
            et_room_wall_lamp.setText(scenename);
            roomIdMap.put("4", new String[]{scenename, sceneid, ""});
            sceneIdMap.put("4", new String[]{scenename, sceneid, ""});
            dengkongORscenes = "0";
        } else if (requestCode == 41) {//选择房间
            // Room results use the keys "ROOMID" and "ROOMNAME", and only roomIdMap is updated, so
            // a later tap under type "05" still opens the scene that sceneIdMap holds for this
            // key.
            String roomid = intent.getStringExtra("ROOMID");
            String roomname = intent.getStringExtra("ROOMNAME");
            et_room_spotlight.setText(roomname);
            roomIdMap.put("1", new String[]{roomname, roomid, ""});
            // Switches the shared flag for all keys, so on the next save every entry's id is sent
            // as a room id.
            dengkongORscenes = "1";
        } else if (requestCode == 42) {//选择房间
            String roomid = intent.getStringExtra("ROOMID");
            String roomname = intent.getStringExtra("ROOMNAME");
            et_room_open.setText(roomname);
            roomIdMap.put("2", new String[]{roomname, roomid, ""});
            dengkongORscenes = "1";

        } else if (requestCode == 43) {//选择房间
            String roomid = intent.getStringExtra("ROOMID");
            String roomname = intent.getStringExtra("ROOMNAME");
            et_room_droplight.setText(roomname);
            roomIdMap.put("3", new String[]{roomname, roomid, ""});
            dengkongORscenes = "1";
        } else if (requestCode == 44) {//选择房间
            String roomid = intent.getStringExtra("ROOMID");
            String roomname = intent.getStringExtra("ROOMNAME");
            et_room_wall_lamp.setText(roomname);
            roomIdMap.put("4", new String[]{roomname, roomid, ""});
            dengkongORscenes = "1";
        }


    }

}
