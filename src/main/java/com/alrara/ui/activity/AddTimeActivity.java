/*
 * Builds and submits a scheduled timer for the current user's house. The user enters a name, picks
 * an hour and minute on two wheels, and switches the repeat between once and everyday. Devices or
 * scenes come back from two child screens started for result. Each returned item goes both into a
 * display list held by a swipe adapter and into a parallel list of AddTimeDeviceOrSceneBean
 * entries sent to the server, and the two must stay aligned index by index. setListener relies on
 * the views set in findView, and onActivityResult relies on the lists created in initView. Either
 * save control validates the form, maps the two lists to a timer type, fills an AddMobileTimerTask
 * and starts it; a successful reply sets result code 100 and closes the screen.
 */
package com.alrara.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.alrara.R;
import com.alrara.bean.DevicesBean;
import com.alrara.bean.ResultData;
import com.alrara.bean.SceneAddItemBean;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.UserModel;
import com.alrara.gjh.bean.AddTimeDeviceOrSceneBean;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.AddMobileTimerTask;
import com.alrara.setting.install.scene.activity.WorkflowDetailActivity_Scene;
import com.alrara.ui.BaseActivity;
import com.alrara.utils.ViewUtils;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Most state lives in fields that the anonymous listeners below read and write, so the order in
 * which they run decides what gets saved.
 */
public class AddTimeActivity extends BaseActivity {

	/**
	 * Holds the timer name; either save control refuses to go on while it is empty.
	 */
	private EditText dingshi_name;
	private LinearLayout layout_repeat;
	private TextView repeat_text;

	/**
	 * Tab headers; clicking one sets DEVICE_OR_SCENES_FLAG and swaps which list and which add
	 * label are shown.
	 */
	private TextView device, scenes;
	private LinearLayout ll_device, ll_scenes;
	private TextView add_device_or_scenes;
	private ListView listview_add_scene_devices,listview_add_scene_scenes;
	private LinearLayout ll_save;

	private AddDevicesAdapter mAddDevicesAdapter;
	private AddScenesAdapter mAddScenesAdapter;

	/**
	 * 1 means the device tab, which a new screen shows, and 2 the scenes tab; any other value
	 * makes the tab handlers and the add button do nothing.
	 */
	private int DEVICE_OR_SCENES_FLAG = 1;
	private LinearLayout ll_select_device_or_scenes;

	/**
	 * Display rows for chosen devices, shared by reference with AddDevicesAdapter so the adapter's
	 * removals and the toggle callback's edits land here; row i describes the same device as
	 * add_devices_list entry i.
	 */
	private List<SceneAddItemBean> mList;
	/**
	 * One entry per chosen device with its id and operation as received; the device delete handler
	 * removes the first entry whose id matches the id it is given.
	 */
	private List<DevicesBean> devicesBeansList = new ArrayList<DevicesBean>();

	private WheelView wheel_hour;
	private WheelView wheel_min;

	/**
	 * Values copied from the form when a save control is pressed and then handed to the task.
	 */
	private String name;
	private int hour;
	private int min;
	/**
	 * 0 for everyday and 1 for once; it keeps its previous value if the repeat text matches
	 * neither string resource.
	 */
	private int repeattime;
	/**
	 * Sent as 0 for devices only, 1 for scenes only and 3 for both.
	 */
	private int timertype;
	private TextView text_save;
	/**
	 * Scene names for display, index-aligned with add_scenes_list and shared by reference with
	 * AddScenesAdapter.
	 */
	private List<String> addScenes = null;

	/**
	 * Resolved when the activity object is constructed, before onCreate; the user id feeds the
	 * house lookup, and both ids are later parsed as integers for the task.
	 */
	private UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
	private String userid = userModel.getUserid();
	private HouseInfoModel houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(userid);
	private String houseid = houseInfoModel.getHouseid();
	/**
	 * Sent unchanged as the delete flag of every new timer.
	 */
	private String deleteflag = "0";

	/**
	 * Replaced by a fresh task on every save press.
	 */
	private AddMobileTimerTask addMobileTimerTask;

