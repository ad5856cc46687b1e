/*
 * Shows the devices that belong to one device id as a list, and opens AddDeviceActivity for a
 * tapped row whose type is 1 to 11. The device id comes in as an intent extra set by launch and
 * survives recreation through the saved-state bundle. Each time the screen resumes, a
 * DeviceSelectTask fetches the list for that id and hands it to DeviceListAdapter. A returned scan
 * result with request code 1 is matched by serial against the rows the adapter holds at that
 * moment, and the list scrolls to the first match.
 */
package com.alrara.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.bean.ResultData;
import com.alrara.dao.model.DeviceModel;
import com.alrara.service.task.DeviceDetailTask;
import com.alrara.service.task.DeviceSelectTask;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.adapter.DeviceListAdapter;
import com.alrara.utils.CommonUtils;
import com.alrara.utils.UserTask;

import java.util.List;

public class PanleSettingZigbeeListActivity extends BaseActivity {
	/**
	 * Key used both for the launch intent extra and for the saved-state bundle, so both paths read
	 * the same value.
	 */
	private static final String DEVICEID = "deviceid";

	private ListView listview;
	private DeviceDetailTask deviceDetailTask;
	private DeviceSelectTask deviceSelectTask;
	private DeviceListAdapter deviceListAdapter;
	/**
	 * Id whose devices are listed; set in initView, sent with every select task and written back
	 * in onSaveInstanceState.
	 */
	private String deviceid;

	@Override
	protected int layoutId() {
		return R.layout.panle_activity_settingzigbeelist;
	}

	@Override
	protected void findView() {
		listview = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		 
		// On first creation the id comes from the intent; after recreation it comes from the
		// bundle that onSaveInstanceState filled.
		if (savedInstanceState == null) {
			deviceid = getIntent().getStringExtra(DEVICEID);
		}else {
			deviceid = savedInstanceState.getString(DEVICEID);
		}
		 
		setTitle(getString(R.string.zigbee_list));
		setSubTitle(getString(R.string.back));
		deviceListAdapter = new DeviceListAdapter(listview);
		listview.setAdapter(deviceListAdapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task is built on every resume, so the list is fetched again after returning from
		// AddDeviceActivity; the field keeps only the latest task.
		deviceSelectTask = new DeviceSelectTask() {
			@Override
			public void onSuccess(
					ResultData<List<DeviceModel>> result) {
				// The adapter receives the fetched list; on failure nothing is done and the rows
				// already shown stay.
				deviceListAdapter.setData(result.getData());

			}

			@Override
			public void onFailure(Exception e) {
			}
		};
		deviceSelectTask.setDeviceid(deviceid).start();
	}

	@Override
	protected void setListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DeviceModel deviceModel = (DeviceModel) deviceListAdapter
						.getItem(position);
				// The device type is a decimal string, so Integer.valueOf throws
				// NumberFormatException if it is not numeric; for example "5" gives 5 and takes
				// case 0x05.
				int type = Integer.valueOf(deviceModel.getDevicetype());
				String macaddress = deviceModel.getDeviceserial();
				String deviceid = deviceModel.getDeviceid();
				String roomid = deviceModel.getRoomid();

				// All eleven cases make the same call, passing the type as a one-element short
				// array converted by CommonUtils.bytesToHexString; any type outside 1 to 11
				// reaches default and opens nothing.
				switch (type) {
				case 0x01:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[] { (short) type }),
							deviceid, roomid);
					break;

				case 0x02:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[] { (short) type }),
							deviceid, roomid);
					break;

				case 0x03:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[] { (short) type }),
							deviceid, roomid);
					break;

				case 0x04:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[] { (short) type }),
							deviceid, roomid);
					break;
				case 0x05:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[] { (short) type }),
							deviceid, roomid);
					break;

				case 0x06:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[] { (short) type }),
							deviceid, roomid);
					break;

				case 0x07:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[] { (short) type }),
							deviceid, roomid);
					break;
				case 0x08:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[] { (short) type }),
							deviceid, roomid);
					break;

				case 0x09:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[] { (short) type }),
							deviceid, roomid);
					break;

				case 0x0A:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[] { (short) type }),
							deviceid, roomid);
					break;
				case 0x0B:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[] { (short) type }),
							deviceid, roomid);
					break;

				default:
					break;
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the select task started by the most recent onResume.
		UserTask.cancelTask(deviceSelectTask, false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(DEVICEID, deviceid);
	}

	/**
	 * Entry point for other screens; the id becomes the extra that initView reads on first
	 * creation.
	 */
	public static void launch(Context context, String deviceid) {
		Intent intent = new Intent(context, PanleSettingZigbeeListActivity.class);
		intent.putExtra(DEVICEID, deviceid);
		context.startActivity(intent);
	}


	/**
	 * 接受activity返回的数据
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == -1) {// RESULT_OK = -1;
			if (requestCode == 1) {
				// Expects the returned intent to carry extras holding a "result" string.
				String scanResult = intent.getExtras().getString("result");

				if (!TextUtils.isEmpty(scanResult)) {
					// The text is split on commas and the third field is the serial; for example
					// "04,a,b" gives "b", while "04,a" has only two fields and ends in the error
					// toast.
					if (scanResult.startsWith("04,") && scanResult.split(",").length >= 3) {
						String macaddress = scanResult.split(",")[2];

						// Matching uses the rows the adapter holds at this point, so a scan that
						// returns before the select task has delivered data finds no row.
						List<DeviceModel> list = deviceListAdapter.getData();
						// Only the first matching row is selected. With no match the method
						// returns without a toast. The error toast is shown only for empty text or
						// a payload that does not start with "04," or has fewer than three fields.
						for (int i = 0; i < list.size(); i++) {
							DeviceModel deviceModel = list.get(i);
							if (macaddress.equals(deviceModel.getDeviceserial())) {
								// Scrolls the list so the matching row is shown.
								listview.setSelection(i);
								return;
							}

						}
						return;
					}
				}
				Toast.makeText(getApplicationContext(), R.string.qrcode_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
