/*
 * Shows the kit list kept in shared preferences as device rows, and starts adding a device either
 * from a row tap or from a scanned code. initView reads the stored kit string and parseData turns
 * its first group into KitBean entries. Each entry becomes a DeviceModel holding only a name and a
 * hex type code, which DeviceListAdapter displays. Row taps and accepted scan results both hand
 * off to AddDeviceActivity.launch. The finish button either closes this screen or, when no
 * DeviceMainActivity is on the ActivityManager stack, finishes every tracked activity and opens
 * LoginActivity.
 */
package com.alrara.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.bean.KitBean;
import com.alrara.dao.model.DeviceModel;
import com.alrara.manager.ActivityManager;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.slidingmenu.DeviceMainActivity;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.adapter.DeviceListAdapter;
import com.alrara.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ZigbeeListActivity extends BaseActivity {

	private TextView tv_previous;
	private TextView tv_content;
	private TextView tv_next;
	private ListView listView;
	private DeviceListAdapter deviceListAdapter;

	/**
	 * Ties the launch of the QR screen to the matching branch in onActivityResult; any other
	 * request code is ignored there.
	 */
	private static final int REQUEST_CODE_SCANNER = 1;


	@Override
	protected int layoutId() {
		return R.layout.activity_zigbeelist;
	}

	@Override
	protected void findView() {
		tv_previous = (TextView) findViewById(R.id.tv_previous);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_next = (TextView) findViewById(R.id.tv_next);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(getString(R.string.zigbee_list));
		setSubTitle(getString(R.string.back));

		tv_previous.setText(R.string.kit_list);
		tv_content.setText(R.string.setting_device);
		tv_next.setText(R.string.finish);
		deviceListAdapter = new DeviceListAdapter(listView);
		listView.setAdapter(deviceListAdapter);

		GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference();
		// parseData needs a non-null string of at least four characters; a shorter string makes
		// its first substring call throw.
		String result = globalSharedPreference.getKitList();

		List<KitBean> kitBeans = parseData(result);
		List<DeviceModel> deviceModelList = new ArrayList<DeviceModel>();

		// Only the name and type are copied into each DeviceModel, so the count parsed into
		// KitBean is not shown, and serial, device id and room id keep whatever DeviceModel holds
		// by default.
		for (int i = 0; i < kitBeans.size(); i++) {
			KitBean kitBean = kitBeans.get(i);
			DeviceModel deviceModel = new DeviceModel();
			deviceModel.setDevicename(kitBean.getKitname());
			deviceModel.setDevicetype(kitBean.getType());
			deviceModelList.add(deviceModel);
		}
		deviceListAdapter.setData(deviceModelList);

	}

	// The first ';'-separated group holds comma-separated kit codes: two hex
	// digits for the type, optionally followed by two hex digits for the count.
	private List<KitBean> parseData(String result) {
		// Drops the first three characters and the last one, then keeps only the part before the
		// first ';'. For example "XYZ01,0203;Q]" becomes "01,0203;Q", whose first group "01,0203"
		// yields type "01" with count 1 and type "02" with count 3.
		String s = result.substring(3, result.length() - 1);
		List<KitBean> list = new ArrayList<KitBean>();
		String[] data = s.split(";");
		String[] kit = data[0].split(",");
		for (int i = 0; i < kit.length; i++) {
			KitBean kitBean = new KitBean();
			// An entry shorter than two characters throws here, and that includes the single empty
			// entry produced when the first group is empty.
			String type = kit[i].substring(0, 2);
			// Matching is case-sensitive, so "0a" or any unlisted code leaves the kit name unset
			// while the type is still stored.
			if ("01".equals(type)) {
				kitBean.setKitname(getString(R.string.kit1));
			} else if ("02".equals(type)) {
				kitBean.setKitname(getString(R.string.kit2));

			} else if ("03".equals(type)) {
				kitBean.setKitname(getString(R.string.kit3));
			} else if ("04".equals(type)) {
				kitBean.setKitname(getString(R.string.kit4));

			} else if ("05".equals(type)) {
				kitBean.setKitname(getString(R.string.kit5));
			} else if ("06".equals(type)) {
				kitBean.setKitname(getString(R.string.kit6));

			} else if ("07".equals(type)) {
				kitBean.setKitname(getString(R.string.kit7));
			} else if ("08".equals(type)) {
				kitBean.setKitname(getString(R.string.kit8));

			} else if ("09".equals(type)) {
				kitBean.setKitname(getString(R.string.kit9));
			} else if ("0A".equals(type)) {
				kitBean.setKitname(getString(R.string.kit10));

			} else if ("0B".equals(type)) {
				kitBean.setKitname(getString(R.string.kit11));
			}

			kitBean.setType(type);

			// A two-character entry counts as one kit, and a four-character entry reads its last
			// two characters as a hex count, so "0C" gives 12. Any other length leaves the count
			// at the KitBean default, and non-hex digits make Integer.valueOf throw.
			if (kit[i].length() == 2) {
				kitBean.setNum(1);
			} else if (kit[i].length() == 4) {
				kitBean.setNum(Integer.valueOf(kit[i].substring(2, 4), 16));
			}
			list.add(kitBean);
		}

		return list;
	}

	@Override
	protected void setListener() {

		tv_previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The middle button is shown so it can open the QR screen, whose result comes back under
		// REQUEST_CODE_SCANNER.
		tv_content.setVisibility(View.VISIBLE);

		tv_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = QRCodeShowActivity.createIntent(mContext, 1);
				startActivityForResult(intent, REQUEST_CODE_SCANNER);
			}
		});

		tv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// If a DeviceMainActivity is already tracked, finishing only this screen returns
				// toward it. Otherwise every tracked activity is finished and the login screen
				// starts fresh.
				Stack<Activity> stack = ActivityManager.getInstance().getAllActivity();
				boolean flag = false;
				for (Activity activity : stack) {
					if (activity instanceof DeviceMainActivity) {
						flag = true;
						finish();
						break;
					}
				}
				if (!flag) {
					ActivityManager.getInstance().finishAllActivity();
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				}

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A type code that is not hex, for example one taken from a malformed stored
				// string, makes the parse below throw.
				DeviceModel deviceModel = (DeviceModel) deviceListAdapter.getItem(position);
				// device types are hex codes such as "0A" and "0B"
				int type = Integer.valueOf(deviceModel.getDevicetype(), 16);
				String macaddress = deviceModel.getDeviceserial();
				String deviceid = deviceModel.getDeviceid();
				String roomid = deviceModel.getRoomid();
				// Types 1 to 11 all launch AddDeviceActivity the same way, with the type
				// re-encoded by CommonUtils.bytesToHexString. Type 0 and anything above 11 do
				// nothing.
				switch (type) {
				case 1:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,macaddress,CommonUtils.bytesToHexString(new short[]{(short)type}),deviceid,roomid);

					break;
				case 2:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,macaddress,CommonUtils.bytesToHexString(new short[]{(short)type}),deviceid,roomid);
					break;

				case 3:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,macaddress,CommonUtils.bytesToHexString(new short[]{(short)type}),deviceid,roomid);
					break;

				case 4:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,macaddress,CommonUtils.bytesToHexString(new short[]{(short)type}),deviceid,roomid);

					break;

				case 5:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,macaddress,CommonUtils.bytesToHexString(new short[]{(short)type}),deviceid,roomid);

					break;
				case 6:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,macaddress,CommonUtils.bytesToHexString(new short[]{(short)type}),deviceid,roomid);

					break;
				case 7:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,macaddress,CommonUtils.bytesToHexString(new short[]{(short)type}),deviceid,roomid);

					break;
				case 8:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,macaddress,CommonUtils.bytesToHexString(new short[]{(short)type}),deviceid,roomid);

					break;
				case 9:
					AddDeviceActivity.launch(mContext,
							AddDeviceActivity.class,macaddress,CommonUtils.bytesToHexString(new short[]{(short)type}),deviceid,roomid);

					break;
				case 10:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,macaddress,CommonUtils.bytesToHexString(new short[]{(short)type}),deviceid,roomid);

					break;
				case 11:
					AddDeviceActivity.launch(mContext, AddDeviceActivity.class,macaddress,CommonUtils.bytesToHexString(new short[]{(short)type}),deviceid,roomid);

					break;

				default:
					break;
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CODE_SCANNER) {
			String result = intent.getExtras().getString("result");
			// Both a missing result and one with another prefix, such as "05,1,2", get the same
			// error toast.
			if (TextUtils.isEmpty(result) || !result.startsWith("04,")) {
				Toast.makeText(getApplicationContext(), R.string.qrcode_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Expected form is "04,<type>,<mac>"; a code with fewer than three fields, such as
			// "04,07", is reported as a bad code.
			String[] qr = result.split(",");
			if (qr.length < 3) {
				Toast.makeText(getApplicationContext(), R.string.qrcode_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The second field is compared case-sensitively as the type and the third is taken as
			// the MAC address. Any fields after the third are ignored.
			String type = qr[1];
			String macaddress = qr[2];

			// only types 07 and 0B are added from a scanned code
			if ("01".equals(type)) {

			} else if ("02".equals(type)) {

			} else if ("03".equals(type)) {

			} else if ("04".equals(type)) {

			} else if ("05".equals(type)) {

			} else if ("06".equals(type)) {

			} else if ("07".equals(type)) {

				// Launched with null device id and room id, because a scanned code carries only
				// the type and the address. Every other type falls through silently, with no
				// toast.
				AddDeviceActivity.launch(mContext, AddDeviceActivity.class,macaddress,type,null,null);

			} else if ("08".equals(type)) {

			} else if ("09".equals(type)) {

			} else if ("0A".equals(type)) {

			} else if ("0B".equals(type)) {
				AddDeviceActivity.launch(mContext, AddDeviceActivity.class,macaddress,type,null,null);

			}

		}
	}

}
