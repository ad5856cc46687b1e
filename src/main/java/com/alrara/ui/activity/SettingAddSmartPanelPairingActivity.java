/*
 * Pairs a smart panel over Bluetooth and then registers it with the current user's house. The
 * activity scans for the device whose name came in the launch intent and connects to it. Once
 * services are found, it writes a request frame, and it fills the choose-network dialog from the
 * network entries the panel returns. Picking an entry stores its id in currentWifiSsid, and "next"
 * sends user id, house id, password and that id to the panel in 20-byte chunks. A true
 * configuration status from the panel starts BindSPPresenter, and a successful bind opens
 * AddKitActivity.
 */
package com.alrara.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.bean.NetworkBean;
import com.alrara.manager.GlobalManager;
import com.alrara.setting.install.bindsp.BindSPModel;
import com.alrara.setting.install.bindsp.BindSPPresenter;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.define_interface.BluetoothViewModel;
import com.alrara.ui.presenter.BluetoothPresenter;
import com.alrara.utils.JLog;
import com.alrara.utils.MeasureUtil;
import com.alrara.utils.ViewUtils;
import com.alrara.widget.ChooseNetworkDialog;
import com.alrara.widget.KeyboardRelativeLayout;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingAddSmartPanelPairingActivity extends BaseActivity implements BluetoothViewModel {
    private TextView  tv_next;
    private ImageButton btn_show;
    private BluetoothPresenter bluetoothPresenter;
    /**
     * Keys shared by launch, initView and onSaveInstanceState, so the intent extras and the saved
     * bundle use the same names.
     */
    private static String BLUETOOTHNAME = "BLUETOOTHNAME";
    private static String BLUETOOTHPWD = "BLUETOOTHPWD";
    /**
     * Device name that onScan compares against; only a device with exactly this name is connected.
     */
    private String bluetoothname;
    private String bluetoothpwd;
    private ChooseNetworkDialog chooseNetworkDialog;
    private ImageButton ibtn_showpwd;
    private TextView tv_wifi_network;
    private EditText et_password;
    private ImageView iv_parid;
    private KeyboardRelativeLayout rl_keyboard;
    private ScrollView scollview;
    private EditText et_spname;
    /**
     * Height in px below which adjustLayout treats the layout as squeezed by the soft keyboard.
     */
    private int frameHeight;
    public static TextView tv_content;
    /**
     * When true, onServiceDiscovered skips the wifi request; being static it outlives this screen,
     * so onCreate resets it.
     */
    private static boolean oncesendWifitype=false;
    /**
     * Static buffer of every frame received by onReceiveData(ArrayList<ArrayList<Short>>); each
     * callback re-parses the whole buffer, and onCreate clears it so a new pairing starts empty.
     */
    private   static ArrayList<ArrayList<Short>> dataAll1 = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_room_add_smart_panel_pairing;
    }

    @Override
    protected void findView() {
        tv_next = (TextView) findViewById(R.id.tv_next);
        btn_show = (ImageButton) findViewById(R.id.btn_show);
        findViewById(R.id.rl_view_bottom).bringToFront();
        ibtn_showpwd = (ImageButton) findViewById(R.id.ibtn_showpwd);
        tv_wifi_network = (TextView) findViewById(R.id.tv_wifi_network);
        et_password= (EditText) findViewById(R.id.et_password);
        iv_parid= (ImageView) findViewById(R.id.iv_parid);
        rl_keyboard= (KeyboardRelativeLayout) findViewById(R.id.rl_keyboard);
        scollview= (ScrollView) findViewById(R.id.scollview);
        et_spname= (EditText) findViewById(R.id.et_spname);
        tv_content= (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so values come from the intent; otherwise they come
        // from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            bluetoothname = getIntent().getStringExtra(BLUETOOTHNAME);
            bluetoothpwd = getIntent().getStringExtra(BLUETOOTHPWD);
        } else {
            bluetoothname = savedInstanceState.getString(BLUETOOTHNAME);
            bluetoothpwd = savedInstanceState.getString(BLUETOOTHPWD);
        }
        setTitle(getString(R.string.add_smart_panel));
        setSubTitle(getString(R.string.back));
        // Starts the scan; the presenter then reports back through onStartScan, onScan and
        // onStopScan.
        bluetoothPresenter.scan();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: a 1920 px screen at density 3 turns 250 dp into 750 px, giving frameHeight
        // 1170.
        frameHeight = MeasureUtil.getInstance().getScreenHeight() - MeasureUtil.getInstance().dip2px(250);
        // Pan mode moves the window instead of resizing it, so the keyboard does not shrink the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
       // et_spname is used right after super.onCreate, so it must already be bound by then; this
       // puts the caret after any prefilled name.
       et_spname.setSelection(et_spname.getText().toString().length());
        // These flags and the static buffer survive from an earlier instance of this screen, so
        // they are reset before pairing begins.
        bluetoothPresenter.firstflag=false;
        oncesendWifitype=false;
        dataAll1.clear();


    }
    /**
     * Needs a network chosen from the dialog first. With currentWifiSsid still null,
     * nothing is sent. The payload is [user id length][user
     * id][house id length][house id][password length][password][network byte]. Each length field,
     * and the network id, is a single byte.
     */
    public void sendbyteToSp(){
        if (currentWifiSsid == null) {
            return;
        }
        String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
        String houseid = GlobalManager.getinstance().getLastHouseInfo(userid).getHouseid();
        String password=et_password.getText().toString();
        // parseInt throws on a non-numeric id; ids set from onReceiveData come from String.valueOf
        // of an Integer key, so they parse.
        int ssid=Integer.parseInt(currentWifiSsid);
        byte[] useridbyte=userid.getBytes();
        byte[] houseidbyte=houseid.getBytes();
        byte[] passwordbyte=password.getBytes();
        byte[] ssidbyte={BluetoothPresenter.getBytes(ssid)[1]};
        byte useridlength=BluetoothPresenter.getBytes(useridbyte.length)[1];
        byte houseidlength=BluetoothPresenter.getBytes(houseidbyte.length)[1];
        byte passwordlength=BluetoothPresenter.getBytes(passwordbyte.length)[1];
        byte userid_length_content[]=BluetoothPresenter.byteMerger(new byte[]{useridlength},useridbyte);//传userid到sp
        byte houseid_length_content[]=BluetoothPresenter.byteMerger(new byte[]{houseidlength},houseidbyte);//传houseid到sp
        byte password_length_content[]=BluetoothPresenter.byteMerger(new byte[]{passwordlength},passwordbyte);//传password到sp
        // Merge order fixes the layout: the user id block, then the house id block, then the
        // password block, then the network byte. For user id "u1", house id "h9" and password
        // "abc" the content is 11 bytes (1+2, 1+2, 1+3, 1).
        userid_length_content=BluetoothPresenter.byteMerger(userid_length_content,houseid_length_content);
        password_length_content=BluetoothPresenter.byteMerger(password_length_content,ssidbyte);
        byte content[] =BluetoothPresenter.byteMerger(userid_length_content,password_length_content);
        byte[] mac={(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff};
        byte datatype=(byte)0x01;
        byte target=(byte)1;
        byte targettype=(byte)2;
        // writePackage wraps the content with the given mac, data type and target fields and
        // returns the packages to send in order.
        List<byte[]> list= bluetoothPresenter.writePackage(content,mac,datatype,target, targettype);
        // Only the first package is logged.
        BluetoothPresenter.printHexString(list.get(0),true);
        // Each package is written in chunks of at most 20 bytes
        for(int i=0;i<list.size();i++){
            byte[] pack=list.get(i);
            int length=list.get(i).length;
            int i1=length/20+1;
            int tt=0;
            // tt is the number of chunks, rounded up; a 45-byte package gives tt 3, while a
            // 40-byte one gives exactly 2.
            if(length%20==0){
                tt=length/20;
            }else {
                tt=length/20+1;
            }
            int leftlength=length;
            // The loading dialog is replaced for each package and stays until a later callback
            // such as onReceivePezhiSpstatus dismisses it.
            dismissDialog();
            mDialog = ViewUtils.createLoadingDialog(mContext, R.string.zhengzaisettingsp);
            for(int ii=0;ii<tt;ii++){
                // leftlength is what remains after this chunk. For 45 bytes it goes 25, 5, -15:
                // the first two chunks take 20 bytes at offsets 0 and 20, and the last takes
                // -15+20 = 5 bytes at offset 40. A remainder of exactly 0 also lands in the else
                // branch with a full 20.
                leftlength=leftlength-20;
                if(leftlength>0){
                    bluetoothPresenter.readValue();
                    bluetoothPresenter.writeValue(BluetoothPresenter.subBytes(pack,ii*20,20));
                }else {
                    bluetoothPresenter.readValue();
                    bluetoothPresenter.writeValue(BluetoothPresenter.subBytes(pack,ii*20,leftlength+20));
                }
            }

        }
    }

    @Override
    protected void setListener() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a network has been picked, since sendbyteToSp returns while
                // currentWifiSsid is null.
                sendbyteToSp();
          }
        });
        nav_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created lazily and shared with the data callbacks, so this button
                // shows whatever list they last set.
                if (chooseNetworkDialog == null) {
                    chooseNetworkDialog = new ChooseNetworkDialog(mContext);
                }
                if (!chooseNetworkDialog.isShowing()) {
                    chooseNetworkDialog.show();
                    chooseNetworkDialog.setCanceledOnTouchOutside(true);
                }
                // The listener saves the picked entry's id in currentWifiSsid, the value
                // sendbyteToSp sends, and shows its name.
                chooseNetworkDialog.setOnclickLister(new ChooseNetworkDialog.IChooseNetWorkItem() {
                    @Override
                    public void OnclicKListener(NetworkBean bean) {
                        currentWifiSsid=bean.getSsid();
                        tv_wifi_network.setText(bean.getName());
                        chooseNetworkDialog.dismiss();
                    }
                });


            }
        });
        ibtn_showpwd.setOnClickListener(new View.OnClickListener() {
            // State lives in this listener and starts false, matching the hidden-password input
            // type at startup.
            private boolean isShowPwd = false;
            @Override
            public void onClick(View v) {
                isShowPwd = !isShowPwd;
                et_password.setInputType(isShowPwd ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                // Changing the input type can move the caret, so it is put back at the end of the
                // text.
                Editable etable = et_password.getText();
                Selection.setSelection(etable, etable.length());
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the password resets the pairing progress image to its starting
                // state.
                iv_parid.setBackgroundResource(R.drawable.ic_add_smart_panel_pairing_progress_begin);
            }
        });

        rl_keyboard.setOnSizeChangedListener(new KeyboardRelativeLayout.onSizeChangedListener() {
            @Override
            public void onChanged(boolean showKeyboard, int h, int oldh) {
                adjustLayout(showKeyboard, h);
            }

        });
        rl_keyboard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so tapping the background only hides the
                // keyboard.
                ViewUtils.hiddenKeyBoard(SettingAddSmartPanelPairingActivity.this);
                return true;
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BLUETOOTHNAME, bluetoothname);
        outState.putString(BLUETOOTHPWD, bluetoothpwd);
    }

    /**
     * Only the password is restored here; initView already reads both values from the saved
     * bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        bluetoothpwd = savedInstanceState.getString(BLUETOOTHPWD);
    }

    @Override
    public void onScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        JLog.i("scanrecord : " + device.getAddress());
        JLog.i("name : " + device.getName());
        // Devices without a name are ignored; each match replaces the current dialog with a
        // connecting dialog before connecting.
        if (device != null && device.getName() != null) {
            if (device.getName().equals(bluetoothname)) {
                JLog.i("connect");
                dismissDialog();
                mDialog = ViewUtils.createLoadingDialog(mContext, R.string.bluetooth_connecting);
                bluetoothPresenter.connect(device);
            }
        }
    }

    /**
     * Entry point; both values go into the extras read by initView.
     */
    public static void launch(Context context, String bluetoothname, String bluetoothpwd) {
        Intent intent = new Intent(context, SettingAddSmartPanelPairingActivity.class);
        intent.putExtra(BLUETOOTHNAME, bluetoothname);
        intent.putExtra(BLUETOOTHPWD, bluetoothpwd);
        context.startActivity(intent);
    }

    @Override
    public void onConnected() {
        JLog.i("onConnected");
        tv_content.setText("蓝牙已经连接");
        dismissDialog();
    }

    @Override
    public void onDisConnected() {
        JLog.i("onDisConnected");
        tv_content.setText("蓝牙已经断开");
        dismissDialog();
    }

    /**
     * Called once services are found; unless oncesendWifitype is set, it reads, then writes the
     * request frame below.
     */
    @Override
    public void onServiceDiscovered() {
        JLog.i("onServiceDisConnected");
        Log.d("PairingLog","onServiceDiscovered");
        dismissDialog();
        tv_content.setText("正在搜索wifi...");
        if(!oncesendWifitype) {
            bluetoothPresenter.readValue();
            // Fixed request frame that asks the panel for its wifi list
            byte content [] =new byte[]{(byte)0x55,(byte)0xaa,0x7e,(byte)0x99,(byte)0x99,(byte)0x99,(byte)0x99,(byte)0x99,(byte)0x99,
                    (byte)0x1,(byte)0x0,(byte)0x4,(byte)0x1,0x01,(byte)0x0,0x0,(byte)0xb8, (byte)0xa5,(byte)0xd,
                    };
            BluetoothPresenter.printHexString(content,true);
            bluetoothPresenter.writeValue(content);
        }
    }

    @Override
    public void onStartScan() {
        JLog.i("onStartScan");
        // Shown for the duration of the scan; onStopScan dismisses it.
        mDialog = ViewUtils.createLoadingDialog(mContext, R.string.bluetooth_searching);
    }

    @Override
    public void onStopScan() {
        JLog.i("onStopScan");
        dismissDialog();
    }

    /**
     * Shows a one-entry list whose only field is the received text as its name; no click listener
     * is set here.
     */
    @Override
    public void onReceiveData(String content) {
        JLog.i("onReceiveData:" + content);
        if (chooseNetworkDialog == null) {
            chooseNetworkDialog = new ChooseNetworkDialog(mContext);
        }
        if (!chooseNetworkDialog.isShowing()) {
            chooseNetworkDialog.show();
            chooseNetworkDialog.setCanceledOnTouchOutside(true);
        }
        List<NetworkBean> networkBeanList = new ArrayList<>();
        NetworkBean networkBean = new NetworkBean();
        networkBean.setName(content);
        networkBeanList.add(networkBean);
        chooseNetworkDialog.setData(networkBeanList);
        chooseNetworkDialog.setCanceledOnTouchOutside(true);

    }
    /**
     * When the keyboard is up or the height is below frameHeight, it waits 300 ms and then scrolls
     * the ScrollView by the root view's height, moving the content toward its bottom.
     */
    private void adjustLayout(boolean isShow, int h) {
        if (isShow || h < frameHeight) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    ViewHelper.setScrollY(scollview, rl_keyboard.getRootView().getHeight());
                }
            }, 300);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 10);

        }
    }

    @Override
    public void onReceiveDataByte(ArrayList<byte[]> content) {
        for(int i=0;i<content.size();i++){
            byte[] byte1= content.get(i);
            String hexString=BluetoothPresenter.printHexString(byte1,true);
            System.out.println(hexString);
            String tt=new String(byte1);
            if(i==0 && byte1.length > 19) {
                byte[] type = subBytes(byte1, 18, 1);
                int ssidlength = BluetoothPresenter.usignbyte(byte1[19]);
                if (ssidlength > byte1.length - 20) {
                    continue;
                }
                byte[] ssid = subBytes(byte1, 20, ssidlength);
                String tt1 = new String(ssid);
                int ssidcount = BluetoothPresenter.usignbyte(byte1[17]);
                for (int j = 0; j < ssidcount; j++) {
                }

            }
        }
    }
    /**
     * Copies count bytes starting at begin. It does not clamp, so begin+count past src.length
     * throws ArrayIndexOutOfBoundsException and a negative count throws
     * NegativeArraySizeException.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        for (int i=begin; i<begin+count; i++) bs[i-begin] = src[i];
        return bs;
    }

    @Override
    public void onReceiveData(ArrayList<ArrayList<Short>> content) {
        List<NetworkBean> networkBeanList = new ArrayList<>();
        if(content.size()>0) {
            for(ArrayList<Short> bytes:content){
                dataAll1.add(bytes);
            }
            for(ArrayList<Short> bytes:dataAll1){
                Map<Integer,String> map=BluetoothPresenter.parseData(bytes,mContext);
                for(Map.Entry<Integer,String> entry:map.entrySet()){
                    NetworkBean networkBean = new NetworkBean();
                    networkBean.setName(entry.getValue());
                    networkBean.setSsid(String.valueOf(entry.getKey()));
                    networkBeanList.add(networkBean);
                }
            }


            tv_content.setText("请选择wifi");
        }
         JLog.i("onReceiveData: ArrayList<ArrayList<Short>>" + content);
        if (chooseNetworkDialog == null) {
            chooseNetworkDialog = new ChooseNetworkDialog(mContext);
        }
        if (!chooseNetworkDialog.isShowing()) {
            chooseNetworkDialog.show();
            chooseNetworkDialog.setCanceledOnTouchOutside(true);
        }
        chooseNetworkDialog.setData(networkBeanList);
        chooseNetworkDialog.setCanceledOnTouchOutside(true);
        chooseNetworkDialog.setOnclickLister(new ChooseNetworkDialog.IChooseNetWorkItem() {
            @Override
            public void OnclicKListener(NetworkBean bean) {
                currentWifiSsid=bean.getSsid();
                tv_wifi_network.setText(bean.getName());
                chooseNetworkDialog.dismiss();
            }
        });

    }
    /**
     * Null until a network is picked; holds the network id as a decimal string.
     */
    private String currentWifiSsid;
    @Override
    public void onReceivePezhiSpstatus(boolean status) {
        dismissDialog();


        if (status) {
            BindSPPresenter bindSPPresenter = new BindSPPresenter(new BindSPModel() {
                @Override
                public void onBindSPStarted() {
                    // The bind callbacks own the loading dialog: started shows it, and success,
                    // finished and failed each dismiss it.
                    mDialog = ViewUtils.createLoadingDialog(mContext, R.string.sp_binging);
                    showDialog();
                }

                @Override
                public void onBindSPSuccessed(String message) {
                    dismissDialog();
                    // AddKitActivity is started without finishing this screen, so back returns
                    // here. The bind answer carries no device id; the kit is bound by the panel's mac.
                    String mac = new GlobalSharedPreference().getSpMacaddress();
                    AddKitActivity.launch(mContext, null, mac, et_spname.getText().toString(), mac);


                }

                @Override
                public void onBindSPFinished() {
                    dismissDialog();
                }

                @Override
                public void onBindSPFailed(String message, Exception e) {
                    dismissDialog();
                    Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                }
            });
            GlobalSharedPreference ff = new GlobalSharedPreference();
            String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
            String houseid = GlobalManager.getinstance().getLastHouseInfo(userid).getHouseid();
            String devicetype="01";
            String roomid="-1";
            String devicename=et_spname.getText().toString();
            String deviceserial=ff.getSpMacaddress();
            String macaddress=ff.getSpMacaddress();

            // Argument order is userid, roomid, deviceserial, devicename, devicetype, macaddress,
            // houseid, which differs from the order the locals were declared in.
            bindSPPresenter.bindSP(userid, roomid, deviceserial, devicename, devicetype, macaddress, houseid);

        } else {
            Toast.makeText(this,"sp配置失败",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onfail(String message) {

            tv_content.setText(message);

    }

}
