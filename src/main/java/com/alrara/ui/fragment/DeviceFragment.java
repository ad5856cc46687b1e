/*
 * Builds a device-control screen from greenDAO queries: each room of the current user and house
 * gets a header row, followed by one row per device panel with an icon, a name, an on/off image
 * (or a seek bar for type "9") and a timer button. Switch taps and seek bar releases become text
 * commands sent through DeviceToggleButtonPresenter, and timer dialogs submit a
 * BindTimerControlTask. After a switch command or timer call succeeds, updateList asks
 * DevicePresenter for the room and device list, and a delayed runnable clears ll_add and rebuilds
 * every row from fresh queries. Pull-to-refresh runs the same request and ends the refresh
 * animation through the handler field.
 */
package com.alrara.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.bean.ResultData;
import com.alrara.dao.DevicePanelModelDao;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.impl.DevicePanelModelImpl;
import com.alrara.dao.impl.RoomModelImpl;
import com.alrara.dao.model.DevicePanelModel;
import com.alrara.dao.model.RoomModel;
import com.alrara.device.refresh.RefreshableView;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.BindTimerControlTask;
import com.alrara.ui.BaseFragment;
import com.alrara.ui.define_interface.DeviceToggleButtonModel;
import com.alrara.ui.define_interface.DeviceViewModel;
import com.alrara.ui.presenter.DevicePresenter;
import com.alrara.ui.presenter.DeviceToggleButtonPresenter;
import com.alrara.utils.ViewUtils;
import com.alrara.widget.TimeSetDialog;

import de.greenrobot.dao.Property;

import java.util.List;

public class DeviceFragment extends BaseFragment implements RefreshableView.RefreshListener {

	/**
	 * Never assigned in this class; onRefresh and updateList each create a local DevicePresenter
	 * instead.
	 */
	private DevicePresenter devicePresenter;
	
	/**
	 * Replaced on every switch tap and every seek bar release, so it only refers to the presenter
	 * of the most recent command.
	 */
	private DeviceToggleButtonPresenter toggleButtonPresenter;

