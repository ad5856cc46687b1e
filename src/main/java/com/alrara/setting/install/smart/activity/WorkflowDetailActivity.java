/*
 * Edits a workflow (a scene of device actions): it loads the workflow's device rows by scene id,
 * lets the user pick one of eighteen scene images in a ViewPager, rename it, add devices, delete
 * rows by swiping, switch each device's operation on or off and set per-device delays, then sends
 * the whole set through SceneUpdatePresenter. Two lists are kept in step by index: mList drives
 * the row display and devicesBeansList holds the data that is submitted, so every add, remove and
 * toggle touches both at the same position. Delays chosen in the dialog go into delayMap by device
 * id and are copied into devicesBeansList only when the toolbar finish button is pressed. The
 * selected page sets sceneimg, a 1-based image number, and may also fill the title box.
 */
package com.alrara.setting.install.smart.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.bean.DevicesBean;
import com.alrara.bean.SceneAddItemBean;
import com.alrara.dao.WorkFlowDeviceModelDao;
import com.alrara.dao.impl.WorkFlowModelImpl;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.UserModel;
import com.alrara.dao.model.WorkFlowDeviceModel;
import com.alrara.gjh.cehuadelete.view.SwipeMenu;
import com.alrara.gjh.cehuadelete.view.SwipeMenuCreator;
import com.alrara.gjh.cehuadelete.view.SwipeMenuItem;
import com.alrara.gjh.cehuadelete.view.SwipeMenuListView;
import com.alrara.manager.GlobalManager;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.activity.SceneAddSelecDevicestActivity;
import com.alrara.ui.define_interface.SceneUpdateModel;
import com.alrara.ui.define_interface.WorkFlowDetailModel;
import com.alrara.ui.presenter.SceneUpdatePresenter;
import com.alrara.ui.presenter.WorkFlowDetailPresenter;
import com.alrara.utils.MeasureUtil;
import com.alrara.utils.ScreenUtil;
import com.alrara.utils.ViewUtils;
import com.alrara.widget.KeyboardRelativeLayout;
import com.alrara.widget.TimeDelayDialog;
import com.nineoldandroids.view.ViewHelper;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑工作流
 */
