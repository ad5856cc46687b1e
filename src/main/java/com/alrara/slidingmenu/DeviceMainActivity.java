/*
 * Hosts the main screen: a bottom tab bar of five pages, a left drawer holding MenuFragment for
 * picking a room, and voice control that turns recognised speech into device commands. Tab taps go
 * through onClick to switchFragment, which builds a fresh page, swaps it into the content
 * container and records it in fragmentArray. A room picked in the drawer arrives through
 * selectItem and takes slot 5. currentIndex marks the page on screen; these methods share it, it
 * is saved under "position", and initView reads it back. Speech results reach onGetResult, which
 * looks up matching panels and sends one command per panel through toggleButtonPresenter.
 */
package com.alrara.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.PushUtils;
import com.alrara.R;
import com.alrara.dao.impl.DevicePanelModelImpl;
import com.alrara.dao.model.DevicePanelModel;
import com.alrara.manager.GlobalManager;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.activity.SettingActivity;
import com.alrara.ui.define_interface.DeviceToggleButtonModel;
import com.alrara.ui.define_interface.SpeechViewModel;
import com.alrara.ui.fragment.DataFragment;
import com.alrara.ui.fragment.DeviceFragment;
import com.alrara.ui.fragment.DeviceTabFragment;
import com.alrara.ui.fragment.SafeFragment;
import com.alrara.ui.fragment.SceneFragmentv4;
import com.alrara.ui.fragment.SpeeckFragment2V4;
import com.alrara.ui.presenter.DeviceToggleButtonPresenter;
import com.alrara.ui.presenter.SpeechPresenter;
import com.alrara.utils.JLog;

import java.util.List;

/**
 * tab切换和页面框架
 */
