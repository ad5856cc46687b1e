/*
 * Shows one room as three child fragments stacked in one container, with tab headers that switch
 * between them. The room's position, title and id come from the fragment arguments on first
 * creation, or from the saved state after recreation. On recreation the already restored children
 * are found again by their tags. switchFragment creates each child on first use, keeps it in
 * fragmentArray, then hides every cached child and shows the chosen one. The tv_right1 tab (index
 * 1) is shown first, and the tv_right1 and tv_right2 headers restyle themselves and switch to
 * index 1 or 2.
 */
package com.alrara.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.slidingmenu.room.fragment.BathRoomFragment;
import com.alrara.slidingmenu.room.fragment.KitchenFragment;
import com.alrara.slidingmenu.room.fragment.LivingRoomFragment;
import com.alrara.slidingmenu.room.fragment.MajorBedroomFragment;
import com.alrara.slidingmenu.room.fragment.StudyRoomFragment;
import com.alrara.ui.BaseFragment;

/**
 * 设备页面-房间页面 子页面
 */
public class DeviceTabFragment extends BaseFragment {
	/** Fragment的索引 */
	private int currentIndex = 1;
	/** 顶部三个选项卡 */
	private TextView tv_center, tv_right2, tv_right1;
	/** 顶部三个选项卡的横线 */
	private View view_center, view_right2, view_right1;
	/** Fragment的数组 */
	private Fragment[] fragmentArray = new Fragment[3];
	/** DeviceFragment传入的参数二 */
	public static final String ROOMID = "ROOMID";
	/** DeviceFragment传入的参数一 */
	public static final String TITLE = "TITLE";
	/** 房间的ID */
	private String roomid;
	/** 房间的名称 */
	private String title;
	/** DeviceFragment传入的索引值 */
	public static final String POSITION = "POSITION";
	/** 房间的索引值 */
	private int position;


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_devicetab;
	}
	

	@Override
	protected void initView(Bundle savedInstanceState) {
		// 初始化顶部的控件
		tv_center = (TextView) mRootView.findViewById(R.id.tv_center);
		view_center = mRootView.findViewById(R.id.view_center);
		tv_right2 = (TextView) mRootView.findViewById(R.id.tv_right2);
		view_right2 = mRootView.findViewById(R.id.view_right2);
		tv_right1 = (TextView) mRootView.findViewById(R.id.tv_right1);
		view_right1 = mRootView.findViewById(R.id.view_right1);
		
		// 初始化传过来的参数
		if (savedInstanceState == null) {
			// First creation: the caller must pass a Bundle, because getArguments() returns null
			// when none was set. A missing POSITION reads as 0.
			position = getArguments().getInt(POSITION);
			title = getArguments().getString(TITLE);
			roomid = getArguments().getString(ROOMID);
		} else {
			// 意外退出时,恢复用户操作状态
			position = savedInstanceState.getInt(POSITION);
			title = savedInstanceState.getString(TITLE);
			roomid = savedInstanceState.getString(ROOMID);
			// The child manager restores its fragments itself. Looking them up by the tags "0",
			// "1" and "2" refills the cache, so switchFragment does not add a second copy of a
			// tab.
			for (int i = 0; i < fragmentArray.length; i++) {
				fragmentArray[i] = getChildFragmentManager().findFragmentByTag(String.valueOf(i));
			}
		}
		// The header starts with the tv_right1 tab highlighted (whilte text, green underline),
		// matching the initial currentIndex of 1 shown below.
		tv_center.setText(title);
		tv_center.setVisibility(View.VISIBLE);
		tv_right1.setTextColor(getResources().getColor(R.color.whilte));
		tv_right2.setTextColor(getResources().getColor(R.color.theme_bg_grey));
		tv_center.setTextColor(getResources().getColor(R.color.theme_bg_grey));
		view_right1.setBackgroundResource(R.color.green);
		view_right2.setBackgroundResource(android.R.color.transparent);
		view_center.setBackgroundResource(android.R.color.transparent);

		// 初始化显示的Fragment
		switchFragment(currentIndex);
	}
	

	/**
	 * 切换Fragment
	 * 
	 * @param index
	 */
	protected void switchFragment(int index) {
		// Tab index 0 is a room-specific fragment, 1 is DeviceDeviceFragment and 2 is
		// DeviceRemoteFragment, each built once and then reused from fragmentArray.
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		Fragment fragment = fragmentArray[index];
		if (fragment == null) {
			switch (index) {
			case 0:
				// position picks the room type: 0 kitchen, 1 bathroom, 2 major bedroom, 3 living
				// room, 4 study room. Any other value leaves fragment null here.
				switch (position) {
				case 0:
					fragment = new KitchenFragment();
					break;
				case 1:
					fragment = new BathRoomFragment();
					break;
				case 2:
					fragment = new MajorBedroomFragment();
					break;
				case 3:
					fragment = new LivingRoomFragment();
					break;
				case 4:
					fragment = new StudyRoomFragment();
					break;
				default:
					break;
				}
				break;
			case 1:
				fragment = new DeviceDeviceFragment(title,roomid);
				break;
			case 2:
				fragment = new DeviceRemoteFragment(roomid);
				break;
			default:
				break;
			}
			// The tag is the index as a string, which is the key initView uses to find this child
			// again after recreation.
			fragmentTransaction.add(R.id.fl_content_child, fragment, String.valueOf(index));
			fragmentArray[index] = fragment;
		}
		// Every cached child is hidden, including one added in this same transaction, and then
		// only the selected one is shown.
		for (Fragment f : fragmentArray) {
			if (f != null) {
				fragmentTransaction.hide(f);
			}
		}
		fragmentTransaction.show(fragment);
		// Allows the switch to commit even after the state has been saved. In that case the change
		// can be missing when the state is restored.
		fragmentTransaction.commitAllowingStateLoss();
		currentIndex = index;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the room arguments are saved, not currentIndex, so after recreation initView opens
		// tab index 1 again.
		outState.putInt(POSITION, position);
		outState.putString(TITLE, title);
		outState.putString(ROOMID, roomid);
	}
	
	@Override
	protected void setListener() {
		// Each handler repeats the header styling for its own tab before switching, and highlights
		// the tapped tab in whilte and green.
		tv_right2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_right2.setTextColor(getResources().getColor(R.color.whilte));
				tv_center.setTextColor(getResources().getColor(R.color.theme_bg_grey));
				tv_right1.setTextColor(getResources().getColor(R.color.theme_bg_grey));
				view_right2.setBackgroundResource(R.color.green);
				view_center.setBackgroundResource(android.R.color.transparent);
				view_right1.setBackgroundResource(android.R.color.transparent);

				switchFragment(2);
			}
		});
		tv_right1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_right1.setTextColor(getResources().getColor(R.color.whilte));
				tv_right2.setTextColor(getResources().getColor(R.color.theme_bg_grey));
				tv_center.setTextColor(getResources().getColor(R.color.theme_bg_grey));
				view_right1.setBackgroundResource(R.color.green);
				view_right2.setBackgroundResource(android.R.color.transparent);
				view_center.setBackgroundResource(android.R.color.transparent);
				switchFragment(1);
			}
		});
	}
}