public class WorkflowDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Page indicator dots, one per scene image, built in initView with the first one shown as
     * focused.
     */
    private ImageView[] tips;
    /**
     * The ViewPager's page views, one ImageView per entry of imgIdArray and in the same order;
     * MyPageAdapter hands these same instances to the pager instead of creating new ones.
     */
    private ImageView[] mImageViews;
    private ViewPager viewPager;
    private ViewGroup group;
    private TextView tv_addscene;
    private Button btn_next;
    private EditText tv_rooms_num_title;
    private TextView tv_next;
    private LinearLayout ll_add;
    private ImageView iv_to_left;
    private ImageView iv_to_right;
    private SwipeMenuListView listview_add_scene_devices;
    private AddSceneAdapter mAddSceneAdapter;
    private LinearLayout viewPagerContainer;
    private LinearLayout scollview;
    /**
     * Id of the workflow being edited, read from the launching intent; it is both the query key
     * for the device rows and the id sent on save.
     */
    private String sceneid;
    private int[] imgIdArray;
    private WorkFlowDetailPresenter workFlowDetailPresenter;
    private ImageView iv_cache_left;
    private ImageView iv_cache_right;
    private SceneUpdatePresenter sceneUpdatePresenter;
    /**
     * Row data shown by AddSceneAdapter; index i describes the same device as devicesBeansList
     * index i, which the toggle handler in getView relies on.
     */
    private List<SceneAddItemBean> mList = new ArrayList<SceneAddItemBean>();
    /**
     * Device data submitted on save, paired by index with mList; toggles edit its operation and
     * save overwrites its delay from delayMap.
     */
    private List<DevicesBean> devicesBeansList = new ArrayList<DevicesBean>();
    /**
     * Selected-state drawables, index-aligned with imgIdArray so setImgBackground can swap entry i
     * for entry i.
     */
    private int[] imageIDsFocused;
    /**
     * 1-based scene image number as a string; read from the intent, used to pick the starting
     * page, rewritten by matchSceneText on every page change and sent on save.
     */
    private String sceneimg;
    private KeyboardRelativeLayout rl_keyboard;
    /**
     * Root height below which a hidden-keyboard report still triggers the scroll in adjustLayout;
     * set in onCreate as screen height minus 250dp.
     */
    private int frameHeight;
    private List<WorkFlowDeviceModel> workFlowDeviceModelsList;
    /**
     * Device id to delay in seconds, as a string, filled by the delay dialog; a later choice for
     * the same device replaces the earlier one.
     */
    private Map<String, String> delayMap = new HashMap<String, String>();
    /**
     * Workflow name from the intent; when it is non-null, matchSceneText leaves the title box
     * alone so paging does not overwrite the existing name.
     */
    String name;


    /**
     * Layout resource used for this screen; the ids looked up in findView must exist in it.
     */
    @Override
    protected int layoutId() {
        return R.layout.activity_workflow_add;
    }


    /**
     * Binds every view field once; initView and setListener use these fields, so they must already
     * be bound when those run.
     */
    @Override
    protected void findView() {
        btn_next = (Button) findViewById(R.id.btn_next);
        tv_rooms_num_title = (EditText) findViewById(R.id.tv_rooms_num_title);
        tv_next = (TextView) findViewById(R.id.tv_next);
        group = (ViewGroup) findViewById(R.id.ll_viewGroup);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        iv_to_left = (ImageView) findViewById(R.id.iv_to_left);
        iv_to_right = (ImageView) findViewById(R.id.iv_to_right);
        listview_add_scene_devices = (SwipeMenuListView) findViewById(R.id.listview_add_scene_devices);
        viewPagerContainer = (LinearLayout) findViewById(R.id.pager_layout);
        tv_addscene = (TextView) findViewById(R.id.tv_addscene);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        iv_cache_left = (ImageView) findViewById(R.id.iv_cache_left);
        iv_cache_right = (ImageView) findViewById(R.id.iv_cache_right);
        rl_keyboard = ((KeyboardRelativeLayout) findViewById(R.id.rl_keyboard));
        scollview = ((LinearLayout) findViewById(R.id.scollview));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: a 1920px-high screen at density 3.0 gives 1920 - 750 = 1170px.
        frameHeight = MeasureUtil.getInstance().getScreenHeight() - MeasureUtil.getInstance().dip2px(250.0F);
        // Pan mode moves the window instead of resizing it when the keyboard opens; the scroll in
        // adjustLayout then keeps the title box visible.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        // With no intent nothing is loaded, but the title bar, dots and page views below are still
        // set up.
        if (getIntent() != null) {
            // 通过点击item传过来的id值，加载界面
            sceneid = getIntent().getStringExtra("sceneid");
            sceneimg = getIntent().getStringExtra("sceneimg");

            // The presenter reports back through the callbacks below; only the success callback
            // builds the rows and configures the pager.
            name = getIntent().getStringExtra("scenename");
            // 根据场景id获取场景-设备信息
            workFlowDetailPresenter = new WorkFlowDetailPresenter(new WorkFlowDetailModel() {
                @Override
                public void onWorkFlowDetailListStarted() {
                }

                @Override
                public void onWorkFlowDetailListSuccessed(String result) {
                    // The success callback loads rows from the local DAO by scene id, fills both
                    // paired lists, configures the pager and title and wires the list's swipe
                    // menu; it relies on imgIdArray and mImageViews, which are filled at the end
                    // of initView.
                    Toast.makeText(getApplication(), result, Toast.LENGTH_SHORT).show();
                    // 根据sceneid获取场景设备数据

                    WorkFlowModelImpl workFlowModelImpl = new WorkFlowModelImpl();
                    // 根据条件查询结果为List< WorkFlowDeviceModel > 类型
                    workFlowDeviceModelsList = workFlowModelImpl.query(new Property[]{WorkFlowDeviceModelDao.Properties.Sceneid}, new String[]{sceneid}, null, false);

                    // 遍历列表，生成显示条目和提交用的设备数据
                    workFlowDeviceModelsList.size();

                    // Query key for the rows is this Sceneid equal to the activity's sceneid, so
                    // only this workflow's devices are loaded.
                    String sceneidSql = WorkflowDetailActivity.this.sceneid;
                    // One display row and one submit entry are appended per stored row, so both
                    // lists grow in the same order and stay index-aligned.
                    for (int i = 0; i < workFlowDeviceModelsList.size(); i++) {

                        SceneAddItemBean mSceneAddItemBean = new SceneAddItemBean();
                        // 每个设备的id
                        mSceneAddItemBean.setDeviceid(workFlowDeviceModelsList.get(i).getDeviceid());
                        mSceneAddItemBean.setDevicePanelStatus(workFlowDeviceModelsList.get(i).getOper());
                        mSceneAddItemBean.setDevicetype(workFlowDeviceModelsList.get(i).getDevicetype());
                        mSceneAddItemBean.setPanelname(workFlowDeviceModelsList.get(i).getPanelname());
                        mSceneAddItemBean.setDelaytime(workFlowDeviceModelsList.get(i).getDelaytime());
                        mSceneAddItemBean.setOper(workFlowDeviceModelsList.get(i).getOper());
                        workFlowDeviceModelsList.get(i).getOper();

                        // 提交更新时使用的设备控制数据

                        DevicesBean devicesBean = new DevicesBean();
                        devicesBean.setDeviceid(workFlowDeviceModelsList.get(i).getDeviceid());
                        devicesBean.setOperation(workFlowDeviceModelsList.get(i).getOper());
                        devicesBean.setDelaytime(workFlowDeviceModelsList.get(i).getDelaytime());
                        // An operation ending in "01" counts as on and gives isopen "0"; any other
                        // value, null included, gives "1". The same test sets the row's openflag
                        // below, so the two flags agree.
                        devicesBean.setIsopen(workFlowDeviceModelsList.get(i).getOper()
                                != null && workFlowDeviceModelsList.get(i).getOper().endsWith("01") ? "0" : "1");

                        devicesBeansList.add(devicesBean);

                        // openflag "0" means the row is drawn with the on image and "1" with the
                        // off image; see getView.
                        if (workFlowDeviceModelsList.get(i).getOper() != null
                                && workFlowDeviceModelsList.get(i).getOper().endsWith("01")) {
                            mSceneAddItemBean.setOpenflag("0");
                        } else {
                            mSceneAddItemBean.setOpenflag("1");
                        }

                        mSceneAddItemBean.setPanelname(workFlowDeviceModelsList.get(i).getPanelname());
                        mList.add(mSceneAddItemBean);
                    }

                    // 设置场景广场图片切换viewpage属性
                    viewPager.setPageMargin(30);
                    // itemWidth is worked out for a three-across layout; for a 1080px screen it is
                    // (1080 - 90 - 120) / 3 = 290.
                    int screenWidth = ScreenUtil.getScreenWidth(WorkflowDetailActivity.this);
                    int itemWidth = (screenWidth - viewPager.getPageMargin() * 3 - 20 * 6) / 3;
                    LinearLayout.LayoutParams vpParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                    // The adapter is installed before setCurrentItem so the pager has its page
                    // count when the start page is chosen.
                    viewPager.setAdapter(new MyPageAdapter());
                    viewPager.setOnPageChangeListener(WorkflowDetailActivity.this);
                    // 获取选中图片的位置
                    try {
                        // sceneimg is 1-based and pages are 0-based: "5" opens page 4, which
                        // matchSceneText maps back to "5".
                        int imgPosition = Integer.parseInt(sceneimg);
                        viewPager.setCurrentItem(imgPosition - 1);
                    } catch (Exception e) {
                        // Reached when sceneimg is null or not a number; the pager is sent to a
                        // large index instead of a parsed one.
                        viewPager.setCurrentItem(mImageViews.length * 10000);
                    }
                    // Puts the saved name in the box and moves the cursor after its last
                    // character.
                    if(name!=null){
                        tv_rooms_num_title.setText(name+"");
                        tv_rooms_num_title.setSelection(tv_rooms_num_title.length());
                    }

                    // The adapter is given the activity's own mList, not a copy, so later changes
                    // to mList show once the adapter is rebuilt or notified.
                    mAddSceneAdapter = new AddSceneAdapter(WorkflowDetailActivity.this.mList);
                    listview_add_scene_devices.setAdapter(mAddSceneAdapter);
                    // 列表条目的侧滑删除菜单
                    SwipeMenuCreator creator = new SwipeMenuCreator() {
                        @Override
                        public void create(SwipeMenu menu) {
                            // create "delete" item
                            SwipeMenuItem deleteItem = new SwipeMenuItem(
                                    getApplicationContext());
                            // set item background
                            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                                    0x3F, 0x25)));
                            // set item width
                            deleteItem.setWidth(dp2px(40));


                            // set a icon
                            deleteItem.setIcon(R.drawable.ic_delete);
                            // add to menu
                            menu.addMenuItem(deleteItem);
                        }
                    };
                    // The creator runs for each row's swipe menu and adds one delete item, 40dp
                    // wide; its index is 0, matched in the click handler below.
                    listview_add_scene_devices.setMenuCreator(creator);
                    // Index 0 is the only item in the menu, so any other index does nothing.
                    listview_add_scene_devices.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                            switch (index) {
                                case 0:
                                    // The adapter is rebuilt after the removal so the list redraws
                                    // without the deleted row.
                                    mList.remove(position);
                                    mAddSceneAdapter = new AddSceneAdapter(mList);
                                    listview_add_scene_devices.setAdapter(mAddSceneAdapter);

                                    // The DevicesBean at the same position as the removed row is
                                    // removed, keeping the index pairing with mList.
                                    devicesBeansList.remove(position);
                                    break;
                            }
                        }
                    });

                    // set SwipeListener
                    listview_add_scene_devices.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

                        @Override
                        public void onSwipeStart(int position) {
                            // swipe start
                        }

                        @Override
                        public void onSwipeEnd(int position) {
                            // swipe end
                        }
                    });
                    // LISTVIEW 视图的单机长按 事件
                    listview_add_scene_devices.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            return false;
                        }
                    });


                }

                @Override
                public void onWorkFlowDetailListFinished() {

                }

                @Override
                public void onWorkFlowDetailListFailed(String error, Exception e) {
                    Toast.makeText(getApplication(), error + "", Toast.LENGTH_SHORT).show();
                }
            });
            // 根据场景id，取得场景设备列表
            workFlowDetailPresenter.selectSceneDevices(sceneid);
        }


        // The toolbar's right-hand text becomes the finish action wired in setListener.
        setTitle(getString(R.string.workflow_edit));
        setSubTitle(getString(R.string.back));
        tv_toolbar_right.setVisibility(View.VISIBLE);
        tv_toolbar_right.setText(getString(R.string.finish));

        // Fills imgIdArray and imageIDsFocused; the dots and page views below take their count
        // from imgIdArray, eighteen in all.
        intiImg();
        // 将点点的集合循环
        tips = new ImageView[imgIdArray.length];
        // Each dot is 10 by 10 pixels and added to the indicator group in page order.
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            // Raw pixel size, not dp, so the dots look smaller on denser screens.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            // 第一个点点设为选中状态
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.temp_page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.temp_page_indicator_unfocused);
            }

            group.addView(imageView);
        }

        // The page views use the plain drawables at first; setImgBackground swaps in the selected
        // drawable once a page is chosen.
        mImageViews = new ImageView[imgIdArray.length];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            mImageViews[i] = imageView;
            imageView.setBackgroundResource(imgIdArray[i]);
        }

    }

    /**
     * 列表条目的控件缓存
     */
    private class ViewHolder {
        /**
         * Views of one list row, kept in the row's tag so a recycled row skips the lookups;
         * iv_delete shows the device-type icon, iv_delay the delay button.
         */
        private ImageView iv_delete, togglebtn_img, iv_delay;
        private TextView tv_add_scene_device_name;
    }


    /**
     * 设置监听；
     */
    @Override
    protected void setListener() {
        // 场景图片左移监听
        iv_to_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps one page back; on page 0 this asks for -1, and the scene image does not
                // change.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        // 场景图片右移监听
        iv_to_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

            }
        });
        // 对LinearLayout的触摸监听，交给viewpage去处理判断滑动
        viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwarding the container's touches lets swipes on the visible neighbour previews
                // beside the pager turn its pages too.
                return viewPager.dispatchTouchEvent(event);
            }
        });
        // 保存跟新工作流数据
        tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
            // Save: with at least one row it builds the update presenter, merges delays into the
            // submit list, then sends the request; with no rows nothing happens.
            @Override
            public void onClick(View v) {
                // 列表为空时不保存
                if (mList.size() != 0) {

                    //创建定义SceneUpdateModel接口的对象sceneUpdateModel
                    sceneUpdatePresenter = new SceneUpdatePresenter(new SceneUpdateModel() {
                        @Override
                        public void onUpdateUserScenesListStarted() {
                            // The loading dialog is opened when the request starts; it is closed
                            // by the finished or failed callback.
                            mDialog = ViewUtils.createLoadingDialog(WorkflowDetailActivity.this, R.string.devicefragment_loading);

                        }

                        @Override
                        public void onUpdateUserScenesListSuccessed(String result) {

                            // On success the result text is shown and the screen closes, so the
                            // edits are not kept in this activity.
                            Toast.makeText(WorkflowDetailActivity.this, result, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onUpdateUserScenesListFinished() {
                            dismissDialog();
                        }

                        @Override
                        public void onUpdateUserScenesListFailed(String error, Exception e) {
                            dismissDialog();
                            Toast.makeText(WorkflowDetailActivity.this, error, Toast.LENGTH_SHORT).show();
                        }
                    });

                    // User and house come from GlobalManager's most recent login and house
                    // records, not from the intent.
                    UserModel userModel = GlobalManager.getinstance().getLastLogonUser();// 得到最后一个登陆的对象
                    String userid = userModel.getUserid();// 得到用户的userid
                    String scenename = tv_rooms_num_title.getText().toString();// 得到场景的名称

                    HouseInfoModel houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(userid);// 获得最后一个家的信息
                    String houseid = houseInfoModel.getHouseid();// 获得最后一个家的id

                    // 遍历设备列表（id对应的访问延时）
                    for (int i = 0; i < devicesBeansList.size(); i++) {
                        // Only devices that got a dialog choice are changed; others keep the delay
                        // they were loaded or added with.
                        String devicesid = devicesBeansList.get(i).getDeviceid();
                        if (delayMap.containsKey(devicesid)) {
                            devicesBeansList.get(i).setDelaytime(delayMap.get(devicesid));
                        }
                    }
                    // The submitted name is whatever the title box holds now, and sceneimg is the
                    // number of the page last selected.
                    sceneUpdatePresenter.updateUserScenes(userid, sceneid, scenename, houseid, "", sceneimg, devicesBeansList, null, null);

                }
            }
        });

        // 添加场景设备监听
        tv_addscene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the text and the add area open the same picker with request code 100, which
                // onActivityResult matches.
                Intent intent = new Intent(mContext, SceneAddSelecDevicestActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SceneAddSelecDevicestActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        // The keyboard layout reports whether the keyboard is shown and the current height;
        // adjustLayout decides whether to scroll.
        rl_keyboard.setOnSizeChangedListener(new KeyboardRelativeLayout.onSizeChangedListener() {
            @Override
            public void onChanged(boolean showKeyboard, int currentHeight, int lastHeight) {
                adjustLayout(showKeyboard, currentHeight);
            }
        });
        // Any touch on the root hides the keyboard; returning true marks the touch as handled by
        // this listener.
        rl_keyboard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.hiddenKeyBoard(WorkflowDetailActivity.this);
                return true;
            }
        });
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Redrawing the container during a scroll keeps the neighbour previews beside the pager in
        // sync with the moving page.
        if (viewPagerContainer != null)
            viewPagerContainer.invalidate();
    }

    @Override
    public void onPageSelected(int position) {

        // The left preview shows the previous image; on the first page it is cleared with resource
        // 0. Example: on page 0 the left is empty and the right shows image index 1.
        if (position != 0)
            iv_cache_left.setBackgroundResource(imgIdArray[position - 1]);
        else
            iv_cache_left.setBackgroundResource(0);

        // The right preview shows the next image; on page 17, the last, it is cleared.
        if (position != imgIdArray.length - 1)
            iv_cache_right.setBackgroundResource(imgIdArray[position + 1]);
        else
            iv_cache_right.setBackgroundResource(0);

        // Highlights the selected page and resets all others to the plain drawable.
        setImgBackground(position);
        // Converts the 0-based page to the 1-based scene image number: page 4 gives 5, and page 17
        // gives (17 + 1) % 18 = 0, which matchSceneText maps to "18".
        matchSceneText((position + 1) % imgIdArray.length);// 从1开始

    }


    // 从添加设备界面返回后，将所选设备加入列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, for example when the picker is closed with back, leaves the lists
        // unchanged.
        if (data != null) {
            switch (requestCode) {
                case 100:
                    // Only result code 100 adds a device; any other result is ignored.
                    switch (resultCode) {
                        case 100:
                            String panelname = data.getStringExtra("panelname");
                            String deviceid = data.getStringExtra("deviceid");
                            String operation = data.getStringExtra("operation");
                            String devicetype = data.getStringExtra("devicetype");
                            String panleid = data.getStringExtra("panelid");
                            String delaytime = data.getStringExtra("delaytime");
                            String oper = data.getStringExtra("oper");
                            String devicePanelStatus = data.getStringExtra("devicePanelStatus");

                            SceneAddItemBean mSceneAddItemBean = new SceneAddItemBean();
                            mSceneAddItemBean.setPanelname(panelname);
                            mSceneAddItemBean.setDevicename(panelname);
                            mSceneAddItemBean.setDeviceid(deviceid);
                            mSceneAddItemBean.setDevicetype(devicetype);
                            mSceneAddItemBean.setOper(oper);
                            mSceneAddItemBean.setPanleid(panleid);
                            mSceneAddItemBean.setDelaytime(delaytime);
                            mSceneAddItemBean.setDevicePanelStatus(devicePanelStatus);


                            // Unlike loaded rows, whose state comes from the operation ending in
                            // "01", a picked device's state comes from devicePanelStatus equal to
                            // "01".
                            if ("01".equals(devicePanelStatus)) {
                                mSceneAddItemBean.setOpenflag("0");
                            } else {
                                mSceneAddItemBean.setOpenflag("1");
                            }
                            mList.add(mSceneAddItemBean);


                            // The submit entry takes the "operation" extra while the display row
                            // took the "oper" extra; both are appended last, so the index pairing
                            // holds.
                            DevicesBean devicesBean = new DevicesBean();
                            devicesBean.setDeviceid(deviceid);
                            devicesBean.setOperation(operation);
                            devicesBean.setDelaytime(delaytime);
                            // Same isopen rule as openflag: status "01" gives "0", any other
                            // value, null included, gives "1".
                            devicesBean.setIsopen("01".equals(devicePanelStatus) ? "0" : "1");


                            devicesBeansList.add(devicesBean);

                            // A new adapter over the same mList makes the appended row appear.
                            mAddSceneAdapter = new AddSceneAdapter(mList);
                            listview_add_scene_devices.setAdapter(mAddSceneAdapter);

                            break;
                    }
                    break;
            }
        }
    }


    /**
     * selectItems must be a valid index, 0 to 17, since it indexes mImageViews and imageIDsFocused
     * directly.
     */
    public void setImgBackground(int selectItems) {
        /* 设置图片为选中的图片 */
        mImageViews[selectItems].setBackgroundResource(imageIDsFocused[selectItems]);
        /* 其他图片设置未选中状态 */
        for (int i = 0; i < mImageViews.length; i++) {
            if (i != selectItems) {
                mImageViews[i].setBackgroundResource(imgIdArray[i]);
            }
        }
    }


    /**
     * 初始化场景图片资源（普通和选中）
     */
    private void intiImg() {
        // Eighteen plain scene images; their order defines page numbers, so entry i is the image
        // for sceneimg i + 1.
        imgIdArray = new int[]{R.drawable.sceneicon1, R.drawable.sceneicon2, R.drawable.sceneicon3, R.drawable.sceneicon4, R.drawable.sceneicon5, R.drawable.sceneicon6, R.drawable.sceneicon7, R.drawable.sceneicon8,
                R.drawable.sceneicon9, R.drawable.sceneicon10, R.drawable.sceneicon11, R.drawable.sceneicon12, R.drawable.sceneicon13, R.drawable.sceneicon14, R.drawable.sceneicon15, R.drawable.sceneicon16, R.drawable.sceneicon17,
                R.drawable.sceneicon18,};
        // Selected-state images in the same order and count as imgIdArray; adding an image to one
        // array means adding its match to the other.
        imageIDsFocused = new int[]{R.drawable.sceneiconsel1, R.drawable.sceneiconsel2, R.drawable.sceneiconsel3, R.drawable.sceneiconsel4, R.drawable.sceneiconsel5, R.drawable.sceneiconsel6, R.drawable.sceneiconsel7, R.drawable.sceneiconsel8,
                R.drawable.sceneiconsel9, R.drawable.sceneiconsel10, R.drawable.sceneiconsel11, R.drawable.sceneiconsel12, R.drawable.sceneiconsel13, R.drawable.sceneiconsel14, R.drawable.sceneiconsel15, R.drawable.sceneiconsel16, R.drawable.sceneiconsel17,
                R.drawable.sceneiconsel18,};
    }


    /**
     * 根据滑动选中的场景图片切换输入框文字并记录场景图片编号，减少用户输入文本内容。
     * 0、15、16、17号位置只显示输入提示
     *
     * @param position
     */
    private void matchSceneText(int position) {
        // Takes the 1-based number from onPageSelected, 0 standing for the eighteenth image.
        // Numbers 1 to 14 fill the box with a preset name, 0 and 15 to 17 clear it and show an
        // input hint, and every case records sceneimg; the box is changed only when name is null.
        if (position == 0) {
            if (name == null) {
                tv_rooms_num_title.setHintTextColor(getResources().getColor(R.color.theme_text_white_color));
                tv_rooms_num_title.setText("");
                tv_rooms_num_title.setHint(getResources().getString(R.string.fragment_device_scene_ic_input) + "");
            }
            // 0 comes from the last page wrapping in onPageSelected, so it is recorded as image
            // 18.
            sceneimg = "18";
        } else if (position == 1) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_on) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_on).length());
            }

            sceneimg = "1";
        } else if (position == 2) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_off) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_off).length());
            }

            sceneimg = "2";
        } else if (position == 3) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_heat) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_heat).length());
            }

            sceneimg = "3";
        } else if (position == 4) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_cool) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_cool).length());
            }

            sceneimg = "4";
        } else if (position == 5) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_all_on) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_all_on).length());
            }

            sceneimg = "5";
        } else if (position == 6) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_all_off) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_all_off).length());
            }

            sceneimg = "6";
        } else if (position == 7) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_eco) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_eco).length());
            }

            sceneimg = "7";
        } else if (position == 8) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_security) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_security).length());
            }

            sceneimg = "8";
        } else if (position == 9) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_media) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_media).length());
            }

            sceneimg = "9";
        } else if (position == 10) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_visiting) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_visiting).length());
            }
            sceneimg = "10";
        } else if (position == 11) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_close) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_close).length());
            }

            sceneimg = "11";
        } else if (position == 12) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_open) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_open).length());
            }

            sceneimg = "12";
        } else if (position == 13) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_morning) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_morning).length());
            }

            sceneimg = "13";
        } else if (position == 14) {
            if (name == null) {
                tv_rooms_num_title.setText(getResources().getString(R.string.fragment_device_scene_ic_sleep) + "");
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_sleep).length());
            }

            sceneimg = "14";
        } else if (position == 15) {
            if (name == null) {
                tv_rooms_num_title.setHintTextColor(getResources().getColor(R.color.theme_text_white_color));
                tv_rooms_num_title.setText("");
                tv_rooms_num_title.setHint(getResources().getString(R.string.fragment_device_scene_ic_input) + "");
            }

            sceneimg = "15";
        } else if (position == 16) {
            if (name == null) {
                tv_rooms_num_title.setHintTextColor(getResources().getColor(R.color.theme_text_white_color));
                tv_rooms_num_title.setText("");
                tv_rooms_num_title.setHint(getResources().getString(R.string.fragment_device_scene_ic_input) + "");
            }

            sceneimg = "16";
        } else if (position == 17) {
            if (name == null) {
                tv_rooms_num_title.setHintTextColor(getResources().getColor(R.color.theme_text_white_color));
                tv_rooms_num_title.setText("");
                tv_rooms_num_title.setHint(getResources().getString(R.string.fragment_device_scene_ic_input) + "");
            }

            sceneimg = "17";
        }
    }


    /**
     * Serves the pre-built mImageViews as pages; each page's key object is its ImageView, so
     * adding, matching and removing all use the same instance.
     */
    public class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per scene image, eighteen, with no repeating pages.
            return imgIdArray.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check works because instantiateItem returns the very view it added.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
            // position % length keeps the index in range for any position; with eighteen pages and
            // eighteen views it equals position.
            return mImageViews[position % mImageViews.length];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }

    }

    /**
     * Row adapter over a list of SceneAddItemBean; each row shows the device name, an on/off
     * toggle, a type icon and a delay button, and the toggle and delay handlers also change the
     * activity's devicesBeansList and delayMap.
     */
    class AddSceneAdapter extends BaseAdapter {
        /**
         * The list passed in is kept by reference, so changes made through this adapter also
         * change the caller's list.
         */
        private List<SceneAddItemBean> mList;


        /**
         * The activity always passes its own mList, so removeItem, setData and addAll edit that
         * same list.
         */
        public AddSceneAdapter(List<SceneAddItemBean> list) {
            mList = list;
        }

        private OnDeleteListener deleteListener;

        public void setDeleteListener(OnDeleteListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        /**
         * Removes from the shared list only; devicesBeansList is not touched, unlike the
         * swipe-delete handler.
         */
        public void removeItem(int location) {
            mList.remove(location);
            notifyDataSetChanged();
        }

        /**
         * Clears then refills, so passing the same list this adapter holds would leave it empty.
         */
        public void setData(List<SceneAddItemBean> data) {
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Appends to the end and redraws.
         */
        public void addAll(List<SceneAddItemBean> items) {

            mList.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they shift when a row before them is removed.
            return position;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated and its views looked up once; a recycled row brings its holder
            // back from the tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scene_add_devices, null);

                viewHolder = new ViewHolder();
                viewHolder.tv_add_scene_device_name = (TextView) ViewUtils.findViewById(convertView, R.id.tv_add_scene_device_name);
                viewHolder.togglebtn_img = (ImageView) ViewUtils.findViewById(convertView, R.id.togglebtn_img);
                viewHolder.iv_delay = (ImageView) ViewUtils.findViewById(convertView, R.id.iv_time);
                viewHolder.iv_delete = (ImageView) ViewUtils.findViewById(convertView, R.id.iv_delete);
                convertView.setTag(viewHolder);
            } else {
                // 缓存
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Listeners below are set again on every bind and capture this position, so a recycled
            // row never acts on the row it showed before.
            String panelname = mList.get(position).getPanelname();
            viewHolder.tv_add_scene_device_name.setText(panelname);

            if (mList != null && mList.size() > 0) {
                mList.size();
                viewHolder.tv_add_scene_device_name.setText((mList.get(position).getPanelname()));
                // openflag "1" shows the off image and "0" the on image; a null openflag would
                // throw here.
                if (mList.get(position).getOpenflag().equals("1"))
                    viewHolder.togglebtn_img.setImageResource(R.drawable.btn_off);
                else
                    viewHolder.togglebtn_img.setImageResource(R.drawable.btn_on);


                // Tapping flips the flag and rewrites the last two characters of the paired submit
                // operation: "xx01" becomes "xx00" when turning off and back to "xx01" when
                // turning on. The operation needs at least two characters, and the display row's
                // oper is set to the same new value.
                viewHolder.togglebtn_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Current state "0" means on, so this branch switches the device off.
                        if (mList.get(position).getOpenflag().equals("0")) {
                            // 关闭
                            ((ImageView) v).setImageResource(R.drawable.btn_off);
                            mList.get(position).setOpenflag("1");


                            // Read from devicesBeansList at the same position, which holds the
                            // same device only while both lists stay aligned.
                            String operation = devicesBeansList.get(position).getOperation();

                            // Keeps everything but the last two characters; "AB01" becomes "AB00".
                            operation = operation.substring(0, operation.length() - 2) + "00";
                            devicesBeansList.get(position).setOperation(operation);
                            mList.get(position).setOper(operation);
                        } else {
                            // 打开
                            ((ImageView) v).setImageResource(R.drawable.btn_on);
                            mList.get(position).setOpenflag("0");


                            String operation = devicesBeansList.get(position).getOperation();
                            // Same rewrite ending in "01" to mark the device on.
                            operation = operation.substring(0, operation.length() - 2) + "01";
                            devicesBeansList.get(position).setOperation(operation);
                            mList.get(position).setOper(operation);


                        }
                    }
                });


            }

            if (mList != null && mList.size() > 0) {


                // Device type "9" gets the curtain icon; every other type, null included, gets the
                // lamp icon.
                if (mList.get(position).getDevicetype() != null && mList.get(position).getDevicetype().equals("9")) {
                    viewHolder.iv_delete.setImageResource(R.drawable.ic_curtain);
                } else {
                    viewHolder.iv_delete.setImageResource(R.drawable.ic_lamp);
                }
            }

            // The delay icon shows as set when the row has a delay other than "0".
            if(mList.get(position).getDelaytime()!=null && !"0".equals(mList.get(position).getDelaytime())){
                viewHolder.iv_delay.setImageResource(R.drawable.ic_already_setdelay);
            }else{
                viewHolder.iv_delay.setImageResource(R.drawable.ic_time);
            }


            // Opens the delay dialog for this row; the result goes only into delayMap, so the
            // row's own delay and its icon stay as they were until the list is rebuilt from new
            // data.
            viewHolder.iv_delay.setOnClickListener(new View.OnClickListener() {
                // Toggle state handed to the dialog: "1" when the row has no delay ("0"),
                // otherwise "0", matching the dialog's "0"-means-on convention used in its
                // callback.
                String isopen0 = "";

                @Override
                public void onClick(View v) {


                    // A new dialog per tap; its callback captures this position to find the device
                    // id.
                    final TimeDelayDialog timeDelayDialog = new TimeDelayDialog(mContext);
                    timeDelayDialog.setButtonClick(new TimeDelayDialog.OnButtonClick() {

                        @Override
                        public void onButtonClick(String isopen, int minutes, int seconds) {
                            timeDelayDialog.dismiss();
                            // The second put replaces the first under the same key, so the map
                            // ends up holding the total delay in seconds. For example, 2 min 5 s
                            // gives "125". A delay switched off is stored as "0".
                            delayMap.put(mList.get(position).getDeviceid(), isopen);
                            delayMap.put(mList.get(position).getDeviceid(), "0".equals(isopen) ? String.valueOf(minutes * 60 + seconds) : "0");
                        }
                    });
                    // The title, current delay and toggle are set after show(), so the dialog's
                    // content is in place before they are applied.
                    timeDelayDialog.show();
                    timeDelayDialog.setTitle(mList.get(position).getPanelname());
                    timeDelayDialog.setDelayHourMinSecond(mList.get(position).getDelaytime());
                    // Example: delaytime "0" gives "1", so the dialog opens with its delay switch
                    // off; "125" gives "0", switch on.
                    isopen0 = mList.get(position).getDelaytime().equals("0") ? "1" : "0";
                    timeDelayDialog.setToggleButtonIsOn(isopen0);
                }
            });


            return convertView;
        }


    }

    /**
     * Converts dp to pixels with the screen's display metrics, truncating the result: 40dp at
     * density 2.0 is 80px, at 1.5 is 60px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    /**
     * Called on every size change of the keyboard layout; when the keyboard is hidden and the
     * height is back to at least frameHeight it posts an empty task, otherwise it scrolls the
     * content after 300ms so the sizes have settled.
     */
    private void adjustLayout(boolean isShow, int currentHeight) {
        // Example: with frameHeight 1170, a hidden-keyboard report at height 1600 takes this
        // branch; a report at 1000 scrolls.
        if (!isShow && currentHeight >= frameHeight) {// 键盘收起,保持原布局
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 10);
        } else {// 键盘显示,滚动布局避免输入框被遮挡
            // Example: a root 1920px high with the keyboard layout at 1100px scrolls the content
            // up by 820px.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scrolls the content up by the height the keyboard takes from the root so the
                    // title box stays above the keyboard.
                    ViewHelper.setScrollY(scollview, rl_keyboard.getRootView().getHeight() - rl_keyboard.getHeight());// 控制scollview的偏移位置
                }
            }, 300);

        }
    }


    /**
     * Callback taking a row position and a tag string; the adapter stores one through
     * setDeleteListener.
     */
    public interface OnDeleteListener {
        void onDelete(int position, String tag);
    }

    /**
     * Callback taking an on/off flag and a tag string.
     */
    public interface IOnOff {
        void setOnOff(boolean isOn, String tag);
    }

}
