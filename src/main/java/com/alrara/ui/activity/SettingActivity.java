/*
 * Settings menu that opens one screen per row. findView binds seven rows, and setListener gives
 * each a click handler that opens its screen with startActivity, without waiting for a result.
 * Only the room row adds an extra to its Intent.
 */
package com.alrara.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alrara.R;
import com.alrara.setting.install.smart.activity.WorkflowListActivity;
import com.alrara.ui.BaseActivity;

public class SettingActivity extends BaseActivity {

	private LinearLayout ll_room;
	private LinearLayout ll_account;
	private LinearLayout ll_install;
	private LinearLayout ll_smart;
	private LinearLayout ll_time;
	private LinearLayout ll_panel;
	/**
	 * Row that opens SensorActivity, the list of sensitive entries.
	 */
	private LinearLayout ll_chuanganqi;

	@Override
	protected int layoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void findView() {
		ll_room = (LinearLayout) findViewById(R.id.ll_room);
		ll_account = (LinearLayout) findViewById(R.id.ll_account);
		ll_install = (LinearLayout) findViewById(R.id.ll_install);
		ll_smart = (LinearLayout) findViewById(R.id.ll_smart);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_panel = (LinearLayout) findViewById(R.id.ll_panel);
		ll_chuanganqi= (LinearLayout) findViewById(R.id.ll_chuanganqi);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(getString(R.string.action_settings));
		setSubTitle(getString(R.string.back));
	}

	@Override
	protected void setListener() {
		ll_room.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						SettingEditRoomActivity.class);
				// The room screen opened from settings is given HASADDBUTTON set to true; no other
				// row passes any extra.
				intent.putExtra("HASADDBUTTON", true);
				startActivity(intent);
			}
		});
		ll_account.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AccountActivity.class);
				startActivity(intent);
			}
		});
		ll_install.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, InstallActivity.class);
				startActivity(intent);
			}
		});
		ll_smart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The smart row opens the workflow list from the setting.install.smart package
				 // rather than a screen in this package.
				 Intent intent = new Intent(SettingActivity.this,
						 WorkflowListActivity.class);
				 startActivity(intent);
			}
		});
		ll_panel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Panel, time and sensor rows build an empty Intent and set the target class; this
				// gives the same result as the constructor form used above.
				Intent intent = new Intent();
				intent.setClass(mContext, PanelActivity.class);
				startActivity(intent);
			}
		});
		ll_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, TimeActivity.class);
				startActivity(intent);
			}
		});
		ll_chuanganqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, SensorActivity.class);
				startActivity(intent);
			}
		});
	}
}
