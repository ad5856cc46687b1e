/*
 * Edits an existing scene: it loads the scene's device steps, lets the user pick one of 18 icons
 * and a name, add, remove and toggle devices, set per-device delays, and then saves everything
 * through SceneUpdatePresenter. Loading starts in initView, which asks WorkFlowDetailPresenter for
 * the scene's devices. The success callback then reads the rows back from the local
 * WorkFlowDeviceModel table and fills two lists. mList holds the displayed SceneAddItemBean rows
 * and devicesBeansList holds the DevicesBean entries sent on save. Every add, delete and toggle
 * changes both lists at the same index, so row N and bean N always describe the same device.
 * Delays chosen in the dialog are kept in delayMap keyed by device id and only merged into
 * devicesBeansList when the finish button is pressed.
 */
package com.alrara.setting.install.scene.activity;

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
 * Also listens to its own ViewPager, so page selection drives the icon highlight, the neighbour
 * previews, the title text and sceneimg.
 */
public class WorkflowDetailActivity_Scene extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Callback shape for a row delete by position and device id; AddSceneAdapter can hold one
     * through setDeleteListener.
     */
    public interface OnDeleteListener {
        void onDelete(int position, String id);
    }

    private LinearLayout viewPagerContainer; // 顶部图片容器

    private ImageView[] tips;// 装点的集合

    private ViewGroup group;

    private ViewPager viewPager;

    private TextView tv_addscene;

    private Button btn_next;

    private TextView tv_next;

    private ImageView[] mImageViews;

    /**
     * One-based icon number as a string, "1" to "18". It comes from the launching intent and is
     * rewritten by matchSceneText on each page change, then sent on save.
     */
    private String sceneimg;

    private String scenename;

    // 图片资源
    private int[] imgIdArray;

    /**
     * Highlighted variants of imgIdArray, index for index; setImgBackground swaps between the two
     * arrays.
     */
    private int[] imageIDsFocused;

    private EditText tv_rooms_num_title;

    /**
     * Created fresh on every finish click, so each save gets its own callback bound to the current
     * activity.
     */
    private SceneUpdatePresenter sceneUpdatePresenter;

    private SwipeMenuListView listview_add_scene_devices;

    /**
     * Displayed rows; AddSceneAdapter holds this same list object, so changes here show after the
     * adapter is rebuilt or notified.
     */
    private List<SceneAddItemBean> mList = new ArrayList<>();
    private AddSceneAdapter mAddSceneAdapter;
    private WorkFlowDetailPresenter workFlowDetailPresenter;
    /**
     * Rows returned by the local query for sceneid; only read while building mList and
     * devicesBeansList.
     */
    private List<WorkFlowDeviceModel> workFlowDeviceModelsList;
    private LinearLayout ll_add;
    /**
     * Payload for the update call, kept index-aligned with mList: the toggle listener in getView
     * and the delete menu both address the two lists by the same position.
     */
    private List<DevicesBean> devicesBeansList = new ArrayList<>();;


    private ImageView iv_to_left, iv_to_right;

    private int frameHeight;// 屏幕高度减去250dp，用于判断键盘是否收起

    /**
     * Panel id from the launching intent, passed unchanged to updateUserScenes.
     */
    private String panelid;

    /**
     * Initial text for the name field when the intent supplies it.
     */
    private String panlename;

    /**
     * Device id from the launching intent; this is the value sent as the last-but-one argument of
     * updateUserScenes.
     */
    private String deviceid;

    private KeyboardRelativeLayout rl_keyboard;

    private String name;

    private LinearLayout scollview;

    /**
     * Id of the scene being edited; it keys both the load and the update and is returned to the
     * caller on success.
     */
    private String sceneid;

    /**
     * Small previews of the icons on each side of the selected page, refreshed in onPageSelected.
     */
    private ImageView iv_cache_left, iv_cache_right;

    @Override
    protected int layoutId() {
        return R.layout.activity_workflow_add;
    }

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
        rl_keyboard = (KeyboardRelativeLayout) findViewById(R.id.rl_keyboard);
        scollview = (LinearLayout) findViewById(R.id.scollview);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // adjustLayout compares the layout's new height with this threshold to tell a hidden
        // keyboard from a shown one.
        frameHeight = MeasureUtil.getInstance().getScreenHeight() - MeasureUtil.getInstance().dip2px(250.0F);
        // ADJUST_PAN makes the window pan to keep the focused field visible instead of resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // All loading depends on the intent; the presenter is only created and the load only
        // started inside this block.
        if (getIntent() != null) {
            sceneid = getIntent().getStringExtra("sceneid");
            sceneimg = getIntent().getStringExtra("sceneimg");
            panelid = getIntent().getStringExtra("panelid");
            panlename = getIntent().getStringExtra("panelname");
            deviceid = getIntent().getStringExtra("deviceid");
            // The callback fills the lists, the pager and the list view only after a successful
            // load, so none of them show data before it.
            workFlowDetailPresenter = new WorkFlowDetailPresenter(new WorkFlowDetailModel() {
                @Override
                public void onWorkFlowDetailListSuccessed(String message) {
                    Toast.makeText(WorkflowDetailActivity_Scene.this.getApplication(), message, Toast.LENGTH_SHORT).show();

                    WorkFlowModelImpl workFlowModelImpl = new WorkFlowModelImpl();
                    // Reads every WorkFlowDeviceModel row whose Sceneid equals this scene's id;
                    // each row becomes one display row and one upload bean.
                    workFlowDeviceModelsList = workFlowModelImpl.query(new Property[]{WorkFlowDeviceModelDao.Properties.Sceneid},
                            new String[]{sceneid}, null, false);
                    int workflowlistsize = workFlowDeviceModelsList.size();
                    String workflowname = sceneid;
                    for (int i = 0; i < workFlowDeviceModelsList.size(); i++) {
                        SceneAddItemBean sceneAddItemBean = new SceneAddItemBean();
                        sceneAddItemBean.setDeviceid(workFlowDeviceModelsList.get(i).getDeviceid());
                        sceneAddItemBean.setDevicePanelStatus(workFlowDeviceModelsList.get(i).getOper());
                        sceneAddItemBean.setDevicetype(workFlowDeviceModelsList.get(i).getDevicetype());
                        sceneAddItemBean.setPanelname(workFlowDeviceModelsList.get(i).getPanelname());
                        sceneAddItemBean.setDelaytime(workFlowDeviceModelsList.get(i).getDelaytime());
                        sceneAddItemBean.setOper(workFlowDeviceModelsList.get(i).getOper());
                        String mopen = workFlowDeviceModelsList.get(i).getOper();

                        DevicesBean devicesBean = new DevicesBean();
                        devicesBean.setDeviceid(workFlowDeviceModelsList.get(i).getDeviceid());
                        devicesBean.setOperation(workFlowDeviceModelsList.get(i).getOper());
                        devicesBean.setDelaytime(workFlowDeviceModelsList.get(i).getDelaytime());
                        String isOpen = "1";
                        // An operation ending in "01" counts as on and is stored as isopen "0";
                        // anything else, including a null operation, gives "1". For example "0A01"
                        // gives "0" and "0A00" gives "1".
                        if (workFlowDeviceModelsList.get(i).getOper() != null && workFlowDeviceModelsList.get(i).getOper().endsWith("01")) {
                            isOpen = "0";
                        } else {
                            isOpen = "1";
                        }
                        devicesBean.setIsopen(isOpen);
                        devicesBeansList.add(devicesBean);

                        // Same test as above, so the row's openflag always matches the bean's
                        // isopen; getView shows btn_on for "0" and btn_off for "1".
                        if (workFlowDeviceModelsList.get(i).getOper() != null && workFlowDeviceModelsList.get(i).getOper().endsWith("01")) {
                            sceneAddItemBean.setOpenflag("0");
                        } else {
                            sceneAddItemBean.setOpenflag("1");
                        }
                        sceneAddItemBean.setPanelname(workFlowDeviceModelsList.get(i).getPanelname());
                        mList.add(sceneAddItemBean);
                    }

                    viewPager.setPageMargin(30);
                    int marginwith = viewPager.getPageMargin();
                    int screenwidth = ScreenUtil.getScreenWidth(WorkflowDetailActivity_Scene.this);
                    // Square side for a pager item: with a 1080 px screen and the 30 px margin,
                    // (1080 - 90 - 120) / 3 = 290.
                    int item_layout_height = (screenwidth - (marginwith * 3) - 40 * 3) / 3;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item_layout_height, item_layout_height);

                    // The adapter reads imgIdArray and mImageViews, which initView builds after
                    // registering this callback.
                    viewPager.setAdapter(new MyPageAdapter());
                    // 页面改变监听

                    viewPager.setOnPageChangeListener(WorkflowDetailActivity_Scene.this);
                    // sceneimg is one-based while pages are zero-based, so "3" opens page 2;
                    // matchSceneText maps page 2 back to "3".
                    try {
                        int flag = Integer.parseInt(sceneimg);
                        viewPager.setCurrentItem(flag - 1);
                    } catch (Exception e) {
                        // A null or non-numeric sceneimg makes parseInt throw a
                        // NumberFormatException, and this branch picks the page instead.
                        viewPager.setCurrentItem(mImageViews.length * 10000);
                    }

                    if (panlename != null) {
                        tv_rooms_num_title.setText(panlename + "");
                        // Puts the cursor after the prefilled name so typing appends to it.
                        tv_rooms_num_title.setSelection(tv_rooms_num_title.length());
                    }
                    mAddSceneAdapter = new AddSceneAdapter(mList);
                    listview_add_scene_devices.setAdapter(mAddSceneAdapter);

                    // Each row gets one swipe item, a 40 dp red delete button with an icon, which
                    // becomes menu index 0 in the click listener below.
                    SwipeMenuCreator creator = new SwipeMenuCreator() {
                        @Override
                        public void create(SwipeMenu menu) {
                            SwipeMenuItem deleteItem = new SwipeMenuItem(
                                    getApplicationContext());
                            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                                    0x3F, 0x25)));
                            deleteItem.setWidth(dp2px(40));
                            deleteItem.setIcon(R.drawable.ic_delete);
                            menu.addMenuItem(deleteItem);
                        }
                    };


                    listview_add_scene_devices.setMenuCreator(creator);

                    listview_add_scene_devices.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                            switch (index) {
                                case 0:
                                    // Case 0 is the only menu item, the delete button. The row is
                                    // removed by position, and the DevicesBean at the same
                                    // position is removed too.
                                    mList.remove(position);
                                    mAddSceneAdapter = new AddSceneAdapter(mList);
                                    // 添加并且显示
                                    listview_add_scene_devices.setAdapter(mAddSceneAdapter);
                                    // Removing the bean at the same index keeps devicesBeansList
                                    // aligned with mList after the row is gone.
                                    devicesBeansList.remove(position);
                                    break;
                                default:

                                    break;
                            }
                        }
                    });
                    listview_add_scene_devices.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
                        @Override
                        public void onSwipeStart(int position) {
                        }

                        @Override
                        public void onSwipeEnd(int position) {
                        }
                    });
                    // Returning false leaves long presses unconsumed, so normal click handling
                    // still runs.
                    listview_add_scene_devices.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            return false;
                        }
                    });

                }

                @Override
                public void onWorkFlowDetailListStarted() {
                }

                @Override
                public void onWorkFlowDetailListFinished() {
                }

                @Override
                public void onWorkFlowDetailListFailed(String message, Exception e) {
                    // The empty-string prefix turns a null message into the text "null" rather
                    // than passing null to makeText.
                    Toast.makeText(WorkflowDetailActivity_Scene.this.getApplication(), "" + message, Toast.LENGTH_SHORT).show();
                }
            });
            // Starts the load; the lists are filled only in the success callback above.
            workFlowDetailPresenter.selectSceneDevices(sceneid);
        }
        setTitle(getString(R.string.workflow_edit));
        setSubTitle(getString(R.string.back));
        tv_toolbar_right.setVisibility(View.VISIBLE);
        tv_toolbar_right.setText(getString(R.string.finish));

        // Must run before the loops below, which size the indicator dots and page views from
        // imgIdArray.
        intiImg();

        // One indicator dot per icon, 10 by 10 px, with the first drawn as focused.
        tips = new ImageView[imgIdArray.length];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(WorkflowDetailActivity_Scene.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.temp_page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.temp_page_indicator_unfocused);
            }

            group.addView(imageView);
        }

        // One ImageView per icon, reused by MyPageAdapter for its page at the same index.
        mImageViews = new ImageView[imgIdArray.length];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(WorkflowDetailActivity_Scene.this);
            mImageViews[i] = imageView;
            imageView.setBackgroundResource(imgIdArray[i]);
        }
    }

    @Override
    protected void setListener() {
        iv_to_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arrow buttons step the pager one page back or forward from the current page.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        iv_to_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the wider container are forwarded to the pager, so swipes on the
                // visible side previews also turn pages.
                return viewPager.dispatchTouchEvent(event);
            }
        });
        tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no device rows nothing is saved and no feedback is shown.
                if (mList.size() == 0) {
                    return;
                }
                sceneUpdatePresenter = new SceneUpdatePresenter(new SceneUpdateModel() {
                    @Override
                    public void onUpdateUserScenesListSuccessed(String message) {
                        Toast.makeText(WorkflowDetailActivity_Scene.this, message, Toast.LENGTH_SHORT).show();
                        // This intent only carries scenename and sceneid back to the caller
                        // through setResult; it is never started.
                        Intent intent = new Intent(WorkflowDetailActivity_Scene.this, DeviceSettingActivity4.class);
                        intent.putExtra("scenename", scenename);
                        intent.putExtra("sceneid", sceneid);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onUpdateUserScenesListStarted() {
                        // The loading dialog is stored in mDialog so that dismissDialog in the
                        // finished and failed callbacks can close it.
                        mDialog = ViewUtils.createLoadingDialog(WorkflowDetailActivity_Scene.this, R.string.devicefragment_loading);
                    }

                    @Override
                    public void onUpdateUserScenesListFinished() {
                        dismissDialog();
                    }

                    @Override
                    public void onUpdateUserScenesListFailed(String message, Exception e) {
                        dismissDialog();
                        Toast.makeText(WorkflowDetailActivity_Scene.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
                UserModel um = GlobalManager.getinstance().getLastLogonUser();
                String userid = um.getUserid();
                // The name is whatever the field holds at press time, whether typed or filled in
                // by matchSceneText.
                scenename = tv_rooms_num_title.getText().toString();

                // The house id comes from the last house stored for the logged-in user, and the
                // room id is sent as an empty string.
                HouseInfoModel houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(um.getUserid());
                String houseid = houseInfoModel.getHouseid();
                String roomid = "";
                // The loop's local deviceid hides the field only inside the loop; the call below
                // uses the field from the intent.
                for (int i=0;i<devicesBeansList.size();i++) {
                    String deviceid = devicesBeansList.get(i).getDeviceid();
                    boolean b = delayMap.containsKey(deviceid);
                    // 只覆盖设置过延时的设备，其余保留原有延时
                    if (b) {
                        // Example: if delayMap holds "125" for a device, its bean's delaytime
                        // becomes "125" before sending, replacing the value loaded from the
                        // database or picked on add.
                        devicesBeansList.get(i).setDelaytime(delayMap.get(deviceid));
                    }
                }
                sceneUpdatePresenter.updateUserScenes(userid, sceneid, scenename, houseid, roomid, sceneimg, devicesBeansList, deviceid, panelid);
            }
        });
        tv_addscene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both add controls start the same selection screen with request code 100, which
                // onActivityResult checks.
                int REQUESTCODE = 100;
                Intent intent = new Intent(mContext, SceneAddSelecDevicestActivity.class);
                startActivityForResult(intent, REQUESTCODE);
            }
        });
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int REQUESTCODE = 100;
                Intent intent = new Intent(mContext, SceneAddSelecDevicestActivity.class);
                startActivityForResult(intent, REQUESTCODE);
            }
        });

        rl_keyboard.setOnSizeChangedListener(new KeyboardRelativeLayout.onSizeChangedListener() {
            @Override
            public void onChanged(boolean isShow, int h, int oldh) {
                // KeyboardRelativeLayout reports each size change with a shown flag and the new
                // height; adjustLayout decides whether to scroll.
                adjustLayout(isShow, h);
            }
        });
        rl_keyboard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the outer layout hides the soft keyboard, and returning true
                // consumes the touch.
                ViewUtils.hiddenKeyBoard(WorkflowDetailActivity_Scene.this);
                return true;
            }
        });

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Redrawing the container on each scroll step keeps the side previews drawn outside the pager
     * in step with the swipe.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
        if (viewPagerContainer != null) {
            viewPagerContainer.invalidate();
        }
    }

    /**
     * Position runs from 0 to 17 because the adapter has exactly 18 pages.
     */
    @Override
    public void onPageSelected(int position) {

        // Page 0 has no left neighbour, so the left preview is cleared; for page 5 it shows the
        // icon at index 4.
        if (position != 0) {
            iv_cache_left.setBackgroundResource(imgIdArray[position - 1]);
        } else {
            iv_cache_left.setBackgroundResource(0);
        }
        // 17 is the last page index of the 18 icons; elsewhere the right preview shows the next
        // icon, index 6 for page 5.
        if (position != 17) {
            iv_cache_right.setBackgroundResource(imgIdArray[position + 1]);
        } else {
            iv_cache_right.setBackgroundResource(0);
        }
        setImgBackground(position);
        // Shifts the page to the numbering matchSceneText expects: page 0 becomes 1 (sceneimg "1")
        // and page 17 wraps to 0 (sceneimg "18").
        position = (position + 1) % 18;
        matchSceneText(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only results with data, request code 100 and result code 100 are handled; a plain
        // RESULT_OK or a cancel adds nothing.
        if (data != null) {
            if (requestCode == 100 && resultCode == 100) {
                String panelname = data.getStringExtra("panelname");
                final String deviceid = data.getStringExtra("deviceid");
                String operation = data.getStringExtra("operation");
                String devicetype = data.getStringExtra("devicetype");
                String panleid = data.getStringExtra("panelid");
                String delaytime = data.getStringExtra("delaytime");
                String oper = data.getStringExtra("oper");
                String devicePanelStatus = data.getStringExtra("devicePanelStatus");
                SceneAddItemBean sceneAddItemBean = new SceneAddItemBean();
                sceneAddItemBean.setPanelname(panelname);
                // The panel name is used both as the row's display name and as its device name.
                sceneAddItemBean.setDevicename(panelname);
                sceneAddItemBean.setDeviceid(deviceid);
                sceneAddItemBean.setDevicetype(devicetype);
                sceneAddItemBean.setOper(oper);
                sceneAddItemBean.setPanleid(panleid);
                sceneAddItemBean.setDelaytime(delaytime);
                sceneAddItemBean.setDevicePanelStatus(devicePanelStatus);

                // Here the on state comes from devicePanelStatus being exactly "01", unlike the
                // load path, which tests whether the operation ends in "01".
                if ("01".equals(devicePanelStatus)) {
                    sceneAddItemBean.setOpenflag("0");
                } else {
                    sceneAddItemBean.setOpenflag("1");
                }
                // The row and the bean are appended at the same index, which keeps mList and
                // devicesBeansList aligned for toggles and deletes.
                mList.add(sceneAddItemBean);

                DevicesBean devicesBean = new DevicesBean();
                devicesBean.setDeviceid(deviceid);
                devicesBean.setOperation(operation);
                devicesBean.setDelaytime(delaytime);
                String isOpen = "";
                if ("01".equals(devicePanelStatus)) {
                    isOpen = "0";
                } else {
                    isOpen = "1";
                }
                devicesBean.setIsopen(isOpen);
                devicesBeansList.add(devicesBean);

                // A new adapter around the same mList makes the list view show the appended row.
                mAddSceneAdapter = new AddSceneAdapter(mList);
                // 添加并且显示
                listview_add_scene_devices.setAdapter(mAddSceneAdapter);

            }
        }
    }

    /**
     * Serves the 18 icon ImageViews as pages, one page per icon.
     */
    public class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Fixed at the icon count, so the pager does not loop and positions stay between 0 and
            // 17.
            return imgIdArray.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // Pages are identified by the ImageView itself, which instantiateItem returns as its
            // key.
            return arg0 == arg1;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
            // With getCount equal to the array length, the modulo leaves the position unchanged
            // and selects that icon's own ImageView.
            return mImageViews[position % mImageViews.length];

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);

        }
    }

    /**
     * 设置选中图片的背景
     *
     * @param selectItems 选中的位置
     */
    public void setImgBackground(int selectItems) {
        // Relies on imageIDsFocused and imgIdArray having the same length as mImageViews, 18 each,
        // so any selected index is valid in all three.
        mImageViews[selectItems].setBackgroundResource(imageIDsFocused[selectItems]);

        for (int i = 0; i < mImageViews.length; i++) {

            if (i != selectItems) {

                // Every other page goes back to its plain icon, so at most one page shows the
                // highlighted variant.
                mImageViews[i].setBackgroundResource(imgIdArray[i]);

            }

        }
    }

    /**
     * Row adapter for the scene's devices; it binds the name, an on/off toggle, a device-type icon
     * and a delay button for each SceneAddItemBean.
     */
    class AddSceneAdapter extends BaseAdapter {

        /**
         * This is the list passed to the constructor, which is the activity's mList when created
         * there, so edits through either reference are the same edits.
         */
        private List<SceneAddItemBean> mList;

        private OnDeleteListener deleteListener;

        public AddSceneAdapter(List<SceneAddItemBean> list) {
            mList = list;
        }

        public void setDeleteListener(OnDeleteListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        /**
         * Touches only the row list; a caller must remove the matching DevicesBean itself to keep
         * devicesBeansList aligned by index.
         */
        public void removeItem(int location) {
            mList.remove(location);
            notifyDataSetChanged();
        }

        /**
         * Replaces the contents in place, keeping the same list object, then redraws.
         */
        public void setData(List<SceneAddItemBean> data) {
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }

        public void addAll(List<SceneAddItemBean> sceneAddItemBean) {
            mList.addAll(sceneAddItemBean);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows rather than failing.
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
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                // The ViewHolder is stored as the view's tag so recycled rows skip the view
                // lookups.
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_scene_add_devices, null);
                viewHolder = new ViewHolder();

                viewHolder.tv_add_scene_device_name = (TextView) ViewUtils
                        .findViewById(convertView,
                                R.id.tv_add_scene_device_name);
                viewHolder.togglebtn_img = (ImageView) ViewUtils
                        .findViewById(convertView, R.id.togglebtn_img);
                viewHolder.iv_delay = (ImageView) ViewUtils
                        .findViewById(convertView, R.id.iv_time);
                viewHolder.iv_delete = (ImageView) ViewUtils
                        .findViewById(convertView, R.id.iv_delete);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Rows are bound by position straight from mList; the shared list must not shrink
            // without the adapter being rebuilt or notified.
            String panelname = mList.get(position).getPanelname();
            viewHolder.tv_add_scene_device_name.setText(panelname);

            if (mList != null && mList.size() > 0) {
                int size = mList.size();
                viewHolder.tv_add_scene_device_name.setText(mList.get(position).getPanelname());

                // openflag "1" shows the off image and anything else shows on; openflag must be
                // non-null here.
                if (mList.get(position).getOpenflag().equals("1")) {
                    viewHolder.togglebtn_img.setImageResource(R.drawable.btn_off);
                } else {
                    viewHolder.togglebtn_img.setImageResource(R.drawable.btn_on);
                }
                // The listener is replaced on each bind, so it always uses the row's current
                // position for both lists.
                viewHolder.togglebtn_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mList.get(position).getOpenflag().equals("0")) {
                            ((ImageView) v).setImageResource(R.drawable.btn_off);
                            mList.get(position).setOpenflag("1");
                            String oper = devicesBeansList.get(position).getOperation();
                            // Replaces the last two characters with "00", so "0A01" becomes
                            // "0A00"; the bean's operation must be non-null and at least two
                            // characters long.
                            oper = oper.substring(0, oper.length() - 2) + "00";
                            devicesBeansList.get(position).setOperation(oper);
                            // The row and the bean get the same new operation string.
                            mList.get(position).setOper(oper);
                        } else {
                            ((ImageView) v).setImageResource(R.drawable.btn_on);
                            mList.get(position).setOpenflag("0");
                            String oper = devicesBeansList.get(position).getOperation();
                            // Same edit for switching on: "0A00" becomes "0A01".
                            oper = oper.substring(0, oper.length() - 2) + "01";
                            devicesBeansList.get(position).setOperation(oper);
                            mList.get(position).setOper(oper);
                        }
                    }
                });
            }

            if (mList != null && mList.size() > 0) {
                // 设备类型为9时显示窗帘图标，否则显示灯图标
                if (mList.get(position).getDevicetype() != null && mList.get(position).getDevicetype().equals("9")) {
                    viewHolder.iv_delete.setImageResource(R.drawable.ic_curtain);
                } else {
                    viewHolder.iv_delete.setImageResource(R.drawable.ic_lamp);
                }
            }
            // A row with any non-null operation shows the delay-already-set icon; only a null
            // operation shows the plain clock.
            if (mList.get(position).getOper() != null) {
                viewHolder.iv_delay.setImageResource(R.drawable.ic_already_setdelay);
            } else {
                viewHolder.iv_delay.setImageResource(R.drawable.ic_time);
            }
            viewHolder.iv_delay.setOnClickListener(new View.OnClickListener() {
                // Holds the toggle state to preset in the dialog; it is recomputed from the row's
                // delaytime on each click.
                String isopen0 = "";

                @Override
                public void onClick(View view) {

                    // The dialog result goes into delayMap, not the row, so the value applies only
                    // when the finish button is pressed.
                    final TimeDelayDialog timeDelayDialog = new TimeDelayDialog(mContext);
                    timeDelayDialog.setButtonClick(new TimeDelayDialog.OnButtonClick() {
                        @Override
                        public void onButtonClick(String isopen, int min, int sec) {
                            timeDelayDialog.dismiss();

                            // The second put for the same device id replaces the first. The map
                            // therefore ends up holding the delay in seconds, for example 2 min 5
                            // sec gives "125". A delay switched off is stored as "0".
                            delayMap.put(mList.get(position).getDeviceid(), isopen);
                            // Converts the picked minutes and seconds to seconds.
                            int time = min * 60 + sec;
                            delayMap.put(mList.get(position).getDeviceid(), "0".equals(isopen) ? String.valueOf(time) : "0");
                        }
                    });
                    timeDelayDialog.show();
                    // Title and delay are set after show(), from the row's stored delaytime, which
                    // must be non-null.
                    timeDelayDialog.setTitle(mList.get(position).getPanelname());
                    timeDelayDialog.setDelayHourMinSecond(mList.get(position).getDelaytime());
                    // A stored delay other than "0" presets the dialog's toggle to "0", the same
                    // value the button callback treats as delay on.
                    if (!mList.get(position).getDelaytime().equals("0")) {
                        isopen0 = "0";
                    } else {
                        isopen0 = "1";
                    }
                    timeDelayDialog.setToggleButtonIsOn(isopen0);
                }
            });

            return convertView;
        }
    }

    public interface IOnOff {
        void setOnOff(boolean onoff, String id);
    }

    /**
     * Caches the four row views found in getView so recycled rows reuse them.
     */
    private class ViewHolder {
        private TextView tv_add_scene_device_name;
        private ImageView togglebtn_img;
        private ImageView iv_delay, iv_delete;

    }

    /**
     * Fills the plain and highlighted icon arrays, 18 entries each in the same order; index i is
     * the icon for sceneimg i + 1.
     */
    private void intiImg() {
        imgIdArray = new int[]{R.drawable.sceneicon1,
                R.drawable.sceneicon2,
                R.drawable.sceneicon3,
                R.drawable.sceneicon4,
                R.drawable.sceneicon5,
                R.drawable.sceneicon6,
                R.drawable.sceneicon7,
                R.drawable.sceneicon8,
                R.drawable.sceneicon9,
                R.drawable.sceneicon10,
                R.drawable.sceneicon11,
                R.drawable.sceneicon12,
                R.drawable.sceneicon13,
                R.drawable.sceneicon14,
                R.drawable.sceneicon15,
                R.drawable.sceneicon16,
                R.drawable.sceneicon17,
                R.drawable.sceneicon18,
        };

        imageIDsFocused = new int[]{R.drawable.sceneiconsel1,
                R.drawable.sceneiconsel2,
                R.drawable.sceneiconsel3,
                R.drawable.sceneiconsel4,
                R.drawable.sceneiconsel5,
                R.drawable.sceneiconsel6,
                R.drawable.sceneiconsel7,
                R.drawable.sceneiconsel8,
                R.drawable.sceneiconsel9,
                R.drawable.sceneiconsel10,
                R.drawable.sceneiconsel11,
                R.drawable.sceneiconsel12,
                R.drawable.sceneiconsel13,
                R.drawable.sceneiconsel14,
                R.drawable.sceneiconsel15,
                R.drawable.sceneiconsel16,
                R.drawable.sceneiconsel17,
                R.drawable.sceneiconsel18,
        };
    }

    /**
     * Maps a shifted page number (see onPageSelected) to sceneimg and, while name is null, to a
     * preset title. Positions 0, 15, 16 and 17 clear the field and show the input hint instead of
     * a preset name. Position 0 yields sceneimg "18" and each other position n yields "n". Values
     * outside 0 to 17 change nothing.
     */
    private void matchSceneText(int position) {
        if (position == 0) {
            if (name == null) {
                tv_rooms_num_title.setHintTextColor(getResources().getColor(R.color.theme_text_white_color));
                tv_rooms_num_title.setText("");
                tv_rooms_num_title.setHint("" + getResources().getString(R.string.fragment_device_scene_ic_input));
            }
            sceneimg = "18";
        } else if (position == 1) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_on));
                // The cursor goes to the end of the preset text, matching the text just set; the
                // other preset branches do the same.
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_on).length());
            }
            sceneimg = "1";
        } else if (position == 2) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_off));
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_off).length());
            }
            sceneimg = "2";
        } else if (position == 3) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_heat));
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_heat).length());
            }
            sceneimg = "3";
        } else if (position == 4) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_cool));
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_cool).length());
            }
            sceneimg = "4";
        } else if (position == 5) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_all_on));
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_all_on).length());
            }
            sceneimg = "5";
        } else if (position == 6) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_all_off));
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_all_off).length());
            }
            sceneimg = "6";
        } else if (position == 7) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_eco));
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_eco).length());
            }
            sceneimg = "7";
        } else if (position == 8) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_security));
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_security).length());
            }
            sceneimg = "8";
        } else if (position == 9) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_media));
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_media).length());
            }
            sceneimg = "9";
        } else if (position == 10) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_visiting));
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_visiting).length());
            }
            sceneimg = "10";
        } else if (position == 11) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_close));
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_close).length());
            }
            sceneimg = "11";
        } else if (position == 12) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_open));
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_open).length());
            }
            sceneimg = "12";
        } else if (position == 13) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_morning));
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_morning).length());
            }
            sceneimg = "13";
        } else if (position == 14) {
            if (name == null) {
                tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_sleep));
                tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_sleep).length());
            }
            sceneimg = "14";
        } else if (position == 15) {
            if (name == null) {
                tv_rooms_num_title.setHintTextColor(getResources().getColor(R.color.theme_text_white_color));
                tv_rooms_num_title.setText("");
                tv_rooms_num_title.setHint("" + getResources().getString(R.string.fragment_device_scene_ic_input));
            }
            sceneimg = "15";
        } else if (position == 16) {
            if (name == null) {
                tv_rooms_num_title.setHintTextColor(getResources().getColor(R.color.theme_text_white_color));
                tv_rooms_num_title.setText("");
                tv_rooms_num_title.setHint("" + getResources().getString(R.string.fragment_device_scene_ic_input));
            }
            sceneimg = "16";
        } else if (position == 17) {
            if (name == null) {
                tv_rooms_num_title.setHintTextColor(getResources().getColor(R.color.theme_text_white_color));
                tv_rooms_num_title.setText("");
                tv_rooms_num_title.setHint("" + getResources().getString(R.string.fragment_device_scene_ic_input));
            }
            sceneimg = "17";
        }
    }

    private void adjustLayout(boolean isPopup, int h) {
        // The layout counts as keyboard-hidden only when it is not flagged as shown and has grown
        // to at least frameHeight.
        if (!isPopup && h >= frameHeight) {
            // 隐藏
            mHandler.postDelayed(new Runnable() {
                public void run() {
                }
            }, 10L);
        } else {
            // 弹起
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    ViewHelper.setScrollY(scollview, rl_keyboard.getRootView().getHeight());
                }
            }, 300L);
        }
    }

    /**
     * Converts density-independent pixels to pixels with the display's metrics and truncates; 40
     * dp at density 2.0 gives 80 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Written only by the delay dialog in getView and read only when the finish button is pressed;
     * a later pick for the same device replaces the earlier one.
     */
    private Map<String, String> delayMap = new HashMap<>();//设备的id与延时秒数

}
