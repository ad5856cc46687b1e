/*
 * Lists the devices returned by SelectSpTask for the house GlobalManager reports as last used by
 * the logged-in user. The user can delete a device, open its kit settings, or add a new panel.
 * initView wires the adapter's delete callback to a DeleteDeviceTask, then starts the list query.
 * Both tasks show a loading dialog in onPreExecute and close it in onFinish. Tapping a row records
 * the device's MAC address in shared preferences, then launches SettingKitListActivity with the
 * device's id, serial, name and MAC.
 */
package com.alrara.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.bean.ResultData;
import com.alrara.dao.model.DeviceModel;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.DeleteDeviceTask;
import com.alrara.service.task.SelectSpTask;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.adapter.SpListAdapter;
import com.alrara.utils.UserTask;
import com.alrara.utils.ViewUtils;

import java.util.List;

public class InstallActivity extends BaseActivity {
	
	private ListView listview;
	private TextView tv_add;
	private SpListAdapter spListAdapter;
	private DeleteDeviceTask deleteDeviceTask;
	private SelectSpTask selectSpTask;
	private LinearLayout ll_add;

	@Override
	protected int layoutId() {
		return R.layout.activity_install;
	}

	@Override
	protected void findView() {
		listview = (ListView) findViewById(R.id.listview);
		tv_add = (TextView) findViewById(R.id.tv_add);
		ll_add = (LinearLayout) findViewById(R.id.ll_add);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(getString(R.string.install));
		setSubTitle(getString(R.string.back));
		spListAdapter = new SpListAdapter(listview);
		listview.setAdapter(spListAdapter);
		spListAdapter.setDeleteListener(new SpListAdapter.OnDeleteListener() {
			
			@Override
			public void onDelete(final DeviceModel deviceModel) {
				// A new task is built for each delete, so its callbacks capture the deviceModel
				// being removed.
				deleteDeviceTask = new DeleteDeviceTask() {

					@Override
					public void onPreExecute() {
						mDialog = ViewUtils.createLoadingDialog(mContext,
								R.string.deleteing);
					}
					@Override
					public void onSuccess(ResultData<?> result) {
						// A reply that arrives but reports failure shows the same delete-failed
						// message as an exception does in onFailure.
						if (result.isSuccess()) {
							// The row is removed only after a successful reply, and
							// notifyDataSetChanged redraws the list.
							spListAdapter.removeItem(deviceModel);
							spListAdapter.notifyDataSetChanged();
							Toast.makeText(getApplicationContext(),
									R.string.delete_success, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(),
									R.string.delete_failed, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Exception e) {
						Toast.makeText(getApplicationContext(),
								R.string.delete_failed, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						dismissDialog();
					}
				};
				// The device is identified to the task by both its id and its type.
				deleteDeviceTask.setDeviceid(deviceModel.getDeviceid())
						.setDevicetype(deviceModel.getDevicetype()).start();
			}
		});
		selectSpTask = new SelectSpTask() {

			@Override
			public void onPreExecute() {
				mDialog = ViewUtils.createLoadingDialog(mContext,
						R.string.devicefragment_loading);
			}

			@Override
			public void onSuccess(ResultData<List<DeviceModel>> result) {
				if (result.isSuccess()) {
					// Data is replaced only on a successful result; an unsuccessful one leaves the
					// list as it was and shows no message.
					spListAdapter.setData(result.getData());
				}
			}

			@Override
			public void onFailure(Exception e) {
				// Falls back to toString when the exception has no localized message, so the toast
				// always has text.
				String msg = e.getLocalizedMessage();
				Toast.makeText(getApplicationContext(),
						msg != null ? msg : e.toString(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				dismissDialog();
			}
		};
		String houseid=GlobalManager.getinstance().getLastHouseInfo(
				GlobalManager.getinstance().getLastLogonUser().getUserid()).getHouseid();
		selectSpTask.setHouseid(houseid).start();
	}

	@Override
	protected void setListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DeviceModel model = (DeviceModel) spListAdapter.getItem(position);
				GlobalSharedPreference sp = new GlobalSharedPreference();
				// The MAC is written to preferences and is also passed to the next screen as a
				// launch argument.
				sp.setSpMacaddress(model.getMacaddress());
				SettingKitListActivity.launch(mContext,model.getDeviceid(),model.getDeviceserial(),model.getDevicename(),model.getMacaddress());
			}
		});
		
		// Both the text and the layout around it open the add-panel screen.
		tv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						SettingAddSmartPanelActivity.class);
				mContext.startActivity(intent);
			}
		});
		
		ll_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						SettingAddSmartPanelActivity.class);
				mContext.startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the list query when the screen is destroyed.
		UserTask.cancelTask(selectSpTask,false);
	}
}