	@Override
	protected int layoutId() {
		return R.layout.activity_addtime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void findView() {

		// Both wheels show five rows with a transparent background and foreground and no shadows,
		// so only the item layout's own styling is visible.
		wheel_hour = (WheelView) findViewById(R.id.wheel_hour);
		wheel_hour.setVisibleItems(5);
		wheel_hour.setWheelBackground(android.R.color.transparent);
		wheel_hour.setWheelForeground(android.R.color.transparent);
		wheel_hour.setDrawShadows(false);
		// HourAdapter offers 24 items starting at 0, so the current item index is also the hour.
		wheel_hour.setViewAdapter(new HourAdapter(this));

		wheel_min = (WheelView) findViewById(R.id.wheel_min);
		wheel_min.setVisibleItems(5);
		wheel_min.setWheelBackground(android.R.color.transparent);
		wheel_min.setWheelForeground(android.R.color.transparent);
		wheel_min.setDrawShadows(false);
		// MinAdapter offers 60 items starting at 0, so the index is also the minute.
		wheel_min.setViewAdapter(new MinAdapter(this));
		
		dingshi_name = (EditText) findViewById(R.id.name);

		layout_repeat = (LinearLayout) findViewById(R.id.layout_repeat);

		repeat_text = (TextView) findViewById(R.id.repeat_text);
		// Starts at the everyday text, which the save logic maps to repeattime 0.
		repeat_text.setText(R.string.everyday);

		device = (TextView) findViewById(R.id.device);
		scenes = (TextView) findViewById(R.id.scenes);

		ll_device = (LinearLayout) findViewById(R.id.ll_device);
		ll_scenes = (LinearLayout) findViewById(R.id.ll_scenes);

		add_device_or_scenes = (TextView) findViewById(R.id.add_device_or_scenes);

		listview_add_scene_devices = (ListView) findViewById(R.id.listview_add_scene_devices);
		
		listview_add_scene_scenes = (ListView) findViewById(R.id.listview_add_scene_scenes);
		

		ll_save = (LinearLayout) findViewById(R.id.ll_save);
		text_save = (TextView) findViewById(R.id.text_save);

		ll_select_device_or_scenes = (LinearLayout) findViewById(R.id.ll_select_device_or_scenes);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle("添加时间");
		setSubTitle(getString(R.string.back));

		// Both lists must exist before the first child result arrives, because onActivityResult
		// appends to them without null checks.
		mList = new ArrayList<SceneAddItemBean>();
		addScenes = new ArrayList<String>();
	}

	@Override
	protected void setListener() {

		// Flips between once and everyday by comparing the shown text with two literal strings;
		// any other text leaves it as it is, so the toggle works only while the resources display
		// those same literals.
		layout_repeat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String reString = repeat_text.getText().toString();
				if (reString.equals("每天")) {
					repeat_text.setText(R.string.once);

				} else if (reString.equals("一次")) {
					repeat_text.setText(R.string.everyday);
				}
			}
		});

		// Sets the flag first, because both helpers read it to choose the background, the label
		// and the visible list.
		device.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DEVICE_OR_SCENES_FLAG = 1;
				setSelectedBackgroundORAdd();
				hideDeviceOrScenes();
			}
		});

		scenes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DEVICE_OR_SCENES_FLAG = 2;
				setSelectedBackgroundORAdd();
				hideDeviceOrScenes();

			}
		});

		// Opens the picker for the current tab; request codes 100 and 101 are the ones
		// onActivityResult matches.
		add_device_or_scenes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DEVICE_OR_SCENES_FLAG == 1) {
					int requestCode = 100;
					Intent intent = new Intent(mContext, SceneAddSelecDevicestActivity.class);
					startActivityForResult(intent, requestCode);
				} else if (DEVICE_OR_SCENES_FLAG == 2) {
					int requestCode = 101;
					Intent intent = new Intent(mContext, ScenesListActivity.class);
					startActivityForResult(intent, requestCode);
				}
			}
		});

		// Validates the name, reads the wheels and the repeat text, then requires at least one
		// device or scene before building and starting the task.
		ll_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				name = dingshi_name.getText().toString();
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(AddTimeActivity.this, "请设定，定时名称", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// 以下数值保存起来
					hour = wheel_hour.getCurrentItem();
					// The wheels list values from 0, so the selected index is the value itself;
					// picking 7 and 5 gives hour 7 and min 5.
					min = wheel_min.getCurrentItem();
					String repeat = repeat_text.getText().toString();
					if (repeat.equals(getString(R.string.everyday))) {
						repeattime = 0;
					} else if (repeat.equals(getString(R.string.once))) {
						repeattime = 1;
					}
					// Here timertype only gates the empty case: devices add 1 and scenes add 2, so
					// a zero sum means nothing was chosen.
					if (add_devices_list.size() > 0) {
						timertype += 1;
					}
					if (add_scenes_list.size() > 0) {
						timertype += 2;
					}
					if (timertype == 0) {
						Toast.makeText(AddTimeActivity.this, "请添加设备或者场景", Toast.LENGTH_SHORT).show();
						return;
					} else {
						// Remaps to the value that is sent: devices and scenes give 3, devices
						// only gives 0, and scenes only gives 1. For example, two devices and no
						// scene send 0.
						if (add_devices_list.size() > 0 && add_scenes_list.size() > 0) {
							timertype = 3;
						} else if (add_devices_list.size() > 0 && add_scenes_list.size() == 0) {
							timertype = 0;
						} else if (add_devices_list.size() == 0 && add_scenes_list.size() > 0) {
							timertype = 1;
						} else if (add_devices_list.size() == 0 && add_scenes_list.size() == 0) {
							Toast.makeText(AddTimeActivity.this, "请添加设备或者场景", Toast.LENGTH_SHORT).show();
							return;
						}

						// Success needs a non-null result whose isSuccess is true; the screen then
						// returns result code 100 and finishes. Otherwise it shows a failure toast
						// and stays open for another try.
						addMobileTimerTask = new AddMobileTimerTask() {

							@Override
							public void onSuccess(ResultData<?> result) {
								if (null != result) {
									boolean flag = result.isSuccess();
									if (flag) {
										Toast.makeText(AddTimeActivity.this, "添加成功", Toast.LENGTH_LONG).show();
										int resultCode = 100;
										AddTimeActivity.this.setResult(resultCode);
										AddTimeActivity.this.finish();
									} else {
										Toast.makeText(AddTimeActivity.this, "添加失败", Toast.LENGTH_LONG).show();
									}
								} else {
									Toast.makeText(AddTimeActivity.this, "添加失败", Toast.LENGTH_LONG).show();
								}
							}

							@Override
							public void onFailure(Exception e) {
								Toast.makeText(AddTimeActivity.this, "添加失败", Toast.LENGTH_LONG).show();
							}
						};
						// A new timer is sent with timer id -1.
						int timerid = -1;
						addMobileTimerTask.setTimerid(timerid);
						addMobileTimerTask.setName(name);
						addMobileTimerTask.setHour(hour);
						addMobileTimerTask.setMin(min);
						addMobileTimerTask.setRepeattime(repeattime);
						addMobileTimerTask.setTimertype(timertype);
						addMobileTimerTask.setDeleteflag(deleteflag);
						addMobileTimerTask.setAdd_devices_list(add_devices_list);
						addMobileTimerTask.setAdd_scenes_list(add_scenes_list);
						// Integer.parseInt throws NumberFormatException if either stored id is not
						// a decimal integer, which ends this click before the task starts.
						addMobileTimerTask.setUserid(Integer.parseInt(userid));
						addMobileTimerTask.setHouseid(Integer.parseInt(houseid));
						addMobileTimerTask.start();
					}
				}

			}
		});
		// Second save control; it maps the two lists straight to the timer type and fills the same
		// task fields except the timer id.
		text_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				name = dingshi_name.getText().toString();
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(AddTimeActivity.this, "请设定，定时名称", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// 以下数值保存起来
					hour = wheel_hour.getCurrentItem();
					min = wheel_min.getCurrentItem();
					String repeat = repeat_text.getText().toString();
					if (repeat.equals(getString(R.string.everyday))) {
						repeattime = 0;
					} else if (repeat.equals(getString(R.string.once))) {
						repeattime = 1;
					}
					// A list counts as present when it is non-empty; if both are empty, a toast is
					// shown and the handler stops before any task is built.
					if (add_devices_list.size() > 0 && add_scenes_list.size() > 0) {
						timertype = 3;
					} else if (add_devices_list.size() > 0 && add_scenes_list.size() == 0) {
						timertype = 0;
					} else if (add_devices_list.size() == 0 && add_scenes_list.size() > 0) {
						timertype = 1;
					} else if (add_devices_list.size() == 0 && add_scenes_list.size() == 0) {
						Toast.makeText(AddTimeActivity.this, "请添加设备或者场景", Toast.LENGTH_SHORT).show();
						return;
					}

					addMobileTimerTask = new AddMobileTimerTask() {

						@Override
						public void onSuccess(ResultData<?> result) {
							if (null != result) {
								boolean flag = result.isSuccess();
								if (flag) {
									Toast.makeText(AddTimeActivity.this, "添加成功", Toast.LENGTH_LONG).show();
									int resultCode = 100;
									AddTimeActivity.this.setResult(resultCode);
									AddTimeActivity.this.finish();
								} else {
									Toast.makeText(AddTimeActivity.this, "添加失败", Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(AddTimeActivity.this, "添加失败", Toast.LENGTH_LONG).show();
							}

						}

						@Override
						public void onFailure(Exception e) {
							Toast.makeText(AddTimeActivity.this, "添加失败", Toast.LENGTH_LONG).show();
						}

					};
					addMobileTimerTask.setName(name);
					addMobileTimerTask.setHour(hour);
					addMobileTimerTask.setMin(min);
					addMobileTimerTask.setRepeattime(repeattime);
					addMobileTimerTask.setTimertype(timertype);
					addMobileTimerTask.setDeleteflag(deleteflag);
					addMobileTimerTask.setAdd_devices_list(add_devices_list);
					addMobileTimerTask.setAdd_scenes_list(add_scenes_list);
					addMobileTimerTask.setUserid(Integer.parseInt(userid));
					addMobileTimerTask.setHouseid(Integer.parseInt(houseid));
					// Starting the task sends the request; the callbacks above report the outcome.
					addMobileTimerTask.start();

				}

			}
		});
	}

	/**
	 * Restyles the selector for the current flag, setting both its background drawable and the add
	 * label.
	 */
	private void setSelectedBackgroundORAdd() {
		if (DEVICE_OR_SCENES_FLAG == 1) {
			ll_select_device_or_scenes.setBackgroundResource(R.drawable.bg_device);
			add_device_or_scenes.setText(R.string.add_device);
		} else if (DEVICE_OR_SCENES_FLAG == 2) {
			ll_select_device_or_scenes.setBackgroundResource(R.drawable.bg_scenes);
			add_device_or_scenes.setText(R.string.add_scenes);
		}
	}

	/**
	 * Shows the chosen tab's list container and hides the other; flag values other than 1 and 2
	 * leave both unchanged.
	 */
	private void hideDeviceOrScenes() {
		if (DEVICE_OR_SCENES_FLAG == 1) {
			ll_device.setVisibility(View.VISIBLE);
			ll_scenes.setVisibility(View.GONE);
		} else if (DEVICE_OR_SCENES_FLAG == 2) {
			ll_scenes.setVisibility(View.VISIBLE);
			ll_device.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles picker replies. A null Intent is ignored, and each branch acts only when the result
	 * code equals its request code: 100 for a device, 101 for a scene.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (requestCode == 100) {
				if (resultCode == 100) {

					// All five extras are read as strings; deviceid and panelid are parsed as
					// integers below and throw NumberFormatException if missing or not numeric.
					String panelname = data.getStringExtra("panelname");
					String deviceid = data.getStringExtra("deviceid");
					String operation = data.getStringExtra("operation");
					String devicetype = data.getStringExtra("devicetype");
					String panelid = data.getStringExtra("panelid");
					// Entry sent to the server, with timer type 0 marking a device action.
					AddTimeDeviceOrSceneBean aDeviceOrSceneBean = new AddTimeDeviceOrSceneBean();
					aDeviceOrSceneBean.setTimertype(0);
					aDeviceOrSceneBean.setDeviceid(Integer.parseInt(deviceid));
					aDeviceOrSceneBean.setPanelid(Integer.parseInt(panelid));
					aDeviceOrSceneBean.setOper(operation);
					aDeviceOrSceneBean.setDevicetype(devicetype);
					add_devices_list.add(aDeviceOrSceneBean);

					// Display row for the same device, appended at the same index as the entry
					// above; panelname is used for the device name as well.
					SceneAddItemBean bean = new SceneAddItemBean();
					bean.setPanelname(panelname);
					bean.setDevicename(panelname);
					bean.setDeviceid(deviceid);
					bean.setDevicetype(devicetype);
					bean.setOper(operation);
					mList.add(bean);
					// Keeps the id and operation as received; the toggle callback below does not
					// update this list.
					DevicesBean devicesBean = new DevicesBean();
					devicesBean.setDeviceid(deviceid);
					devicesBean.setOperation(operation);
					devicesBeansList.add(devicesBean);
					// A new adapter is built on each device result over the same shared mList,
					// replacing the previous adapter and its listeners.
					mAddDevicesAdapter = new AddDevicesAdapter(mList, new IOnOff() {

						@Override
						public void setOnOff(boolean isON, String deviceid) {
							// Scans every row, so every row with the same device id gets the new
							// operation.
							for (int i = 0; i < mList.size(); i++) {
								if (mList.get(i).getDeviceid().equals(deviceid)) {
									// replace the trailing value byte of the operation
									String oper = mList.get(i).getOper();
									// When the operation ends in a "0x.." state, the last four
									// characters ("0x01") are dropped; otherwise only two are. For
									// example, "A1B2" becomes "A1" and then "A10x00", so the result
									// always ends in the "0x.." form.
									if (oper.startsWith("0x", oper.length() - 4)) {
										oper = oper.substring(0, oper.length() - 4);
									} else {
										// For operations shorter than four characters the 0x test
										// is false, and an operation shorter than two characters
										// makes substring throw.
										oper = oper.substring(0, oper.length() - 2);
									}

									if (!isON) {
										oper += "0x00";
									} else {
										// Device type 9 gets 0x64 when switched on and every other
										// type gets 0x01; "A10x00" switched on with type "9"
										// becomes "A10x64".
										if (mList.get(i).getDevicetype().equals("9")) {
											oper += "0x64";
										} else {
											oper += "0x01";
										}
									}
									mList.get(i).setOper(oper);
									// Writing at index i into add_devices_list relies on both
									// lists being aligned row for row.
									add_devices_list.get(i).setOper(oper);
								}
							}

						}
					});
					listview_add_scene_devices.setAdapter(mAddDevicesAdapter);
					// Delete must take the same index out of the display list and the server list,
					// or later toggles and saves would pair the wrong rows.
					mAddDevicesAdapter.setDeleteListener(new WorkflowDetailActivity_Scene.OnDeleteListener() {

						@Override
						public void onDelete(int position, String deviceid) {
							// Removes the row from mList and add_devices_list, then only the first
							// devicesBeansList entry whose id equals the id passed in.
							mAddDevicesAdapter.removeItem(position);
							add_devices_list.remove(position);
							for(int i = 0 ; i < devicesBeansList.size(); i++){
								if(devicesBeansList.get(i).getDeviceid().equals(deviceid)){
									devicesBeansList.remove(i);
									break;
								}
							}
						}
					});

				}

			} else if (requestCode == 101) {
				if (resultCode == 101) {
					String sceneid = data.getStringExtra("sceneid");
					String sceneimg = data.getStringExtra("sceneimg");
					String scenename = data.getStringExtra("scenename");

					// Scenes reuse the deviceid field for the parsed scene id, with timer type 1;
					// a missing or non-numeric sceneid throws NumberFormatException.
					AddTimeDeviceOrSceneBean aDeviceOrSceneBean = new AddTimeDeviceOrSceneBean();
					aDeviceOrSceneBean.setTimertype(1);
					aDeviceOrSceneBean.setDeviceid(Integer.parseInt(sceneid));
					aDeviceOrSceneBean.setSceneimg(sceneimg);
					add_scenes_list.add(aDeviceOrSceneBean);
					// The name goes into addScenes at the same index that its entry took in
					// add_scenes_list.
					addScenes.add(scenename);

					// As with devices, a new adapter replaces the previous one on each scene
					// result.
					mAddScenesAdapter = new AddScenesAdapter(addScenes);
					listview_add_scene_scenes.setAdapter(mAddScenesAdapter);
					mAddScenesAdapter.setDeleteListener(new WorkflowDetailActivity_Scene.OnDeleteListener() {

						@Override
						public void onDelete(int position, String deviceid) {
							// Removes the same position from both scene lists to keep them
							// aligned.
							mAddScenesAdapter.removeItem(position);
							add_scenes_list.remove(position);
						}
					});
				}
			}
		}
	}

	/**
	 * Entries sent as the devices part of the timer; index i matches mList row i.
	 */
	private List<AddTimeDeviceOrSceneBean> add_devices_list = new ArrayList<AddTimeDeviceOrSceneBean>();
	/**
	 * Entries sent as the scenes part of the timer; index i matches addScenes entry i.
	 */
	private List<AddTimeDeviceOrSceneBean> add_scenes_list = new ArrayList<AddTimeDeviceOrSceneBean>();

	/**
	 * Swipe list of chosen devices; each row has a name, a type icon, an on/off toggle and a
	 * delete control inside a swipe layout.
	 */
	class AddDevicesAdapter extends BaseSwipeAdapter {

		private List<SceneAddItemBean> mList;
		private LayoutInflater inflater;
		private IOnOff mOnOff;

		/**
		 * Keeps the given list itself, so changes made here and in the activity are seen by both.
		 */
		public AddDevicesAdapter(List<SceneAddItemBean> list, IOnOff onOff) {
			mList = list;
			inflater = LayoutInflater.from(mContext);
			mOnOff = onOff;
		}

		private WorkflowDetailActivity_Scene.OnDeleteListener deleteListener;

		public void setDeleteListener(WorkflowDetailActivity_Scene.OnDeleteListener deleteListener) {
			this.deleteListener = deleteListener;
		}

		/**
		 * Removes only from the display list; the caller removes the matching server entry.
		 */
		public void removeItem(int location) {
			mList.remove(location);
			notifyDataSetChanged();
		}

		/**
		 * Replaces the contents in place rather than swapping the reference, so the shared list
		 * still reflects the change.
		 */
		public void setData(List<SceneAddItemBean> data) {
			mList.clear();
			mList.addAll(data);
			notifyDataSetChanged();
		}

		public void addAll(List<SceneAddItemBean> items) {
			mList.addAll(items);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return null == mList ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null == mList ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.swipe;
		}

		/**
		 * Closes every opened swipe row after each data change, so no row stays open over a
		 * different item.
		 */
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			closeAllItems();
		}

		/**
		 * Inflates a fresh row each time; fillValues then binds data to it by position.
		 */
		@Override
		public View generateView(int position, ViewGroup parent) {
			View v = LayoutInflater.from(mContext).inflate(R.layout.item_addtime_devices, null);
			SwipeLayout layout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
			return v;
		}

		@Override
		public void fillValues(int position, View convertView) {
			TextView tv_add_scene_device_name = ViewUtils.findViewById(convertView, R.id.tv_add_scene_device_name);
			ImageView iv_delete = ViewUtils.findViewById(convertView, R.id.iv_delete);
			ToggleButton togglebtn_on_off = ViewUtils.findViewById(convertView, R.id.togglebtn_on_off);
			ImageView iv_time = ViewUtils.findViewById(convertView, R.id.iv_time);
			TextView ibtn_delete = ViewUtils.findViewById(convertView, R.id.ibtn_delete);

			String panelname = mList.get(position).getPanelname();
			tv_add_scene_device_name.setText(panelname);
			ibtn_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (deleteListener != null) {
						// Reports the position with the fixed id "1"; the activity removes by
						// position from both lists and uses the id only for devicesBeansList.
						deleteListener.onDelete(position, "1");
					}
				}
			});

			if (mList != null && mList.size() > 0) {
				mList.size();
				tv_add_scene_device_name.setText(mList.get(position).getPanelname());
				// The toggle state follows the operation suffix: an operation ending in 0x00 or 00
				// shows off, and anything else, including null, shows on.
				if (mList.get(position).getOper() != null
						&& (mList.get(position).getOper().endsWith("0x00") || mList.get(position).getOper().endsWith("00"))) {
					togglebtn_on_off.toggleOff();
				} else {
					togglebtn_on_off.toggleOn();
				}
				togglebtn_on_off.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

					@Override
					public void onToggle(boolean on) {
						// Reports the device id of this row; the activity's callback rewrites the
						// operation for every row with that id.
						mOnOff.setOnOff(on, mList.get(position).getDeviceid());
					}
				});
			}
			if (mList != null && mList.size() > 0) {
				togglebtn_on_off.setVisibility(View.VISIBLE);
				// A null or non-numeric type leaves -1, which falls into the lamp branch; type 9
				// shows the curtain icon, types below 9 the lamp, and types above 9 get no icon
				// set here.
				int devicetype_ = -1;
				try {
					devicetype_ = Integer.parseInt(mList.get(position).getDevicetype());
				} catch (Exception e) {

				}
				if (mList.get(position).getDevicetype() != null && mList.get(position).getDevicetype().equals("9")) {
					iv_delete.setVisibility(View.VISIBLE);
					iv_delete.setBackgroundResource(R.drawable.ic_curtain);
				} else if (devicetype_ < 9) {
					iv_delete.setVisibility(View.VISIBLE);
					iv_delete.setBackgroundResource(R.drawable.ic_lamp);
				}
			} else {
				iv_delete.setVisibility(View.INVISIBLE);
				togglebtn_on_off.setVisibility(View.INVISIBLE);
				iv_time.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Swipe list of chosen scene names with a delete control per row; it shares addScenes with the
	 * activity.
	 */
	class AddScenesAdapter extends BaseSwipeAdapter {

		List<String> addScenes;
		private LayoutInflater inflater;

		public AddScenesAdapter(List<String> addScenes) {
			this.addScenes = addScenes;
			inflater = LayoutInflater.from(mContext);
		}

		private WorkflowDetailActivity_Scene.OnDeleteListener deleteListener;

		public void setDeleteListener(WorkflowDetailActivity_Scene.OnDeleteListener deleteListener) {
			this.deleteListener = deleteListener;
		}

		/**
		 * Removes only the name; the activity removes the matching add_scenes_list entry.
		 */
		public void removeItem(int location) {
			addScenes.remove(location);
			notifyDataSetChanged();
		}

		public void setData(List<String> data) {
			addScenes.clear();
			addScenes.addAll(data);
			notifyDataSetChanged();
		}

		public void addAll(List<String> items) {
			addScenes.addAll(items);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return null == addScenes ? 0 : addScenes.size();
		}

		@Override
		public Object getItem(int position) {
			return null == addScenes ? null : addScenes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.swipe;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			closeAllItems();
		}

		@Override
		public View generateView(int position, ViewGroup parent) {
			View v = LayoutInflater.from(mContext).inflate(R.layout.item_addtime_scenes, null);
			SwipeLayout layout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
			return v;
		}

		@Override
		public void fillValues(int position, View convertView) {
			TextView tv_add_scene_scenes_name = ViewUtils.findViewById(convertView, R.id.tv_add_scene_scenes_name);
			ToggleButton button = ViewUtils.findViewById(convertView, R.id.togglebtn_on_off);
			TextView ibtn_delete = ViewUtils.findViewById(convertView, R.id.ibtn_delete);

			String scenesname = addScenes.get(position);
			tv_add_scene_scenes_name.setText(scenesname);

			ibtn_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (deleteListener != null) {
						// Passes the row position and the scene name at that position.
						deleteListener.onDelete(position, addScenes.get(position));
					}
				}
			});
		}
	}

	/**
	 * Wheel items for hours 0 to 23 as plain decimal strings, so each item's index equals its
	 * value.
	 */
	private class HourAdapter extends AbstractWheelTextAdapter {
		final String[] hours = new String[24];

		protected HourAdapter(Context context) {
			super(context, R.layout.view_wheelview_item, NO_RESOURCE);

			for (int i = 0; i <= 23; i++) {
				hours[i] = String.valueOf(i);
			}

			// The item text is placed in the tv_item_choosed view of the item layout.
			setItemTextResource(R.id.tv_item_choosed);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);

			return view;
		}

		@Override
		public int getItemsCount() {
			return hours.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return hours[index];
		}
	}
	
	/**
	 * Same scheme for minutes 0 to 59.
	 */
	private class MinAdapter extends AbstractWheelTextAdapter {
		final String[] mins = new String[60];

		protected MinAdapter(Context context) {
			super(context, R.layout.view_wheelview_item, NO_RESOURCE);

			for (int i = 0; i <= 59; i++) {
				mins[i] = String.valueOf(i);
			}

			setItemTextResource(R.id.tv_item_choosed);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);

			return view;
		}

		@Override
		public int getItemsCount() {
			return mins.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mins[index];
		}
	}
	
	/**
	 * Callback from a device row's toggle, carrying the new state and the row's device id.
	 */
	public interface IOnOff {
		void setOnOff(boolean isON, String deviceid);
	}

}
