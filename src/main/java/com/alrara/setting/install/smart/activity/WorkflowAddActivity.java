/*
 * Lets the user build a workflow by picking one of 18 icons from a narrow, swipeable ViewPager,
 * editing its name, and collecting devices that each carry an on/off operation, then saves it
 * through SceneAddPresenter. On start, the panelid and deviceid extras are matched against locally
 * stored ScenesModel rows, and when a scene id is found, SelectSceneDeviceTask fetches that
 * scene's devices into the list. More devices arrive as results from
 * SceneAddSelecDevicestActivity. Two lists are kept aligned by index: mList feeds the rows on
 * screen and devicesBeansList is what gets saved, so every add, toggle and delete touches both at
 * the same position. A successful save returns result code 21 with the name and the new scene id.
 */
package com.alrara.setting.install.smart.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.api.json.WorkFlowDetailJsonData;
import com.alrara.bean.DevicesBean;
import com.alrara.bean.ResultData;
import com.alrara.bean.SceneAddItemBean;
import com.alrara.dao.ScenesModelDao;
import com.alrara.dao.impl.ScenesModelImpl;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.ScenesModel;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.SelectSceneDeviceTask;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.activity.SceneAddSelecDevicestActivity;
import com.alrara.ui.define_interface.SceneAddModel;
import com.alrara.ui.presenter.SceneAddPresenter;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.ScreenUtil;
import com.alrara.utils.ViewUtils;
import com.zcw.togglebutton.ToggleButton;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工作流Activity
 */
