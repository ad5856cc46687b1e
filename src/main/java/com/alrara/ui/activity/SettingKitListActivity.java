/*
 * Lists the kits attached to one device and lets the user add, open or delete them. Four device
 * values (id, serial, name, MAC address) come from the launch intent, or from saved state after
 * recreation, and are passed on unchanged to AddKitActivity. The list is fetched once in initView
 * by a ZigSelectTask keyed on deviceid. Deletion runs a DeleteDeviceTask from either the adapter's
 * delete listener or a long-press confirmation dialog; both share the deleteDeviceTask field,
 * which onDestroy cancels together with zigSelectTask.
 */
package com.alrara.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import com.alrara.service.task.DeleteDeviceTask;
import com.alrara.service.task.ZigSelectTask;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.adapter.SettingKitListAdapter;
import com.alrara.utils.DialogManager;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;
import com.alrara.utils.ViewUtils;

import java.util.List;

public class SettingKitListActivity extends BaseActivity {

	/**
	 * These keys are shared by launch, onSaveInstanceState and initView; initView reads them as
	 * string literals with the same text, so any rename must be made in both places.
	 */
	private final static String DEVICEID = "DEVICEID";
	private final static String DEVICESERIAL = "DEVICESERIAL";
	private String deviceid;
	private String deviceserial;
	private TextView tv_add;
	private ListView listview;
	private SettingKitListAdapter settingKitListAdapter;
	private ZigSelectTask zigSelectTask;
	private DeleteDeviceTask deleteDeviceTask;
	private LinearLayout ll_add;
	private String devicename;
	private final static String DEVICENAME = "DEVICENAME";
	private String spMacaddress;
	private final static String SPMACADDRESS = "SPMACADDRESS";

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
		// First creation reads the intent extras; recreation reads the bundle written by
		// onSaveInstanceState.
		if (savedInstanceState == null) {
			deviceid = this.getIntent().getStringExtra("DEVICEID");
			deviceserial = this.getIntent().getStringExtra("DEVICESERIAL");
			devicename = this.getIntent().getStringExtra("DEVICENAME");
			spMacaddress = this.getIntent().getStringExtra("SPMACADDRESS");

		} else {
			deviceid = savedInstanceState.getString("DEVICEID");
			deviceserial = savedInstanceState.getString("DEVICESERIAL");
			devicename = savedInstanceState.getString("DEVICENAME");
			spMacaddress = savedInstanceState.getString("SPMACADDRESS");
		}
		this.setTitle(this.getString(R.string.kit_list));
		this.setSubTitle(this.getString(R.string.back));
		// The adapter and the kit list are set up once here; nothing in this class reloads them on
		// resume.
		settingKitListAdapter = new SettingKitListAdapter(listview);
		listview.setAdapter(settingKitListAdapter);
		settingKitListAdapter
				.setDeleteListener(new SettingKitListAdapter.OnDeleteListener() {

					@Override
					public void onDelete(final DeviceModel deviceModel) {
						// This path deletes immediately, with no confirmation and no isRunning
						// check, replacing whatever task the field held.
						deleteDeviceTask = new DeleteDeviceTask() {
							@Override
							public void onPreExecute() {
								mDialog = ViewUtils.createLoadingDialog(
										mContext, R.string.deleteing);
							}

							@Override
							public void onSuccess(ResultData<?> result) {
								if (result.isSuccess()) {
									// Removes the row by model, then refreshes the list
									// explicitly.
									settingKitListAdapter
											.removeItem(deviceModel);
									settingKitListAdapter
											.notifyDataSetChanged();
									Toast.makeText(getApplicationContext(),
											R.string.delete_success,
											Toast.LENGTH_SHORT).show();

								} else {
									Toast.makeText(getApplicationContext(),
											R.string.delete_failed,
											Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFailure(Exception e) {
								Toast.makeText(getApplicationContext(),
										R.string.delete_failed,
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFinish() {
								dismissDialog();
							}
						};
						// The delete request carries both the device id and the device type of the
						// tapped kit.
						deleteDeviceTask.setDeviceid(deviceModel.getDeviceid())
								.setDevicetype(deviceModel.getDevicetype())
								.start();
					}
				});

		zigSelectTask = new ZigSelectTask() {
			@Override
			public void onSuccess(ResultData<List<DeviceModel>> result) {
				// The adapter data is replaced only on success; on failure, or an unsuccessful
				// result, the list stays as it was and no message is shown.
				if (result.isSuccess()) {
					settingKitListAdapter.setData(result.getData());
				}
			}
			@Override
			public void onFailure(Exception e) {
			}
		};
		zigSelectTask.setDeviceid(deviceid).start();

	}

	@Override
	protected void setListener() {
		tv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both add controls forward all four device values received at launch.
				AddKitActivity.launch(mContext, deviceid, deviceserial,
						devicename, spMacaddress);
			}
		});
		ll_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddKitActivity.launch(mContext, deviceid, deviceserial,
						devicename, spMacaddress);
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				DeviceModel deviceModel = (DeviceModel) settingKitListAdapter
						.getItem(position);
				// Tapping a kit opens the Zigbee list for that kit's own device id.
				SettingZigbeeListActivity.launch(mContext,
						deviceModel.getDeviceid());

			}
		});
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   final int position, long id) {
				final DeviceModel deviceModel = (DeviceModel) settingKitListAdapter
						.getItem(position);
				// 提示对话框
				String msg = SettingKitListActivity.this
						.getString(R.string.delete_kit_message);
				DialogManager
						.showAlertDialog(
								mContext,
								SettingKitListActivity.this
										.getString(R.string.remind),
								msg,
								new String[] {
										SettingKitListActivity.this
												.getString(R.string.ok),
										SettingKitListActivity.this
												.getString(R.string.cancel) },
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Toast.makeText(getApplicationContext(),
												"device"
														+ deviceModel
																.getDeviceid(),
												1);
										// Only the positive button starts a delete; cancel just
										// dismisses the dialog.
										switch (which) {
										case DialogInterface.BUTTON_POSITIVE: {

											// A confirmation made while a delete is still running
											// does nothing.
											if (!SafeAsyncTask
													.isRunning(deleteDeviceTask)) {
												deleteDeviceTask = new DeleteDeviceTask() {
													@Override
													public void onPreExecute() {
														mDialog = ViewUtils
																.createLoadingDialog(
																		mContext,
																		R.string.deleteing);
													}

													@Override
													public void onSuccess(
															ResultData<?> result) {
														if (result
																.isSuccess()) {
															// Removes the row by the position captured when the
															// long press happened.
															settingKitListAdapter
																	.removeItem(position);

															Toast.makeText(
																	getApplicationContext(),
																	R.string.delete_success,
																	Toast.LENGTH_SHORT)
																	.show();
														} else {
															Toast.makeText(
																	getApplicationContext(),
																	R.string.delete_failed,
																	Toast.LENGTH_SHORT)
																	.show();
														}
													}

													@Override
													public void onFailure(
															Exception e) {
														Toast.makeText(
																getApplicationContext(),
																R.string.delete_failed,
																Toast.LENGTH_SHORT)
																.show();
													}

													@Override
													public void onFinish() {
														dismissDialog();
													}
												};
												deleteDeviceTask.setDeviceid(
														deviceModel
																.getDeviceid())
														.setDevicetype(
																deviceModel
																		.getDevicetype())
														.start();

											}

										}	
										}
									}
								}, true, false);
				// Returning true consumes the long press so it does not also trigger an item
				// click.
				return true;
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves all four values so that initView can restore them after recreation.
		outState.putString(DEVICEID, deviceid);
		outState.putString(DEVICESERIAL, deviceserial);
		outState.putString(DEVICENAME, devicename);
		outState.putString(SPMACADDRESS, spMacaddress);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the list query and any delete task still held when the activity is destroyed.
		UserTask.cancelTask(zigSelectTask, false);
		UserTask.cancelTask(deleteDeviceTask, false);
	}

	/**
	 * Puts the four values under the same keys that initView reads back on first creation.
	 */
	public static void launch(Context context, String deviceid,
							  String deviceserial, String devicename, String spMacaddress) {
		Intent intent = new Intent(context, SettingKitListActivity.class);
		intent.putExtra(DEVICEID, deviceid);
		intent.putExtra(DEVICESERIAL, deviceserial);
		intent.putExtra(DEVICENAME, devicename);
		intent.putExtra(SPMACADDRESS, spMacaddress);
		context.startActivity(intent);
	}

}
