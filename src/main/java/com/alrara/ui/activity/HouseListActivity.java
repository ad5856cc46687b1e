/*
 * Lists the user's houses and, when one is tapped, records it and opens the device screen.
 * initView installs the adapter and asks housePresenter for the list. The HouseViewModel callbacks
 * show a loading dialog, hand the result's data to the adapter and dismiss the dialog. A tap
 * stamps the chosen house with the current time and writes it to the database. A DevicePresenter
 * then loads rooms and devices, and its finished callback starts DeviceMainActivity and closes
 * this screen.
 */
package com.alrara.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrara.R;
import com.alrara.bean.ResultData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.manager.GlobalManager;
import com.alrara.slidingmenu.DeviceMainActivity;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.adapter.ChooseHouseListAdapter;
import com.alrara.ui.define_interface.DeviceViewModel;
import com.alrara.ui.define_interface.HouseViewModel;
import com.alrara.ui.presenter.DevicePresenter;
import com.alrara.ui.presenter.HousePresenter;
import com.alrara.utils.ViewUtils;

import java.util.List;

public class HouseListActivity extends BaseActivity implements HouseViewModel {

	private ListView listview;
	private HousePresenter housePresenter;
	private ChooseHouseListAdapter chooseHouseListAdapter;

	@Override
	protected int layoutId() {
		return R.layout.activity_houselist;
	}

	@Override
	protected void findView() {
		listview = (ListView) findViewById(R.id.listview);
		
		setTitle(getString(R.string.rooms_list_title));
		setSubTitle(getString(R.string.back));
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		chooseHouseListAdapter = new ChooseHouseListAdapter(listview);
		listview.setAdapter(chooseHouseListAdapter);
		
		housePresenter.getHouseList();
	}

	@Override
	protected void setListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final HouseInfoModel model = (HouseInfoModel) chooseHouseListAdapter
						.getItem(position);
				// The timestamp is written before the lookup further down, which reads the house
				// id through GlobalManager instead of from the tapped model.
				model.setLastLoginTimeStamp(String.valueOf(System.currentTimeMillis()));
				DatabaseHelper.getDefault().commonDaoSession.insertOrReplace(model);
				
				/**
				 * 完成房间和房间下的设备查询后，直接跳到设备主界面
				 */
				DevicePresenter devicePresenter = new DevicePresenter(new DeviceViewModel() {
					
					@Override
					public void onSelectRoomAndDeviceListSuccessed() {
						System.out.println("onSelectRoomAndDeviceListSuccessed");
					}
					
					@Override
					public void onSelectRoomAndDeviceListStarted() {
						System.out.println("onSelectRoomAndDeviceListStarted");
					}
					
					@Override
					public void onSelectRoomAndDeviceListFinished() {
						// Only this callback navigates; the started, success and failed callbacks
						// just print their own name.
						System.out.println("onSelectRoomAndDeviceListFinished");
						Intent intent = new Intent(HouseListActivity.this, DeviceMainActivity.class);
						startActivity(intent);
						finish();
					}
					
					@Override
					public void onSelectRoomAndDeviceListFailed(String message, Exception e) {
						System.out.println("onSelectRoomAndDeviceListFailed");
					}
				});
				String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
				String houseid = GlobalManager.getinstance().getLastHouseInfo(GlobalManager.getinstance().getLastLogonUser().getUserid()).getHouseid();
				devicePresenter.selectRoomAndDeviceList(houseid, userid);
			}
		});
	}

	@Override
	public void onLoading() {
		// The dialog is kept in mDialog so that onFinish can close it through dismissDialog.
		mDialog = ViewUtils.createLoadingDialog(mContext, R.string.logining);
	}

	@Override
	public void onSuccess(ResultData<List<HouseInfoModel>> result) {
		chooseHouseListAdapter.setData(result.getData());
	}

	@Override
	public void onFailed() {
		
	}

	@Override
	public void onFinish() {
		dismissDialog();
	}

}
