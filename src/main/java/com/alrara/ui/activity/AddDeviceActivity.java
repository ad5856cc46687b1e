/*
 * Shows the settings screen for one device: the user can rename it, pick a room and, for some
 * two-character type codes, open a panel and scene setup screen. The type, mac address, device id
 * and room id arrive through launch or from saved state. initView picks the picture and whether
 * the panel-setting row shows from the type, then starts a DeviceDetailTask that fills in the
 * name, the room and panelSettingBeans. The next button passes the name, mac address and current
 * roomid to the presenter, whose four callbacks drive the loading dialog, toasts and closing the
 * screen.
 */
package com.alrara.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alrara.R;
import com.alrara.api.json.DeviceDetailJsonData;
import com.alrara.bean.PanelSettingBean;
import com.alrara.bean.ResultData;
import com.alrara.dao.model.ScenesModel;
import com.alrara.service.task.DeviceDetailTask;
import com.alrara.setting.install.scene.activity.DeviceSettingActivity2;
import com.alrara.setting.install.scene.activity.DeviceSettingActivity4;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.define_interface.UpdateDeviceViewModel;
import com.alrara.ui.presenter.UpdateDevicePresenter;
import com.alrara.utils.JLog;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceActivity extends BaseActivity implements
		UpdateDeviceViewModel {

	private Button btn_next;
	private EditText tv_name;
	private ImageView iv_image;
	private TextView tv_roomname_old;
	private LinearLayout ll_panelsetting;

	private String macaddress;
	private String type;

	/**
	 * Key for the mac address in both intent extras and saved state; launch, initView and
	 * onSaveInstanceState must all use the same spelling.
	 */
	private static final String MACADDESS = "MACADDESS";
	private static final String TYPE = "TYPE";
	private UpdateDevicePresenter updateDevicePresenter;
	private ImageView iv_panelsetting;
	private ImageView iv_chooseroom;
	/**
	 * Public because room results are also read back with this key and ROOMID in onActivityResult.
	 */
	public static final String ROOMNAME = "ROOMNAME";
	public static final String ROOMID = "ROOMID";
	private static final String DEVICEID = "DEVICEID";
	private String deviceid;
	private String roomid;
	private String roomname;
	private DeviceDetailTask deviceDetailTask;
	private boolean isFirst = true;

	/**
	 * Scenes from the latest detail response; each one is also copied into panelSettingBeans.
	 */
	List<ScenesModel> sceneList;

	/**
	 * Panel entries followed by one entry per scene, sent as JSON in the "panellist" extra to the
	 * setup screens.
	 */
	private List<PanelSettingBean> panelSettingBeans;

	@Override
	protected int layoutId() {
		return R.layout.activity_addreceptacle;
	}

	@Override
	protected void findView() {
		btn_next = (Button) findViewById(R.id.btn_next);
		tv_name = (EditText) findViewById(R.id.tv_name);
		tv_roomname_old = (TextView) findViewById(R.id.tv_roomname_old);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		iv_chooseroom = (ImageView) findViewById(R.id.iv_chooseroom);
		ll_panelsetting = (LinearLayout) findViewById(R.id.ll_panelsetting);
		iv_panelsetting = (ImageView) findViewById(R.id.iv_panelsetting);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setSubTitle(getString(R.string.back));
		setTitle(getString(R.string.setting_device));
		// After recreation the saved bundle wins over the intent; roomname is not an intent extra,
		// so on first creation it stays null until the detail response or the room chooser sets
		// it.
		if (savedInstanceState != null) {
			type = savedInstanceState.getString(TYPE);
			macaddress = savedInstanceState.getString(MACADDESS);
			roomid = savedInstanceState.getString(ROOMID);
			roomname = savedInstanceState.getString(ROOMNAME);
			deviceid = savedInstanceState.getString(DEVICEID);
			roomid = savedInstanceState.getString(ROOMID);
		} else {
			type = getIntent().getStringExtra(TYPE);
			macaddress = getIntent().getStringExtra(MACADDESS);
			deviceid = getIntent().getStringExtra(DEVICEID);
			roomid = getIntent().getStringExtra(ROOMID);
		}

		JLog.i("type:" + type);
		// The panel-setting row is hidden only for 07, 08, 09, 0A and 0B; 01 to 06 and any unknown
		// code leave it visible, e.g. "03" shows it.
		ll_panelsetting
				.setVisibility(("07".equals(type) || "0B".equals(type)
						|| "0A".equals(type) || "08".equals(type) || "09"
							.equals(type)) ? View.GONE : View.VISIBLE);
		// 判断类型显示图片
		if ("01".equals(type)) {
			// A code outside 01 to 0B sets no image, so the layout's own image stays.
			iv_image.setImageResource(R.drawable.device_1);
		} else if ("02".equals(type)) {
			iv_image.setImageResource(R.drawable.device_2);
		} else if ("03".equals(type)) {
			// 二路开关
			iv_image.setImageResource(R.drawable.erlukaiguan);
		} else if ("04".equals(type)) {
			// 三路开关
			iv_image.setImageResource(R.drawable.sanlukaiguan);
		} else if ("05".equals(type)) {
			iv_image.setImageResource(R.drawable.siluchangj);
		} else if ("06".equals(type)) {
			iv_image.setImageResource(R.drawable.devicecj2);
		} else if ("07".equals(type)) {
			iv_image.setImageResource(R.drawable.devicex_07_cn);
		} else if ("08".equals(type)) {
			// 门磁
			iv_image.setImageResource(R.drawable.menci);
		} else if ("09".equals(type)) {
			iv_image.setImageResource(R.drawable.device_9);
		} else if ("0A".equals(type)) {
			iv_image.setImageResource(R.drawable.ddright);
		} else if ("0B".equals(type)) {
			// 警报器
			iv_image.setImageResource(R.drawable.ic_alarm);
		}

		// On success the server's roomid and roomname replace the ones from the intent; onFailure
		// does nothing, so the intent values and an empty name stay.
		deviceDetailTask = new DeviceDetailTask() {
			@Override
			public void onSuccess(ResultData<DeviceDetailJsonData> result) {
				if (result.isSuccess()) {
					DeviceDetailJsonData detailJsonData = result.getData();

					roomid = detailJsonData.getRoomid();
					roomname = detailJsonData.getRoomname();
					tv_name.setText(detailJsonData.getDevicename());

					if (detailJsonData.getDevicename() != null
							&& detailJsonData != null) {
						// Moves the cursor to the end of the loaded name so typing appends to it.
						tv_name.setSelection(detailJsonData.getDevicename()
								.length());
					}

					if (detailJsonData.getDevicename() != null
							&& detailJsonData != null) {
						tv_name.setSelection(detailJsonData.getDevicename()
								.length());
					}

					tv_roomname_old.setText(roomname);

					panelSettingBeans = detailJsonData.getPanelList();
					sceneList = detailJsonData.getSceneList();

					// A missing or empty panel list becomes a new ArrayList so the scene entries
					// below can be appended.
					if (panelSettingBeans == null || panelSettingBeans.isEmpty()) {
						panelSettingBeans = new ArrayList<PanelSettingBean>();
					}

					// Each scene becomes a bean whose panelname is the scene name; for example 2
					// panels and 3 scenes give a list of 5 beans.
					for (int i = 0; i < sceneList.size(); i++) {
						// 向已有的多场景设置的面板中添加信息
						PanelSettingBean tempBean = new PanelSettingBean();
						tempBean.setPanelname(sceneList.get(i).getScenename());
						tempBean.setPanelid(sceneList.get(i).getPanelid());
						tempBean.setSceneid(sceneList.get(i).getSceneid());
						tempBean.setSceneimg(sceneList.get(i).getSceneimg());

						panelSettingBeans.add(tempBean);
					}

				}
			}

			@Override
			public void onFailure(Exception e) {
			}
		};
		// The request is keyed by the device id from the intent or bundle; the callbacks above run
		// when it completes.
		deviceDetailTask.setDeviceid(deviceid).start();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void setListener() {
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// roomid is read at click time, so it is the latest value from the intent, the
				// detail response or the room chooser.
				String name = tv_name.getText().toString();
				String deviceserial = macaddress;
				String roomid = AddDeviceActivity.this.roomid;
				// Only a zero-length name is refused; a name of spaces passes TextUtils.isEmpty
				// and is sent.
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(getApplicationContext(),
							R.string.input_device_name, Toast.LENGTH_SHORT)
							.show();
				} else {
					updateDevicePresenter.updateDevice(deviceid, name,
							deviceserial, roomid);
				}

			}
		});

		iv_chooseroom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 is the one onActivityResult treats as a room choice.
				Intent intent = new Intent(mContext, ChooseRoomActivity.class);
				AddDeviceActivity.this.startActivityForResult(intent, 1);
			}
		});

		iv_panelsetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only 03 and 06 open DeviceSettingActivity2, and 04 and 05 open
				// DeviceSettingActivity4; every other code does nothing on tap. "dengkongORscenes"
				// is "1" for 03 and 04 and "0" for 05 and 06. Each request code equals the type
				// number (3 to 6).
				if ("01".equals(type) || "02".equals(type)) {

				} else if ("03".equals(type)) {
					// 二路开关
					Intent intent = new Intent(mContext,
							DeviceSettingActivity2.class);
					intent.putExtra("deviceid", deviceid);
					intent.putExtra("roomid", roomid);
					intent.putExtra("type", type);
					intent.putExtra("panellist",
							new Gson().toJson(panelSettingBeans));
					intent.putExtra("dengkongORscenes", "1");

					new Gson().toJson(panelSettingBeans);
					startActivityForResult(intent, 3);
				} else if ("04".equals(type)) {
					// 三路开关
					Intent intent = new Intent(mContext,
							DeviceSettingActivity4.class);
					intent.putExtra("deviceid", deviceid);
					intent.putExtra("roomid", roomid);
					intent.putExtra("type", type);
					intent.putExtra("dengkongORscenes", "1");
					intent.putExtra("panellist",
							new Gson().toJson(panelSettingBeans));
					new Gson().toJson(panelSettingBeans);
					startActivityForResult(intent, 4);
				} else if ("05".equals(type)) {
					Intent intent = new Intent(mContext,
							DeviceSettingActivity4.class);
					intent.putExtra("deviceid", deviceid);
					intent.putExtra("roomid", roomid);
					intent.putExtra("type", type);
					intent.putExtra("dengkongORscenes", "0");
					intent.putExtra("panellist",
							new Gson().toJson(panelSettingBeans));
					new Gson().toJson(panelSettingBeans);
					startActivityForResult(intent, 5);
				} else if ("06".equals(type)) {
					Intent intent = new Intent(mContext,
							DeviceSettingActivity2.class);
					intent.putExtra("deviceid", deviceid);
					intent.putExtra("roomid", roomid);
					intent.putExtra("type", type);
					intent.putExtra("dengkongORscenes", "0");
					intent.putExtra("panellist",
							new Gson().toJson(panelSettingBeans));
					new Gson().toJson(panelSettingBeans);
					startActivityForResult(intent, 6);
				} else if ("07".equals(type)) {

				} else if ("08".equals(type)) {
					// 门磁

				} else if ("09".equals(type)) {

				} else if ("0A".equals(type)) {

				} else if ("0B".equals(type)) {
					// 警报器

				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Room fields change only for an OK result from the chooser request (code 1).
		if (resultCode == RESULT_OK && requestCode == 1) {
			roomid = data.getStringExtra(ROOMID);
			roomname = data.getStringExtra(ROOMNAME);
			tv_roomname_old.setText(roomname);

		}

		// Runs for any non-null result, whatever the request or result code; the local deviceid
		// comes from the result's "deviceid" extra and shadows the field, which stays unchanged.
		if (data != null) {
			final String deviceid = data.getStringExtra("deviceid");
			// Replacing the field means onDestroy cancels only this newest task.
			deviceDetailTask = new DeviceDetailTask() {
				@Override
				public void onSuccess(
						ResultData<DeviceDetailJsonData> result) {
					if (result.isSuccess()) {
						DeviceDetailJsonData detailJsonData = result.getData();
						roomid = detailJsonData.getRoomid();
						roomname = detailJsonData.getRoomname();
						tv_name.setText(detailJsonData.getDevicename());

						if (detailJsonData.getDevicename() != null
								&& detailJsonData != null) {
							tv_name.setSelection(detailJsonData.getDevicename()
									.length());
						}

						if (detailJsonData.getDevicename() != null
								&& detailJsonData != null) {
							tv_name.setSelection(detailJsonData.getDevicename()
									.length());
						}

						tv_roomname_old.setText(roomname);

						panelSettingBeans = detailJsonData.getPanelList();
						sceneList = detailJsonData.getSceneList();

						if (panelSettingBeans == null
								|| panelSettingBeans.isEmpty()) {
							panelSettingBeans = new ArrayList<PanelSettingBean>();
						}

						for (int i = 0; i < sceneList.size(); i++) {
							// 向已有的多场景设置的面板中添加信息
							PanelSettingBean tempBean = new PanelSettingBean();
							tempBean.setPanelname(sceneList.get(i)
									.getScenename());
							tempBean.setPanelid(sceneList.get(i).getPanelid());
							tempBean.setSceneid(sceneList.get(i).getSceneid());
							tempBean.setSceneimg(sceneList.get(i).getSceneimg());

							panelSettingBeans.add(tempBean);
						}
					}
				}

				@Override
				public void onFailure(Exception e) {
				}
			};
			deviceDetailTask.setDeviceid(deviceid).start();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Uses the same keys initView reads back, plus roomname, so a recreated screen keeps the
		// chosen room name.
		outState.putString(TYPE, type);
		outState.putString(MACADDESS, macaddress);
		outState.putString(ROOMNAME, roomname);
		outState.putString(ROOMID, roomid);
		outState.putString(DEVICEID, deviceid);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		savedInstanceState.putString(TYPE, type);
		savedInstanceState.putString(MACADDESS, macaddress);
		savedInstanceState.putString(ROOMNAME, roomname);
		savedInstanceState.putString(ROOMID, roomid);
		savedInstanceState.putString(DEVICEID, deviceid);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the most recent detail task as the screen is destroyed.
		SafeAsyncTask.cancelTask(deviceDetailTask, false);
	}

	@Override
	public void onUpdateDeviceStarted() {
		// mDialog stays open until onUpdateDeviceFinished calls dismissDialog.
		mDialog = ViewUtils.createLoadingDialog(mContext,
				R.string.add_deviceing);
	}

	@Override
	public void onUpdateDeviceSuccessed() {
		Toast.makeText(getApplicationContext(), R.string.add_device_success,
				Toast.LENGTH_SHORT).show();
		// Closes the screen only after a successful update; after a failure the user stays and can
		// retry.
		finish();
	}

	@Override
	public void onUpdateDeviceFailed(String message, Exception e) {
		// The presenter's message is preferred; an empty or null message falls back to the generic
		// failure text.
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(getApplicationContext(), message,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), R.string.add_device_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onUpdateDeviceFinished() {
		dismissDialog();
	}

	/**
	 * clz lets the caller choose which Activity class receives the four extras; roomname is not
	 * passed and is loaded later.
	 */
	public static void launch(Context context, Class<?> clz, String macaddress,
			String type, String deviceid, String roomid) {
		Intent intent = new Intent(context, clz);
		intent.putExtra(MACADDESS, macaddress);
		intent.putExtra(TYPE, type);
		intent.putExtra(DEVICEID, deviceid);
		intent.putExtra(ROOMID, roomid);
		context.startActivity(intent);
	}
}
