/*
 * Runs the kit-adding screen in two stages driven by presenter callbacks. initView sends the add
 * request, and onAddKitSuccessed starts the device-count check. Each failed check that has a
 * server reply posts the same runnable on mHandler again after three seconds. The status text
 * follows each stage, and the loop ends on success, on a failure with no reply, or when the
 * activity is destroyed.
 */
package com.alrara.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.api.json.JsonData;
import com.alrara.checkdevicecount.CheckDeviceCountModel;
import com.alrara.checkdevicecount.CheckDeviceCountPresenter;
import com.alrara.manager.GlobalManager;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.define_interface.AddKitViewModel;
import com.alrara.ui.presenter.AddKitPresenter;

/**
 * Binds the kit under the smart panel given at launch, with the kit MAC and the Wi-Fi saved by
 * KitListActivity, then checks the kit's device count saved there and moves on to the Zigbee list
 * once the server says the devices have reported; until then it shows the server's message and
 * checks again a few seconds later.
 */
public class AddKitProgressActivity extends BaseActivity implements AddKitViewModel, CheckDeviceCountModel {

	private static final String DEVICEID = "DEVICEID";
	private static final String DEVICESERIAL = "DEVICESERIAL";
	private static final String DEVICENAME = "DEVICENAME";
	private static final String SPMACADDRESS = "SPMACADDRESS";

	private ProgressBar pb_add_kit;
	private TextView tv_add_kit_status;
	/**
	 * Neither presenter is assigned here; BaseActivity fills fields whose type name ends in
	 * Presenter.
	 */
	private AddKitPresenter addKitPresenter;
	private CheckDeviceCountPresenter checkDeviceCountPresenter;
	/**
	 * One instance serves both the first check and the delayed retries, so removeCallbacks can
	 * find it; the preferences are read again on every run.
	 */
	private final Runnable checkDeviceCount = new Runnable() {
		@Override
		public void run() {
			GlobalSharedPreference sp = new GlobalSharedPreference();
			checkDeviceCountPresenter.CheckDeviceCount(sp.getMacaddress(), sp.getDevicecount());
		}
	};

	public static void launch(Context context, String deviceid, String deviceserial,
			String devicename, String spMacaddress) {
		Intent intent = new Intent(context, AddKitProgressActivity.class);
		intent.putExtra(DEVICEID, deviceid);
		intent.putExtra(DEVICESERIAL, deviceserial);
		intent.putExtra(DEVICENAME, devicename);
		intent.putExtra(SPMACADDRESS, spMacaddress);
		context.startActivity(intent);
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_add_kit_progress;
	}

	@Override
	protected void findView() {
		pb_add_kit = (ProgressBar) findViewById(R.id.pb_add_kit);
		tv_add_kit_status = (TextView) findViewById(R.id.tv_add_kit_status);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(getString(R.string.add_kit));
		setSubTitle(getString(R.string.back));
		GlobalSharedPreference sp = new GlobalSharedPreference();
		String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
		// The panel from launch is the kit's parent device; no room and no device type are sent.
		addKitPresenter.addkit(null, userid, getIntent().getStringExtra(DEVICENAME),
				getIntent().getStringExtra(DEVICESERIAL), null, sp.getMacaddress(),
				getIntent().getStringExtra(DEVICEID), sp.getSsid(), sp.getWifipassword(),
				getIntent().getStringExtra(SPMACADDRESS));
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onAddKitStarted() {
		pb_add_kit.setVisibility(View.VISIBLE);
		tv_add_kit_status.setText(R.string.adding_kit);
	}

	@Override
	public void onAddKitProgressing(int progress) {
		// A progress of 40 shows as 40%.
		tv_add_kit_status.setText(progress + "%");
	}

	@Override
	public void onAddKitSuccessed() {
		// The first check runs at once on this thread, not through the handler.
		checkDeviceCount.run();
	}

	@Override
	public void onCheckDeviceCountStarted() {
	}

	@Override
	public void onCheckDeviceCountSuccessed(JsonData<?> result) {
		startActivity(new Intent(mContext, ZigbeeListActivity.class));
		// Finishing keeps back from the Zigbee list from landing here.
		finish();
	}

	@Override
	public void onCheckDeviceCountFailed(JsonData<?> result, Exception e) {
		if (result == null) {
			// With no reply, the error goes to the failure path with no message: the generic text
			// shows and no retry is posted.
			onAddKitFailed(e, null);
			return;
		}
		tv_add_kit_status.setText(result.getMessage());
		// A reply that is not a success shows its message and retries after 3000 ms, repeating
		// until a check succeeds.
		mHandler.postDelayed(checkDeviceCount, 3000);
	}

	@Override
	public void onCheckDeviceCountFinished() {
	}

	@Override
	protected void onDestroy() {
		// Drops a pending retry, so no check runs after the activity is destroyed.
		mHandler.removeCallbacks(checkDeviceCount);
		super.onDestroy();
	}

	@Override
	public void onAddKitFailed(Exception e, String msg) {
		// A null or empty msg falls back to add_kit_failed; the same text goes to the status line
		// and to a toast.
		String text = TextUtils.isEmpty(msg) ? getString(R.string.add_kit_failed) : msg;
		tv_add_kit_status.setText(text);
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAddKitFinished() {
		pb_add_kit.setVisibility(View.GONE);
	}
}
