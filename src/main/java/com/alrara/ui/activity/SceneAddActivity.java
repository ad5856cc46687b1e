/*
 * Lets the user build a scene by picking one of 18 icons in a ViewPager, naming it, adding
 * devices, setting each device's on/off state and delay, and submitting. Selecting a page, whether
 * by swipe, arrow, preview or the direct call in initView, goes through onPageSelected, which
 * updates the focused icon, the name field, sceneimg and the two side previews. Devices come back
 * from SceneAddSelecDevicestActivity through onActivityResult into two lists kept index-aligned:
 * mList drives the rows and devicesBeansList is what gets submitted. Row toggles, swipe-delete and
 * submit all address both lists by the same position, and delays reach devicesBeansList only
 * through delayMap when the finish button is pressed.
 */
package com.alrara.ui.activity;

import android.annotation.SuppressLint;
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

import com.daimajia.swipe.adapters.delete.DeleteFavouritesInteractor;
import com.alrara.R;
import com.alrara.bean.DevicesBean;
import com.alrara.bean.SceneAddItemBean;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.ScenesModel;
import com.alrara.dao.model.UserModel;
import com.alrara.gjh.cehuadelete.view.SwipeMenu;
import com.alrara.gjh.cehuadelete.view.SwipeMenuCreator;
import com.alrara.gjh.cehuadelete.view.SwipeMenuItem;
import com.alrara.gjh.cehuadelete.view.SwipeMenuListView;
import com.alrara.manager.GlobalManager;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.define_interface.SceneAddModel;
import com.alrara.ui.presenter.SceneAddPresenter;
import com.alrara.utils.MeasureUtil;
import com.alrara.utils.ScreenUtil;
import com.alrara.utils.ViewUtils;
import com.alrara.widget.KeyboardRelativeLayout;
import com.alrara.widget.TimeDelayDialog;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own page-change listener, so onPageSelected runs both when the ViewPager
 * changes page and when initView calls it directly.
 */
