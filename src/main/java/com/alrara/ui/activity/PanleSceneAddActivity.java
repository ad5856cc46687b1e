/*
 * Builds a new scene. The user pages through eighteen scene icons in a ViewPager, which sets a
 * default name and icon code, and adds devices one at a time through a picker activity started for
 * result. Each returned device is stored twice: as a SceneAddItemBean in mList for display, and as
 * a DevicesBean in devicesBeansList for sending. Add, delete and toggle all work by position,
 * which keeps both lists index-aligned. Per-device delays chosen in a dialog live in delayMap and
 * are copied into the DevicesBean entries only when the toolbar finish action runs. That action
 * calls SceneAddPresenter, and on success returns the new scene's name and id as the activity
 * result.
 */
package com.alrara.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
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
import com.alrara.setting.install.scene.activity.DeviceSettingActivity4;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.define_interface.SceneAddModel;
import com.alrara.ui.presenter.SceneAddPresenter;
import com.alrara.utils.MeasureUtil;
import com.alrara.utils.ScreenUtil;
import com.alrara.utils.ViewUtils;
import com.alrara.widget.KeyboardRelativeLayout;
import com.alrara.widget.KeyboardRelativeLayout.onSizeChangedListener;
import com.alrara.widget.TimeDelayDialog;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own page-change listener, so selecting a page updates the icon highlight,
 * the neighbouring cached icons, the default scene name and sceneimg together.
 */
@SuppressLint("ViewHolder")
public class PanleSceneAddActivity extends BaseActivity implements OnPageChangeListener{

	// viewpager
	private ImageView[] tips;
	/**
	 * Holds one page view per icon, index-matched with imgIdArray and imageIDsFocused; the pager
	 * adapter hands out these same ImageView objects each time a page is instantiated.
	 */
	private ImageView[] mImageViews;
	private int[] imgIdArray;//场景图标的id 数组
	/**
	 * Must be as long as imgIdArray, because setImgBackground indexes both arrays with the same
	 * position.
	 */
	private int[] imageIDsFocused;//场景图标选中的id 数组
	private Button btn_next;
	/**
	 * Equals the screen height minus 250dp and is set in onCreate; adjustLayout treats a reported
	 * height at or above it, together with a hidden keyboard, as the resting layout.
	 */
	private int frameHeight;
	
	private List<HashMap<String, String>>  listHashMap = new ArrayList<HashMap<String,String>>();
	
	private HashMap<String,String> hashMap = new HashMap<String, String>();
	/**
	 * Payload for addUserScenes. Entry i describes the same device as mList entry i, because
	 * onActivityResult appends to both and delete and toggle both work by row position.
	 */
	private List<DevicesBean> devicesBeansList=new ArrayList<DevicesBean>();
    /**
     * Maps a device id to the delay chosen in the dialog, as a seconds string or "0". A later
     * choice for the same id replaces the earlier one, so rows sharing a device id share one
     * delay. Entries override a row's own delaytime on screen and are merged into devicesBeansList
     * on finish.
     */
    private  Map<String,String> delayMap=new HashMap<String,String>();

	private TextView tv_next;
	private SceneAddPresenter sceneAddPresenter;
	private ViewGroup group;
	private ViewPager viewPager;
	private SwipeMenuListView listview_add_scene_devices;
	private AddSceneAdapter mAddSceneAdapter;
	private DeleteFavouritesInteractor deleteFavouritesInteractor;
	private LinearLayout viewPagerContainer;
	private TextView tv_addscene;
	private LinearLayout ll_addscene;
	private EditText tv_rooms_num_title;
	private ImageView iv_to_left;
	private ImageView iv_to_right;
	private ImageView iv_cache_left;
	private ImageView iv_cache_right;
	/**
	 * The adapter keeps a reference to this same list object, so removals and additions here are
	 * exactly what the list view shows once an adapter is set.
	 */
	private List<SceneAddItemBean> mList;
	private String devicesjson;
	/**
	 * Both deviceid and panelid come from the launching intent and are passed unchanged to
	 * addUserScenes; a missing extra stays null.
	 */
	private String deviceid;
	private String panelid;
	/**
	 * The root layout reports its size changes, which setListener turns into keyboard-shown or
	 * keyboard-hidden calls to adjustLayout.
	 */
	private KeyboardRelativeLayout rl_keyboard;
	/**
	 * adjustLayout scrolls this container when the keyboard state changes.
	 */
	private LinearLayout scollview;
	
