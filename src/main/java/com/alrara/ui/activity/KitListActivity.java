/*
 * Shows the kits described by a result string passed in at launch, then hands that string on to
 * the guide screen. initView restores the five launch values from the intent or saved state, adds
 * a header image, saves the raw result to shared preferences and fills the adapter from parseData.
 * parseData turns the first section of the string into KitBean rows. It also stores the WiFi name,
 * WiFi password, MAC address and total device count in preferences. The next button forwards the
 * same five values to AddKitGuideActivity and closes this screen.
 */
package com.alrara.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.alrara.R;
import com.alrara.bean.KitBean;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.adapter.KitListAdapter;
import com.alrara.utils.MeasureUtil;

import java.util.ArrayList;
import java.util.List;

public class KitListActivity extends BaseActivity {

	private ListView listview;
	private Button btn_next;
	private KitListAdapter kitListAdapter;
	private String result;
	private String deviceid;
	private String deviceserial;
	private String devicename;
	private String spMacaddress;
	
	/**
	 * Public so other screens can pass the result under the same key; the other keys stay private
	 * and are set through launch.
	 */
	public static final String KITRESULT = "KITRESULT";
	private static final String DEVICEID = "DEVICEID";
	private static final String DEVICESERIAL = "DEVICESERIAL";
	private static final String DEVICENAME = "DEVICENAME";
	private static final String SPMACADDRESS = "SPMACADDRESS";

	@Override
	protected int layoutId() {
		return R.layout.activity_kitlist;
	}

	@Override
	protected void findView() {
		listview = (ListView) findViewById(R.id.listview);
		btn_next = (Button) findViewById(R.id.btn_next);

		setTitle(getString(R.string.add_kit));
		setSubTitle(getString(R.string.back));
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			result = getIntent().getStringExtra(KITRESULT);
			deviceid = getIntent().getStringExtra(DEVICEID);
			deviceserial = getIntent().getStringExtra(DEVICESERIAL);
			devicename=getIntent().getStringExtra(DEVICENAME);
			spMacaddress=getIntent().getStringExtra(SPMACADDRESS);
		}else{
			result = savedInstanceState.getString(KITRESULT);
			result = savedInstanceState.getString(KITRESULT);
			deviceid = savedInstanceState.getString(DEVICEID);
			deviceserial = savedInstanceState.getString(DEVICESERIAL);
			devicename=savedInstanceState.getString(DEVICENAME);
			spMacaddress=savedInstanceState.getString(SPMACADDRESS);
		}
		// Reuses an adapter that already exists instead of creating a second one.
		if (kitListAdapter == null) {
			kitListAdapter = new KitListAdapter(listview);
		}
		// Builds a 200dp header image spanning the list width. It is added before setAdapter,
		// which ListView required on older platform versions.
		ImageView imageView = new ImageView(mContext);
		imageView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, MeasureUtil.getInstance().dip2px(200f)));
		imageView.setImageResource(R.drawable.bg_addkit_name);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		listview.addHeaderView(imageView);
		listview.setAdapter(kitListAdapter);
		GlobalSharedPreference sp = new GlobalSharedPreference();
		// The raw string is saved before parsing, so it is stored even if parsing throws.
		sp.setKitList(result);
		kitListAdapter.setData(parseData(result));
	}

	/**
	 * Skips the first three characters, then expects three sections separated by semicolons:
	 * comma-separated kit codes, then WiFi name and password, then a MAC address. For example,
	 * after the skip, 0102,0A10;S,P;M yields a kit of type 01 with count 2 and a kit of type 0A
	 * with count 16. It stores S as the SSID, P as the password, M as the MAC and 18 as the device
	 * count.
	 */
	private List<KitBean> parseData(String result) {
		String head=result.substring(3, result.length());
		List<KitBean> kitBeans = new ArrayList<KitBean>();
		String[] body = head.split(";");
		String[] kits = body[0].split(",");
		for (int i = 0; i < kits.length; i++) {
			KitBean kitBean = new KitBean();
			// The first two characters are the kit type. Types 01 to 09, 0A and 0B map to the
			// string resources kit1 to kit11, and any other type leaves the name unset.
			String type = kits[i].substring(0, 2);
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
			// A two-character code means one kit. A four-character code carries the count in its
			// last two characters as hexadecimal, so 0310 gives 16. Codes of any other length do
			// not set a count.
			if (kits[i].length() == 2) {
				kitBean.setNum(1);
			} else if (kits[i].length() == 4) {
				kitBean.setNum(Integer.valueOf(kits[i].substring(2, 4), 16));
			}

			kitBeans.add(kitBean);
		}
		GlobalSharedPreference sp = new GlobalSharedPreference();
		String[] wifi = body[1].split(",");
		sp.setSsid(wifi[0]);
		sp.setWifipassword(wifi[1]);
		
		sp.setMacaddress(body[2]);
		
		// The device count is the sum of all kit counts, stored as a decimal string.
		int count = 0;
		for (int i = 0; i < kitBeans.size(); i++) {
			count += kitBeans.get(i).getNum();
		}
		sp.setDevicecount(String.valueOf(count));
		return kitBeans;
	}

	@Override
	protected void setListener() {
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes all five values on unchanged; finishing keeps this screen out of the back
				// stack.
				AddKitGuideActivity.launch(mContext,result,deviceid,deviceserial,devicename,spMacaddress);
				KitListActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves all five values so initView can read them back after the activity is recreated.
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

	/**
	 * Starts this screen with the kit result and the device's id, serial, name and MAC as extras.
	 */
	public static void launch(Context context,String kitresult,String deviceid,String deviceserial,String devicename,String spMacaddress) {
		Intent intent = new Intent(context, KitListActivity.class);
		intent.putExtra(KITRESULT, kitresult);
		intent.putExtra(DEVICEID, deviceid);
		intent.putExtra(DEVICESERIAL, deviceserial);
		intent.putExtra(DEVICENAME, devicename);
		intent.putExtra(SPMACADDRESS, spMacaddress);
		context.startActivity(intent);
	}
	
}
