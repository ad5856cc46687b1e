/*
 * Builds one room's list of device panels at runtime. initView reads the room name and id from the
 * arguments, gets the current user and house through GlobalManager, and asks DevicePresenter to
 * load rooms and devices for that house. When the load finishes, an anonymous listener queries the
 * stored panels for the room id and adds one row per panel to ll_add. Each row has a switch or a
 * seek bar, plus a timer icon. Switch and seek bar changes become space-separated hex token
 * strings sent through DeviceToggleButtonPresenter, and the timer icon opens TimeSetDialog, which
 * can start a BindTimerControlTask. Device type strings such as "9" choose the icon, the control
 * and the command prefix.
 */
package com.alrara.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.bean.ResultData;
import com.alrara.dao.DevicePanelModelDao;
import com.alrara.dao.impl.DevicePanelModelImpl;
import com.alrara.dao.model.DevicePanelModel;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.BindTimerControlTask;
import com.alrara.ui.BaseFragment;
import com.alrara.ui.define_interface.DeviceToggleButtonModel;
import com.alrara.ui.define_interface.DeviceViewModel;
import com.alrara.ui.presenter.DevicePresenter;
import com.alrara.ui.presenter.DeviceToggleButtonPresenter;
import com.alrara.utils.ViewUtils;
import com.alrara.widget.TimeSetDialog;
import com.zcw.togglebutton.ToggleButton;

import de.greenrobot.dao.Property;

import java.util.List;

public class DeviceDeviceFragment extends BaseFragment implements DeviceViewModel {
    /**
     * Created in initView with an anonymous listener rather than this fragment, so the
     * DeviceViewModel methods at the end of this class are not the ones this presenter reports to.
     */
    private DevicePresenter devicePresenter;
    /**
     * Receives the room title row, every shown panel row and the divider lines; views are only
     * appended to it in this class, never removed.
     */
    private LinearLayout ll_add;
    private String mRoomName;
    /**
     * Read from the arguments in initView; it is the only key used for the panel query.
     */
    private String mRoomID;
    /**
     * Replaced by a new presenter on every toggle change and every seek bar release, so the field
     * only holds the most recent one.
     */
    private DeviceToggleButtonPresenter toggleButtonPresenter;

    /**
     * Leaves the arguments unset, while initView reads getArguments() with no null check; a usable
     * instance needs arguments holding TITLE and ROOMID, as the two-argument constructor supplies.
     */
    public DeviceDeviceFragment() {
    }

    /**
     * Room name and id go into the arguments, so a fragment rebuilt after a restore has them too.
     * The room title and the panel query both read them.
     */
    public DeviceDeviceFragment(String roomname, String roomid) {
        Bundle bundle = new Bundle();
        bundle.putString(DeviceTabFragment.TITLE, roomname);
        bundle.putString(DeviceTabFragment.ROOMID, roomid);
        setArguments(bundle);
    }

