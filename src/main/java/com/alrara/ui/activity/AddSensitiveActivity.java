/*
 * Builds a form for adding a sensitive entry from several inputs: an icon picked from a paged
 * image carousel, a value range from a slider, a room from a popup list, a name, and any number of
 * devices and scenes. Devices and scenes come from other screens started for a result.
 * onActivityResult appends each pick both to a display list and to a list sent on save, and the
 * swipe adapters' delete callbacks remove from both at the same position. A background task
 * started in initView fetches the room list once and keeps it in rooms until the room popup reads
 * it. The save button checks the room, the name and that something was picked, then fills an
 * AddSensitiveTask from the fields the listeners keep up to date and finishes with result 100 on
 * success.
 */
package com.alrara.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.alrara.R;
import com.alrara.api.json.SensitiveRoomJsonData;
import com.alrara.bean.DevicesBean;
import com.alrara.bean.ResultData;
import com.alrara.bean.SceneAddItemBean;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.UserModel;
import com.alrara.gjh.adapter.RoomlistSensitiveAdapter;
import com.alrara.gjh.bean.AddTimeDeviceOrSceneBean;
import com.alrara.gjh.bean.Rooms;
import com.alrara.gjh.view.RangeSeekBar;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.AddSensitiveTask;
import com.alrara.service.task.SelectSensitiveRoomlistTask;
import com.alrara.setting.install.scene.activity.WorkflowDetailActivity_Scene;
import com.alrara.ui.BaseActivity;
import com.alrara.utils.MeasureUtil;
import com.alrara.utils.ViewUtils;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page-change listener, so selecting a carousel page sets the icon name sent on
 * save and updates the side previews.
 */
