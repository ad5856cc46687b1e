/*
 * Lists the devices returned for the device id this screen was opened with, and opens
 * AddDeviceActivity for a tapped row. The id arrives in the launch intent, is kept across
 * recreation through the saved state, and is sent to a DeviceSelectTask each time the screen
 * resumes, whose result fills the adapter. Tapping the top-bar content label starts
 * QRCodeShowActivity with request code 1. A valid scan result selects the row whose device serial
 * matches a field of the scanned text.
 */
package com.alrara.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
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

public class SettingZigbeeListActivity extends BaseActivity {

	/**
	 * Extra and saved-state key for the device id, shared by launch, initView and
	 * onSaveInstanceState so all three read and write the same entry.
	 */
	private final static String DEVICEID = "deviceid";

	private ListView listview;

	private DeviceListAdapter deviceListAdapter;

	private DeviceDetailTask deviceDetailTask;

	private TextView tv_previous;

	private TextView tv_content;

	private TextView tv_next;

	private String deviceid;

	
	@Override
	protected int layoutId() {
		return R.layout.activity_settingzigbeelist;
	}

	@Override
	protected void findView() {
		listview = (ListView) findViewById(R.id.listview);
		tv_previous = (TextView) findViewById(R.id.tv_previous);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_next = (TextView) findViewById(R.id.tv_next);

	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		// A fresh start takes the id from the intent written by launch; after recreation it comes
		// from the bundle filled in onSaveInstanceState.
		if (savedInstanceState == null) {
			deviceid = getIntent().getStringExtra(DEVICEID);
		} else {
			deviceid = savedInstanceState.getString(DEVICEID);
		}

		setTitle(getString(R.string.zigbee_list));
		setSubTitle(getString(R.string.back));

		// Only the centre label is visible and clickable; the previous and next labels are hidden.
		tv_previous.setVisibility(View.INVISIBLE);
		tv_content.setText(R.string.setting_device);
		tv_content.setVisibility(View.VISIBLE);
		tv_next.setText(R.string.finish);
		tv_next.setVisibility(View.INVISIBLE);

		deviceListAdapter = new DeviceListAdapter(listview);
		listview.setAdapter(deviceListAdapter);

	}

	private DeviceSelectTask deviceSelectTask;
	
	@Override
	protected void onResume() {
		super.onResume();

		// A new task is built and started on every resume, so the list reloads whenever the user
		// returns from AddDeviceActivity or the scanner; only the latest task is kept in
		// deviceSelectTask.
		deviceSelectTask = new DeviceSelectTask() {

			@Override
			public void onSuccess(ResultData<List<DeviceModel>> result) {
				//设置deviceListAdapter数据
				deviceListAdapter.setData(result.getData());
			}

			// On failure the adapter keeps whatever data it already had.
			@Override
			public void onFailure(Exception e) {}
		};
		deviceSelectTask.setDeviceid(deviceid).start();

	}

	@Override
	protected void setListener() {
		tv_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 扫一扫
				Intent intent = QRCodeShowActivity.createIntent(mContext, 1);
				// Request code 1 is the case that onActivityResult handles.
				startActivityForResult(intent, 1);
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				DeviceModel model = (DeviceModel) deviceListAdapter
						.getItem(position);

				// The device type is stored as a string; Integer.valueOf throws
				// NumberFormatException if it is not a decimal number.
				int type = Integer.valueOf(model.getDevicetype());
				String macaddress = model.getDeviceserial();
				// This local holds the tapped row's own id and shadows the activity's deviceid
				// field.
				String deviceid = model.getDeviceid();
				String roomid = model.getRoomid();

				// Types 1 to 11 each launch AddDeviceActivity with the same arguments, the type
				// going in as a one-element short array converted by CommonUtils.bytesToHexString;
				// any other type does nothing.
				switch (type) {
				case 1:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[]{(short) type}),
							deviceid,
							roomid);
					break;
				case 2:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[]{(short) type}),
							deviceid,
							roomid);
					break;
				case 3:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[]{(short) type}),
							deviceid,
							roomid);
					break;
				case 4:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[]{(short) type}),
							deviceid,
							roomid);
					break;
				case 5:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[]{(short) type}),
							deviceid,
							roomid);
					break;
				case 6:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[]{(short) type}),
							deviceid,roomid);
					break;
				case 7:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[]{(short) type}),
							deviceid,
							roomid);
					break;
				case 8:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[]{(short) type}),
							deviceid,
							roomid);
					break;

				case 9:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[]{(short) type}),
							deviceid,
							roomid);
					break;

				case 10:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[]{(short) type}),
							deviceid,
							roomid);
					break;
				case 11:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,
							macaddress,
							CommonUtils.bytesToHexString(new short[]{(short) type}),
							deviceid,
							roomid);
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

		// Cancels the task started by the most recent onResume.
		UserTask.cancelTask(deviceSelectTask, false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(DEVICEID, deviceid);
	}

	public static void launch(Context context, String deviceid) {
		Intent intent = new Intent(context, SettingZigbeeListActivity.class);
		intent.putExtra(DEVICEID, deviceid);
		context.startActivity(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Cancelled scans and any other result code are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				String str = intent.getExtras()
						.getString("result");

				// The text must be non-empty, start with "04," and split on commas into at least
				// three fields; anything else shows the error toast.
				if (!TextUtils.isEmpty(str) && str.startsWith("04,")
						&& str.split(",").length > 2) {

					// 04,59,9CA525000001C3F7
					String macaddress = str.split(",")[2].toString();

					// 从adapter中找到macadress一致的，之后就选中
					List<DeviceModel> models = deviceListAdapter
							.getData();

					// Linear search over the adapter's current data; the first matching serial
					// wins because of the break, and if none matches nothing changes.
					for (int i = 0; i < models.size(); i++) {
						DeviceModel model = models.get(i);
						if (macaddress.equals(model
								.getDeviceserial())) {
							// setSelection scrolls the list so row i is shown; it does not open
							// the device.
							listview.setSelection(i);
							break;
						}
					}

				} else {
					// 其他的条形码无效
					Toast.makeText(getApplicationContext(),
							R.string.qrcode_error, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

}