    /**
     * The layout must contain R.id.ll_add, which initView looks up in mRootView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_device;
    }

    /**
     * Reads the room arguments, then the user id and house id, builds the presenter, and starts
     * the load as the last step; all row building waits for the finished callback, so ll_add stays
     * empty until then.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_add = (LinearLayout) mRootView.findViewById(R.id.ll_add);
        mRoomName = getArguments().getString(DeviceTabFragment.TITLE);
        mRoomID = getArguments().getString(DeviceTabFragment.ROOMID);

        //获取用户ID
        UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
        // Final because the toggle, seek bar and timer callbacks all capture it and send it with
        // each command.
        final String userid = userModel.getUserid();

        //获取houseId
        HouseInfoModel houseInfoModel = GlobalManager.getinstance()
                .getLastHouseInfo(GlobalManager.getinstance().getLastLogonUser()
                        .getUserid());
        // Used only for the load request; the room's panels are later queried by room id alone.
        String houseid = houseInfoModel.getHouseid();

        devicePresenter = new DevicePresenter(new DeviceViewModel() {
            @Override
            public void onSelectRoomAndDeviceListStarted() {
                // Keeps the loading dialog in the inherited mDialog so the failed and finished
                // callbacks can close it through dismissDialog.
                mDialog = ViewUtils.createLoadingDialog(getActivity(),
                        R.string.devicefragment_loading);
            }

            // Left empty; the rows are built in the finished callback instead.
            @Override
            public void onSelectRoomAndDeviceListSuccessed() {

            }

            @Override
            public void onSelectRoomAndDeviceListFailed(final String message, final Exception e) {
                // Closes the dialog but shows no message, unlike the fragment's own
                // onSelectRoomAndDeviceListFailed further down.
                dismissDialog();
            }

            //根据房间ID， 查询出该地点下，所有的panel
            @SuppressLint("NewApi")
            @Override
            public void onSelectRoomAndDeviceListFinished() {
                // The rows come from local storage once the load completes, so what is shown is
                // whatever panels are stored for this room id at this moment.
                dismissDialog();
                DevicePanelModelImpl deviceModelImpl = new DevicePanelModelImpl();
                //创建房间标题的线性layout
                LinearLayout layout = new LinearLayout(getActivity());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER);
                //设置最小高度
                layout.setMinimumHeight(60);
                TextView tv = new TextView(getActivity());
                tv.setGravity(Gravity.CENTER_VERTICAL);
                // Concatenating "" turns a null room name into the text "null".
                tv.setText(mRoomName + "");
                tv.setTextColor(getResources().getColor(R.color.whilte));
                tv.setTextSize(16);
                View view = new View(getActivity());
                view.setBackgroundColor(getResources().getColor(R.color.whilte));
                view.setMinimumHeight(1);
                // lp (wrap content) is one params object shared by many views in this method; lp1
                // fills the parent width and is used for each panel row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                layout.addView(tv, lp);
                layout.addView(view, lp);
                ll_add.addView(layout, lp);
                // The query result list1 is final because listeners created in the loop read items
                // from it later through jj.
                final String roomid = mRoomID;// 房间ID


                //按房间ID查询控制面板
                final List<DevicePanelModel> list1 = deviceModelImpl.query(new Property[]{DevicePanelModelDao.Properties.Roomid}, new String[]{roomid}, null, false);
                //将该房间的所有panel转成layout后加入 ll_add
                for (int j = 0; j < list1.size(); j++) {
                    // Captured by the timer click listener; the toggle and seek bar listeners read
                    // the same item again as list1.get(jj).
                    final DevicePanelModel devicePanelModel = list1.get(j);

                    LinearLayout layout2 = new LinearLayout(getActivity());
                    layout2.setOrientation(LinearLayout.HORIZONTAL);
                    layout2.setGravity(Gravity.CENTER_VERTICAL);
                    layout2.setMinimumHeight(80);
                    ImageView imageView2_1 = new ImageView(getActivity());
                    imageView2_1.setMinimumHeight(32);
                    imageView2_1.setMinimumWidth(60);
                    // Type "9" gets the curtain icon and every other type gets the lamp icon; a
                    // null device type would throw NullPointerException in this equals call.
                    if (list1.get(j).getDevicetype().equals("9")) {
                        imageView2_1.setBackground(getResources().getDrawable(R.drawable.ic_curtain));
                    } else {
                        imageView2_1.setBackground(getResources().getDrawable(R.drawable.ic_lamp));
                    }
                    TextView tv2 = new TextView(getActivity());
                    tv2.setGravity(Gravity.CENTER_VERTICAL);
                    tv2.setText(list1.get(j).getPanelname() + "");
                    tv2.setTextColor(getResources().getColor(R.color.whilte));
                    tv2.setTextSize(16);

                    //seekbar视图
                    final SeekBar seekBar = new SeekBar(getActivity());
                    // The range is 0 to 100, and the stored status is parsed as hex: "32" becomes
                    // 50 and "64" becomes 100, while "ff" gives 255, which SeekBar clamps to 100.
                    seekBar.setMax(100);
                    if (list1.get(j).getPanelstatus() != null) {
                        try {
                            int seekbar_progress = Integer.parseInt(list1.get(j).getPanelstatus(), 16);
                            seekBar.setProgress(seekbar_progress);
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                        }
                    }
                    final ToggleButton toggleButton2 = new ToggleButton(getActivity(), null);// 开关按钮
                    toggleButton2.setMinimumHeight(40);
                    toggleButton2.setMinimumWidth(60);
                    String devicePanelStatus = list1.get(j).getPanelstatus();
                    System.out.println("list1.get(j).getDevicestatus()==" + devicePanelStatus);
                    // Only the exact string "01" shows the switch on; null, "1" or "00" show it
                    // off. The same status field also drives the seek bar above.
                    if ("01".equals(devicePanelStatus)) toggleButton2.toggleOn(); else toggleButton2.toggleOff();

                    // A final copy of the loop index, because the anonymous listeners below need a
                    // final value to pick their item from list1.
                    final int jj = j;
                    // toggleOn or toggleOff above runs before this listener is set, so building
                    // the row sends nothing; only later user changes reach sendSwitchCommond.
                    toggleButton2.setOnToggleChanged(new ToggleButton.OnToggleChanged() {


                        @Override
                        public void onToggle(boolean on) {
                            sendSwitchCommond(list1.get(jj), on, userid);
                        }
                    });

                    //进度监听事件
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
                                @Override
                                public void onDeviceToggleButtonListStarted() {
                                }
                                @Override
                                public void onDeviceToggleButtonListSuccessed(String message) {
                                    System.out.println("seekbar message==" + message);
                                }
                                @Override
                                public void onDeviceToggleButtonListFinished() {
                                }
                                @Override
                                public void onDeviceToggleButtonListFailed(final String message, Exception e) {
                                    System.out.println(" seekbar message==" + message);
                                }
                            });
                            // For type "9", progress 50 becomes "32" and the command "0x01 0x00
                            // 0x32". For other types sb stays empty, though only type "9" rows add
                            // the bar to the layout.
                            String devicetype = list1.get(jj).getDevicetype();
                            StringBuffer sb = new StringBuffer();

                            if (devicetype.equals("9")) {// 窗帘
                                // toHexString adds no leading zero, so progress 5 gives "0x5" and
                                // 100 gives "0x64".
                                String pregressValue = Integer.toHexString(seekBar.getProgress());
                                sb.append("0x01 0x00").append(" ").append("0x").append(pregressValue);
                            }
                            // The results of this call only print to standard output, so the user
                            // sees neither success nor failure.
                            toggleButtonPresenter.sendOperCommand(list1.get(jj).getDeviceid(), sb.toString(), userid);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }
                    });

                    ImageView imageView2_2 = new ImageView(getActivity());
                    imageView2_2.setMinimumHeight(32);
                    imageView2_2.setMinimumWidth(60);
                    imageView2_2.setBackground(getResources().getDrawable(R.drawable.ic_time));
                    // Captured for the timer dialog's title.
                    final String panelname = list1.get(j).getPanelname();

                    imageView2_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds the current-state command given to TimeSetDialog. For type
                            // "9" the stored status is appended unchanged, so "32" gives "0x01
                            // 0x00 0x32" and a null status gives "0x01 0x00 0xnull".
                            StringBuffer sb = new StringBuffer();
                            String panelid = devicePanelModel.getPanelid();
                            String devicetype = devicePanelModel.getDevicetype();
                              	/*1、地热;
								2、新风;
								3、温控模块;
								4、 LED彩灯
								5、幕帘;
								6、加湿器;
								7、魔窗
								8、拉帘;
								9、遮阳帘
								10、背景音
								11、定时器
								12、摄像头*/
                            if (devicetype.equals("9")) {// 窗帘
                                String pregressValue = (devicePanelModel.getPanelstatus());
                                sb.append("0x01 0x00").append(" ").append("0x").append(pregressValue);
                            }else{
                                //对于开关类电器
                                if (devicetype.equals("1") || devicetype.equals("2")) {//地暖
                                }else if (devicetype.equals("3")) { // 温控模块
                                    // For types "3" and "4" the panel id picks the prefix. An
                                    // unlisted panel id adds nothing, and so do types "1", "2",
                                    // "5", "6", "8" and "10".
                                    if (panelid.equals("1")) {//有线温控模块
                                        sb.append("0x00 0x02");
                                    }else if (panelid.equals("2")) {//无线温控模块
                                        sb.append("0x00 0x03");
                                    }
                                }else if (devicetype.equals("4")) {// LED彩灯
                                    if (panelid.equals("1")) {
                                        sb.append("0x00 0x04");
                                    }else if (panelid.equals("2")) {
                                        sb.append("0x00 0x05");
                                    }else if (panelid.equals("3")) {
                                        sb.append("0x00 0x06");
                                    }
                                }
                                else if (devicetype.equals("5")) {// 幕帘
                                    sb.append("");
                                }else if (devicetype.equals("6")) {// 加湿器
                                    sb.append("");
                                }else if (devicetype.equals("7")) {// 魔窗
                                    sb.append("0x00 0x00");
                                }else if (devicetype.equals("8")) {// 拉帘
                                    sb.append("");
                                }else if (devicetype.equals("9")) {// 遮阳帘
                                    sb.append("0x01 0x00");
                                }else if (devicetype.equals("10")) {// 背景音
                                    sb.append("");
                                }
                                // The space is appended even when no prefix was written, so type
                                // "1" with status "01" gives the command " 0x01".
                                sb.append(" ");
                                // As with the row's switch, only status "01" counts as on.
                                if ("01".equals(devicePanelModel.getPanelstatus())) {
                                    sb.append("0x01");
                                }else {
                                    sb.append("0x00");
                                }
                            }
                            // show() runs before setTitle and the progress or switch setters, so
                            // the dialog is already visible while they fill it in.
                            TimeSetDialog timeSetDialog = new TimeSetDialog(getActivity(), sb.toString(), null, null, devicePanelModel);
                            timeSetDialog.show();
                            timeSetDialog.setTitle(panelname);
                            if (devicetype.equals("9")) {// 窗帘
                                try {
                                    // Uses the same hex parse as the row's seek bar, so "32"
                                    // presets 50; a status that is not hex prints a trace and
                                    // skips the preset.
                                    timeSetDialog.setSeekbarProgress(Integer.parseInt(devicePanelModel.getPanelstatus(), 16));
                                } catch (NumberFormatException e1) {
                                    e1.printStackTrace();
                                }
                            }else {
                                timeSetDialog.setSwitchStatus();
                            }