public class WorkflowAddActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private TextView tv_next;    //完成
    /**
     * Holds one 10×10 indicator dot per icon, added in initData; setImageBackground marks the
     * selected one.
     */
    private ViewGroup group;      //提示箭头
    private EditText tv_rooms_num_title;  //显示场景的名称
    /**
     * Wraps the ViewPager; setListener forwards its touches to the pager, and onPageScrolled
     * invalidates it on every scroll step.
     */
    private LinearLayout viewPagerContainer;   //横向滑动图片容器
    //ViewPager
    private ViewPager viewPager;            //横向滑动
    /**
     * Rows come from an AddSceneAdapter over mList, rebuilt and reattached after each added
     * device.
     */
    private ListView listview_add_scene_devices;   //显示选择的智慧模块
    //提示箭头
    private ImageView[] tips;
    /**
     * Opens SceneAddSelecDevicestActivity with request code 100; the picked device comes back in
     * onActivityResult.
     */
    private TextView tv_addscene;     //添加开关
    private List<HashMap<String, String>> listHashMap = new ArrayList<>();
    private HashMap<String, String> hashMap = new HashMap<>();
    private ImageView iv_to_left;
    private ImageView iv_to_right;
    /**
     * Read from the launching intent in initView; together with panelid it selects the stored
     * scene to preload, and both are passed unchanged to the save request.
     */
    private String deviceid;
    private String panelid;
    /**
     * Icon number "1" to "18", set by onPageSelected from the selected page and sent as the scene
     * image on save; it stays null until a page is selected.
     */
    private String sceneimg;
    
    @Override
    protected int layoutId() {
        return R.layout.activity_workflow_add;
    }

    @Override
    protected void findView() {
        tv_rooms_num_title = (EditText) findViewById(R.id.tv_rooms_num_title);
        tv_next = (TextView) findViewById(R.id.tv_next);  //完成按钮
        group = (ViewGroup) findViewById(R.id.ll_viewGroup);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        iv_to_left = (ImageView) findViewById(R.id.iv_to_left);
        iv_to_right = (ImageView) findViewById(R.id.iv_to_right);
        listview_add_scene_devices = (ListView) findViewById(R.id.listview_add_scene_devices);  
        viewPagerContainer = (LinearLayout) findViewById(R.id.pager_layout); //横向滑动图片容器
        tv_addscene = (TextView) findViewById(R.id.tv_addscene);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read before initScView runs, because its stored-scene lookup filters on these two
        // values.
        panelid = getIntent().getStringExtra("panelid");
        deviceid = getIntent().getStringExtra("deviceid");

        setTitle(getString(R.string.workflow));
        setSubTitle(getString(R.string.back));
        // The right toolbar button is relabelled as finish and becomes the save button wired in
        // setListener.
        tv_toolbar_right.setVisibility(View.VISIBLE);
        tv_toolbar_right.setText(getString(R.string.finish));

        // initData must run first, because initScView builds MyPageAdapter, which hands out the
        // mImageViews created there.
        initData();
        initScView();
    }

    /**
     * 初始化模式图片：18类
     */
    private int[] imgIdArray; //静态模式图片
    /**
     * Aligned by index with imgIdArray: entry i is the selected look of icon i, swapped in by
     * setImgBackground.
     */
    private int[] imageIDsFocused; //动态模式图片

    private void initData() {
        imgIdArray = new int[]{R.drawable.sceneicon1, R.drawable.sceneicon2, R.drawable.sceneicon3, R.drawable.sceneicon4, R.drawable.sceneicon5, R.drawable.sceneicon6, R.drawable.sceneicon7, R.drawable.sceneicon8, R.drawable.sceneicon9, R.drawable.sceneicon10, R.drawable.sceneicon11, R.drawable.sceneicon12, R.drawable.sceneicon13, R.drawable.sceneicon14, R.drawable.sceneicon15, R.drawable.sceneicon16, R.drawable.sceneicon17, R.drawable.sceneicon18};
        imageIDsFocused = new int[]{R.drawable.sceneiconsel1, R.drawable.sceneiconsel2, R.drawable.sceneiconsel3, R.drawable.sceneiconsel4, R.drawable.sceneiconsel5, R.drawable.sceneiconsel6, R.drawable.sceneiconsel7, R.drawable.sceneiconsel8, R.drawable.sceneiconsel9, R.drawable.sceneiconsel10, R.drawable.sceneiconsel11, R.drawable.sceneiconsel12, R.drawable.sceneiconsel13, R.drawable.sceneiconsel14, R.drawable.sceneiconsel15, R.drawable.sceneiconsel16, R.drawable.sceneiconsel17, R.drawable.sceneiconsel18};
        // One dot per icon, so tips, imgIdArray, imageIDsFocused and mImageViews all have length
        // 18.
        tips = new ImageView[imgIdArray.length];

        /**
         *  提示箭头的初始化
         */
        for (int i = 0; i < tips.length; i++) {//移动的圆圈
            ImageView imageView = new ImageView(this);
            // Layout params are in raw pixels, so the dots are 10×10 px whatever the screen
            // density.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            // The first dot starts focused; later changes come from onPageSelected via
            // setImageBackground.
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.temp_page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.temp_page_indicator_unfocused);
            }
            group.addView(imageView);
        }


        /**
         * 模式图片的初始化
         */
        mImageViews = new ImageView[imgIdArray.length];
        // Each icon gets one ImageView that lives as long as the activity; MyPageAdapter adds and
        // removes these same instances instead of creating pages.
        for (int i = 0; i < mImageViews.length; i++) {//模式图片
            ImageView imageView = new ImageView(this);
            mImageViews[i] = imageView;
            imageView.setBackgroundResource(imgIdArray[i]);
        }
    }

    private ImageView[] mImageViews;

    private void initScView() {

        // The 10 px margin also enters the page-width formula below, which sets aside three
        // margins.
        viewPager.setPageMargin(10);
        //设置ViewPager的宽度为屏幕宽度的1/3
        int screenwidth = ScreenUtil.getScreenWidth(this);
        // Each page is a square of roughly a third of the screen, less three page margins and a
        // fixed 120 px; for example, a 1080 px screen gives (1080 − 30 − 120) / 3 = 310 px.
        int pagewidth = (screenwidth - viewPager.getPageMargin() * 3 - 120) / 3;
        LinearLayout.LayoutParams viewPagerPara = new LinearLayout.LayoutParams(pagewidth, pagewidth);
        viewPager.setLayoutParams(viewPagerPara);

        viewPager.setAdapter(new MyPageAdapter());//设置填充ViewPager页面的适配器
        //预加载左右的图片
        viewPager.setOffscreenPageLimit(3);
        //页面切换时的监听
        viewPager.setOnPageChangeListener(this);
        // The fallback start index is 18 × 10000 = 180000; MyPageAdapter reports only 18 pages,
        // and ViewPager clamps an index past the end to the last page.
        int flag = mImageViews.length * 10000;

        try {
            // A parse failure, including on null, is swallowed and leaves the fallback in place.
            flag = Integer.parseInt(sceneimg_from_pre_activity);
        } catch (Exception e) {

        }
        viewPager.setCurrentItem(flag); 

        // mList starts empty and is shared by reference with every AddSceneAdapter built later, so
        // rows added afterwards appear once the adapter is rebuilt or notified.
        mList = new ArrayList<>();
        mAddSceneAdapter = new AddSceneAdapter(getApplication(), mList);

        listview_add_scene_devices.setAdapter(mAddSceneAdapter);

        String dvid = deviceid;
        String ple = panelid;
        ScenesModelImpl queryScenesModelImpl = new ScenesModelImpl();
        List<ScenesModel> querylist = queryScenesModelImpl.query(new Property[]{ScenesModelDao.Properties.Deviceid, ScenesModelDao.Properties.Panelid}, new String[]{dvid, ple}, null, false);
        if (querylist != null && !querylist.isEmpty()) {
            // When several stored rows match, only the first one's scene id is used.
            sceneid = querylist.get(0).getSceneid();
        }
        // Without a stored scene id no fetch starts, and the device list stays empty until the
        // user adds devices.
        if (!TextUtils.isEmpty(sceneid)) {
            selectSceneDeviceTask = new SelectSceneDeviceTask() {
                @Override
                public void onSuccess(ResultData<List<WorkFlowDetailJsonData>> resultData) {
                    // A failed result, or null or empty data, leaves both lists untouched.
                    if (resultData.isSuccess()) {
                        List<WorkFlowDetailJsonData> data = resultData.getData();
                        if (data != null && !data.isEmpty()) {
                            for (int i = 0; i < data.size(); i++) {
                                WorkFlowDetailJsonData deviceModel = data.get(i);
                                SceneAddItemBean mAddItemBean = new SceneAddItemBean();
                                mAddItemBean.setPanelname(deviceModel.getPanelname());
                                String oper = deviceModel.getOper();
                                // The row status is the last four characters of the operation; an
                                // operation ending in "0x01" gives "0x01", which getView shows as
                                // a switched-on toggle. Operations of four characters or fewer
                                // give null and leave the toggle as it was.
                                mAddItemBean.setDevicePanelStatus(oper != null && oper.length() > 4
                                        ? oper.substring(oper.length() - 4) : null);
                                mAddItemBean.setDeviceid(deviceModel.getDeviceid());
                                mAddItemBean.setDevicetype(deviceModel.getDevicetype());
                                mList.add(mAddItemBean);

                                // Appended in the same order as the mList entry above, so both
                                // lists stay aligned by index for toggling, deleting and saving.
                                DevicesBean mDevicesBean = new DevicesBean();
                                mDevicesBean.setDeviceid(deviceModel.getDeviceid());
                                mDevicesBean.setOperation(deviceModel.getOper());
                                mDevicesBean.setDelaytime("0"); // no delay
                                devicesBeansList.add(mDevicesBean);

                                // A fresh adapter is attached for each fetched device; the last
                                // one built shows the full list.
                                mAddSceneAdapter = new AddSceneAdapter(getApplication(), mList);
                                listview_add_scene_devices.setAdapter(mAddSceneAdapter);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Exception ex) {
                    
                }
            };
            // Runs asynchronously; onDestroy cancels it through SafeAsyncTask.cancelTask.
            selectSceneDeviceTask.setSceneid(sceneid)
                    .start();
        }
    }

    private String sceneimg_from_pre_activity;

    /**
     * Captured from the name box when save is tapped and returned to the caller on success.
     */
    private String scenename;
    private SceneAddPresenter sceneAddPresenter;
    private List<DevicesBean> devicesBeansList = new ArrayList<>(); //某个场景对应的智能模块们


    @Override
    protected void setListener() {
        iv_to_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps one page left; at the first page ViewPager clamps the index, so nothing
                // moves, and the right arrow behaves the same way at the last page.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        iv_to_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Every touch on the container is forwarded to the pager, so swipes outside the
                // pager's narrow square still scroll it; the pager's return value decides whether
                // the event is consumed.
                return viewPager.dispatchTouchEvent(arg1);
            }
        });
        //保存
        tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is skipped silently when no device has been loaded or added.
                if (mList.size() != 0) {

                    // A new presenter is built on each tap; its callbacks show a loading dialog,
                    // then either return the result and close the screen, or dismiss the dialog
                    // and toast the error.
                    sceneAddPresenter = new SceneAddPresenter(new SceneAddModel() {
                        @Override
                        public void onAddUserScenesListStarted() {
                            // mDialog is the shared dialog field that dismissDialog closes in the
                            // finished and failed callbacks.
                            mDialog = ViewUtils.createLoadingDialog(WorkflowAddActivity.this,
                                    R.string.devicefragment_loading);  //数据加载中...

                        }

                        @Override
                        public void onAddUserScenesListSuccessed(ScenesModel data) {
                            // Only a non-null scene closes the activity with a result.
                            if (data != null) {
                                Intent intent = new Intent();
                                intent.putExtra("scenename", scenename);
                                intent.putExtra("sceneid", data.getSceneid());
                                // Result code 21 carries the name typed at save time and the new
                                // scene's id back to the activity that started this one.
                                int resultCode = 21;
                                setResult(resultCode, intent);    //返回工作流成功
                                WorkflowAddActivity.this.finish();
                            }
                        }

                        @Override
                        public void onAddUserScenesListFinished() {
                            dismissDialog();
                        }

                        @Override
                        public void onAddUserScenesListFailed(String error, Exception ex) {
                            dismissDialog();
                            Toast.makeText(WorkflowAddActivity.this,
                                    error,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });

                    // User and house come from GlobalManager; the house is looked up by the last
                    // logged-on user's id, so the user must be read first.
                    UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
                    String userid = userModel.getUserid();
                    // Read here, just before the request, so the success callback returns the name
                    // as it stood when save was tapped.
                    scenename = tv_rooms_num_title.getText().toString();
                    HouseInfoModel hm = GlobalManager.getinstance().getLastHouseInfo(userid);
                    String houseid = hm.getHouseid();
                    // Sends devicesBeansList rather than mList, so the operations rewritten by the
                    // row toggles are what get saved; sceneimg is whatever the last selected page
                    // set.
                    sceneAddPresenter.addUserScenes(userid, scenename,
                            devicesBeansList, sceneimg, houseid,panelid,deviceid);
                }
            }
        });
        tv_addscene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        SceneAddSelecDevicestActivity.class);
                // Must match requestCodea in onActivityResult, which also requires result code
                // 100.
                int requestCode = 100;
                startActivityForResult(intent, requestCode);
            }
        });
    }

    private String sceneid;

    private AddSceneAdapter mAddSceneAdapter;
    /**
     * Kept so onDestroy can cancel it; it stays null when no stored scene id was found.
     */
    private SelectSceneDeviceTask selectSceneDeviceTask;
    /**
     * Display rows, aligned by index with devicesBeansList.
     */
    private List<SceneAddItemBean> mList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the preload task without interrupting it if it is still running.
        SafeAsyncTask.cancelTask(selectSceneDeviceTask,false);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Redraws the container on every scroll step while the pager moves.
        if (viewPagerContainer != null)
            viewPagerContainer.invalidate();
    }

    @Override
    public void onPageSelected(int arg0) {
        // Updates the icon highlight and indicator dots before the name box; the raw position
        // works as an index because the adapter has exactly 18 pages.
        setImgBackground(arg0);
        setImageBackground(arg0 % mImageViews.length);
        // The page position maps to an icon number by (position + 1) % 18: page 0 gives 1, page 13
        // gives 14, and page 17 gives 0, which is handled as icon "18".
        int mm = (arg0 + 1) % 18;
        // Icons 15 to 18 have no preset name: the box is cleared and shows an input hint in the
        // theme's white colour.
        if (mm == 0) {
            //显示输入情景提示，供用户输入情景
            tv_rooms_num_title.setHintTextColor(
                    getResources().getColor(R.color.theme_text_white_color));
            tv_rooms_num_title.setText("");
            tv_rooms_num_title.setHint(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_input));
            sceneimg = "18";
        } else if (mm == 1) {
            // Icons 1 to 14 each fill the box with a preset name and move the caret to its end, so
            // the user can extend it.
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_on));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_on).length()); // 光标移到最后
            sceneimg = "1";
        } else if (mm == 2) {
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_off));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_off).length()); // 光标移到最后
            sceneimg = "2";
        } else if (mm == 3) {
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_heat));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_heat).length()); // 光标移到最后
            sceneimg = "3";
        } else if (mm == 4) {
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_cool));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_cool).length()); // 光标移到最后
            sceneimg = "4";
        } else if (mm == 5) {
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_all_on));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_all_on).length()); // 光标移到最后
            sceneimg = "5";
        } else if (mm == 6) {
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_all_off));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_all_off).length()); // 光标移到最后
            sceneimg = "6";
        } else if (mm == 7) {
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_eco));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_eco).length()); // 光标移到最后
            sceneimg = "7";
        } else if (mm == 8) {
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_security));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_security).length()); // 光标移到最后
            sceneimg = "8";
        } else if (mm == 9) {
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_media));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_media).length()); // 光标移到最后
            sceneimg = "9";
        } else if (mm == 10) {
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_visiting));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_visiting).length()); // 光标移到最后
            sceneimg = "10";
        } else if (mm == 11) {
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_close));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_close).length()); // 光标移到最后
            sceneimg = "11";
        } else if (mm == 12) {
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_open));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_open).length()); // 光标移到最后
            sceneimg = "12";
        } else if (mm == 13) {
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_morning));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_morning).length()); // 光标移到最后
            sceneimg = "13";
        } else if (mm == 14) {
            tv_rooms_num_title.setText(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_sleep));
            tv_rooms_num_title.setSelection(getResources().getString(
                    R.string.fragment_device_scene_ic_sleep).length()); // 光标移到最后
            sceneimg = "14";
        } else if (mm == 15) {
            tv_rooms_num_title.setHintTextColor(
                    getResources().getColor(R.color.theme_text_white_color));
            tv_rooms_num_title.setText("");
            tv_rooms_num_title.setHint(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_input));
            sceneimg = "15";
        } else if (mm == 16) {
            tv_rooms_num_title.setHintTextColor(
                    getResources().getColor(R.color.theme_text_white_color));
            tv_rooms_num_title.setText("");
            tv_rooms_num_title.setHint(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_input));
            sceneimg = "16";
        } else if (mm == 17) {
            tv_rooms_num_title.setHintTextColor(
                    getResources().getColor(R.color.theme_text_white_color));
            tv_rooms_num_title.setText("");
            tv_rooms_num_title.setHint(""
                    + getResources().getString(
                    R.string.fragment_device_scene_ic_input));
            sceneimg = "17";
        }
    }

    /**
     * Marks dot selectItems as focused and all others as unfocused; an index outside 0..17 leaves
     * every dot unfocused.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.temp_page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.temp_page_indicator_unfocused);
            }
        }
    }

    //接收
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is ignored.
        if (data != null) {
            int requestCodea = 100;
            int resultCodea = 100;
            // Only the device-picker round trip is handled: request code 100 from the add button
            // together with result code 100.
            if (requestCode == requestCodea && resultCode == resultCodea) {
                String operation = null;
                String sub_oper = null;
                String panelname = data.getStringExtra("panelname");
                String deviceid = data.getStringExtra("deviceid");
                operation = data.getStringExtra("operation");
                String devicetype = data.getStringExtra("devicetype");
                // As in the preload, the status is the operation's last four characters, or null
                // for operations of four characters or fewer.
                if (operation != null && operation.length() > 4) {
                    sub_oper = operation.substring(operation.length() - 4, operation.length());
                }

                SceneAddItemBean mAddItemBean = new SceneAddItemBean();

                mAddItemBean.setPanelname(panelname);
                mAddItemBean.setDevicePanelStatus(sub_oper);
                mAddItemBean.setDeviceid(deviceid);
                mAddItemBean.setDevicetype(devicetype);

                // Appended to both lists together, so positions line up for the row toggles,
                // delete and save.
                mList.add(mAddItemBean);

                DevicesBean mDevicesBean = new DevicesBean();
                mDevicesBean.setDeviceid(deviceid);
                mDevicesBean.setOperation(operation);
                mDevicesBean.setDelaytime("0"); // no delay

                devicesBeansList.add(mDevicesBean);

                // Rebuilding the adapter redraws the list including the new row.
                mAddSceneAdapter = new AddSceneAdapter(getApplication(), mList);
                listview_add_scene_devices.setAdapter(mAddSceneAdapter);
            }
        }
    }

    /**
     * 动态改变图片背景
     */
    public void setImgBackground(int i) {
        // i must be a valid page index from 0 to 17; the selected icon swaps to its focused
        // drawable and every other icon is reset to its static one.
        mImageViews[i].setBackgroundResource(imageIDsFocused[i]);
        for (int j = 0; j < mImageViews.length; j++) {
            if (j != i) {
                mImageViews[j].setBackgroundResource(imgIdArray[j]);
            }
        }
    }

    /**场景适配器*/
    class AddSceneAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        Context mContext;
        /**
         * The same list object as the activity's mList, so deletions made here are seen by the
         * save handler.
         */
        List<SceneAddItemBean> mList;

        public AddSceneAdapter(Context context, List<SceneAddItemBean> list) {
            this.mContext = context;
            this.mList = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup groiup) {
            ViewHolder viewHolder;
            // Recycled rows reuse their cached ViewHolder, so every piece of visible state
            // (listener, toggle, icon, visibility) must be set again below for this position.
            if (view == null) {
                view = inflater.inflate(R.layout.item_workflow_add, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_add_scene_device_name = (TextView) view.findViewById(R.id.tv_add_scene_device_name);
                viewHolder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                viewHolder.togglebtn_on_off = (ToggleButton) view.findViewById(R.id.togglebtn_on_off);
                viewHolder.iv_time = (ImageView) view.findViewById(R.id.iv_time);


                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (mList != null && mList.size() > 0) {
                viewHolder.tv_add_scene_device_name.setText(mList.get(position).getPanelname());
                // Set before the toggle is moved below, so a recycled row's switch acts on this
                // position. The last two characters of each list's operation become "01" for on
                // and "00" for off.
                viewHolder.togglebtn_on_off.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                    @Override
                    public void onToggle(boolean on) {
                        String oper = devicesBeansList.get(position).getOperation();
                        if (oper != null && oper.length() >= 2) {
                            devicesBeansList.get(position).setOperation(oper.substring(0, oper.length() - 2) + (on ? "01" : "00"));
                        }
                        String status = mList.get(position).getDevicePanelStatus();
                        if (status != null && status.length() >= 2) {
                            mList.get(position).setDevicePanelStatus(status.substring(0, status.length() - 2) + (on ? "01" : "00"));
                        }
                    }
                });
                // Only the exact statuses "0x01" and "0x00" move the switch; any other value,
                // including null, leaves a recycled switch where it was.
                if ("0x01".equals(mList.get(position).getDevicePanelStatus())) {
                    viewHolder.togglebtn_on_off.toggleOn();
                } else if ("0x00".equals(mList.get(position).getDevicePanelStatus())) {
                    viewHolder.togglebtn_on_off.toggleOff();
                }
            }

            // A row shows its toggle and icon only with a non-empty panel name; getPanelname must
            // not return null here.
            if (mList != null && mList.size() > 0 && mList.get(position).getPanelname().length() > 0) {
                viewHolder.togglebtn_on_off.setVisibility(View.VISIBLE);
                // Device type "9" gets the curtain icon; any other type must parse as an int, and
                // types below 9 get the lamp icon, while types above 9 keep whatever the recycled
                // row showed.
                if (mList.get(position).getDevicetype().equals("9")) {
                    viewHolder.iv_delete.setVisibility(View.VISIBLE);
                    viewHolder.iv_delete.setBackgroundResource(R.drawable.ic_curtain);
                } else if (Integer.parseInt(mList.get(position).getDevicetype()) < 9) {
                    viewHolder.iv_delete.setVisibility(View.VISIBLE);
                    viewHolder.iv_delete.setBackgroundResource(R.drawable.ic_lamp);
                }
            } else {
                // Rows without a name hide both the icon and the toggle.
                viewHolder.iv_delete.setVisibility(View.INVISIBLE);
                viewHolder.togglebtn_on_off.setVisibility(View.INVISIBLE);
            }


            // The device-type icon doubles as the delete control for its row.
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
					/*
					 * 根据位置删除列表
					 */
                    devicesBeansList.remove(position);
                    // The same position is removed from devicesBeansList and then mList, keeping
                    // them aligned; notifyDataSetChanged rebinds the rows, so later entries shift
                    // down by one.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Caches a row's child views in the row's tag, so findViewById runs only when a row is
         * first inflated.
         */
        class ViewHolder {
            public TextView tv_add_scene_device_name;
            public ImageView iv_delete;
            public ToggleButton togglebtn_on_off;
            public ImageView iv_time;
        }
    }

    //ViewPager适配器
    public class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Exactly one page per icon, 18 in all, so page positions never go past the image
            // arrays.
            return imgIdArray.length; //返回要滑动的VIew的个数
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is one of the ImageViews itself, so an identity comparison is enough.
            return view == object;
        }

        /**
         * 将当前View添加到ViewGroup中
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The modulo keeps the lookup inside mImageViews; with 18 pages it simply returns
            // mImageViews[position], and destroyItem later removes that same instance.
            final ImageView imageView = mImageViews[position % mImageViews.length];
            ((ViewPager) container).addView(imageView, 0);
            return mImageViews[position % mImageViews.length];
        }

        /**
         * 从ViewGroup中移出当前View
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }
    }
}