@SuppressLint("ViewHolder")
public class SceneAddActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private Button btn_next;
	private EditText tv_rooms_num_title;
	private TextView tv_next;
	private ViewGroup group;
	private ViewPager viewPager;
	/**
	 * One ImageView per icon, created once in initView; MyPageAdapter adds and removes these same
	 * instances, so index i is always page i.
	 */
	private ImageView[] mImageViews;
	private ImageView iv_to_left;
	private ImageView iv_to_right;
	/**
	 * Rows shown in the device list. Index i must describe the same device as devicesBeansList
	 * index i, because the toggle handler and swipe-delete use one position for both.
	 */
	private List<SceneAddItemBean> mList;
	private AddSceneAdapter mAddSceneAdapter;
	private SwipeMenuListView listview_add_scene_devices;
	private DeleteFavouritesInteractor deleteFavouritesInteractor;
	private List<HashMap<String, String>> listHashMap = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> hashMap = new HashMap<String, String>();
	private LinearLayout viewPagerContainer;
	private TextView tv_addscene;
	private LinearLayout ll_addscene;
	private ImageView iv_cache_left;
	private ImageView iv_cache_right;
	private KeyboardRelativeLayout rl_keyboard;
	private LinearLayout scollview;
	/**
	 * Screen height minus 250dp, set in onCreate; adjustLayout compares the keyboard layout's new
	 * height against it.
	 */
	private int frameHeight;

	/**
	 * Devices sent to addUserScenes, built in onActivityResult alongside each mList row.
	 */
	private List<DevicesBean> devicesBeansList = new ArrayList<DevicesBean>();
	private String panelid;
	private SceneAddPresenter sceneAddPresenter;
	/**
	 * Device id to delay in seconds as a string, filled by the delay dialog; at submit it
	 * overrides the delay each matching DevicesBean got from the picker.
	 */
	private Map<String, String> delayMap = new HashMap<String, String>();
	/**
	 * Icon number sent with the scene, set by onPageSelectedBackground to a value from "1" to
	 * "18".
	 */
	private String sceneimg;

	@Override
	protected int layoutId() {
		return R.layout.activity_scene_add;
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
		ll_addscene = (LinearLayout) findViewById(R.id.ll_addscene);
		iv_cache_left = (ImageView) findViewById(R.id.iv_cache_left);
		iv_cache_right = (ImageView) findViewById(R.id.iv_cache_right);
		rl_keyboard = (KeyboardRelativeLayout) findViewById(R.id.rl_keyboard);
		scollview = (LinearLayout) findViewById(R.id.scollview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Example: a 1920px screen at density 3 gives 1920 - 750 = 1170px.
		frameHeight = MeasureUtil.getInstance().getScreenHeight() - MeasureUtil.getInstance().dip2px(250.0F);
		// Pan mode moves the window instead of resizing it, so keyboard handling is left to
		// adjustLayout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// 实例化数据
		this.setTitle(getString(R.string.workflow_add));
		this.setSubTitle(getString(R.string.back));
		// The right-hand toolbar text becomes the finish button whose click listener is set in
		// setListener.
		tv_toolbar_right.setVisibility(View.VISIBLE);
		tv_toolbar_right.setText(getString(R.string.finish));
		/************** ViewPager section *****************/
		setImageArray();
		// 将点点加入到ViewGroup中
		tips = new ImageView[imgIdArray.length];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.temp_page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.temp_page_indicator_unfocused);
			}
			group.addView(imageView);
		}

		// 将图片装载到数组中
		mImageViews = new ImageView[imgIdArray.length];
		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(this);
			mImageViews[i] = imageView;
			// Icons are set as backgrounds because setImgBackground later swaps the background
			// between the normal and focused drawables.
			mImageViews[i].setBackgroundResource(imgIdArray[i]);
		}

		viewPager.setPageMargin(30);
		int width = ScreenUtil.getScreenWidth(this);
		// Fits three pages and their margins in the screen width; e.g. a 1080px width gives (1080
		// - 90 - 120) / 3 = 290px.
		int pageWidth = (int) ((width - viewPager.getPageMargin() * 3 - 120) / 3);
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pageWidth, pageWidth);

		// 设置填充ViewPager页面的适配器
		viewPager.setAdapter(new MyPageAdapter());
		// 设置页面切换监听器
		viewPager.setOnPageChangeListener(this);

		// The first icon is shown and selected at the start.
		viewPager.setCurrentItem(0);
		// Called by hand so the name field, sceneimg and previews are set for page 0 even though
		// the pager is already on that page.
		onPageSelected(0);

		/************** listview section *****************/

		mList = new ArrayList<SceneAddItemBean>();

		// The adapter keeps a reference to this same list object, so any change to mList shows
		// once the adapter is notified or set again.
		mAddSceneAdapter = new AddSceneAdapter(mList);
		listview_add_scene_devices.setAdapter(mAddSceneAdapter);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				// set item width
				deleteItem.setWidth(dp2px(40));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};

		// set creator
		listview_add_scene_devices.setMenuCreator(creator);

		// step 2. listener item click event
		listview_add_scene_devices.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				

				// The creator adds a single item, so index 0 is the delete action.
				switch (index) {
				case 0:
					// delete

					mList.remove(position);
					// A new adapter over the already shortened list redraws the rows without a
					// notify call.
					mAddSceneAdapter = new AddSceneAdapter(mList);
					listview_add_scene_devices.setAdapter(mAddSceneAdapter);
					
					// Removes the device at this row's position, so the device list stays
					// parallel to mList.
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

		// Returning false leaves the long press unconsumed.
		listview_add_scene_devices.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return false;
			}
		});
	}

	@Override
	protected void setListener() {
		iv_to_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves one page back. ViewPager clamps an index of -1 to 0, so on the first page
				// nothing changes.
				int i = (viewPager.getCurrentItem() - 1);
				if (i < 0) {
					i = viewPager.getAdapter().getCount() - 1;
				}
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			}
		});
		iv_to_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves one page forward. ViewPager clamps an index past the end to the last page,
				// so the last page stays put.
				int i = (viewPager.getCurrentItem() + 1);
				if (i > viewPager.getAdapter().getCount()-1) {
				}
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		});

		// The side previews show the neighbouring icons and act as extra back and forward buttons.
		iv_cache_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int i = (viewPager.getCurrentItem() - 1);
				if (i < 0) {
					i = viewPager.getAdapter().getCount() - 1;
				}
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			}
		});

		iv_cache_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int i = (viewPager.getCurrentItem() + 1);
				if (i > viewPager.getAdapter().getCount() - 1) {
				}
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		});

		// Touches anywhere on the container go to the ViewPager, so a swipe outside the page's own
		// bounds still turns pages.
		viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return viewPager.dispatchTouchEvent(event);
			}
		});
		tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A scene needs at least one device; an empty list only shows a toast.
				if (mList.size() != 0) {

					// The presenter reports through these callbacks: a loading dialog while the
					// request runs, a toast and dismissal on failure, and closing the activity on
					// success.
					sceneAddPresenter = new SceneAddPresenter(new SceneAddModel() {

						@Override
						public void onAddUserScenesListStarted() {
							// mDialog is kept so dismissDialog can close it in the finished and
							// failed callbacks.
							mDialog = ViewUtils.createLoadingDialog(SceneAddActivity.this,
									R.string.devicefragment_loading);
						}

						@Override
						public void onAddUserScenesListFinished() {
							dismissDialog();
						}

						@Override
						public void onAddUserScenesListFailed(String message, Exception e) {
							dismissDialog();
							Toast.makeText(SceneAddActivity.this, message, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onAddUserScenesListSuccessed(ScenesModel result) {
							Toast.makeText(SceneAddActivity.this, getString(R.string.successful), Toast.LENGTH_SHORT)
									.show();
							// Success closes the screen. The failed callback only dismisses the
							// dialog, so the user can retry.
							SceneAddActivity.this.finish();
						}
					});

					UserModel userModel = GlobalManager.getinstance().getLastLogonUser();

					String userid = userModel.getUserid();
					// The name is whatever the field holds now: text prefilled by the chosen icon,
					// or the user's own edit.
					String scenename = tv_rooms_num_title.getText().toString();

					HouseInfoModel houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(userid);
					// The scene is attached to the last house stored for the logged-in user.
					String houseid = houseInfoModel.getHouseid();
					// Copies each device's delay from delayMap into delaytime. A device whose delay
					// was never set keeps the delay the picker gave it.
					for(int i=0;i<devicesBeansList.size();i++){
						String id =devicesBeansList.get(i).getDeviceid();
						boolean isyesopen = delayMap.containsKey(id);
						
						if (isyesopen) devicesBeansList.get(i).setDelaytime(delayMap.get(id));
					}
					sceneAddPresenter.addUserScenes(userid, scenename, devicesBeansList, sceneimg,houseid,panelid,"");

				} else {

					Toast.makeText(SceneAddActivity.this, "请添加设备", Toast.LENGTH_LONG).show();
				}

			}
		});

		tv_addscene.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 100; onActivityResult accepts only this code paired with result
				// code 100.
				Intent intent = new Intent(mContext, SceneAddSelecDevicestActivity.class);
				startActivityForResult(intent, 100);
			}
		});

		ll_addscene.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SceneAddSelecDevicestActivity.class);
				startActivityForResult(intent, 100);
			}
		});

		// Each change in the keyboard layout's size is handed to adjustLayout with the new height.
		rl_keyboard.setOnSizeChangedListener(new KeyboardRelativeLayout.onSizeChangedListener() {
			@Override
			public void onChanged(boolean show, int h, int oldh) {
				adjustLayout(show, h);
			}
		});

		rl_keyboard.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the layout hides the keyboard, and returning true consumes the touch.
				ViewUtils.hiddenKeyBoard(SceneAddActivity.this);
				return true;
			}
		});

	}

	/**
	 * Each page is one of the prebuilt mImageViews, so pages are never inflated. Because an item's
	 * key object is its own view, isViewFromObject can compare by identity.
	 */
	public class MyPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgIdArray.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
			return mImageViews[position % mImageViews.length];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((ImageView) object);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * The container is redrawn on each scroll step so the pages it shows beyond the pager's bounds
	 * move with the swipe.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (viewPagerContainer != null) {
			viewPagerContainer.invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// 设置选中图标
		setImgBackground(position);
		
		// Shifts the page index by one, wrapping 18 to 0: page 0 gives 1, page 16 gives 17, page
		// 17 gives 0. onPageSelectedBackground turns 0 into sceneimg "18", so sceneimg always
		// equals position + 1.
		int p = (position+1)%18;
		onPageSelectedBackground(p);
		
		// The first page has no left neighbour, so resource 0 clears the preview.
		if (position != 0) {
			iv_cache_left.setBackgroundResource(imgIdArray[position - 1]);
		} else {
			iv_cache_left.setBackgroundResource(0);
		}

		// 17 is the last index of the 18-entry icon array, so the right preview is cleared there.
		if (position != 17) {
			iv_cache_right.setBackgroundResource(imgIdArray[position + 1]);
		} else {
			iv_cache_right.setBackgroundResource(0);
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no Intent is ignored before the codes are checked.
		if (data == null) {
			return;
		}

		// Both codes must be 100; any other pair is ignored.
		if (requestCode == 100 && resultCode == 100) {
			String panelname = data.getStringExtra("panelname");
			String deviceid = data.getStringExtra("deviceid");
			String operation = data.getStringExtra("operation");
			String devicetype = data.getStringExtra("devicetype");
			String panleid = data.getStringExtra("panelid");
			String delaytime = data.getStringExtra("delaytime");
			String oper = data.getStringExtra("oper");
			String devicePanelStatus = data.getStringExtra("devicePanelStatus");
			
			//去重
			
			for(SceneAddItemBean tempBean:mList){
				// Device ids are compared case-insensitively, and a match shows a toast and adds
				// nothing, so each device appears at most once.
				if(tempBean.getDeviceid().equalsIgnoreCase(deviceid)){
					Toast.makeText(this,"该场景已包含该设备", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			

			SceneAddItemBean bean = new SceneAddItemBean();
			bean.setPanelname(panelname);
			// The row shows the panel name as the device name too.
			bean.setDevicename(panelname);
			bean.setDeviceid(deviceid);
			bean.setDevicetype(devicetype);
			bean.setOper(oper);
			bean.setPanleid(panleid);
			bean.setDelaytime(delaytime);
			bean.setDevicePanelStatus(devicePanelStatus);

			// Status "01" gives openflag "0"; any other value, null included, gives "1". getView
			// shows btn_on for "0" and btn_off for "1".
			if ("01".equals(devicePanelStatus)) {

				bean.setOpenflag("0");

			} else {

				bean.setOpenflag("1");
			}
			mList.add(bean);

			// The matching DevicesBean is appended right after the row, keeping both lists at the
			// same index.
			DevicesBean devicesBean = new DevicesBean();
			devicesBean.setDeviceid(deviceid);
			devicesBean.setOperation(operation);
			devicesBean.setDelaytime(delaytime);

			// Same rule as openflag, so the row's toggle image and the submitted isopen agree from
			// the start.
			String isOpen = "";

			if ("01".equals(devicePanelStatus)) {

				isOpen = "0";

			} else {

				isOpen = "1";
			}

			devicesBean.setIsopen(isOpen);

			devicesBeansList.add(devicesBean);
			
			// A new adapter is set in place of a notify call.
			mAddSceneAdapter = new AddSceneAdapter(mList);
			listview_add_scene_devices.setAdapter(mAddSceneAdapter);
		} else {
			return;
		}

	}

	/**
	 * Wraps the activity's mList by reference, so removeItem, setData and addAll change the
	 * activity's list too.
	 */
	class AddSceneAdapter extends BaseAdapter {
		private List<SceneAddItemBean> mList;

		public void removeItem(final int location) {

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

		public AddSceneAdapter(List<SceneAddItemBean> data) {
			this.mList = data;

		}

		@Override
		public int getCount() {
			// A null list shows as empty.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {

			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, which shift after a delete.
			return position;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {

			ViewHolder viewHolder = null;
			// Standard holder reuse: new rows are inflated once and their views cached in the tag,
			// and recycled rows reuse the cached views.
			if (null == convertView) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scene_add_devices, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_add_scene_device_name = (TextView) ViewUtils.findViewById(convertView,
						R.id.tv_add_scene_device_name);
				viewHolder.togglebtn_img = (ImageView) ViewUtils.findViewById(convertView, R.id.togglebtn_img);
				viewHolder.iv_delay = (ImageView) ViewUtils.findViewById(convertView, R.id.iv_time);
				viewHolder.iv_delete = (ImageView) ViewUtils.findViewById(convertView, R.id.iv_delete);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			String panelname = mList.get(position).getPanelname();
			viewHolder.tv_add_scene_device_name.setText(panelname);

			if (null != mList && mList.size() > 0) {
				int imgIds = R.drawable.btn_off;

				int lmpcount = mList.size();
				viewHolder.tv_add_scene_device_name.setText(mList.get(position).getPanelname());

				// Only openflag "1" shows btn_off; any other value shows btn_on.
				if (mList.get(position).getOpenflag().equals("1")) {
					imgIds = R.drawable.btn_off;
					viewHolder.togglebtn_img.setImageResource(imgIds);

				} else {
					imgIds = R.drawable.btn_on;
					viewHolder.togglebtn_img.setImageResource(imgIds);
				}
				// A new listener is attached on every bind so that it captures this row's current
				// position.
				viewHolder.togglebtn_img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 修改调光开关
						int _imgId = 0;
						// Flips the row between "0" and "1" and rewrites the last two characters
						// of the device's operation to "00" (turning off) or "01" (turning on);
						// e.g. "abcd01" becomes "abcd00". The operation must be at least two
						// characters long, and it is read from devicesBeansList at the same
						// position, then written back to both lists.
						if (mList.get(position).getOpenflag().equals("0")) {
							_imgId = R.drawable.btn_off;
							((ImageView) v).setImageResource(_imgId);
							mList.get(position).setOpenflag("1");

							String oper = devicesBeansList.get(position).getOperation();
							oper = oper.substring(0, oper.length() - 2) + "00";
							devicesBeansList.get(position).setOperation(oper);

							mList.get(position).setOper(oper);

						} else {

							_imgId = R.drawable.btn_on;
							((ImageView) v).setImageResource(_imgId);
							mList.get(position).setOpenflag("0");

							String oper = devicesBeansList.get(position).getOperation();
							oper = oper.substring(0, oper.length() - 2) + "01";

							devicesBeansList.get(position).setOperation(oper);

							mList.get(position).setOper(oper);

						}

					}
				});

			}

			if (null != mList && mList.size() > 0) {

				if (mList.get(position).getDevicetype() != null) {

					// A device type of "9" shows ic_curtain; every other type, and a missing type,
					// shows ic_lamp.
					if (mList.get(position).getDevicetype().equals("9")) {

						viewHolder.iv_delete.setImageResource(R.drawable.ic_curtain);
					} else {

						viewHolder.iv_delete.setImageResource(R.drawable.ic_lamp);

					}

				} else {

					viewHolder.iv_delete.setImageResource(R.drawable.ic_lamp);
				}

			}

			// A row whose stored delay is set and not "0" shows the delay-set icon.
			if (mList.get(position).getDelaytime() != null && !mList.get(position).getDelaytime().equals("0")) {

				viewHolder.iv_delay.setImageResource(R.drawable.ic_already_setdelay);
			} else {

				viewHolder.iv_delay.setImageResource(R.drawable.ic_time);
			}

			// Opens a TimeDelayDialog for this row. The chosen delay is saved to delayMap and to
			// the row bean, and the list is redrawn so the delay icon updates.
			viewHolder.iv_delay.setOnClickListener(new View.OnClickListener() {

				// Field of the listener, set before each show to seed the dialog's toggle; the
				// callback's own isopen parameter hides it.
				String isopen = "";

				@Override
				public void onClick(View v) {

					final TimeDelayDialog timeDelayDialog = new TimeDelayDialog(mContext);
					timeDelayDialog.setButtonClick(new TimeDelayDialog.OnButtonClick() {

						@Override
						public void onButtonClick(String isopen, int m, int s) {

							timeDelayDialog.dismiss();
							delayMap.put(mList.get(position).getDeviceid(), isopen);
							// Both puts use the same key, so the second one overwrites the first.
							// The map keeps only the delay in seconds: m = 2, s = 5 is stored as
							// "125". A delay switched off is stored as "0".
							delayMap.put(mList.get(position).getDeviceid(), "0".equals(isopen) ? String.valueOf(((m * 60) + s)) : "0");
							// The row bean takes the delay too, so its icon and the next opening
							// of the dialog reflect it; devicesBeansList picks it up only at
							// submit.
							mList.get(position).setDelaytime(delayMap.get(mList.get(position).getDeviceid()));
							notifyDataSetChanged();
						}
					});
					timeDelayDialog.show();
					timeDelayDialog.setTitle(mList.get(position).getPanelname());
					// The dialog opens on the stored delay, with its toggle marked "0" when the
					// delay is anything other than "0" and "1" when it is "0", matching the
					// convention the callback uses.
					timeDelayDialog.setDelayHourMinSecond(mList.get(position).getDelaytime());
					if (!mList.get(position).getDelaytime().equals("0")) {

						isopen = "0";
					} else {
						isopen = "1";
					}
					timeDelayDialog.setToggleButtonIsOn(isopen);

				}
			});

			return convertView;
		}
	}

	/**
	 * Cached child views of one device row, stored in the row's tag.
	 */
	private class ViewHolder {
		private TextView tv_add_scene_device_name;
		private ImageView togglebtn_img;
		private ImageView iv_delay;
		private ImageView iv_delete;

	}
	
	
	
	/**
	 * Indicator dots built in initView, one per icon.
	 */
	private ImageView[] tips;
	
	/**
	 * Gives the selected page its focused drawable and every other page its normal one. The index
	 * must be from 0 to 17.
	 */
	public void setImgBackground(int selectItems) {
		mImageViews[selectItems].setBackgroundResource(this.imageIDsFocused[selectItems]);
		for (int i = 0; i < mImageViews.length; i++) {
			if (selectItems != i) {
				mImageViews[i].setBackgroundResource(this.imgIdArray[i]);
			}
		}
	}
	
	/**
	 * The two arrays below are parallel: index i holds the normal and the focused drawable of the
	 * same icon, and both have 18 entries.
	 */
	private int[] imgIdArray;
	private int[] imageIDsFocused;
	public void setImageArray(){
		
		imgIdArray= new int[] {R.drawable.sceneicon1,R.drawable.sceneicon2,R.drawable.sceneicon3,R.drawable.sceneicon4,R.drawable.sceneicon5,
							   R.drawable.sceneicon6,R.drawable.sceneicon7,R.drawable.sceneicon8,R.drawable.sceneicon9,R.drawable.sceneicon10,
							   R.drawable.sceneicon11,R.drawable.sceneicon12,R.drawable.sceneicon13,R.drawable.sceneicon14,R.drawable.sceneicon15,
							   R.drawable.sceneicon16,R.drawable.sceneicon17,R.drawable.sceneicon18};
		
		imageIDsFocused= new int[] {R.drawable.sceneiconsel1,R.drawable.sceneiconsel2,R.drawable.sceneiconsel3,R.drawable.sceneiconsel4,
									R.drawable.sceneiconsel5,R.drawable.sceneiconsel6,R.drawable.sceneiconsel7,R.drawable.sceneiconsel8,
									R.drawable.sceneiconsel9,R.drawable.sceneiconsel10,R.drawable.sceneiconsel11,R.drawable.sceneiconsel12,
									R.drawable.sceneiconsel13,R.drawable.sceneiconsel14,R.drawable.sceneiconsel15,R.drawable.sceneiconsel16,
									R.drawable.sceneiconsel17,R.drawable.sceneiconsel18};
	
	}

	
	
	
	/**
	 * Takes the shifted index from onPageSelected. Indexes 1 to 14 prefill the name with that
	 * icon's string and put the cursor at its end. Indexes 0, 15, 16 and 17 clear the field and
	 * show the input hint. sceneimg becomes the index as a string, except that 0 becomes "18".
	 */
	public void onPageSelectedBackground(int position){
		
		if (position == 0) {
			
			tv_rooms_num_title.setHintTextColor(getResources().getColor(R.color.theme_text_white_color));
			tv_rooms_num_title.setText("");
			tv_rooms_num_title.setHint("" + getResources().getString(R.string.fragment_device_scene_ic_input));
			sceneimg="18";
		} else if (position == 1) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_on));
			// Puts the cursor after the prefilled text so typing continues from its end.
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_on).length());
			sceneimg="1";
		} else if (position == 2) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_off));
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_off).length());
			sceneimg="2";
		} else if (position == 3) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_heat));
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_heat).length());
			sceneimg="3";
		} else if (position == 4) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_cool));
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_cool).length());
			sceneimg="4";
		} else if (position == 5) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_all_on));
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_all_on).length());
			sceneimg="5";
		} else if (position == 6) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_all_off));
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_all_off).length());
			sceneimg="6";
		} else if (position == 7) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_eco));
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_eco).length());
			sceneimg="7";
		} else if (position == 8) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_security));
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_security).length());
			sceneimg="8";
		} else if (position == 9) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_media));
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_media).length());
			sceneimg="9";
		} else if (position == 10) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_visiting));
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_visiting).length());
			sceneimg="10";
		} else if (position == 11) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_close));
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_close).length());
			sceneimg="11";
		} else if (position == 12) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_open));
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_open).length());
			sceneimg="12";
		} else if (position == 13) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_morning));
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_morning).length());
			sceneimg="13";
		} else if (position == 14) {
			tv_rooms_num_title.setText("" + getResources().getString(R.string.fragment_device_scene_ic_sleep));
			tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_sleep).length());
			sceneimg="14";
		} else if (position == 15) {
			tv_rooms_num_title.setHintTextColor(getResources().getColor(R.color.theme_text_white_color));
			tv_rooms_num_title.setText("");
			tv_rooms_num_title.setHint("" + getResources().getString(R.string.fragment_device_scene_ic_input));
			sceneimg="15";
		} else if (position == 16) {
			tv_rooms_num_title.setHintTextColor(getResources().getColor(R.color.theme_text_white_color));
			tv_rooms_num_title.setText("");

			tv_rooms_num_title.setHint("" + getResources().getString(R.string.fragment_device_scene_ic_input));
			sceneimg="16";
		} else if (position == 17) {
			tv_rooms_num_title.setHintTextColor(getResources().getColor(R.color.theme_text_white_color));
			tv_rooms_num_title.setText("");
			tv_rooms_num_title.setHint("" + getResources().getString(R.string.fragment_device_scene_ic_input));
			sceneimg="17";
		}
		
		
		
	}
	
	/**
	 * When the keyboard is hidden and the layout is back to at least frameHeight, the method posts
	 * an empty task and returns without scrolling. In every other case, a hidden keyboard with a
	 * smaller height included, it scrolls scollview after 300 ms by the root view's height.
	 */
	private void adjustLayout(boolean show, int h) {
		if (!show) {

			if (h >= frameHeight) {
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {

					}
				}, 10);
				return;
			}
		}

		// 键盘弹出时滚动布局
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ViewHelper.setScrollY(scollview, rl_keyboard.getRootView().getHeight());

			}
		}, 300);

	}
	
	private int dp2px(int dp) {
		// Converts dp to pixels with the display density and truncates; e.g. 40dp at density 3
		// gives 120px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

}