	@Override
	protected int layoutId() {
		return R.layout.activity_scene_add;
	}
	
	@Override
	protected void findView() {
	    // Every field bound here is dereferenced later in initView, setListener or the callbacks
	    // without a null check, so each id must exist in activity_scene_add.
	    btn_next = (Button) findViewById(R.id.btn_next);
		tv_rooms_num_title      =   (EditText) findViewById(R.id.tv_rooms_num_title);
		tv_next = (TextView) findViewById(R.id.tv_next);
		group = (ViewGroup) findViewById(R.id.ll_viewGroup);// 加载指示圆点的父容器
		viewPager = (ViewPager) findViewById(R.id.viewpager);// 需要切换的图标
		iv_to_left   =   (ImageView) findViewById(R.id.iv_to_left);
        iv_to_right    =   (ImageView) findViewById(R.id.iv_to_right);
		listview_add_scene_devices=(SwipeMenuListView) findViewById(R.id.listview_add_scene_devices);
		viewPagerContainer = (LinearLayout) findViewById(R.id.pager_layout);
		tv_addscene = (TextView) findViewById(R.id.tv_addscene);
		ll_addscene = (LinearLayout) findViewById(R.id.ll_addscene);
		iv_cache_left = (ImageView) findViewById(R.id.iv_cache_left);
		iv_cache_right= (ImageView) findViewById(R.id.iv_cache_right);
        rl_keyboard=(KeyboardRelativeLayout) findViewById(R.id.rl_keyboard);
        scollview=(LinearLayout) findViewById(R.id.scollview);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 		 // For example, if dip2px(250) returns 750 on a 1920px-high screen, frameHeight is 1170.
 		 frameHeight =MeasureUtil.getInstance().getScreenHeight()-MeasureUtil.getInstance().dip2px(250.0F);    //得到屏幕的高度减去250
	        // ADJUST_PAN makes the window pan to keep the focused field visible instead of
	        // resizing the layout when the soft keyboard opens.
	        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	        
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(getString(R.string.workflow_add));
		setSubTitle(getString(R.string.back));
		// The right toolbar text acts as the finish button; its click handler in setListener
		// validates the list and sends the scene.
		tv_toolbar_right.setVisibility(View.VISIBLE);
		tv_toolbar_right.setText(getString(R.string.finish));
		
		deviceid = getIntent().getStringExtra("deviceid");// 设备id
		panelid = getIntent().getStringExtra("panelid");// 按键id
		
		// viewpager
		setImageArray();
		// Creates one 10x10 px indicator dot per icon and adds them to group in order; only the
		// first starts in the focused style.
		tips = new ImageView[imgIdArray.length];// 页面指示圆点
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = imageView;
			if (i == 0) {//设计viewpager第一个为选中的图标
				tips[i].setBackgroundResource(R.drawable.temp_page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.temp_page_indicator_unfocused);
			}
			group.addView(imageView);
		}
		// Each page is a plain ImageView whose background is the normal icon; setImgBackground
		// later swaps in the focused icon for the selected page.
		mImageViews = new ImageView[imgIdArray.length];// 普通状态的图标
		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(this);
			mImageViews[i] = imageView;
			mImageViews[i].setBackgroundResource(imgIdArray[i]);
		}
		// The 30 px page margin also enters the itemwidth calculation on the next lines.
		viewPager.setPageMargin(30);
		int width = ScreenUtil.getScreenWidth(this);
        // Worked example for a 1080px-wide screen: (1080 - 30*3 - 120) / 3 = 870 / 3 = 290 px.
        int itemwidth = (width-viewPager.getPageMargin()*3-120)/3; // 设置图集的宽度 为屏幕宽度的3分之一 减去page间距的一分之一
		LinearLayout.LayoutParams params_layout = new LinearLayout.LayoutParams(itemwidth, itemwidth);
		
		viewPager.setAdapter(new MyPageAdapter());
		viewPager.setOnPageChangeListener(this);

		// Calling onPageSelected(0) directly sets the first icon's highlight, the neighbour
		// caches, the default name and sceneimg before the user swipes at all.
		viewPager.setCurrentItem(0);
		onPageSelected(0);
		
		
		/**
		 * 添加设备
		 */

		mList = new ArrayList<SceneAddItemBean>();
		// The adapter is given mList itself, so it sees every later change made to that list.
		mAddSceneAdapter = new AddSceneAdapter(mList);
		listview_add_scene_devices.setAdapter(mAddSceneAdapter);
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Each row's swipe menu holds exactly one item, a 40dp delete button, which is why
				// the click handler only acts on index 0.
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(dp2px(40));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};


		listview_add_scene_devices.setMenuCreator(creator);
		listview_add_scene_devices.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the only menu item created above, namely delete.
				switch (index) {
				case 0:
					// delete
					mList.remove(position);
					// A new adapter over the same mList is attached after the removal. delayMap
					// keeps its entry for the removed device id, so the delay still applies if
					// that device is added again.
					mAddSceneAdapter = new AddSceneAdapter(mList);
					listview_add_scene_devices.setAdapter(mAddSceneAdapter);
					
					// Only the entry at this row's position is removed, which keeps the list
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

		// Returning false leaves long presses unconsumed, so the list's normal handling continues.
		listview_add_scene_devices.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				
				return false;
			}
		});
	}

	@Override
	protected void setListener() {

		iv_to_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// ViewPager clamps out-of-range positions, so pressing left on page 0 leaves the pager
			// on page 0.
			viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
				
			}
		});
		
		iv_to_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same clamping keeps the pager on the last page when right is pressed there.
				viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
				
			}
		});
		
        viewPagerContainer.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touches on the wider container are forwarded to the pager, so a swipe that
				// starts over the neighbouring cached icons still moves it. The pager's return
				// value decides whether the container keeps receiving the gesture.
				return viewPager.dispatchTouchEvent(event);
			}
		});
		
		tv_toolbar_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no devices added, only a toast is shown; no presenter is created and
				// nothing is sent.
				if (mList.size()==0) {
					Toast.makeText(PanleSceneAddActivity.this, "请添加设备", Toast.LENGTH_LONG).show();
				}else {
				// A fresh presenter is built on each press; its callbacks drive the loading
				// dialog, the error toast and the success result.
				sceneAddPresenter = new SceneAddPresenter(new SceneAddModel() {

						@Override
						public void onAddUserScenesListStarted() {
							//添加
							mDialog=ViewUtils.createLoadingDialog(PanleSceneAddActivity.this,
									R.string.devicefragment_loading);

						}

						@Override
						public void onAddUserScenesListFinished() {
							dismissDialog();

						}

						@Override
						public void onAddUserScenesListFailed(String message, Exception e) {
							dismissDialog();
							Toast.makeText(PanleSceneAddActivity.this, message, Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onAddUserScenesListSuccessed(ScenesModel result) {
							Toast.makeText(PanleSceneAddActivity.this, getString(R.string.successful), Toast.LENGTH_SHORT).show();
							
                            // The intent serves only as result data for setResult. Its target
                            // class does not decide which screen receives it; finish returns
                            // control to whichever activity started this one for result.
                            Intent intent=new Intent(PanleSceneAddActivity.this,DeviceSettingActivity4.class);
                            intent.putExtra("scenename", result.getScenename());
                            intent.putExtra("sceneid", result.getSceneid());
                           
							setResult(RESULT_OK,intent);
							finish();

						}
					});
	                // Requires a last logged-on user and, for that user's id, a last house record;
	                // both lookups are used without a null check.
	                UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
		    	    String userid = userModel.getUserid();
					// The name is whatever the field holds at this moment. That may be the preset
					// filled in by onPageSelectedBackground, the user's own text, or an empty
					// string.
					String scenename = tv_rooms_num_title.getText().toString();
					HouseInfoModel houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(userid);
					String houseid = houseInfoModel.getHouseid();
					
					/**
					 * 配置发送的参数
					 */

					for (int i = 0; i < devicesBeansList.size(); i++) {
						String id = devicesBeansList.get(i).getDeviceid();
						if (delayMap.containsKey(id)) {
							
						devicesBeansList.get(i).setDelaytime(delayMap.get(id));  // 设置关联设的设置delay_settings属性
						}

					}
					
					/**
					 * 参数
					 *    用户的id
					 *    场景的名字
					 *    关联设备列表
					 *    场景图标
					 *    房屋id
					 *    按键的id
					 *    设备的id
					 */
					sceneAddPresenter.addUserScenes(userid, scenename, 
							devicesBeansList,sceneimg,houseid,panelid,deviceid);
				
				}
			}
		});
		
		tv_addscene.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Request code 100 is the value onActivityResult matches, and the picker must also
				// return result code 100 for its row to be added.
				int requestCode=100;
				Intent intent = new Intent(mContext, SceneAddSelecDevicestActivity.class);
				startActivityForResult(intent, requestCode);
				
			}
		});
		
		ll_addscene.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				int requestCode=100;
				// This is the same launch as tv_addscene, so tapping either view opens the device
				// picker.
				Intent intent = new Intent(mContext, SceneAddSelecDevicestActivity.class);
				startActivityForResult(intent, requestCode);
				
			}
		});
		rl_keyboard.setOnSizeChangedListener(new onSizeChangedListener() {
			
			@Override
			public void onChanged(boolean showKeyboard, int h, int oldh) {

				// The layout passes whether the keyboard is showing and its new height h;
				// adjustLayout compares h with frameHeight.
				adjustLayout(showKeyboard, h);
			}
		});
		
		rl_keyboard.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

                // Any touch that reaches the root layout hides the soft keyboard. Returning true
                // consumes the event at this layout.
                ViewUtils.hiddenKeyBoard(PanleSceneAddActivity.this);
               return true;
			}
		});
		
	}
	/**
	 * 此方法根据键盘显示状态调整滚动位置
	 * 
	 * @param isShow
	 * @param h
	 */
	private void adjustLayout(boolean isShow, int h) {
		
		// The first branch covers only the case where the keyboard is reported hidden and the
		// height is back to at least frameHeight. Every other change, including a shown keyboard,
		// takes the scrolling branch.
		if (!isShow && h >= frameHeight) {
            //键盘隐藏
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 10);
		}else {
		
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Runs after 300 ms and sets the container's scrollY to the full root view
					// height, which moves the lower part of the form up. ViewHelper applies the
					// scroll through the nineoldandroids compatibility layer.
					ViewHelper.setScrollY(scollview, rl_keyboard.getRootView().getHeight());
					
				}
			}, 300);

		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// The container is redrawn on every scroll step while the pager moves; the null check
		// covers calls made before findView has bound it.
		if (viewPagerContainer != null) {
			viewPagerContainer.invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
		setImgBackground(position);//改变选中的图标
		// The mapping is p = (position + 1) % 18. Page 0 gives 1, page 16 gives 17 and page 17
		// gives 0. So sceneimg ends up as the page index plus one, "1" to "18".
		int p = (position + 1) % 18; // 取模
		onPageSelectedBackground(p); // 选中图标做相对应的事 根据点击选中的图 设置名称
		
		// The cache views show the icons on either side of the current one; resource 0 clears the
		// background at the first and last page.
		if (position !=0) {
			iv_cache_left.setBackgroundResource(imgIdArray[position-1]);
		}else {
			iv_cache_left.setBackgroundResource(0);
		}
		// The literal 17 and the modulus 18 above both assume exactly 18 icons. Changing the
		// arrays in setImageArray requires updating both.
		if (position !=17) {
			iv_cache_right.setBackgroundResource(imgIdArray[position+1]);
		}else {
			iv_cache_right.setBackgroundResource(0);
		}
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker that returns no data is ignored, so no row is added.
		if (data!=null) {
			
			// A row is added only when both the request code and the result code are 100.
			if (requestCode==100&&resultCode==100) {
				
				String panelname = data.getStringExtra("panelname");
				String deviceid = data.getStringExtra("deviceid");
				String operation = data.getStringExtra("operation");
				String devicetype = data.getStringExtra("devicetype");
				String panleid = data.getStringExtra("panelid");
				String delaytime=data.getStringExtra("delaytime");
				
				String oper=data.getStringExtra("oper");
				String devicePanelStatus = data.getStringExtra("devicePanelStatus");
				
				SceneAddItemBean bean = new SceneAddItemBean();
				bean.setPanelname(panelname);
				// The picker's panel name is used as both the panel name and the device name of
				// the row.
				bean.setDevicename(panelname);
				bean.setDeviceid(deviceid);
				bean.setDevicetype(devicetype);
				bean.setOper(oper);
				bean.setPanleid(panleid);
				bean.setDelaytime(delaytime);
				bean.setDevicePanelStatus(devicePanelStatus);
				// Only an exact "01" status yields openflag "0"; a null status or any other value
				// yields "1".
				if ("01".equals(devicePanelStatus)) {
					bean.setOpenflag("0");// openflag 0 为开
				}else {
					bean.setOpenflag("1");// openflag 1 为关
				}
				// The row is appended to mList here and the matching DevicesBean to
				// devicesBeansList below, so both land at the same index.
				mList.add(bean); //添加到列表中
				
				/**
				 * 添加到 发送json串中
				 */
				DevicesBean devicesBean = new DevicesBean();
				devicesBean.setDeviceid(deviceid);
				devicesBean.setOperation(operation);
				// The picker's delay is the starting value; a delay later chosen in the dialog
				// replaces it on finish through delayMap.
				devicesBean.setDelaytime(delaytime);// 设置默认delay时间
				
				// 默认设置
				String isOpen;
				// isOpen follows the same "01" rule as openflag above, so the two stay consistent
				// for a newly added device.
				if ("01".equals(devicePanelStatus)) {
					isOpen = "0";
				}else {
					isOpen = "1";
				}
				devicesBean.setIsopen(isOpen);
				
				devicesBeansList.add(devicesBean);
				// The adapter is rebuilt over the same mList so the new row appears.
				mAddSceneAdapter=new AddSceneAdapter(mList);
				listview_add_scene_devices.setAdapter(mAddSceneAdapter);
			}
				
			
		}
		
	}

	
	