                            timeSetDialog.setButtonClick(new TimeSetDialog.OnButtonClickListener() {

                                @Override
                                public void onButtonClick(boolean isOpen, String oper, int hour, int min) {
                                    // Each click starts a new task using the dialog's hour, minute
                                    // and oper and the panel's device and panel ids. isOpen true
                                    // sends the delete flag "0" and false sends "1", and the hour
                                    // and minute go as plain decimal strings, so 7 and 5 become
                                    // "7" and "5".
                                    new BindTimerControlTask() {
                                        @Override
                                        public void onSuccess(ResultData<?> result) {
                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            // Only failure gets feedback, a short toast; success
                                            // is silent.
                                            Toast.makeText(getActivity(), R.string.fail, Toast.LENGTH_SHORT).show();
                                        }
                                    }.setDeviceid(devicePanelModel.getDeviceid()).setHour(String.valueOf(hour)).setMinute(String.valueOf(min)).setOper(oper).setDeleteflag(isOpen ? "0" : "1").setPanelid(devicePanelModel.getPanelid()).setUserid(userid).start();
                                }

                            });

                        }
                    });

                    //将图标和文字放在一个新的linearlayout里
                    LinearLayout layout2_1 = new LinearLayout(getActivity());//imageview跟textview的linearlayout
                    // layout2_1 holds the icon and name on the left; layout2_2 holds the control
                    // and timer icon on the right.
                    layout2_1.setOrientation(LinearLayout.HORIZONTAL);
                    layout2_1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    layout2_1.setMinimumHeight(80);
                    layout2_1.setMinimumWidth(0);
                    layout2_1.setWeightSum(0.2f);
                    LinearLayout layout2_2 = new LinearLayout(getActivity());//开关和时间设置的linearlayout
                    layout2_2.setOrientation(LinearLayout.HORIZONTAL);
                    layout2_2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    layout2_2.setPadding(20, 0, 0, 0);
                    layout2_2.setMinimumHeight(80);
                    layout2_2.setMinimumWidth(0);
                    layout2_2.setWeightSum(0.2f);
                    if (list1.get(j).getDevicetype().equals("9")) {
                        // Curtain rows show a seek bar fixed at 300 pixels wide instead of the
                        // switch, and other rows show only the switch. The control left out is
                        // still built with its listener but never added.
                        LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                        lp2.width = 300;
                        lp2.setMargins(0, 0, 0, 0);// 设置边距
                        seekBar.setLayoutParams(lp2);// 设置进度条的布局参数
                        layout2_2.addView(seekBar, lp2);
                    } else {
                        layout2_2.addView(toggleButton2, lp);
                    }

                    LinearLayout.LayoutParams lp_height = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // lp was already passed for the title row and earlier panel views, and each
                    // view keeps the params object it was added with. These 20 and 10 margins
                    // therefore apply to every view using lp, including those added before this
                    // line.
                    lp.setMargins(20, 0, 10, 0);
                    lp_height.height = 60;
                    // Fixes the icon at 60 by 60 regardless of the 60 by 32 minimums set on it.
                    lp_height.width = 60;

                    //图标和文字
                    layout2_1.addView(imageView2_1, lp_height);
                    layout2_1.addView(tv2, lp);

                    layout2_2.addView(imageView2_2, lp);

                    layout2.addView(layout2_1, lp);
                    layout2.addView(layout2_2, lp1);
                    // Panels of types "8", "11" and "12" are fully built but not added. The
                    // divider below is still added for each panel, so hidden panels leave a
                    // divider line too.
                    if (!list1.get(j).getDevicetype().equals("11")
                            && !list1.get(j).getDevicetype().equals("12")
                            && !list1.get(j).getDevicetype().equals("8")) {//隐藏定时器、摄像头和拉帘
                        ll_add.addView(layout2, lp1);
                    }
                    View view2 = new View(getActivity());
                    view2.setBackgroundColor(getResources().getColor(R.color.whilte));
                    view2.setMinimumHeight(1);
                    ll_add.addView(view2, lp);

                }
            }
        });

        // Called only after the presenter and its listener exist; rows appear when
        // onSelectRoomAndDeviceListFinished runs.
        devicePresenter.selectRoomAndDeviceList(houseid, userid);
    }

    @Override
    protected void setListener() {
    }

    /**
     * Builds "prefix state" from the device type and panel id and sends it with the device id. For
     * type "4", panel "2", on, the command is "0x00 0x05 0x01"; for type "9", off, it is "0x01
     * 0x00 0x00"; types with no prefix send just " 0x01" or " 0x00".
     */
    private void sendSwitchCommond(DevicePanelModel devicePanelModel, boolean on, String userid) {
        // A new presenter per call; its callbacks only print the message to standard output.
        toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
            @Override
            public void onDeviceToggleButtonListStarted() {
            }
            @Override
            public void onDeviceToggleButtonListSuccessed(String message) {
                System.out.println("onDeviceToggleButtonListSuccessed message==" + message);
            }
            @Override
            public void onDeviceToggleButtonListFinished() {
            }
            @Override
            public void onDeviceToggleButtonListFailed(final String message, Exception e) {
                System.out.println(" onDeviceToggleButtonListFailed message==" + message);
            }
        });
        String devicetype = devicePanelModel.getDevicetype();
        StringBuffer sb = new StringBuffer();
        String panelid = devicePanelModel.getPanelid();
        //对于开关类电器
        if (devicetype.equals("1") || devicetype.equals("2")) {//地暖
        }else if (devicetype.equals("3")) { // 温控模块
            if (panelid.equals("1")) {//有线温控模块
                sb.append("0x00 0x02");
            }else if (panelid.equals("2")) {//无线温控模块
                sb.append("0x00 0x03");
            }
        }else if (devicetype.equals("4")) {// LED彩灯
            if (panelid.equals("1")) {
                sb.append("0x00 0x04");
            }else if (panelid.equals("2")) {
                sb.append("0x00 0x05");
            }else if (panelid.equals("3")) {
                sb.append("0x00 0x06");
            }
        }else if (devicetype.equals("5")) {// 幕帘
            sb.append("");
        }else if (devicetype.equals("6")) {// 加湿器
            sb.append("");
        }else if (devicetype.equals("7")) {// 魔窗
            sb.append("0x00 0x00");
        }else if (devicetype.equals("8")) {// 拉帘
            sb.append("");
        }else if (devicetype.equals("9")) {// 遮阳帘
            sb.append("0x01 0x00");
        }else if (devicetype.equals("10")) {// 背景音
            sb.append("");
        }
        sb.append(" ");
        if (on) {
            sb.append("0x01");
        }else {
            sb.append("0x00");
        }
        toggleButtonPresenter.sendOperCommand(devicePanelModel.getDeviceid(), sb.toString(), userid);
    }

    @Override
    public void onSelectRoomAndDeviceListStarted() {
        // Uses the login loading text, not the devicefragment_loading text shown by the anonymous
        // listener in initView.
        mDialog = ViewUtils.createLoadingDialog(getActivity(), R.string.logining);
    }

    @Override
    public void onSelectRoomAndDeviceListSuccessed() {

    }

    @Override
    public void onSelectRoomAndDeviceListFailed(final String message, final Exception e) {
        // A null or empty message falls back to the login_failed string, and the dialog is
        // dismissed after the toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getActivity(), R.string.login_failed, Toast.LENGTH_SHORT).show();
        }
        dismissDialog();
    }

    @Override
    public void onSelectRoomAndDeviceListFinished() {
        // Only closes the dialog; no rows are built here.
        dismissDialog();
    }

}