public class DeviceMainActivity extends BaseActivity implements
		MenuFragment.SLMenuListOnItemClickListener, View.OnClickListener, SpeechViewModel,
		DeviceToggleButtonModel {
	/**
	 * Markers that onGetResult searches for in recognised speech; it also strips them out to leave
	 * the panel name.
	 */
	private static final String OPEN = "开";
	private static final String CLOSE = "关";
	// 底部tab本地圖片
	private ImageView iv_speech;
	private ImageView iv_scene;
	private ImageView iv_device;
	private ImageView iv_data;
	private ImageView iv_safety;
	private ImageView iv_setting;
	private LinearLayout ll_scene;
	private LinearLayout ll_device;
	private LinearLayout ll_speech;
	private LinearLayout ll_data;
	private LinearLayout ll_safety;
	private DrawerLayout layout_drawer;
	private MenuFragment menuFragment;
	private SpeechPresenter speechPresenter;
	private DeviceToggleButtonPresenter toggleButtonPresenter;

	// 索引0-4为底部tab的fragment，5为房间页
	private Fragment[] fragmentArray = new Fragment[6];
	/**
	 * Slot of fragmentArray now on screen, from 0 to 5; switchFragment hides the fragment at the
	 * old value before it updates this field.
	 */
	private int currentIndex = 0;
	/**
	 * The "result" string extra of the launching intent; it is null when the extra is absent.
	 */
	private String result = "";

	@Override
	protected int layoutId() {
		return R.layout.activity_devicemain;
	}

	@Override
	protected void findView() {
		ll_scene = (LinearLayout) findViewById(R.id.ll_scene);
		ll_device = (LinearLayout) findViewById(R.id.ll_device);
		ll_speech = (LinearLayout) findViewById(R.id.ll_speech);
		ll_data = (LinearLayout) findViewById(R.id.ll_data);
		ll_safety = (LinearLayout) findViewById(R.id.ll_safety);
		layout_drawer = (DrawerLayout) findViewById(R.id.layout_drawer);
		iv_setting = (ImageView) findViewById(R.id.iv_setting);
		iv_scene = (ImageView) findViewById(R.id.iv_scene);
		iv_device = (ImageView) findViewById(R.id.iv_device);
		iv_speech = (ImageView) findViewById(R.id.iv_speech);
		iv_data = (ImageView) findViewById(R.id.iv_data);
		iv_safety = (ImageView) findViewById(R.id.iv_safety);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// 从保存的状态中恢复currentfragment是哪一个
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("position");
			// fragmentArray is rebuilt empty along with the activity, so a saved room page in slot
			// 5 cannot be shown again. switchFragment has no case for 5 and would hand the empty
			// slot to the transaction, so the scene tab is used instead.
			if (currentIndex == 5 && fragmentArray[5] == null) {
				currentIndex = 0;
			}
		}
		if (getIntent() != null){
			result = getIntent().getStringExtra("result");
		String ispush = getIntent().getStringExtra("ispush");
		if (result != null) {
			// An intent with a result and ispush equal to "1" opens tab 4, the safety page; ispush
			// without a result is ignored.
			if (ispush != null && "1".equals(ispush))
				currentIndex = 4;
		}
		}

		// 设置主界面显示当前的fragment，未调整前默认为场景
		switchFragment(currentIndex);
		if (menuFragment == null) {
			menuFragment = new MenuFragment();
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.add(R.id.fl_drawer, menuFragment);
			fragmentTransaction.commitAllowingStateLoss();
		} else {
			menuFragment = new MenuFragment();
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.add(R.id.fl_drawer, menuFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
		autoBindBaiduYunTuiSong();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs after initView and on every return to the foreground, so the current tab's
		// page is rebuilt each time.
		switchFragment(currentIndex);
		// The menu is replaced, not added, so the drawer holds one menu with the rooms as they
		// are now.
		menuFragment = new MenuFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.fl_drawer, menuFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The result is only printed. The new intent is not stored, so getIntent still returns the
		// launching intent and the tab does not change.
		if (intent != null) {
			String result = intent.getStringExtra("result");
			if (result != null) {
				System.out.println("result===" +result);
			}
		}
	}

	private void autoBindBaiduYunTuiSong() {
		// Once PushUtils reports the app as bound, registration is skipped on later launches. The
		// key passed is whatever PushUtils.getMetaValue returns for "api_key".
		if (!PushUtils.isBind(getApplicationContext())) {
			// 尚未绑定时向百度云推送注册
			PushManager.startWork(getApplicationContext(),
					0,
					PushUtils.getMetaValue(this, "api_key"));
		}
	}

	@Override
	protected void setListener() {
		// 设置BottomTabsend
		ll_scene.setOnClickListener(this);
		ll_device.setOnClickListener(this);
		ll_speech.setOnClickListener(this);
		ll_data.setOnClickListener(this);
		ll_safety.setOnClickListener(this);
		nav_item.setOnClickListener(this);
		// 点击左上角就界面跳转到设置界面
		iv_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 跳转到设置界面
				Intent intent = new Intent(mContext, SettingActivity.class);
				// Request code 100 tags the result that comes back from SettingActivity.
				mContext.startActivityForResult(intent, 100);
			}
		});
		ll_speech.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// 开始录音
				speechPresenter.startRecord();
				// Returning true consumes the long press, so no click is delivered after it.
				return true;
			}
		});
	}

	/**
	 * 当activity被销毁的时候，保存currentIndex
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// initView reads this back under the same key.
		outState.putInt("position", currentIndex);
	}

	/**
	 * 恢复状态时，将currentIndex写回保存的状态
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		savedInstanceState.putInt("position", currentIndex);
	}

	/**
	 * 切换侧边栏
	 */
	private void toggleDrawerLayout() {
		menuFragment = new MenuFragment();
		// The drawer closes when it is visible, even part way, and opens otherwise; selectItem
		// uses this to close the drawer after a room is picked.
		if (layout_drawer.isDrawerVisible(Gravity.START)) {
			layout_drawer.closeDrawer(Gravity.START);
		} else {
			layout_drawer.openDrawer(Gravity.START);
		}
	}

	/**
	 * 选择事件
	 */
	@Override
	public void selectItem(int position, String title, String id) {
		// 侧边栏选中房间
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// Each pick creates a new room page and adds it to the content container rather than
		// replacing what is there, so the page being left is hidden, not removed.
		Fragment fragment = new DeviceTabFragment();
		Fragment previous = fragmentArray[currentIndex];
		fragmentTransaction.add(R.id.content, fragment);
		// Slot 5 holds only the latest room page; a later switchFragment call hides it through
		// currentIndex.
		fragmentArray[5] = fragment;
		Bundle bundle = new Bundle();
		bundle.putString("TITLE", title);
		bundle.putString("ROOMID", id);
		// The arguments carry the drawer row's title, room id and position under these keys.
		bundle.putInt("POSITION", position);
		fragment.setArguments(bundle);
		fragmentTransaction.hide(previous);
		fragmentTransaction.show(fragment);
		fragmentTransaction.commitAllowingStateLoss();

		currentIndex = 5;
		toggleDrawerLayout();
	}

	/**
	 * 切换到指定位置的fragment，并更新currentIndex
	 * 
	 * @param position
	 */
	protected void switchFragment(int position) {
		FragmentTransaction trx = getSupportFragmentManager()
				.beginTransaction();
		// For positions 0 to 4 this stored fragment is discarded, because each case builds a new
		// page. Only position 5 falls through and reuses the stored room page, and any position
		// above 5 throws ArrayIndexOutOfBoundsException.
		Fragment fragment = fragmentArray[position];
		switch (position) {
		case 0:
			// 点击tab进入主场景界面
			fragment = new SceneFragmentv4();
			iv_scene.setImageResource(R.drawable.tab_scene_cn_press);
			iv_device.setImageResource(R.drawable.tab_device_cn);
			iv_data.setImageResource(R.drawable.tab_data_cn);
			iv_safety.setImageResource(R.drawable.tab_safety_cn);
			break;
		case 1:
			fragment = new DeviceFragment();
			iv_scene.setImageResource(R.drawable.tab_scene_cn);
			iv_device.setImageResource(R.drawable.tab_device_cn_press);
			iv_data.setImageResource(R.drawable.tab_data_cn);
			iv_safety.setImageResource(R.drawable.tab_safety_cn);
			break;
		case 2:
			// The speech tab has no pressed image here, so all four icons show as unpressed.
			fragment = new SpeeckFragment2V4();
			iv_scene.setImageResource(R.drawable.tab_scene_cn);
			iv_device.setImageResource(R.drawable.tab_device_cn);
			iv_data.setImageResource(R.drawable.tab_data_cn);
			iv_safety.setImageResource(R.drawable.tab_safety_cn);
			break;
		case 3:
			fragment = new DataFragment();
			iv_scene.setImageResource(R.drawable.tab_scene_cn);
			iv_device.setImageResource(R.drawable.tab_device_cn);
			iv_data.setImageResource(R.drawable.tab_data_cn_press);
			iv_safety.setImageResource(R.drawable.tab_safety_cn);
			break;
		case 4:
			fragment = new SafeFragment();
			iv_scene.setImageResource(R.drawable.tab_scene_cn);
			iv_device.setImageResource(R.drawable.tab_device_cn);
			iv_data.setImageResource(R.drawable.tab_data_cn);
			iv_safety.setImageResource(R.drawable.tab_safety_cn_press);
			break;
		}
		trx.replace(R.id.content, fragment);
		fragmentArray[position] = fragment;
		// At this point currentIndex still names the page being left. If it were updated before
		// the hide, the new page would be the one hidden.
		trx.hide(fragmentArray[currentIndex]);
		trx.show(fragment);
		trx.commitAllowingStateLoss();
		currentIndex = position;
		// 选中后隐藏侧边栏
		layout_drawer.closeDrawer(Gravity.START);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_device:
			switchFragment(1);
			iv_scene.setImageResource(R.drawable.tab_scene_cn);
			iv_device.setImageResource(R.drawable.tab_device_cn_press);
			iv_data.setImageResource(R.drawable.tab_data_cn);
			iv_safety.setImageResource(R.drawable.tab_safety_cn);
			break;
		case R.id.ll_scene:
			switchFragment(0);
			iv_scene.setImageResource(R.drawable.tab_scene_cn_press);
			iv_device.setImageResource(R.drawable.tab_device_cn);
			iv_data.setImageResource(R.drawable.tab_data_cn);
			iv_safety.setImageResource(R.drawable.tab_safety_cn);
			break;
		case R.id.ll_speech:
			// A short tap only shows a hint; recording starts on a long press, which setListener
			// sets up.
			Toast.makeText(getApplication(),
					getString(R.string.single_click), Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_data:
			switchFragment(3);
			iv_scene.setImageResource(R.drawable.tab_scene_cn);
			iv_device.setImageResource(R.drawable.tab_device_cn);
			iv_data.setImageResource(R.drawable.tab_data_cn_press);
			iv_safety.setImageResource(R.drawable.tab_safety_cn);
			break;
		case R.id.ll_safety:
			switchFragment(4);
			iv_scene.setImageResource(R.drawable.tab_scene_cn);
			iv_device.setImageResource(R.drawable.tab_device_cn);
			iv_data.setImageResource(R.drawable.tab_data_cn);
			iv_safety.setImageResource(R.drawable.tab_safety_cn_press);
			break;
		// nav_item opens or closes the room drawer.
		case R.id.nav_item:
			toggleDrawerLayout();
			break;
		}
	}

	/**
	 * 重写返回键事件
	 * 
	 */
	@Override
	public void onBackPressed() {
		// 当前在场景页时，先退出编辑模式
		if (currentIndex == 0) {
			// If slot 0 holds anything other than a SceneFragmentv4, pressing back on the scene
			// tab does nothing.
			if (fragmentArray[0] instanceof SceneFragmentv4) {
				if ((((SceneFragmentv4) fragmentArray[0])).isEditModel()) {
					(((SceneFragmentv4) fragmentArray[0])).stopEditMode();
				} else {
					moveTaskToBack(true);
				}
			}
		} else {
			// 当不在场景界面时候，退出为home界面，后台运行
			moveTaskToBack(true);
		}
	}

	@Override
	public void onGetResult(String voiceResult) {
		// 收到语音识别的文字
		JLog.i("text:" + voiceResult);
		Toast.makeText(getApplication(), voiceResult, Toast.LENGTH_SHORT).show();
		// 判定解析出来的数据之中是否有开以及关二字
		String panelname;
		// Text that holds both characters counts as open. Only 开 is stripped in that case, so 关
		// stays in the panel name.
		if (voiceResult.contains(OPEN)) {
			// 获取取出"开"后文字的内容
			panelname = voiceResult.replace(OPEN, "");
		} else if (voiceResult.contains(CLOSE)) {
			panelname = voiceResult.replace(CLOSE, "");
		} else {
			return;
		}

		// Both ids come from the last logged-on user and that user's last house, so panels are
		// looked up only in that house.
		String userid = GlobalManager.getinstance().getLastLogonUser()
				.getUserid();
		String houseid = GlobalManager.getinstance()
				.getLastHouseInfo(
						GlobalManager.getinstance().getLastLogonUser()
								.getUserid()).getHouseid();
		DevicePanelModelImpl panelImpl = new DevicePanelModelImpl();
		List<DevicePanelModel> list = panelImpl.queryByPanelname(userid,
				houseid, panelname);
		// An empty list sends nothing; otherwise every matching panel's device gets its own
		// command.
		for (int i = 0; i < list.size(); i++) {
			String devicetype = list.get(i).getDevicetype();
			// 按设备类型和面板编号拼接指令前缀
			StringBuffer devicemac = new StringBuffer();
			String panelid = list.get(i).getPanelid();
			// Types 3, 4, 7 and 9 get a two-byte prefix, and for types 3 and 4 the prefix also
			// depends on panelid. Any other type or panel id leaves the prefix empty.
			if (devicetype.equals("1") || devicetype.equals("2")) {
			} else if (devicetype.equals("3")) {
				if (panelid.equals("1")) {
					devicemac.append("0x00 0x02");
				} else if (panelid.equals("2")) {
					devicemac.append("0x00 0x03");
				}
			} else if (devicetype.equals("4")) {
				if (panelid.equals("1")) {
					devicemac.append("0x00 0x04");
				} else if (panelid.equals("2")) {
					devicemac.append("0x00 0x05");
				} else if (panelid.equals("3")) {
					devicemac.append("0x00 0x06");
				}
			} else if (devicetype.equals("5")) {
			} else if (devicetype.equals("6")) {
			} else if (devicetype.equals("7")) {
				devicemac.append("0x00 0x00");
			} else if (devicetype.equals("8")) {
			} else if (devicetype.equals("9")) {
				devicemac.append("0x01 0x00");
			} else if (devicetype.equals("10")) {
			}
			// Worked example: type 4, panel 2 and speech containing 开 give "0x00 0x05 0x01". Type
			// 1 gives " 0x01", with a leading space because its prefix is empty.
			devicemac.append(" ");

			// 操作代码，0x01表示打开，0x00表示关闭
			if (voiceResult.contains(OPEN)) {
				devicemac.append("0x01");
			} else {
				devicemac.append("0x00");
			}
			// The command string goes out with the panel's device id and the current user id.
			toggleButtonPresenter.sendOperCommand(list.get(i).getDeviceid(),
					devicemac.toString(), userid);
		}
	}

	@Override
	public void onDeviceToggleButtonListStarted() {
	}

	@Override
	public void onDeviceToggleButtonListSuccessed(String message) {
		Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDeviceToggleButtonListFailed(String message, Exception e) {
		// Success and failure both appear only as a toast of the message; the exception itself is
		// not shown.
		Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDeviceToggleButtonListFinished() {
	}
}
