/*
 * One screen of a guided flow: it holds a kit result string and four device values (id, serial,
 * name and sp mac address) taken from launch or from saved state. The next button starts
 * AddKitProgressActivity with the four device values only and then closes this screen.
 */
package com.alrara.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alrara.R;
import com.alrara.ui.BaseActivity;

/**
 * 套件配置指南
 * 
 */

public class AddKitGuideActivity extends BaseActivity {

	private static final String DEVICEID = "DEVICEID";
	private static final String DEVICESERIAL = "DEVICESERIAL";
	private static final String DEVICENAME = "DEVICENAME";
	private static final String SPMACADDRESS = "SPMACADDRESS";
	/**
	 * Public key used by launch and saved state for the kit result string; the next button does
	 * not pass that string on.
	 */
	public static final String KITRESULT = "KITRESULT";
	private Button btn_next;

	private String deviceid;
	private String deviceserial;
	private String devicename;
	private String spMacaddress;
	private String result;

	@Override
	protected int layoutId() {
		return R.layout.activity_addkitguide;
	}

	@Override
	protected void findView() {
		// Titles are set here in findView rather than in initView.
		setTitle(getString(R.string.add_kit));
		setSubTitle(getString(R.string.back));
		btn_next = (Button) findViewById(R.id.btn_next);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Intent extras on first creation; the saved bundle after recreation.
		if (savedInstanceState == null) {
			result = getIntent().getStringExtra(KITRESULT);
			deviceid = getIntent().getStringExtra(DEVICEID);
			deviceserial = getIntent().getStringExtra(DEVICESERIAL);
			devicename = getIntent().getStringExtra(DEVICENAME);
			spMacaddress = getIntent().getStringExtra(SPMACADDRESS);
		} else {
			result = savedInstanceState.getString(KITRESULT);
			deviceid = savedInstanceState.getString(DEVICEID);
			deviceserial = savedInstanceState.getString(DEVICESERIAL);
			devicename = savedInstanceState.getString(DEVICENAME);
			spMacaddress = savedInstanceState.getString(SPMACADDRESS);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KITRESULT, result);
		outState.putString(DEVICEID, deviceid);
		outState.putString(DEVICESERIAL, deviceserial);
		outState.putString(DEVICENAME, devicename);
		outState.putString(SPMACADDRESS, spMacaddress);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		savedInstanceState.putString(KITRESULT, result);
	}

	@Override
	protected void setListener() {
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the four device values are forwarded; finishing keeps this guide out of the
				// back stack.
				AddKitProgressActivity.launch(mContext, deviceid, deviceserial,
						devicename, spMacaddress);
				finish();
			}
		});
	}

	/**
	 * Packs the kit result and the four device values under this class's keys, which initView
	 * reads back.
	 */
	public static void launch(Context context, String result, String deviceid,
			String deviceserial, String devicename, String spMacaddress) {
		Intent intent = new Intent(context, AddKitGuideActivity.class);
		intent.putExtra(KITRESULT, result);
		intent.putExtra(DEVICEID, deviceid);
		intent.putExtra(DEVICESERIAL, deviceserial);
		intent.putExtra(DEVICENAME, devicename);
		intent.putExtra(SPMACADDRESS, spMacaddress);
		context.startActivity(intent);
	}

}