public class AddSensitiveActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	/**
	 * 1 means devices, the tab a new screen shows, and 2 means scenes.
	 */
	private int DEVICE_OR_SCENES_FLAG = 1;
	/**
	 * Shows the picked devices; a new AddDevicesAdapter is set on it after every device pick.
	 */
	private ListView listview_add_scene_devices;
	private ListView listview_add_scene_scenes;
	/**
	 * Wraps the pager; its touches are forwarded to viewPager and it is redrawn on every scroll
	 * step.
	 */
	private LinearLayout viewPagerContainer;
	private LinearLayout ll_device;
	private LinearLayout ll_scenes;
	/**
	 * Its background and the add button text follow the selected tab.
	 */
	private RelativeLayout ll_operator;
	private ViewPager viewPager;
	private TextView device;
	private TextView scenes;
	private TextView add_device_or_scenes;
	/**
	 * Static previews of the unselected images on each side of the current page, set in
	 * onPageSelected.
	 */
	private ImageView iv_cache_right;
	private ImageView iv_cache_left;
	private LinearLayout ll_add_device_or_scenes;
	private ImageView iv_to_right;
	private ImageView iv_to_left;
	private ImageView[] mImageViews;
	private RelativeLayout ll_save;
	private EditText liandong_name_edittext;
	/**
	 * Clicking this row opens the room popup, and the chosen room name is written to air_text,
	 * which save reads as the room.
	 */
	private RelativeLayout living_room;
	private TextView air_text;

	/**
	 * Unselected image ids; index i here matches index i in imageIDsFocused and picture_name.
	 */
	private int[] imgIdArray;
	private int[] imageIDsFocused;
	private String[] picture_name;
	/**
	 * Sent unchanged on save as the range ends; only the slider listener changes them.
	 */
	private int arealow;
	private int areahigh = 100;

	/**
	 * Device rows shown in the list, kept in the same order and length as add_devices_list,
	 * because setOnOff and the delete callback use one position for both.
	 */
	private List<SceneAddItemBean> mList;
	private AddDevicesAdapter mAddDevicesAdapter;
	private SelectSensitiveRoomlistTask selectSensitiveRoomlistTask;
	private ImageView[] tips;
	
	@Override
	protected int layoutId() {
		return R.layout.activity_addsensitive;
	}
	@Override
	protected void findView() {
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		iv_to_left = (ImageView)findViewById(R.id.iv_to_left);
		iv_to_right = (ImageView)findViewById(R.id.iv_to_right);
		viewPagerContainer = (LinearLayout) findViewById(R.id.pager_layout);
		iv_cache_left = (ImageView)findViewById(R.id.iv_cache_left);
		iv_cache_right = (ImageView)findViewById(R.id.iv_cache_right);
		device = (TextView)findViewById(R.id.device);
		scenes = (TextView)findViewById(R.id.scenes);
		ll_device = (LinearLayout)findViewById(R.id.ll_device);
		ll_scenes = (LinearLayout)findViewById(R.id.ll_scenes);
		add_device_or_scenes = (TextView)findViewById(R.id.add_device_or_scenes);
		listview_add_scene_devices = (ListView)findViewById(R.id.listview_add_scene_devices);
		listview_add_scene_scenes = (ListView)findViewById(R.id.listview_add_scene_scenes);
		ll_save = (RelativeLayout)findViewById(R.id.ll_save);
		liandong_name_edittext = (EditText)findViewById(R.id.liandong_name);
		
		ll_operator = (RelativeLayout)findViewById(R.id.ll_operator);
		ll_add_device_or_scenes = (LinearLayout)findViewById(R.id.ll_add_device_or_scenes);
		
		living_room = (RelativeLayout)findViewById(R.id.living_room);
		air_text = (TextView)findViewById(R.id.air_text);
	}
	
	protected Context inflate(int layoutId, Object object) {
		return null;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen height less 250dp in pixels, e.g. 1920 px at density 3 gives 1920 - 750 = 1170.
		frameHeight = MeasureUtil.getInstance().getScreenHeight() - MeasureUtil.getInstance().dip2px(250);
		// Pan mode shifts the window so the focused name field stays visible when the keyboard
		// opens, instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
	}
	/**
	 * Field initializers run at construction in declaration order, and each of these reads the
	 * field above it, so they must keep this order.
	 */
	private UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
	private String userid = userModel.getUserid();
	private HouseInfoModel houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(userid);
	private String houseid = houseInfoModel.getHouseid();
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(getString(R.string.add_sensitive_workflow));
		setSubTitle(getString(R.string.back));
		// Created here; onActivityResult and both adapters work on these same list objects.
		addScenes = new ArrayList<String>();
		mList = new ArrayList<SceneAddItemBean>();
		
		//初始化图片资源  
		setImageArray();  
		//生成动态数组，并且转入数据  
		mImageViews = new ImageView[imgIdArray.length];  
		// One ImageView per image; MyPageAdapter hands out these same views as pages.
		for (int i = 0; i < mImageViews.length; i++) {  
			ImageView imageView = new ImageView(this);
			mImageViews[i] = imageView;  
			imageView.setBackgroundResource(imgIdArray[i]); 
		}  
		viewPager.setPageMargin(30);
		//设置Adapter  
		viewPager.setAdapter(new MyPageAdapter());  
		//设置监听  
		viewPager.setOnPageChangeListener(this);  
		//每次进入这个Activity的时候设置ViewPager从什么位置开始
		viewPager.setCurrentItem((mImageViews.length * 10000));  
		
		// The range is 0 to 100. arealow and areahigh start at the range the bar shows and follow its thumbs.
		RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(0, 100, this);
		// Add to layout
		seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue,
					Integer maxValue) {
				arealow = minValue;
				areahigh = maxValue;
			}
		});
		// The slider is added to the root view at run time, after the views from the layout.
		ViewGroup layout = (ViewGroup) findViewById(R.id.rootview);
		layout.addView(seekBar);
		// Fetches the house's room list once; the room popup will not open until rooms is set.
		selectSensitiveRoomlistTask = new SelectSensitiveRoomlistTask() {

			@Override
			public void onSuccess(ResultData<SensitiveRoomJsonData> result) {
				// A null result leaves rooms null, and the room popup then shows the failure
				// toast.
				if (result != null) {
					SensitiveRoomJsonData sData = result.getData();
					rooms = sData.getRooms();
				}
			}

			@Override
			public void onFailure(Exception e) {
				Toast.makeText(AddSensitiveActivity.this, "获取房间列表失败", Toast.LENGTH_SHORT).show();
			}
		};
		selectSensitiveRoomlistTask.setUserid(userid);
		selectSensitiveRoomlistTask.setHouseid(houseid);
		selectSensitiveRoomlistTask.start();
	}
	
	private int frameHeight;
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Redrawing the container on each scroll step keeps its drawing in step with the moving
		// pages.
		if (viewPagerContainer != null) {
			viewPagerContainer.invalidate();
		}
	}

	private String sensitiveimage;
	@Override
	public void onPageSelected(int index) {
		// The page index picks the name sent on save, e.g. page 4 sets sensitiveimage to "8".
		sensitiveimage = picture_name[index];
		setImgBackground(index);  
		int nextIndex = (index + 1) % 6;
		
		// The left preview shows the previous page's unselected image; on the first page, resource
		// 0 clears it.
		if (index != 0) {
			iv_cache_left.setBackgroundResource(imgIdArray[index - 1]);
		}else {
			iv_cache_left.setBackgroundResource(0);
		}
		// 5 is the last index of the six-image arrays, so the right preview is cleared there;
		// elsewhere it shows the next image, e.g. index 2 shows imgIdArray[3].
		if (index!=5) {
			iv_cache_right.setBackgroundResource(imgIdArray[index + 1]);
		}else {
			iv_cache_right.setBackgroundResource(0);
		}
	}
	
	//选择图片
	public void setImageArray() {  
		// The three arrays are parallel and must keep the same length and order, since
		// onPageSelected and setImgBackground index all of them with one page index.
		imgIdArray = new int[] {R.drawable.img_tb01_s, R.drawable.img_tb02_s, R.drawable.img_tb03_s, R.drawable.img_tb04_s, R.drawable.img_tb08_s, R.drawable.img_tb09_s};
		imageIDsFocused = new int[] {R.drawable.img_tb01, R.drawable.img_tb02, R.drawable.img_tb03, R.drawable.img_tb04, R.drawable.img_tb08, R.drawable.img_tb09};
		picture_name = new String[] {"1", "2", "3", "4", "8", "9"};
	}
	//设置背景图
	public void setImgBackground(int selectItems) {  
		// Expects an index from 0 to 5; the chosen page gets its focused image and each other page
		// gets its plain one.
		mImageViews[selectItems].setBackgroundResource(imageIDsFocused[selectItems]);  
		for (int i = 0; i < mImageViews.length; i++) {  
			if (i != selectItems) {  
				mImageViews[i].setBackgroundResource(imgIdArray[i]); 
			} 
		}  
	}
	
	/**
	 * Serves the prebuilt ImageViews as pages, with each page's key object being the ImageView
	 * itself.
	 */
	public class MyPageAdapter extends PagerAdapter {  
		@Override  
		public int getCount() {  
			return imgIdArray.length;  
		}  
		
		@Override 
	    public boolean isViewFromObject(View view, Object obj) {
	    	// A view is its own key because instantiateItem returns the ImageView it added.
	    	return view == obj;
	    }
	    
	    /**
	     * Position modulo the array length picks the view, e.g. position 7 maps to view 1; the
	     * view is added as child 0.
	     */
	    @Override 
		public Object instantiateItem(ViewGroup container, int position) {  
			((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);        
			return mImageViews[position % mImageViews.length];  
		}  

		/**
		 * Removes the ImageView that instantiateItem returned for this page.
		 */
		@Override  
		public void destroyItem(ViewGroup container, int position, Object object) { 
			((ViewPager) container).removeView((ImageView) object);
		}
	}    
	
	/**
	 * Any flag value other than 1 or 2 leaves the panel as it was.
	 */
	private void setSelectedBackgroundORAdd() {
		if (DEVICE_OR_SCENES_FLAG == 1) {
			ll_operator.setBackgroundResource(R.drawable.bg_device);
			add_device_or_scenes.setText(R.string.add_device);
		}else if(DEVICE_OR_SCENES_FLAG == 2){
			ll_operator.setBackgroundResource(R.drawable.bg_scenes);
			add_device_or_scenes.setText(R.string.add_scenes);
		}
	}
	/**
	 * Shows the current tab's section and hides the other; tab clicks call it after setting the
	 * flag.
	 */
	private void hideDeviceOrScenes() {
		if (DEVICE_OR_SCENES_FLAG == 1) {
			ll_device.setVisibility(View.VISIBLE);
			ll_scenes.setVisibility(View.GONE);
		}else if(DEVICE_OR_SCENES_FLAG == 2){
			ll_scenes.setVisibility(View.VISIBLE);
			ll_device.setVisibility(View.GONE);
		}
	}
	
	/**
	 * One entry per picked device with only its id and operation; a delete removes the first entry
	 * whose deviceid equals the callback's second argument.
	 */
	private List<DevicesBean> devicesBeansList = new ArrayList<DevicesBean>();
	private AddScenesAdapter mAddScenesAdapter;
	/**
	 * Scene names shown by AddScenesAdapter, kept parallel to add_scenes_list.
	 */
	private List<String> addScenes= null;
	/**
	 * Devices and scenes sent on save; whether each is empty also decides sensitivetype.
	 */
	private List<AddTimeDeviceOrSceneBean> add_devices_list = new ArrayList<AddTimeDeviceOrSceneBean>();
	private List<AddTimeDeviceOrSceneBean> add_scenes_list = new ArrayList<AddTimeDeviceOrSceneBean>();
	
	/**
	 * Handles the two pickers started from the add buttons; 100 and 101 must match both the
	 * request code and the result code, and a null Intent is ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (requestCode == 100 && resultCode == 100) {
				String panelname = data.getStringExtra("panelname");
				String deviceid = data.getStringExtra("deviceid");
				String operation = data.getStringExtra("operation");
				String devicetype = data.getStringExtra("devicetype");
				String panelid = data.getStringExtra("panelid");
				
				// Device entries use timertype 1; deviceid and panelid are parsed as ints, so a
				// missing or non-numeric extra throws NumberFormatException here.
				AddTimeDeviceOrSceneBean aDeviceOrSceneBean = new AddTimeDeviceOrSceneBean();
				aDeviceOrSceneBean.setTimertype(1);
				aDeviceOrSceneBean.setDeviceid(Integer.parseInt(deviceid));
				aDeviceOrSceneBean.setPanelid(Integer.parseInt(panelid));
				aDeviceOrSceneBean.setDevicetype(devicetype);
				aDeviceOrSceneBean.setOper(operation);
				add_devices_list .add(aDeviceOrSceneBean);
				
				// Display row for the same pick, showing the panel name as the device name.
				SceneAddItemBean bean = new SceneAddItemBean();
				bean.setPanelname(panelname);
				bean.setDevicename(panelname);
				bean.setDeviceid(deviceid);
				bean.setDevicetype(devicetype);
				bean.setOper(operation);
				mList.add(bean);
				
				DevicesBean devicesBean = new DevicesBean();
				devicesBean.setDeviceid(deviceid);
				devicesBean.setOperation(operation);
				devicesBeansList.add(devicesBean);
				
				// Each pick wraps the same mList in a new adapter, so the list shows every device
				// picked so far.
				mAddDevicesAdapter = new AddDevicesAdapter(mList, new IOnOff() {
					@Override
					public void setOnOff(boolean on, String deviceid) {
						// Every row with a matching deviceid is changed, so a device picked twice
						// is switched in both rows.
						for (int i = 0; i < mList.size(); i++) {
							if (mList.get(i).getDeviceid().equals(deviceid)) {
								String oper = mList.get(i).getOper();
								// When oper is shorter than four characters, the offset is
								// negative and startsWith returns false, so the two-character
								// branch runs.
								if (oper.startsWith("0x", oper.length() - 4)) {
									// The last two characters of oper are the on/off value, or the
									// last four when oper ends in "0x..". Example: "0x120x01"
									// switched off becomes "0x12" + "0x00" = "0x120x00", and
									// "1201" switched off becomes "12" + "0x00" = "120x00".
									oper = oper.substring(0, oper.length() - 4);
								}else {
									oper = oper.substring(0, oper.length() - 2);
								}
								// Off appends 0x00; on appends 0x64 for device type "9" and 0x01
								// for any other type.
								if (!on) {
									oper += "0x00";
								}else {
									if (mList.get(i).getDevicetype().equals("9")) {
										oper += "0x64";
									}else {
										oper += "0x01";
									}
								}
								mList.get(i).setOper(oper);
								// Uses the mList index, which is valid while both lists are
								// appended to and removed from together.
								add_devices_list.get(i).setOper(oper);
							}
						}
					}
				});
				listview_add_scene_devices.setAdapter(mAddDevicesAdapter);
				mAddDevicesAdapter.setDeleteListener(new WorkflowDetailActivity_Scene.OnDeleteListener() {

					@Override
					public void onDelete(int position,String panelid) {
						// removeItem drops the row from the activity's own mList, because the
						// adapter holds that list object; add_devices_list is then trimmed at the
						// same position to stay aligned.
						mAddDevicesAdapter.removeItem(position);
						add_devices_list.remove(position);
						for (int i = 0; i < devicesBeansList.size(); i++) {
							if (devicesBeansList.get(i).getDeviceid().equals(panelid)) {
								devicesBeansList.remove(i);
								break;
							}
						}
					}
				});
			}else if (requestCode == 101 && resultCode == 101) {
				// Scene entries use timertype 2 and carry the scene id in the deviceid field, and
				// a non-numeric sceneid throws NumberFormatException.
				String sceneid = data.getStringExtra("sceneid");
				String sceneimg = data.getStringExtra("sceneimg");
				String scenename = data.getStringExtra("scenename");
				
				AddTimeDeviceOrSceneBean aDeviceOrSceneBean = new AddTimeDeviceOrSceneBean();
				aDeviceOrSceneBean.setTimertype(2);
				aDeviceOrSceneBean.setDeviceid(Integer.parseInt(sceneid));
				aDeviceOrSceneBean.setSceneimg(sceneimg);
				add_scenes_list .add(aDeviceOrSceneBean);
				
				// The name's position in addScenes matches the entry just added to
				// add_scenes_list.
				addScenes.add(scenename);
				//创建适配器
				mAddScenesAdapter = new AddScenesAdapter(addScenes);
				listview_add_scene_scenes.setAdapter(mAddScenesAdapter);
				
				mAddScenesAdapter.setDeleteListener(new WorkflowDetailActivity_Scene.OnDeleteListener() {
					
					@Override
					public void onDelete(int position,String panelid) {
						// removeItem removes the name from the shared addScenes list, and
						// add_scenes_list loses the same position.
						mAddScenesAdapter.removeItem(position);
						add_scenes_list.remove(position);
					}
				});
				
			}
		}
	};

	@Override
	protected void setListener() {
		living_room.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// rooms is still null if the room task failed, returned null or has not finished.
				if (rooms == null) {
					Toast.makeText(AddSensitiveActivity.this, "获取房间列表失败", Toast.LENGTH_SHORT).show();
					return;
				}
				final View contentView = LayoutInflater.from(AddSensitiveActivity.this).inflate(R.layout.sensitive_roomlist_popwindow, null);
				final PopupWindow popupWindow = new PopupWindow(AddSensitiveActivity.this);

				// With a background set and outside touch enabled, a tap outside dismisses the
				// popup; being focusable lets it take the back key.
				ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
				popupWindow.setBackgroundDrawable(colorDrawable);

				float density = MeasureUtil.getInstance().getMetrics().density;
				int padding = 30;
				// Width is screen width minus 30dp, e.g. 1080 px at density 3 gives 1080 - 90 =
				// 990 px.
				int width = (int) (MeasureUtil.getInstance().getScreenWidth() - padding * density);
				popupWindow.setWidth(width);
				// Height is 46% of screen height, e.g. 1920 px gives 883 px after truncation.
				int height = (int) (MeasureUtil.getInstance().getScreenHeight() * 0.46);
				popupWindow.setHeight(height);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setContentView(contentView);
				popupWindow.setAnimationStyle(R.style.popwindow_anim_right_in);
				popupWindow.showAsDropDown(living_room, 0, 5);
				
				ListView lv = (ListView) contentView.findViewById(R.id.roomlistview);
				RoomlistSensitiveAdapter roomlistSensitiveAdapter = new RoomlistSensitiveAdapter(rooms, AddSensitiveActivity.this);
				lv.setAdapter(roomlistSensitiveAdapter);
				roomlistSensitiveAdapter.notifyDataSetChanged();
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {
						// The picked name goes into air_text, which save reads as roomname.
						air_text.setText(rooms.get(pos).getRoomname());
						popupWindow.dismiss();
					}
				});
			}
		});
		//viewpage左右切换
		iv_to_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ViewPager clamps the target to the valid pages, so this does nothing on the
				// first page.
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			}
		});
		iv_to_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		});
		// Touches on the container outside the pager are handed to the pager, so swiping there
		// also turns pages.
		viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return viewPager.dispatchTouchEvent(event);
			}
		});
		device.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set first because both update methods read it.
				DEVICE_OR_SCENES_FLAG = 1;
				setSelectedBackgroundORAdd();
				hideDeviceOrScenes();
			}
		});
		scenes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DEVICE_OR_SCENES_FLAG = 2;
				setSelectedBackgroundORAdd();
				hideDeviceOrScenes();
			}
		});
		// This row and the add_device_or_scenes text start the same picker; 100 and 101 are the
		// codes onActivityResult checks.
		ll_add_device_or_scenes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DEVICE_OR_SCENES_FLAG == 1) {
					int requestCode = 100;
					Intent intent = new Intent(mContext, SceneAddSelecDevicestActivity.class);
					startActivityForResult(intent, requestCode);
				}else if(DEVICE_OR_SCENES_FLAG == 2){
					int requestCode = 101;
					Intent intent = new Intent(mContext,ScenesListActivity.class);
					startActivityForResult(intent,requestCode);
				}
			}
		});
		add_device_or_scenes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DEVICE_OR_SCENES_FLAG == 1) {
					int requestCode = 100;
					Intent intent = new Intent(mContext, SceneAddSelecDevicestActivity.class);
					startActivityForResult(intent, requestCode);
				}else if(DEVICE_OR_SCENES_FLAG == 2){
					int requestCode = 101;
					Intent intent = new Intent(mContext,ScenesListActivity.class);
					startActivityForResult(intent,requestCode);
				}
			}
		});
		ll_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order (room, name, then picks), and each failure shows a toast
				// and returns before any request.
				String roomname = air_text.getText().toString();
				if(TextUtils.isEmpty(roomname)){
					Toast.makeText(AddSensitiveActivity.this, "请选择房间", Toast.LENGTH_SHORT).show();
					return;
				}
				name = liandong_name_edittext.getText().toString();
				if(TextUtils.isEmpty(name)){
					Toast.makeText(AddSensitiveActivity.this, "请设定，传感器名称", Toast.LENGTH_SHORT).show();
					return;
				}
				// sensitivetype is a sum: 1 when devices are picked and 2 when scenes are, so both
				// gives 3 and none gives 0, which is refused.
				sensitivetype = 0;
				if (add_devices_list.size() > 0) {
					sensitivetype += 1;
				}
				if (add_scenes_list.size() > 0) {
					sensitivetype += 2;
				}
				if (sensitivetype == 0) {
					Toast.makeText(AddSensitiveActivity.this, "请添加设备或者场景", Toast.LENGTH_SHORT).show();
					return;
				}
				addSensitiveTask = new AddSensitiveTask() {
					
					@Override
					public void onSuccess(ResultData<?> result) {
						
						if (result != null) {
							boolean flag = result.isSuccess();
							if (flag) {
								Toast.makeText(AddSensitiveActivity.this, "添加成功", Toast.LENGTH_LONG).show();
								// The result is set before finish, so the starting screen receives
								// 100.
								setResult(100);
								finish();
							}else {
								Toast.makeText(AddSensitiveActivity.this, "添加失败", Toast.LENGTH_LONG).show();
							}
						}else {
							Toast.makeText(AddSensitiveActivity.this, "添加失败", Toast.LENGTH_LONG).show();
						}
					}
					
					@Override
					public void onFailure(Exception e) {
						Toast.makeText(AddSensitiveActivity.this, "添加失败", Toast.LENGTH_LONG).show();
					}
				};
				// The user and house ids are parsed with parseInt, which throws if either is not
				// numeric.
				addSensitiveTask.setSensitiveid(-1);
				addSensitiveTask.setName(name);
				addSensitiveTask.setSensitiveimage(sensitiveimage);
				addSensitiveTask.setArealow(arealow);
				addSensitiveTask.setAreahigh(areahigh);
				addSensitiveTask.setSensitivetype(sensitivetype);
				addSensitiveTask.setDeleteflag(deleteflag);
				addSensitiveTask.setAdd_devices_list(add_devices_list);
				addSensitiveTask.setAdd_scenes_list(add_scenes_list);
				addSensitiveTask.setUserid(Integer.parseInt(userid));
				addSensitiveTask.setHouseid(Integer.parseInt(houseid));
				addSensitiveTask.setRoomname(roomname);
				addSensitiveTask.start();
			}
		});
	}
	private int timertype,sensitivetype = 0;
	private String name;
	/**
	 * Sent as the entry's deleteflag; nothing in this class changes it.
	 */
	private String deleteflag = "0";
	/**
	 * Set by the room task on success and null until then.
	 */
	private List<Rooms> rooms = null;
	private AddSensitiveTask addSensitiveTask;
	
	/**
	 * Carries a device row's toggle change to the activity, with the new state and that row's
	 * deviceid.
	 */
	public interface IOnOff{
		public void setOnOff(boolean on,String deviceid);
	}
	
	//设备
	class AddDevicesAdapter extends BaseSwipeAdapter {
	    /**
	     * This is the list object the activity passes in, so removeItem, setData and addAll also
	     * change the activity's mList.
	     */
	    private List<SceneAddItemBean> mList;
	    private LayoutInflater inflater;
	    private IOnOff mOnOff;
	    private WorkflowDetailActivity_Scene.OnDeleteListener deleteListener;
	    
	    public AddDevicesAdapter(List<SceneAddItemBean> list,IOnOff onOff) {
	        this.mList = list;
	        inflater = LayoutInflater.from(mContext);
	        mOnOff = onOff;
	    }
	    public void setDeleteListener(WorkflowDetailActivity_Scene.OnDeleteListener deleteListener) {
	    	this.deleteListener = deleteListener;
	    }
	    /**
	     * Removes by position only; the caller must trim any parallel list itself.
	     */
	    public void removeItem(int location) {
	    	mList.remove(location);
	    	notifyDataSetChanged();
	    }
	    
	    public void setData(List<SceneAddItemBean> data) {
	    	mList.clear();
	    	mList.addAll(data);
	    	notifyDataSetChanged();
	    }
	    public void addAll(List<SceneAddItemBean> items) {
	    	mList.addAll(items);
	    	notifyDataSetChanged();
	    }
	    
	    @Override
	    public int getCount() {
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
	    public int getSwipeLayoutResourceId(int position) {
	        return R.id.swipe;
	    }
	    
	    /**
	     * Each refresh also closes any row that was swiped open.
	     */
	    @Override
	    public void notifyDataSetChanged() {
	    	super.notifyDataSetChanged();
	    	closeAllItems();
	    }

	    @Override
	    public View generateView(int position, ViewGroup parent) {
	    	// Inflates without a parent; fillValues then binds this row's data.
	    	View v = LayoutInflater.from(mContext).inflate(R.layout.item_addtime_devices, null);
	        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
	        return v;
	    }

	    @Override
	    public void fillValues(final int position, View convertView) {
	        TextView tv_add_scene_device_name = (TextView) ViewUtils.findViewById(convertView, R.id.tv_add_scene_device_name);
	        ImageView iv_delete = (ImageView) ViewUtils.findViewById(convertView, R.id.iv_delete);
	        ToggleButton togglebtn_on_off = (ToggleButton) ViewUtils.findViewById(convertView, R.id.togglebtn_on_off);
	        TextView ibtn_delete = (TextView) ViewUtils.findViewById(convertView, R.id.ibtn_delete);
	        String panelname = mList.get(position).getPanelname();
	        tv_add_scene_device_name.setText(panelname);
	        // The delete button reports this row's position and the fixed string "1" as the second
	        // argument.
	        ibtn_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (deleteListener != null) {
						deleteListener.onDelete(position,"1");
					}
				}
			});
	        if (mList != null && mList.size() > 0) {
				int size = mList.size();
				tv_add_scene_device_name.setText(mList.get(position).getPanelname());
				
				// An oper ending in 00, with or without 0x, shows the toggle off, e.g. "0x120x00"
				// is off and "0x120x01" is on; a null oper shows on.
				if (mList.get(position).getOper() != null && (mList.get(position).getOper().endsWith("0x00") || mList.get(position).getOper().endsWith("00"))) {
					togglebtn_on_off.toggleOff();
				}else {
					togglebtn_on_off.toggleOn();
				}
				
				// The toggle reports through mOnOff, which rewrites the oper of every row with
				// this deviceid.
				togglebtn_on_off.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
	
					@Override
					public void onToggle(boolean on) {
						mOnOff.setOnOff(on,mList.get(position).getDeviceid());
					}
				});
			}
	        if (mList != null && mList.size() > 0) {
				togglebtn_on_off.setVisibility(View.VISIBLE);
				int devicetype_ = -1;
				// A null or unparseable device type stays -1, which selects the lamp icon below.
				try {
					devicetype_ = Integer.parseInt(mList.get(position).getDevicetype());
				} catch (Exception e) {}
				
				// Type "9" gets the curtain icon and parsed types below 9 get the lamp; for
				// example, "12" matches neither branch, so no icon is set here.
				if (mList.get(position).getDevicetype() != null && mList.get(position).getDevicetype().equals("9")) {
					iv_delete.setVisibility(View.VISIBLE);
					iv_delete.setBackgroundResource(R.drawable.ic_curtain);
				}else if(devicetype_ < 9){
					iv_delete.setVisibility(View.VISIBLE);
					iv_delete.setBackgroundResource(R.drawable.ic_lamp);
				}
			}else {
				iv_delete.setVisibility(View.INVISIBLE);
				togglebtn_on_off.setVisibility(View.INVISIBLE);
			}
	    }
	}
	
	/**
	 * This adapter lists the picked scene names with a swipe-to-delete button. Deleting removes
	 * the name from addScenes, and the delete listener drops the scene sent on save.
	 */
	class AddScenesAdapter extends BaseSwipeAdapter {
	    /**
	     * Holds the list passed in, so removeItem changes the activity's addScenes.
	     */
	    List<String> addScenes;
	    private WorkflowDetailActivity_Scene.OnDeleteListener deleteListener;
	    private LayoutInflater inflater;
	    
	    public AddScenesAdapter(List<String> addScenes) {
	        this.addScenes = addScenes;
	        inflater = LayoutInflater.from(mContext);
	    }
	    public void setDeleteListener(WorkflowDetailActivity_Scene.OnDeleteListener deleteListener) {
	    	this.deleteListener = deleteListener;
	    }
	    public void removeItem(int location) {
	    	addScenes.remove(location);
	    	notifyDataSetChanged();
	    }
	    
	    public void setData(List<String> data) {
	    	addScenes.clear();
	    	addScenes.addAll(data);
	    	notifyDataSetChanged();
	    }
	    public void addAll(List<String> items) {
	    	addScenes.addAll(items);
	    	notifyDataSetChanged();
	    }
	    
	    @Override
	    public int getCount() {
	        return addScenes == null ? 0 : addScenes.size();
	    }

	    @Override
	    public Object getItem(int position) {
	    	return addScenes == null ? null : addScenes.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public int getSwipeLayoutResourceId(int position) {
	        return R.id.swipe;
	    }
	    
	    @Override
	    public void notifyDataSetChanged() {
	    	super.notifyDataSetChanged();
	    	closeAllItems();
	    }

	    @Override
	    public View generateView(int position, ViewGroup parent) {
	    	View v = LayoutInflater.from(mContext).inflate(R.layout.item_addtime_scenes, null);
	        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
	        return v;
	    }

	    @Override
	    public void fillValues(final int position, View convertView) {
	    	TextView tv_add_scene_scenes_name = (TextView) ViewUtils.findViewById(convertView, R.id.tv_add_scene_scenes_name);
	        ToggleButton togglebtn_on_off = (ToggleButton) ViewUtils.findViewById(convertView, R.id.togglebtn_on_off);
	        TextView ibtn_delete = (TextView) ViewUtils.findViewById(convertView, R.id.ibtn_delete);
	        String scenesname = addScenes.get(position);
	        tv_add_scene_scenes_name.setText(scenesname);
	        
	        // Delete reports the row position and the scene name at that position.
	        ibtn_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (deleteListener != null) {
						deleteListener.onDelete(position,addScenes.get(position));
					}
				}
			});
	    }
	}
}