//	viewPager 的适配器-----------start
	
	public class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() { 

                // Always 18, the length of imgIdArray, so the pager never shows more pages than
                // there are icons.
                return imgIdArray.length;
        }

        @Override
        public boolean isViewFromObject(View view,Object object) {
                return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container,int position) {
                ((ViewPager)container).addView(mImageViews[position % mImageViews.length],0);
                // The prebuilt view is added at child index 0 and returned as the page key.
                // isViewFromObject then matches it by identity.
                return mImageViews[position % mImageViews.length];
        }

        @Override
        public void destroyItem(ViewGroup container,int position,Object object) {
                ((ViewPager) container).removeView((ImageView) object);

        }
    }
    
    /**
     * Gives the selected page its focused drawable and every other page its normal one; position
     * must lie in 0..17.
     */
    public void setImgBackground(int position) {// 改变选中的图标
		mImageViews[position].setBackgroundResource(imageIDsFocused[position]);
		for (int i = 0; i < mImageViews.length; i++) {
			if (i != position) {
				mImageViews[i].setBackgroundResource(imgIdArray[i]);
			}
		}

	}
    
    /**
     * 初始化场景图标的id 数组
     */
    public void setImageArray() {
    	
    	
        // The order of this array defines the page order, so index i holds the icon of page i.
        imgIdArray = new int[] { 
        R.drawable.sceneicon1,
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
        R.drawable.sceneicon18 };
        
       // The focused variants must follow the same order as imgIdArray, since setImgBackground
       // reads both with one index.
       imageIDsFocused = new int[] { 
                R.drawable.sceneiconsel1,
                R.drawable.sceneiconsel2, 
                R.drawable.sceneiconsel3 ,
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
                R.drawable.sceneiconsel18}; 
        
   
    }

    /**
     * Icon code sent with the scene. It is set on every page selection to the page index plus one,
     * as a string.
     */
    private String sceneimg;
	/**
	 * Receives (page + 1) % 18, not the page index. Values 15, 16, 17 and 0 (pages 14 to 17) clear
	 * the text and show the input hint. Every other value fills a preset name and the matching
	 * sceneimg.
	 */
	public void onPageSelectedBackground(int position) { //viewpager选中相对应的图标时 设置相对应的属性
        if (position == 0) {
        	tv_rooms_num_title.setHintTextColor(getResources().getColor(
    				R.color.theme_text_white_color));
        	tv_rooms_num_title.setText("");
        	tv_rooms_num_title.setHint(""+ getResources().getString(R.string.fragment_device_scene_ic_input));
        	// Value 0 comes from the last page, which is why this case sets "18".
        	sceneimg="18";
        	
        } else if (position == 1) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_on));
        	// The cursor is moved to the end of the preset by using its length; this relies on
        	// setText having inserted exactly that string.
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_on).length());
        	sceneimg="1";
           
        } else if (position == 2) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_off));
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_off).length());
        	sceneimg="2";
            
        } else if (position == 3) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_heat));
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_heat).length());
        	sceneimg="3";
           
        } else if (position == 4) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_cool));
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_cool).length());
        	sceneimg="4";
            
        } else if (position == 5) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_all_on));
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_all_on).length());
        	sceneimg="5";
           
        } else if (position == 6) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_all_off));
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_all_off).length());
        	sceneimg="6";
           
        } else if (position == 7) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_eco));
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_eco).length());
        	sceneimg="7";
            
        } else if (position == 8) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_security));
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_security).length());
        	sceneimg="8";
            
        } else if (position == 9) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_media));
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_media).length());
        	sceneimg="9";
            
        } else if (position == 10) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_visiting));
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_visiting).length());
        	sceneimg="10";
            
        } else if (position == 11) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_close));
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_close).length());
        	sceneimg="11";
            
        } else if (position == 12) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_open));
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_open).length());
        	sceneimg="12";

        } else if (position == 13) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_morning));
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_morning).length());
        	sceneimg="13";
            
        } else if (position == 14) {
        	tv_rooms_num_title.setText(""+ getResources().getString(R.string.fragment_device_scene_ic_sleep));
        	tv_rooms_num_title.setSelection(getResources().getString(R.string.fragment_device_scene_ic_sleep).length());
        	sceneimg="14";

        } else if (position == 15) {
        	tv_rooms_num_title.setHintTextColor(getResources().getColor(
    				R.color.theme_text_white_color));
        	tv_rooms_num_title.setText("");
        	tv_rooms_num_title.setHint(""+ getResources().getString(R.string.fragment_device_scene_ic_input));
        	sceneimg="15";
             
        } else if (position == 16) {
        	tv_rooms_num_title.setHintTextColor(getResources().getColor(
    				R.color.theme_text_white_color));
        	tv_rooms_num_title.setText("");
        	tv_rooms_num_title.setHint(""+ getResources().getString(R.string.fragment_device_scene_ic_input));
        	sceneimg="16";
            
        } else if (position == 17) {
        	tv_rooms_num_title.setHintTextColor(getResources().getColor(
    				R.color.theme_text_white_color));
        	tv_rooms_num_title.setText("");
        	tv_rooms_num_title.setHint(""+ getResources().getString(R.string.fragment_device_scene_ic_input));
        	sceneimg="17";

          }
            
       
	}
	
	/**
	 * The adapter reads and writes the activity's mList by reference. The toggle handler also
	 * edits devicesBeansList at the same position, so the two outer lists must stay aligned for it
	 * to work.
	 */
	class AddSceneAdapter extends BaseAdapter {
		private List<SceneAddItemBean> mList;

		public AddSceneAdapter(List<SceneAddItemBean> list) {
			this.mList = list;
		}

		public void removeItem(int location) {
			mList.remove(location);
			this.notifyDataSetChanged();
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
			// A null list reports zero rows instead of throwing.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is simply the row position, so ids shift when an earlier row is deleted.
			return position;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A row view is inflated only when no recycled view is supplied; recycled rows reuse
			// the holder stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scene_add_devices, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_add_scene_device_name = (TextView) ViewUtils.findViewById(convertView, R.id.tv_add_scene_device_name);
				viewHolder.togglebtn_img = (ImageView) ViewUtils.findViewById(convertView, R.id.togglebtn_img);
				viewHolder.iv_delay = (ImageView) ViewUtils.findViewById(convertView, R.id.iv_time);
				viewHolder.iv_delete = (ImageView) ViewUtils.findViewById(convertView, R.id.iv_delete);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// getView assumes position is within mList.
			String panelname = (String) mList.get(position).getPanelname();
			viewHolder.tv_add_scene_device_name.setText(panelname);

			if (mList != null && mList.size() > 0) {
				int count = mList.size();
				viewHolder.tv_add_scene_device_name.setText(mList.get(position).getPanelname()); 
				// getOpenflag must not be null here; rows added by onActivityResult always carry
				// "0" or "1".
				if (mList.get(position).getOpenflag().equals("1")) {
					viewHolder.togglebtn_img.setImageResource(R.drawable.btn_off);
				} else {
					viewHolder.togglebtn_img.setImageResource(R.drawable.btn_on);
				}

				/**
				 * 开关设备开启 或者关闭逻辑
				 */
				viewHolder.togglebtn_img.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Flips both the row flag and the last two characters of the operation
						// string, e.g. "1201" switched off becomes "1200" and switched back
						// becomes "1201". The operation must be at least two characters long.
						if (mList.get(position).getOpenflag().equals("0")) {
							((ImageView) v).setImageResource(R.drawable.btn_off);
							mList.get(position).setOpenflag("1");
							
							/**
							 * 修改要发送的设备对象的操作
							 */
							String oper = devicesBeansList.get(position).getOperation();// 获取
																			// 开关
																			// 的操作
																			// 01
							oper = oper.substring(0, oper.length() - 2) + "00";// 取反
							// The same position is written in devicesBeansList, which relies on
							// the two lists staying index-aligned.
							devicesBeansList.get(position).setOperation(oper);
							mList.get(position).setOper(oper);
						} else {
							((ImageView) v).setImageResource(R.drawable.btn_on);
							mList.get(position).setOpenflag("0");
							
							/**
							 * 修改要发送的设备对象的操作
							 */
							String oper = devicesBeansList.get(position).getOperation();// 获取
																			// 开关
																			// 的操作
																			// 01
							oper = oper.substring(0, oper.length() - 2) + "01";// 取反
							devicesBeansList.get(position).setOperation(oper);
							mList.get(position).setOper(oper);
						}
					}
				});

			}

			if (mList != null && mList.size() > 0) {
				// Device type "9" gets the curtain icon, while a null type or any other value gets
				// the lamp icon, both shown in the iv_delete view.
				if (mList.get(position).getDevicetype()!=null&&mList.get(position).getDevicetype().equals("9")) {
					viewHolder.iv_delete.setImageResource(R.drawable.ic_curtain);// 窗帘图
				}else{
					viewHolder.iv_delete.setImageResource(R.drawable.ic_lamp);//灯图标
				}
				
			}
			
			//改变闹钟的状态
			String delay = delayMap.containsKey(mList.get(position).getDeviceid()) ? delayMap.get(mList.get(position).getDeviceid()) : mList.get(position).getDelaytime();
			// A delay stored in delayMap for this device id takes precedence over the row's own
			// delaytime. A null or "0" result shows the unset icon.
			if (delay != null && !delay.equals("0")) {
				viewHolder.iv_delay.setImageResource(R.drawable.ic_already_setdelay);// 已经设置
			}else {
				viewHolder.iv_delay.setImageResource(R.drawable.ic_time);// 设置闹钟
			}
			

			viewHolder.iv_delay.setOnClickListener(new OnClickListener() {
				// This holds the toggle state handed to the dialog: "0" when the row already has a
				// non-zero delay, otherwise "1".
				String isopen = "";
				@Override
				public void onClick(View v) {
				
					final TimeDelayDialog timeDelayDialog = new TimeDelayDialog(mContext);
					timeDelayDialog.setButtonClick(new TimeDelayDialog.OnButtonClick() {
						
						@Override
						public void onButtonClick(String isopen, int min, int sec) {

								timeDelayDialog.dismiss();

							delayMap.put(mList.get(position).getDeviceid(), isopen);  // 存在hashmap中
							// The second put replaces the first for the same id. The stored value
							// is min*60+sec seconds when isopen is "0", otherwise "0"; e.g. 2 min
							// 5 s gives "125".
							delayMap.put(mList.get(position).getDeviceid(), "0".equals(isopen) ? String.valueOf(min*60+sec) : "0");
							// The refresh redraws the rows so the delay icon reflects the new
							// delayMap entry.
							AddSceneAdapter.this.notifyDataSetChanged();
							
						}
					});
					
					 timeDelayDialog.show();
					 timeDelayDialog.setTitle(mList.get(position).getPanelname());
					 // The dialog is seeded from the row's delaytime from the picker, not from any
					 // delay already stored in delayMap.
					 timeDelayDialog.setDelayHourMinSecond(mList.get(position).getDelaytime());// 获取devicePannelItem里面的延时字段
					    
					// getDelaytime must not be null here, since equals is called on it directly.
					if (!(mList.get(position).getDelaytime().equals("0"))) {
						isopen = "0";
					}else {
						isopen = "1";
					}
					timeDelayDialog.setToggleButtonIsOn(isopen);// 设置toggleButton的状态
				}
			});
			
			return convertView;
		}
	}
	/**
	 * The method converts dp to pixels with the display density; e.g. 40dp at density 2.0 gives 80
	 * px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Instances are stored in each row view's tag by getView, so a recycled row skips the
	 * findViewById lookups.
	 */
	private class ViewHolder {
		private ImageView iv_delete;
		private ImageView iv_delay;
		private ImageView togglebtn_img;
		private TextView tv_add_scene_device_name;
	}

}