	private ImageView iv_sideslip;
	private LinearLayout ll_add;
	private RefreshableView mRefreshableView;
	private ImageView iv_tv;
	/**
	 * Both ids are read once, when the fragment object is created. A logged-in user and a last
	 * house for that user must already exist, because getUserid and getHouseid are called on the
	 * results directly. They then scope every query and command in this class.
	 */
	private String userid = GlobalManager.getinstance().getLastLogonUser()
			.getUserid();
	private String houseid = GlobalManager.getinstance()
			.getLastHouseInfo(userid).getHouseid();
	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs the
	 * fragment. It shows a toast and stops the pull-to-refresh animation.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent both when the refresh request succeeds and when it finishes.
			case 0:
				Toast.makeText(getActivity(), R.string.toast_text, Toast.LENGTH_SHORT).show();
				mRefreshableView.finishRefresh();
				break;
			// Sent when the refresh request fails; shows the device_refresh string instead of
			// toast_text.
			case 1:
				Toast.makeText(getActivity(), getString(R.string.device_refresh), Toast.LENGTH_SHORT).show();
				mRefreshableView.finishRefresh();
				break;
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_device;
	}

	@SuppressLint("NewApi")
	@Override
	protected void initView(Bundle savedInstanceState) {
		iv_sideslip = (ImageView) mRootView.findViewById(R.id.iv_sideslip);
		ll_add = (LinearLayout) mRootView.findViewById(R.id.ll_add);
		iv_tv = (ImageView) mRootView.findViewById(R.id.iv_tv);
		// Registering this fragment as the listener makes a pull gesture call onRefresh.
		mRefreshableView = (RefreshableView) mRootView
				.findViewById(R.id.refresh_root);
		mRefreshableView.setRefreshListener(this);
		// Builds the rows once from whatever the database holds now; later rebuilds must clear
		// ll_add first, or the rows would be added twice.
		setDeviceDataToview();
	}

	@Override
	public void onResumePresenters() {

	}

	@Override
	protected void setListener() {
		iv_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	

	
	/**
	 * Builds the command text from the panel's devicetype and panelid and appends a final state
	 * token. The off argument is the state being requested, not the current one. For example,
	 * devicetype "3", panelid "2" and off true give "0x00 0x03 0x01". Types "7" and "9" ignore
	 * panelid. Unlisted types and unlisted panelids for "3" and "4" add no prefix, which leaves a
	 * leading space.
	 */
	private void sendSwitchCommond(DevicePanelModel model, boolean off,String userid) {
		toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
					
					@Override
					public void onDeviceToggleButtonListSuccessed(final String message) {
						System.out.println("onDeviceToggleButtonListSuccessed message=="
								+ message);
						// Starts a list request whose started callback shows the loading dialog;
						// the delayed runnable below dismisses it.
						updateList();
						// The 5 second delay gives the list request time to finish before the rows
						// are rebuilt from the database.
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {

							public void run() {
								// The fragment may have been detached within those 5 seconds, and
								// a null activity would break the view creation in
								// setDeviceDataToview.
								if (getActivity() == null) {
									return;
								}
								ll_add.removeAllViews();
								setDeviceDataToview();
								dismissDialog();
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
						}, 5000);
						
					}
					
					@Override
					public void onDeviceToggleButtonListStarted() {
					}
					
					@Override
					public void onDeviceToggleButtonListFinished() {
					}
					
					@Override
					public void onDeviceToggleButtonListFailed(final String message,Exception e) {
						System.out.println(" onDeviceToggleButtonListFailed message=="
								+ message);
						// Failure follows the same refresh-and-rebuild path as success, so the
						// switch image is reset from stored status instead of keeping the
						// optimistic change made in onClick. Here the delay is 2 seconds.
						updateList();
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {

							public void run() {
								ll_add.removeAllViews();
								setDeviceDataToview();
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
								dismissDialog();
							}
						}, 2000);
					}
				});
		String devicetype = model.getDevicetype();
		StringBuffer commond = new StringBuffer();
		String panelid = model.getPanelid();
		if(devicetype.equals("1") || devicetype.equals("2")){
			
		}else if(devicetype.equals("3")){
			if(panelid.equals("1")){
				commond.append("0x00 0x02");
			}else if(panelid.equals("2")){
				commond.append("0x00 0x03");
			}
		}else if(devicetype.equals("4")){
			if(panelid.equals("1")){
				commond.append("0x00 0x04");
			}else if(panelid.equals("2")){
				commond.append("0x00 0x05");
			}else if(panelid.equals("3")){
				commond.append("0x00 0x06");
			}
		}else if(devicetype.equals("5")){
			commond.append("");
		}else if(devicetype.equals("6")){
			commond.append("");
		}else if(devicetype.equals("7")){
			commond.append("0x00 0x00");
		}else if(devicetype.equals("8")){
			commond.append("");
		}else if(devicetype.equals("9")){
			commond.append("0x01 0x00");
		}else if(devicetype.equals("10")){
			commond.append("");
		}
		// The space always separates the prefix from the state token, even when the prefix is
		// empty.
		commond.append(" ");
		if (off) {
			commond.append("0x01");
		} else {
			commond.append("0x00");
		}
		// Sent with the device id, not the panel id; the panel is encoded in the command prefix
		// instead.
		toggleButtonPresenter.sendOperCommand(model.getDeviceid(),commond.toString(),userid);
	}
	
	/**
	 * Maps devicetype strings "1" to "9" to a drawable. Any other type, including "10" to "12" and
	 * null, leaves the view with no background.
	 */
	@SuppressLint("NewApi")
	private void setDeviceIcon(ImageView img_device, String devicetype) {
		if ("9".equals(devicetype)) {
			img_device.setBackground(getResources().getDrawable(
					R.drawable.ic_curtain));
		} else if ("8".equals(devicetype)) {
			img_device.setBackground(getResources().getDrawable(
					R.drawable.device_8));
		} else if ("7".equals(devicetype)) {
			img_device.setBackground(getResources().getDrawable(
					R.drawable.device_7));
		} else if ("6".equals(devicetype)) {
			img_device.setBackground(getResources().getDrawable(
					R.drawable.device_6));
		} else if ("5".equals(devicetype)) {
			img_device.setBackground(getResources().getDrawable(
					R.drawable.device_5));
		} else if ("4".equals(devicetype)) {
			img_device.setBackground(getResources().getDrawable(
					R.drawable.device_4));
		} else if ("3".equals(devicetype)) {
			img_device.setBackground(getResources().getDrawable(
					R.drawable.device_3));
		} else if ("2".equals(devicetype)) {
			img_device.setBackground(getResources().getDrawable(
					R.drawable.device_2));
		} else if ("1".equals(devicetype)) {
			img_device.setBackground(getResources().getDrawable(
					R.drawable.device_1));
		}
	}

	@SuppressLint("NewApi")
	private void setDeviceDataToview() {
		
		RoomModelImpl roomModelImpl = new RoomModelImpl();
		// Rooms are filtered by both userid and houseid, with no ordering argument, so rooms
		// appear in whatever order the query returns.
		List<RoomModel> list = roomModelImpl.query(new Property[] {
				RoomModelDao.Properties.Userid,
				RoomModelDao.Properties.Houseid }, new String[] { userid,
				houseid }, null, false);

		DevicePanelModelImpl devicePanelModelImpl = new DevicePanelModelImpl();
		// Shared by the room header, the device name, the switch, the timer button and the
		// separator lines; it adds a 20 px left and 10 px right margin.
		LinearLayout.LayoutParams lp_wp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_wp.setMargins(20, 0, 10, 0);

		LinearLayout.LayoutParams lp_fp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// For each room, a header of name plus line is added only if the room has at least one
		// panel. Then each panel adds a row (except types "8", "11" and "12") and a separator
		// line.
		for (int i = 0; i < list.size(); i++) {
			LinearLayout ll = new LinearLayout(getActivity());
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.LEFT | Gravity.CENTER);
			ll.setMinimumHeight(60);
			/* 房间名称 */
			TextView room_name = new TextView(getActivity());
			room_name.setGravity(Gravity.LEFT | Gravity.CENTER);
			room_name.setText("" + list.get(i).getRoomname());
			room_name.setTextColor(getResources().getColor(R.color.whilte));
			room_name.setTextSize(16);
			/* 线条 */
			View line = new View(getActivity());
			line.setBackgroundColor(getResources().getColor(R.color.whilte));
			line.setMinimumHeight(1);

			ll.addView(room_name, lp_wp);
			ll.addView(line, lp_wp);
			String roomid = list.get(i).getRoomid();
			// Panels are matched only by roomid. This runs one query per room.
			final List<DevicePanelModel> list1 = devicePanelModelImpl.query(
					new Property[] { DevicePanelModelDao.Properties.Roomid },
					new String[] { roomid }, null, false);

			// Rooms without panels get no header at all.
			if ((list1 != null) && (list1.size() > 0)) {
				ll_add.addView(ll, lp_fp);
			}
			/* 判断每个房间的设备如左边缩进排列 */
			if ((list1 != null) && (list1.size() != 0)) {
				// list1, position and devicePanelModel are final so the click and seek listeners
				// below can use the panel of this row after the loop ends.
				for (int j = 0; j < list1.size(); j++) {
					final DevicePanelModel devicePanelModel = list1.get(j);
					LinearLayout ll2 = new LinearLayout(getActivity());
					ll2.setOrientation(LinearLayout.HORIZONTAL);
					ll2.setGravity(Gravity.CENTER_VERTICAL);
					ll2.setMinimumHeight(80);

					/* 设备图片 */
					ImageView img_device = new ImageView(getActivity());
					img_device.setMinimumHeight(32);
					img_device.setMinimumWidth(60);
					String devicetype=list1.get(j).getDevicetype();
					setDeviceIcon(img_device, devicetype);
					/* 设备名称 */
					
					TextView device_name = new TextView(getActivity());
					device_name.setGravity(Gravity.CENTER_VERTICAL);
					device_name.setText("" + list1.get(j).getPanelname());
					device_name.setTextColor(getResources().getColor(
							R.color.whilte));
					device_name.setTextSize(16);
				
					/* 设置设备的开关按钮 */
					SeekBar seekBar=new SeekBar(getActivity());
					// The range is 0 to 100; the stored status of a type "9" panel is read as hex
					// into this range.
					seekBar.setMax(100);
					
					final ImageView btn_switch = new ImageView(getActivity());
					btn_switch.setMinimumHeight(32);
					btn_switch.setMinimumWidth(59);
					btn_switch.setBackgroundResource(R.drawable.btn_off);
					// Defaults to off. Types "8", "11" and "12", and type "9", keep this default,
					// so their off argument below is always true.
					boolean isOpen=false;
					// 0x00关闭,0x01打开
					String devicestatus = list1.get(j).getPanelstatus();
					System.out.println("list1.get(j).getDevicestatus()=="+devicestatus);
					if(list1.get(j).getDevicetype().equals("9")){
						if(list1.get(j).getPanelstatus()!=null){
							int progress;
							try {
								// Hex parse, for example status "64" gives progress 100 and "32"
								// gives 50. A status that is not hex leaves progress at 0.
								progress = Integer.parseInt(list1.get(j).getPanelstatus(), 16);
								seekBar.setProgress(progress);
							} catch (NumberFormatException e1) {
							
								e1.printStackTrace();
							}
							
						}
					}else if(list1.get(j).getDevicetype().equals("11") ||list1.get(j).getDevicetype().equals("12") || list1.get(j).getDevicetype().equals("8")){
						
					}else{
						// Only a status ending in "01" counts as on; null or any other ending
						// shows the off image.
						if (devicestatus != null && devicestatus.endsWith("01")) {
							isOpen = true;
						} else {
							isOpen = false;
						}
					}
					
					if (isOpen) {
						btn_switch.setBackgroundResource(R.drawable.btn_on);
					} else {
						btn_switch.setBackgroundResource(R.drawable.btn_off);
					}
					final int position=j;
					// The tap asks for the opposite of the state shown when the rows were built.
					// The image is not rebuilt until the list refresh, so a second tap before then
					// sends the same request again.
					final boolean off=!isOpen;
					btn_switch.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Updates the image at once, before any reply; the rebuild after the
							// reply redraws it from the database.
							if (off) {
								v.setBackgroundResource(R.drawable.btn_on);
							} else {
								v.setBackgroundResource(R.drawable.btn_off);
							}
							sendSwitchCommond(list1.get(position), off,userid);

						}
					});
					seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							// Sends only when the finger is lifted, not on every progress change.
							// This presenter's callbacks only log and trigger no list refresh.
							toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
					
								@Override
								public void onDeviceToggleButtonListSuccessed(final String message) {
									System.out.println("seekbar message=="
													+ message);
								}
								
								@Override
								public void onDeviceToggleButtonListStarted() {
									}
								
								@Override
								public void onDeviceToggleButtonListFinished() {
									}
								
								@Override
								public void onDeviceToggleButtonListFailed(final String message,Exception e) {
									System.out.println(" seekbar message=="
													+ message);
								}
							});
							
							String devicetype=list1.get(position).getDevicetype();
							final StringBuffer commond = new StringBuffer();
							if (devicetype.equals("9")) {
								
								// Progress is sent as lowercase hex without padding. For example,
								// 50 gives "0x01 0x00 0x32" and 5 gives "0x01 0x00 0x5".
								String jinzhi_str=Integer.toHexString(seekBar.getProgress());
								commond.append("0x01 0x00");
								commond.append(" ");
								commond.append("0x");
								commond.append(jinzhi_str);		
							}
							// For any type other than "9" the command is empty. Only type "9" rows
							// contain a seek bar, though.
							toggleButtonPresenter.sendOperCommand(list1.get(position).getDeviceid(),commond.toString(),userid);
						}
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							
							
						}
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
							
							
						}
						
					});
					/* 设置定时设备按钮 */
					final ImageView img_setlong = new ImageView(getActivity());
					img_setlong.setMinimumHeight(32);
					img_setlong.setMinimumWidth(60);
					// position equals j here, so this reads the current panel. A non-null oper
					// shows the timer-already-set icon.
					if (list1.get(position).getOper() == null) {
						img_setlong.setBackground(getResources().getDrawable(
								R.drawable.ic_time));
					} else {
						img_setlong.setBackground(getResources().getDrawable(
								R.drawable.ic_already_setdelay));
					}
					final String panelname=list1.get(j).getPanelname();
					
					img_setlong.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							String panelid = devicePanelModel.getPanelid();
							String devicetype = devicePanelModel.getDevicetype();
							TimeSetDialog timeSet;
							// The dialog gets the stored oper, hour and min. oper is passed as
							// null when no timer exists, so both branches pass the same values.
							if (list1.get(position).getOper() == null) {
								timeSet = new TimeSetDialog(getActivity(),
										null, list1.get(position).getHour(), list1.get(position).getMin(),
										devicePanelModel);
							} else {
								timeSet = new TimeSetDialog(getActivity(),
										list1.get(position).getOper(), list1.get(position).getHour(), list1.get(position)
												.getMin(), devicePanelModel);
							}
							// show is called before the title and the seek bar or switch state are
							// set, so these setters run on an open dialog.
							timeSet.show();
							timeSet.setTitle(panelname);
							if (devicetype.equals("9")) {
			
								try {
									// Starts the dialog's seek bar at the stored hex status. A
									// status that is not hex only prints the stack trace.
									timeSet.setSeekbarProgress(Integer.parseInt(
											devicePanelModel.getPanelstatus(), 16));
								} catch (NumberFormatException e1) {
									e1.printStackTrace();
								}
							} else {
								timeSet.setSwitchStatus();
							}
							timeSet.setButtonClick(new TimeSetDialog.OnButtonClickListener() {
								@Override
								public void onButtonClick(boolean deleteflag,
										String oper, final int hour, final int minute) {

									// Builds and starts the timer request. The deleteflag
									// parameter is turned into the string "0" when true and "1"
									// when false. The hour and minute come from the dialog and are
									// sent as decimal strings.
									new BindTimerControlTask() {
										@Override
										public void onSuccess(
												final ResultData<?> result) {
											// Starts the list request and its loading dialog.
											// After 3 seconds the rows are rebuilt, which redraws
											// the timer icon from the stored oper.
											updateList();
											Handler mHandler = new Handler();
											mHandler.postDelayed(new Runnable() {
												public void run() {
													ll_add.removeAllViews();
													setDeviceDataToview();
													Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
													dismissDialog();
												}
											}, 3000);

											
										}

										@Override
										public void onFailure(Exception e) {
											// On failure the rows are not rebuilt and no list
											// request starts, so no loading dialog is opened here.
											Toast.makeText(getActivity(), R.string.fail, Toast.LENGTH_SHORT).show();
										}
									}.setDeviceid(devicePanelModel.getDeviceid())
											.setHour(String.valueOf(hour))
											.setMinute(String.valueOf(minute))
											.setOper(oper)
											.setDeleteflag(
													deleteflag == true ? "0"
															: "1")
											.setPanelid(
													devicePanelModel
															.getPanelid())
											.setUserid(userid).start();
								}
							});

						}
					});

					LinearLayout ll_s1 = new LinearLayout(getActivity());// 存放设备图片和名称
					ll_s1.setOrientation(LinearLayout.HORIZONTAL);
					ll_s1.setGravity(Gravity.CENTER | Gravity.LEFT);
					ll_s1.setMinimumHeight(80);
					ll_s1.setMinimumWidth(0);
					ll_s1.setWeightSum(0.2f);

					// Gets the right-hand controls: a 300 px wide seek bar for type "9", otherwise
					// the switch image, and then the timer button.
					LinearLayout ll_s2 = new LinearLayout(getActivity());// 存放设备状态按钮和设置定时按钮
					ll_s2.setOrientation(LinearLayout.HORIZONTAL);
					ll_s2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
					ll_s2.setPadding(20, 0, 0, 0);
					ll_s2.setMinimumHeight(80);
					ll_s2.setMinimumWidth(0);
					ll_s2.setWeightSum(0.2f);
					
					if(list1.get(j).getDevicetype().equals("9")){
						LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.width=300;
						params.setMargins(0, 0, 0, 0);
						seekBar.setLayoutParams(params);
						ll_s2.addView(seekBar, params);
					}else{
						ll_s2.addView(btn_switch, lp_wp);
					}
					// A fixed 60 by 60 px size for the device icon.
					LinearLayout.LayoutParams lp_higth = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp_wp.setMargins(20, 0, 10, 0);
					lp_higth.height = 60;
					lp_higth.width = 60;
					ll_s1.addView(img_device, lp_higth);
					ll_s1.addView(device_name, lp_wp);
					ll_s2.addView(img_setlong, lp_wp);
					
					// ll_s1 uses the wrap-content parameters and ll_s2 uses fill-parent, so the
					// controls take the rest of the row width.
					ll2.addView(ll_s1, lp_wp);
					ll2.addView(ll_s2, lp_fp);

					/* 类型 8、11、12 的设备不添加到列表 */
					LinearLayout.LayoutParams lp_lef = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp_lef.setMargins(40, 0, 40, 15);
					// The row for such a type is still built and its listeners still set; it is
					// just never attached.
					if (!list1.get(j).getDevicetype().equals("11") && !list1.get(j).getDevicetype().equals("12") && !list1.get(j).getDevicetype().equals("8")) {
						ll_add.addView(ll2, lp_lef);
					}
				
					/* 设备控制线条 */
					View line2 = new View(getActivity());
					line2.setBackgroundColor(getResources().getColor(
							R.color.whilte));
					line2.setMinimumHeight(1);
					// The separator is added after every panel, including those whose row was
					// skipped above.
					ll_add.addView(line2, lp_wp);
				}
			}
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Starts a fresh list request. Its callbacks rebuild the rows on success, and the handler
		// ends the pull-to-refresh animation on success, finish and failure.
		DevicePresenter devicePresenter = new DevicePresenter(new DeviceViewModel() {
			@Override
			public void onSelectRoomAndDeviceListStarted() {
				System.out.println("onSelectRoomAndDeviceListStarted");
			}
			@Override
			public void onSelectRoomAndDeviceListSuccessed() {
				System.out.println("onSelectRoomAndDeviceListSuccessed");
				Toast.makeText(getActivity(), getString(R.string.update_ok), Toast.LENGTH_SHORT).show();
				ll_add.removeAllViews();
				setDeviceDataToview();
				handler.sendEmptyMessage(0);
			}
			@Override
			public void onSelectRoomAndDeviceListFinished() {
				handler.sendEmptyMessage(0);
				
			}
			@Override
			public void onSelectRoomAndDeviceListFailed(String message,Exception e) {
				System.out.println("onSelectRoomAndDeviceListFailed");
				handler.sendEmptyMessage(1);
			}
		});
		// Uses the ids captured when the fragment was created, not the current global user or
		// house.
		devicePresenter.selectRoomAndDeviceList(houseid, userid);
	}

	/**
	 * Starts a list request and shows a loading dialog while it runs. The caller rebuilds the rows
	 * itself after a fixed delay instead of waiting for the success callback.
	 */
	private void updateList() {
		DevicePresenter devicePresenter = new DevicePresenter(new DeviceViewModel() {

			@Override
			public void onSelectRoomAndDeviceListStarted() {
				// Stores the dialog in the inherited mDialog, which showDialog and dismissDialog
				// work on; a newer request replaces the dialog reference.
				mDialog = ViewUtils.createLoadingDialog(getActivity(),
						R.string.setting_dingshi);
				showDialog();
				System.out.println("onSelectRoomAndDeviceListStarted");
			}

			@Override
			public void onSelectRoomAndDeviceListSuccessed() {
				
			}

			@Override
			public void onSelectRoomAndDeviceListFinished() {
				// Dismisses on finish, and the delayed rebuilds dismiss again, so both paths close
				// the same inherited dialog.
				dismissDialog();
			}

			@Override
			public void onSelectRoomAndDeviceListFailed(String message,Exception e) {
				System.out.println("onSelectRoomAndDeviceListFailed");
			}

		});
		devicePresenter.selectRoomAndDeviceList(houseid, userid);

	}
}
