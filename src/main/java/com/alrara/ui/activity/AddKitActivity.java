/*
 * Second step of adding a kit: it keeps a device id, serial, name and sp mac address across
 * recreation and, when the user presses next, opens QRCodeShowActivity for a result. Only a
 * returned "result" string that starts with "01," is accepted. That string and the four stored
 * values then go to KitListActivity, and this screen closes. Any other value shows an error toast
 * and keeps the user here.
 */
package com.alrara.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.ui.BaseActivity;

public class AddKitActivity extends BaseActivity {

	/**
	 * Keys shared by launch, initView and onSaveInstanceState; changing one means changing every
	 * place it is used.
	 */
	private static final String DEVICEID = "DEVICEID";
	private static final String DEVICESERIAL = "DEVICESERIAL";
	private static final String DEVICENAME = "DEVICENAME";
	private static final String SPMACADDRESS = "SPMACADDRESS";

	private String deviceid;
	private String deviceserial;
	private String devicename;
	private String spMacaddress;

	public static void launch(Context context, String deviceid,
			String deviceserial, String devicename, String spMacaddress) {
		Intent intent = new Intent(context, AddKitActivity.class);
		intent.putExtra(DEVICEID, deviceid);
		intent.putExtra(DEVICESERIAL, deviceserial);
		intent.putExtra(DEVICENAME, devicename);
		intent.putExtra(SPMACADDRESS, spMacaddress);
		context.startActivity(intent);
	}

	private Button btn_next;
	private ImageView iv_addkit;

	@Override
	protected int layoutId() {
		return R.layout.activity_addkit;
	}

	@Override
	protected void findView() {
		btn_next = (Button) findViewById(R.id.btn_next);
		iv_addkit = (ImageView) findViewById(R.id.iv_addkit);
		// Clears the image view's background to transparent so only the picture shows.
		iv_addkit.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		// On first creation the values come from the launch intent; after recreation they come
		// from the saved bundle.
		if (savedInstanceState == null) {
			deviceid = getIntent().getStringExtra(DEVICEID);
			deviceserial = getIntent().getStringExtra(DEVICESERIAL);
			devicename = getIntent().getStringExtra(DEVICENAME);
			spMacaddress = getIntent().getStringExtra(SPMACADDRESS);
		} else {
			deviceid = savedInstanceState.getString(DEVICEID);
			deviceserial = savedInstanceState.getString(DEVICESERIAL);
			devicename = savedInstanceState.getString(DEVICENAME);
			spMacaddress = savedInstanceState.getString(SPMACADDRESS);
		}

		setTitle(getString(R.string.add_kit));
		setSubTitle(getString(R.string.back));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(DEVICEID, deviceid);
		outState.putString(DEVICESERIAL, deviceserial);
		outState.putString(DEVICENAME, devicename);
		outState.putString(SPMACADDRESS, spMacaddress);
	}

	@Override
	protected void setListener() {
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, QRCodeShowActivity.class);
				// Request code 11 is the one onActivityResult checks.
				mContext.startActivityForResult(intent, 11);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 11) {

			String result = data.getExtras().getString("result");
			// For example "01,xyz" is accepted, while "02,xyz", an empty string or null shows the
			// error and returns.
			if (TextUtils.isEmpty(result) || !result.startsWith("01,")) {
				Toast.makeText(getApplicationContext(), R.string.qrcode_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
			KitListActivity.launch(mContext, result, deviceid, deviceserial,
					devicename, spMacaddress);
			// Finishing removes this step, so going back from the kit list skips it.
			finish();
		}
	}

}
