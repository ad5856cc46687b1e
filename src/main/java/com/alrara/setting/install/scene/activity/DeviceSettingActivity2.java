/*
 * Screen for assigning the two panels of a device, keyed "1" and "2", to a room or a scene, then
 * saving that assignment. initView reads the device id, device type, binding mode and a JSON panel
 * list from the launching Intent, and fills two per-panel maps. Tapping a panel label opens a room
 * chooser or a scene screen, depending on the type. onActivityResult writes the picked name and id
 * back into the labels and maps, and switches the shared binding mode. The OK button turns
 * roomIdMap into PanelSettingBeans and sends them through PanelSettingPresenter.updatePanel; on
 * success it finishes with RESULT_OK.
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

public class DeviceSettingActivity2 extends BaseActivity {

    private TextView tv_ok;
    private TextView tv_first;
    private TextView tv_second;
    /**
     * Taken from the launching Intent; stamped on every saved bean and returned to the caller on
     * success.
     */
    private String deviceid;
    /**
     * Device type code. It picks the image in setImgRes and decides what a panel tap does; only
     * "03" and "06" start another screen.
     */
    private String type;
    private ImageView iv_device;

    /**
     * Parsed from the "panellist" extra; it is read only while seeding the two maps in initView.
     */
    private List<PanelSettingBean> panelSettingBeans;
    /**
     * Per panel, an array of {name, id, ""}. The id is a scene id or a room id, depending on the
     * binding mode at the time it was stored. Only panels present here are sent by the OK button.
     */
    private HashMap<String, String[]> roomIdMap = new HashMap<>();
    /**
     * Same layout as roomIdMap, but slot 1 always holds a scene id. For type "06" the presence of
     * an entry decides between editing an existing scene and adding a new one.
     */
    private HashMap<String, String[]> sceneIdMap = new HashMap<>();
    // "0" when the panels are bound to scenes, otherwise to rooms
    private String dengkongORscenes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_device_setting_status2;
    }

    @Override
    protected void findView() {
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_first = (TextView) findViewById(R.id.tv_first);
        tv_second = (TextView) findViewById(R.id.tv_second);
        iv_device = (ImageView) findViewById(R.id.iv_device);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_toolbar_title.setText(getString(R.string.setting_device));
        tv_toolbar_sub_title.setText(getString(R.string.back));
        deviceid = getIntent().getStringExtra("deviceid");
        type = getIntent().getStringExtra("type");
        dengkongORscenes = getIntent().getStringExtra("dengkongORscenes");
        // Must run after type is read, since the image is chosen from it.
        setImgRes();

        String panellist = getIntent().getStringExtra("panellist");
        Gson gson = new Gson();
        // Gson returns null for a null JSON string, so a missing extra lands in the guard below.
        panelSettingBeans = gson.fromJson(panellist, new TypeToken<List<PanelSettingBean>>() {
        }.getType());
        if (panelSettingBeans == null || panelSettingBeans.isEmpty()) {
            // Returning early leaves both maps empty, so pressing OK then sends an empty list.
            return;
        }
        for (int i = 0; i < panelSettingBeans.size(); i++) {
            PanelSettingBean panelSettingBean = panelSettingBeans.get(i);
            // Panel ids other than "1" and "2" are skipped. A repeated id overwrites the earlier
            // entry, so the last one wins.
            if ("1".equals(panelSettingBean.getPanelid())) {
                tv_first.setText(panelSettingBean.getPanelname());
                // For example, with mode "0" and a bean whose sceneid is "s9" and roomid is "r3",
                // the stored array is {name, "s9", ""}; with any other mode it is {name, "r3",
                // ""}.
                roomIdMap.put("1", new String[]{panelSettingBean.getPanelname(), "0".equals(dengkongORscenes) ? panelSettingBean.getSceneid() : panelSettingBean.getRoomid(), ""});
                sceneIdMap.put("1", new String[]{panelSettingBean.getPanelname(), panelSettingBean.getSceneid(), ""});
            } else if ("2".equals(panelSettingBean.getPanelid())) {
                tv_second.setText(panelSettingBean.getPanelname());
                roomIdMap.put("2", new String[]{panelSettingBean.getPanelname(), "0".equals(dengkongORscenes) ? panelSettingBean.getSceneid() : panelSettingBean.getRoomid(), ""});
                sceneIdMap.put("2", new String[]{panelSettingBean.getPanelname(), panelSettingBean.getSceneid(), ""});
            }
        }
    }

    @Override
    protected void setListener() {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new presenter and callback are made on each tap, so every save reports to its
                // own callback.
                PanelSettingPresenter panelSettingPresenter = new PanelSettingPresenter(new PanelSettingModel() {
                    @Override
                    public void onPanelSettingListStarted() {

                    }

                    @Override
                    public void onPanelSettingListSuccessed(String response) {
                        // Only success closes the screen and hands deviceid back to the caller.
                        Toast.makeText(getApplication(), getResources().getString(R.string.update_success), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(DeviceSettingActivity2.this, AddDeviceActivity.class);
                        intent.putExtra("deviceid", deviceid);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onPanelSettingListFailed(String message, Exception e) {
                        // On failure the screen stays open and the maps keep their values, so the
                        // user can press OK again.
                        Toast.makeText(getApplication(), getResources().getString(R.string.update_failed) + message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPanelSettingListFinished() {

                    }
                });

                // The house id comes from the last house of the last logged-on user and is the
                // same for every bean.
                String houseid = GlobalManager.getinstance().getLastHouseInfo(GlobalManager.getinstance().getLastLogonUser().getUserid())
                        .getHouseid();
                List<PanelSettingBean> panelSettingBeansList = new ArrayList<PanelSettingBean>();
                // HashMap iteration order is not fixed, so the beans may be listed in either panel
                // order.
                for (Map.Entry<String, String[]> entry : roomIdMap.entrySet()) {
                    PanelSettingBean panelSettingBean = new PanelSettingBean();
                    panelSettingBean.setDeviceid(deviceid);
                    panelSettingBean.setHouseid(houseid);
                    panelSettingBean.setPanelid(entry.getKey());
                    // The name is refreshed from the on-screen label, which initView and
                    // onActivityResult keep in step with the map.
                    if ("1".equals(entry.getKey())) {
                        entry.getValue()[0] = tv_first.getText().toString();
                    } else if ("2".equals(entry.getKey())) {
                        entry.getValue()[0] = tv_second.getText().toString();
                    }
                    // One mode flag covers all entries, so the latest selection decides whether
                    // every id is sent as a scene id or as a room id.
                    String flag = dengkongORscenes;
                    // An empty name leaves panelname unset on the bean instead of sending "".
                    if (!TextUtils.isEmpty(entry.getValue()[0])) {
                        panelSettingBean.setPanelname(entry.getValue()[0]);
                    }
                    // An empty or null id leaves both sceneid and roomid unset for that panel.
                    if (!TextUtils.isEmpty(entry.getValue()[1])) {
                        if ("0".equals(flag)) {
                            panelSettingBean.setSceneid(entry.getValue()[1]);
                        } else {
                            panelSettingBean.setRoomid(entry.getValue()[1]);
                        }
                    }
                    panelSettingBeansList.add(panelSettingBean);
                }

                panelSettingPresenter.updatePanel(panelSettingBeansList);
            }
        });

        tv_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other type makes the tap do nothing.
                if ("01".equals(type) || "02".equals(type)) {

                } else if ("03".equals(type)) {
                    Intent intent = new Intent(mContext, ChooseRoomActivity.class);
                    // Request code 41 marks a room pick for panel 1; onActivityResult relies on it
                    // to know which label to update.
                    startActivityForResult(intent, 41);
                } else if ("04".equals(type) || "05".equals(type)) {

                } else if ("06".equals(type)) {
                    // A scene already known for panel 1 opens the scene detail screen with its id
                    // and name. Otherwise the add screen opens. Both use request code 31, so
                    // either result is handled the same way.
                    if (sceneIdMap.get("1") != null) {
                        Intent intent1 = new Intent(DeviceSettingActivity2.this, WorkflowDetailActivity_Scene.class);
                        intent1.putExtra("sceneimg", "5");
                        intent1.putExtra("panelid", "1");
                        intent1.putExtra("deviceid", deviceid);
                        // Extras are put only when the array slots are non-null, so the detail
                        // screen may receive no sceneid or panelname.
                        if (sceneIdMap.get("1") != null && sceneIdMap.get("1")[1] != null) {
                            intent1.putExtra("sceneid", sceneIdMap.get("1")[1]);
                        }
                        if (sceneIdMap.get("1") != null && sceneIdMap.get("1")[0] != null) {
                            intent1.putExtra("panelname", sceneIdMap.get("1")[0]);
                        }
                        startActivityForResult(intent1, 31);
                    } else {
                        Intent intent = new Intent(mContext, PanleSceneAddActivity.class);
                        intent.putExtra("deviceid", deviceid);
                        intent.putExtra("panelid", "1");
                        startActivityForResult(intent, 31);
                    }
                } else if ("07".equals(type) || "08".equals(type) || "09".equals(type) || "0A".equals(type)) {

                } else if ("0B".equals(type)) {

                }
            }
        });
        // Mirrors the panel 1 handler, using panel id "2", request codes 42 and 32, and sceneimg
        // "6".
        tv_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("01".equals(type) || "02".equals(type)) {

                } else if ("03".equals(type)) {
                    Intent intent = new Intent(mContext, ChooseRoomActivity.class);
                    startActivityForResult(intent, 42);
                } else if ("04".equals(type) || "05".equals(type)) {

                } else if ("06".equals(type)) {
                    if (sceneIdMap.get("2") != null) {
                        Intent intent2 = new Intent(DeviceSettingActivity2.this, WorkflowDetailActivity_Scene.class);
                        intent2.putExtra("sceneimg", "6");
                        intent2.putExtra("panelid", "2");
                        intent2.putExtra("deviceid", deviceid);
                        if (sceneIdMap.get("2") != null && sceneIdMap.get("2")[1] != null) {
                            intent2.putExtra("sceneid", sceneIdMap.get("2")[1]);
                        }
                        if (sceneIdMap.get("2") != null && sceneIdMap.get("2")[0] != null) {
                            intent2.putExtra("panelname", sceneIdMap.get("2")[0]);
                        }
                        startActivityForResult(intent2, 32);
                    } else {
                        Intent intent = new Intent(mContext, PanleSceneAddActivity.class);
                        intent.putExtra("deviceid", deviceid);
                        intent.putExtra("panelid", "2");
                        startActivityForResult(intent, 32);
                    }
                } else if ("07".equals(type) || "08".equals(type) || "09".equals(type) || "0A".equals(type)) {

                } else if ("0B".equals(type)) {

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are applied whenever data is returned; resultCode is not checked.
        if (data != null) {
            // Codes 31 and 32 carry a scene ("scenename", "sceneid"); 41 and 42 carry a room
            // ("ROOMID", "ROOMNAME"). The second digit is the panel.
            if (requestCode == 31) {
                String scenename = data.getStringExtra("scenename");
                String sceneid = data.getStringExtra("sceneid");
                tv_first.setText(scenename);
                // Both roomIdMap and sceneIdMap are updated with the picked scene.
                roomIdMap.put("1", new String[]{scenename, sceneid, ""});
                sceneIdMap.put("1", new String[]{scenename, sceneid, ""});
                // Switching the mode here also changes how the other panel's stored id is sent on
                // save.
                dengkongORscenes = "0";
            } else if (requestCode == 32) {
                String scenename = data.getStringExtra("scenename");
                String sceneid = data.getStringExtra("sceneid");
                tv_second.setText(scenename);
                roomIdMap.put("2", new String[]{scenename, sceneid, ""});
                sceneIdMap.put("2", new String[]{scenename, sceneid, ""});
                dengkongORscenes = "0";
            } else if (requestCode == 41) {
                String roomid = data.getStringExtra("ROOMID");
                String roomname = data.getStringExtra("ROOMNAME");
                tv_first.setText(roomname);
                // Only roomIdMap changes for a room pick. sceneIdMap keeps any earlier scene,
                // which a later type "06" tap would still open.
                roomIdMap.put("1", new String[]{roomname, roomid, ""});
                // Any stored scene id still in roomIdMap will now be sent as a room id.
                dengkongORscenes = "1";
            } else if (requestCode == 42) {
                String roomid = data.getStringExtra("ROOMID");
                String roomname = data.getStringExtra("ROOMNAME");
                tv_second.setText(roomname);
                roomIdMap.put("2", new String[]{roomname, roomid, ""});
                dengkongORscenes = "1";
            }
        }
    }

    /**
     * A type matching none of these codes leaves whatever image the layout sets.
     */
    private void setImgRes() {
        if ("01".equals(type)) {
            iv_device.setImageResource(R.drawable.device_1);
        } else if ("02".equals(type)) {
            iv_device.setImageResource(R.drawable.device_2);
        } else if ("03".equals(type)) {
            iv_device.setImageResource(R.drawable.erlukaiguan);
        } else if ("04".equals(type)) {
            iv_device.setImageResource(R.drawable.sanlukaiguan);
        } else if ("05".equals(type)) {
            iv_device.setImageResource(R.drawable.siluchangj);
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
}
