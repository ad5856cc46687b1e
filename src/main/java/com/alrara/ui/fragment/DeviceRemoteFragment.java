/*
 * Shows a room's remote-control panel, with a TV view and an air-conditioner view that swap inside
 * one container when the user taps the matching side tab. The room id arrives through the fragment
 * arguments. Each button handler queries the local panel table for that room, picks a device id by
 * device type, and hands an operation string and the current user's id to a newly built
 * DeviceToggleButtonPresenter. On/off state for both devices lives in two boolean fields that are
 * flipped locally on each switch press, while the air view seeds its switch icon, on/off flag and
 * temperature label from the stored panel status. setListener depends on the views and room id
 * that initView stores, and it opens the TV view first by simulating a tab click.
 */
package com.alrara.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.dao.DevicePanelModelDao;
import com.alrara.dao.impl.DevicePanelModelImpl;
import com.alrara.dao.model.DevicePanelModel;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.ui.BaseFragment;
import com.alrara.ui.define_interface.DeviceToggleButtonModel;
import com.alrara.ui.presenter.DeviceToggleButtonPresenter;

import de.greenrobot.dao.Property;

import java.util.List;

/**
 * The button and label fields point into whichever remote layout is currently inflated; they are
 * reassigned on every tab click, so they only refer to the view now in the container.
 */
@SuppressWarnings("deprecation")
public class DeviceRemoteFragment extends BaseFragment {
	
	/**
	 * Assigned and returned by initPopWindow.
	 */
	private PopupWindow popupWindow;
	/**
	 * Holds one remote layout at a time; each tab handler clears it before adding its own freshly
	 * inflated view.
	 */
	private FrameLayout fl_container;
	/**
	 * Side tabs; the selected one gets the dark grey background and the other the plain grey one,
	 * which marks which remote is showing.
	 */
	private LinearLayout ll_air, ll_tv;
	/**
	 * tv_temperature shows the set temperature in decimal, and its text is also what the
	 * temperature buttons read back, so the label itself carries that state.
	 */
	private TextView tv_tv_or_air_name, tv_temperature, tv_weather, tv_dampness;
	private ImageButton ibtn_switch, ibtn_channelup, ibtn_channeldown,
			ibtn_voiceup, ibtn_voicedown, ibtn_air_switch,
			ibtn_temperature_up, ibtn_temperature_down, ibtn_heating,
			ibtn_dampness_control, ibtn_automatic, ibtn_refrigeration;
	/**
	 * Replaced with a new instance on every button press; each instance carries its own callback
	 * object that reports results as toasts.
	 */
	private DeviceToggleButtonPresenter toggleButtonPresenter;
	/**
	 * Two-character slices of a stored panel status: slot 0 from characters 0-1, slot 1 from 2-3,
	 * slot 4 from 8-9 and slot 5 from 10-11, with all other slots left null. Only slot 4 is read
	 * back, as the temperature; being a field, it keeps its value from an earlier visit to the air
	 * view.
	 */
	private String[] realDataBuf1Temp = new String[30];
	/**
	 * 房间ID
	 */
	private String mRoomid;
	/**
	 * Id of the last panel of type "11" found in this room; because it is a field, a later lookup
	 * that finds no such panel keeps the previous value.
	 */
	private String deviceid_tv;
	/**
	 * Id of the last panel of type "12" found in this room, kept across lookups in the same way as
	 * deviceid_tv.
	 */
	private String deviceid_air;
	/**
	 * These initialisers run when the fragment object is created and dereference their results
	 * straight away, so a logged-on user, and a stored house for that user, must exist at
	 * construction time.
	 */
	private UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
	private final String userid = userModel.getUserid();
	private HouseInfoModel houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(
			GlobalManager.getinstance().getLastLogonUser().getUserid());
	/** 房屋ID */
	private String houseid = houseInfoModel.getHouseid();
	/**
	 * Local on/off flags, flipped on each switch press whether or not a command is actually sent;
	 * isOn_Air is also seeded from the stored status when the air view opens, while isOn_TV starts
	 * false.
	 */
	private boolean isOn_Air = false,isOn_TV = false; 
	
	/**
	 * No-argument constructor for the framework's re-creation of the fragment; the room id then
	 * comes from the arguments restored with it.
	 */
	public DeviceRemoteFragment() {
	}

	/**
	 * 
	 * @param roomid 房间ID
	 */
	public DeviceRemoteFragment(String roomid) {
		super();
		// The room id goes into the arguments bundle under DeviceTabFragment.ROOMID, where
		// initView reads it back, rather than only into a field.
		Bundle bundle = new Bundle();
		bundle.putString(DeviceTabFragment.ROOMID, roomid);
		setArguments(bundle);
	}

	@Override
	protected int getLayoutId() {
		
		// Layout with the two side tabs, the device name label and the container that the remote
		// views are swapped into.
		return R.layout.fragment_device_remote_list;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Finds the permanent views and reads the room id; getArguments must be non-null here,
		// which holds when the fragment was built with the roomid constructor.
		fl_container = (FrameLayout) mRootView.findViewById(R.id.fl_container);
		mRoomid = getArguments().getString(DeviceTabFragment.ROOMID);
		ll_air = (LinearLayout) mRootView.findViewById(R.id.ll_air);
		ll_tv = (LinearLayout) mRootView.findViewById(R.id.ll_tv);
		tv_tv_or_air_name = (TextView) mRootView.findViewById(R.id.tv_tv_or_air_name);
		// The label starts on the TV name because setListener opens the TV view first.
		tv_tv_or_air_name.setText(getResources().getString(R.string.fragment_device_television));
		
	}

	@SuppressLint("Recycle")
	@Override
	protected void setListener() {
		// Rebuilds the TV remote on each tap: the old view is dropped, a new one is inflated, its
		// buttons are looked up and fresh listeners are attached, so no listener survives from an
		// earlier visit.
		ll_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_tv_or_air_name.setText(getResources().getString(R.string.fragment_device_television));
				fl_container.removeAllViews();
				// Inflates with the container as parent for layout parameters but without
				// attaching, since the next line adds the view explicitly.
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_television, fl_container, false);
				fl_container.addView(view);
				// The TV buttons must be found in the new view before listeners are set below; the
				// previous references point into a view that was just removed.
				ibtn_switch=(ImageButton) view.findViewById(R.id.ibtn_switch);
				ibtn_channelup=(ImageButton) view.findViewById(R.id.ibtn_channelup);
				ibtn_voiceup=(ImageButton) view.findViewById(R.id.ibtn_voiceup);
				ibtn_channeldown=(ImageButton) view.findViewById(R.id.ibtn_channeldown);
				ibtn_voicedown=(ImageButton) view.findViewById(R.id.ibtn_voicedown);
				// Marks the TV tab as selected and resets the air tab.
				ll_tv.setBackgroundResource(R.drawable.sideslip_remote_bg_grey_dark);
				ll_air.setBackgroundResource(R.drawable.sideslip_remote_bg_grey);
				// Finds the TV id once when the tab opens; every TV button repeats the same query
				// before sending, so each press uses the current table contents.
				DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
				String roomid = mRoomid;
				// Selects every panel row whose Roomid equals mRoomid; an empty result leaves
				// deviceid_tv as it was.
				List<DevicePanelModel> panelModels = panelDao.query(
						new Property[] { DevicePanelModelDao.Properties.Roomid },
						new String[] { roomid }, null, false);
				// 设备类型11为电视
				for (int i = 0; i < panelModels.size(); i++) {
					DevicePanelModel devicePanelModel = panelModels.get(i);
					devicePanelModel.getPanelstatus();
					devicePanelModel.getDevicetype();
					// Rows with a null type are skipped; when several rows have type "11", the
					// last one in list order wins.
					if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("11")) {
						deviceid_tv=devicePanelModel.getDeviceid();
					}
				}
				// Flips the icon and isOn_TV first, so the icon changes even when no TV id is
				// found and only the toast appears.
				ibtn_switch.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both branches end up sending the same operation string; only the icon
						// and flag depend on isOn_TV.
						if (isOn_TV==true) {
							ibtn_switch.setImageResource(R.drawable.ic_device_off);
							isOn_TV=false;
						}else{
							ibtn_switch.setImageResource(R.drawable.ic_device_on);
							isOn_TV=true;
						}
						
						DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
						String roomid = mRoomid;
						List<DevicePanelModel> panelModels = panelDao.query(
								new Property[] { DevicePanelModelDao.Properties.Roomid },
								new String[] { roomid }, null, false);
						for (int i = 0; i < panelModels.size(); i++) {
							DevicePanelModel devicePanelModel = panelModels.get(i);
							devicePanelModel.getPanelstatus();
							devicePanelModel.getDevicetype();
							if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("11")) {
								deviceid_tv=devicePanelModel.getDeviceid();
							}
						}
						// On success the returned message is shown and on failure the returned
						// code; the started and finished callbacks do nothing for the TV buttons.
						toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
							@Override
							public void onDeviceToggleButtonListSuccessed(String message) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListStarted() {
							}
							@Override
							public void onDeviceToggleButtonListFinished() {
							}
							@Override
							public void onDeviceToggleButtonListFailed(String code, Exception e) {
								Toast.makeText(getActivity(), code, Toast.LENGTH_SHORT).show();
							}

						});
						// Fetched again at press time and shadowing the field, so the id sent
						// belongs to whoever is logged on at that moment.
						String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
						String oper="02 00 51";
						// A null or empty id means no type "11" panel has been found for this room
						// so far; the user sees the R.string.deviceid toast and nothing is sent.
						if (deviceid_tv!=null && !"".equals(deviceid_tv) ) {
							toggleButtonPresenter.sendOperCommand(deviceid_tv,oper,userid);
						}else {
							Toast.makeText(getActivity(), getResources().getString(R.string.deviceid), Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Same lookup, build and send sequence as the switch but with no local state; the
				// five TV buttons differ only in the operation string.
				ibtn_channelup.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
						String roomid = mRoomid;
						List<DevicePanelModel> panelModels = panelDao.query(
								new Property[] { DevicePanelModelDao.Properties.Roomid },
								new String[] { roomid }, null, false);
						for (int i = 0; i < panelModels.size(); i++) {
							DevicePanelModel devicePanelModel = panelModels.get(i);
							devicePanelModel.getPanelstatus();
							devicePanelModel.getDevicetype();
							if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("11")) {
								deviceid_tv=devicePanelModel.getDeviceid();
							}
						}
						toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
							@Override
							public void onDeviceToggleButtonListSuccessed(String message) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListStarted() {
							}
							@Override
							public void onDeviceToggleButtonListFinished() {
							}
							@Override
							public void onDeviceToggleButtonListFailed(String code, Exception e) {
								Toast.makeText(getActivity(), code, Toast.LENGTH_SHORT).show();
							}
						});
						String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
						// Fixed operation string passed through unchanged to sendOperCommand.
						String oper="02 00 52";
						if (deviceid_tv!=null && !"".equals(deviceid_tv) ) {
							toggleButtonPresenter.sendOperCommand(deviceid_tv,oper,userid);
						}else {
							Toast.makeText(getActivity(), getResources().getString(R.string.deviceid), Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Same sequence as channel up, with its own fixed operation string.
				ibtn_channeldown.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
						String roomid = mRoomid;
						List<DevicePanelModel> panelModels = panelDao.query(
								new Property[] { DevicePanelModelDao.Properties.Roomid },
								new String[] { roomid }, null, false);
						for (int i = 0; i < panelModels.size(); i++) {
							DevicePanelModel devicePanelModel = panelModels.get(i);
							devicePanelModel.getPanelstatus();
							devicePanelModel.getDevicetype();
							if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("11")) {
								deviceid_tv=devicePanelModel.getDeviceid();
							}
						}
						toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
							@Override
							public void onDeviceToggleButtonListSuccessed(String message) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListStarted() {
							}
							@Override
							public void onDeviceToggleButtonListFinished() {
							}
							@Override
							public void onDeviceToggleButtonListFailed(String code, Exception e) {
								Toast.makeText(getActivity(), code, Toast.LENGTH_SHORT).show();
							}
						});
						String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
						String oper="02 00 53";
						if (deviceid_tv!=null && !"".equals(deviceid_tv) ) {
							toggleButtonPresenter.sendOperCommand(deviceid_tv,oper,userid);
						}else {
							Toast.makeText(getActivity(), getResources().getString(R.string.deviceid), Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Same sequence as the other TV buttons, with its own fixed operation string.
				ibtn_voiceup.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
						String roomid = mRoomid;
						List<DevicePanelModel> panelModels = panelDao.query(
								new Property[] { DevicePanelModelDao.Properties.Roomid },
								new String[] { roomid }, null, false);
						for (int i = 0; i < panelModels.size(); i++) {
							DevicePanelModel devicePanelModel = panelModels.get(i);
							devicePanelModel.getPanelstatus();
							devicePanelModel.getDevicetype();
							if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("11")) {
								deviceid_tv=devicePanelModel.getDeviceid();
							}
						}
						toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
							@Override
							public void onDeviceToggleButtonListSuccessed(String message) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListStarted() {
							}
							@Override
							public void onDeviceToggleButtonListFinished() {
							}
							@Override
							public void onDeviceToggleButtonListFailed(String code, Exception e) {
								Toast.makeText(getActivity(), code, Toast.LENGTH_SHORT).show();
							}
						});
						String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
						String oper="02 00 54";
						if (deviceid_tv!=null && !"".equals(deviceid_tv) ) {
							toggleButtonPresenter.sendOperCommand(deviceid_tv,oper,userid);
						}else {
							Toast.makeText(getActivity(), getResources().getString(R.string.deviceid), Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Same sequence as the other TV buttons, with its own fixed operation string.
				ibtn_voicedown.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
						String roomid = mRoomid;
						List<DevicePanelModel> panelModels = panelDao.query(
								new Property[] { DevicePanelModelDao.Properties.Roomid },
								new String[] { roomid }, null, false);
						for (int i = 0; i < panelModels.size(); i++) {
							DevicePanelModel devicePanelModel = panelModels.get(i);
							devicePanelModel.getPanelstatus();
							devicePanelModel.getDevicetype();
							if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("11")) {
								deviceid_tv=devicePanelModel.getDeviceid();
							}
						}
						toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
							@Override
							public void onDeviceToggleButtonListSuccessed(String message) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListStarted() {
							}
							@Override
							public void onDeviceToggleButtonListFinished() {
							}
							@Override
							public void onDeviceToggleButtonListFailed(String code, Exception e) {
								Toast.makeText(getActivity(), code, Toast.LENGTH_SHORT).show();
							}
						});
						String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
						String oper="02 00 55";
						if (deviceid_tv!=null && !"".equals(deviceid_tv) ) {
							toggleButtonPresenter.sendOperCommand(deviceid_tv,oper,userid);
						}else {
							Toast.makeText(getActivity(), getResources().getString(R.string.deviceid), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		// Runs the TV handler synchronously, so the TV remote is on screen and wired before the
		// user taps anything; the air listener, set afterwards, is not involved.
		ll_tv.performClick();

		// Rebuilds the air-conditioner remote the same way, then restores the switch icon,
		// isOn_Air and the temperature label from stored panel status before wiring the buttons.
		ll_air.setOnClickListener(new OnClickListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public void onClick(View v) {
				tv_tv_or_air_name.setText(getResources().getString(R.string.fragment_device_air_conditioner));
				fl_container.removeAllViews();
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_airconditioner, fl_container, false);
				fl_container.addView(view);
				// All air views are looked up in the newly inflated view; the earlier references
				// point into a removed layout.
				tv_dampness = (TextView) view.findViewById(R.id.tv_dampness);
				tv_weather = (TextView) view.findViewById(R.id.tv_weather);
				ibtn_air_switch = (ImageButton) view.findViewById(R.id.ibtn_air_switch);
				ibtn_temperature_down = (ImageButton) view.findViewById(R.id.ibtn_temperature_down);
				ibtn_temperature_up = (ImageButton) view.findViewById(R.id.ibtn_temperature_up);
				ibtn_automatic = (ImageButton) view.findViewById(R.id.ibtn_automatic);
				ibtn_automatic = (ImageButton) view.findViewById(R.id.ibtn_automatic);
				ibtn_dampness_control = (ImageButton) view
						.findViewById(R.id.ibtn_dampness_control);
				ibtn_heating = (ImageButton) view.findViewById(R.id.ibtn_heating);
				ibtn_refrigeration = (ImageButton) view
						.findViewById(R.id.ibtn_refrigeration);
				tv_temperature = (TextView) view.findViewById(R.id.tv_temperature);
				// Marks the air tab as selected and resets the TV tab.
				ll_air.setBackgroundResource(R.drawable.sideslip_remote_bg_grey_dark);
				ll_tv.setBackgroundResource(R.drawable.sideslip_remote_bg_grey);
				DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
				String roomid = mRoomid;
				// Reads every panel row of the room; the status loop below uses whatever matching
				// rows it returns.
				List<DevicePanelModel> panelModels = panelDao.query(
						new Property[] { DevicePanelModelDao.Properties.Roomid },
						new String[] { roomid }, null, false);
				// 状态以00结尾为关，以01结尾为开；第9、10位为十六进制温度
				for (int i = 0; i < panelModels.size(); i++) {
					DevicePanelModel devicePanelModel = panelModels.get(i);
					devicePanelModel.getDevicetype();
					String panelstatus = devicePanelModel.getPanelstatus();
					// A status must be longer than 12 characters so that substring(10, 12) stays
					// in range; a status ending in neither "00" nor "01" leaves the icon, flag and
					// buffer unchanged. The loop does not filter by device type, so any panel of
					// the room with a fitting status counts, and the last such row wins.
					if (panelstatus != null&&panelstatus.endsWith("00")&& panelstatus.length()>12) {
						ibtn_air_switch.setImageResource(R.drawable.ic_device_off);
						// The slices are stored before the temperature is parsed; for example,
						// characters 8-9 of "1A" put "1A" into slot 4.
						realDataBuf1Temp[0]=panelstatus.substring(0, 2);
						realDataBuf1Temp[1]=panelstatus.substring(2, 4);
						realDataBuf1Temp[4]=panelstatus.substring(8, 10);
						realDataBuf1Temp[5]=panelstatus.substring(10, 12);
						isOn_Air=false;
					}else if (panelstatus != null&&panelstatus.endsWith("01")&& panelstatus.length()>12) {
						ibtn_air_switch.setImageResource(R.drawable.ic_device_on);
						realDataBuf1Temp[0]=panelstatus.substring(0, 2);
						realDataBuf1Temp[1]=panelstatus.substring(2, 4);
						realDataBuf1Temp[4]=panelstatus.substring(8, 10);
						realDataBuf1Temp[5]=panelstatus.substring(10, 12);
						isOn_Air=true;
					}
				}
				try {
					// Parses slot 4 as hexadecimal: "1A" becomes 26 and is shown as "26". If no
					// row matched, slot 4 is null or left over from an earlier visit; a null makes
					// parseInt throw, and the catch leaves the label with its layout text.
					int temperature=Integer.parseInt(realDataBuf1Temp[4], 16);
					tv_temperature.setText(temperature+"");
				} catch (Exception e) {
				}
				// Adds 1 to the number shown, so "26" becomes "27"; if the label is not an
				// integer, the try leaves it as it is, and there is no upper limit.
				ibtn_temperature_up.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							int temperature=Integer.parseInt(tv_temperature.getText().toString())+1;
							tv_temperature.setText(temperature+"");
						} catch (Exception e) {
						}
						DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
						String roomid = mRoomid;
						String oper1="04 ";
						// Builds the command from the label after the increment: 27 gives "04 1b".
						// toHexString uses lowercase digits without padding, so 9 gives "04 9".
						// This parseInt is outside the try, so the label must hold an integer by
						// this point.
						String oper=oper1+Integer.toHexString(Integer.parseInt(tv_temperature.getText().toString()));
						List<DevicePanelModel> panelModels = panelDao.query(
								new Property[] { DevicePanelModelDao.Properties.Roomid },
								new String[] { roomid }, null, false);
						for (int i = 0; i < panelModels.size(); i++) {
							DevicePanelModel devicePanelModel = panelModels.get(i);
							devicePanelModel.getPanelstatus();
							// Only the type "12" id is looked up here, and it is stored in
							// deviceid_air.
							if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("12")) {
								deviceid_air=devicePanelModel.getDeviceid();
							}
						}
						// Unlike the TV callbacks, this one also toasts fixed texts when the
						// request starts and finishes.
						toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
							@Override
							public void onDeviceToggleButtonListSuccessed(String message) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListStarted() {
								Toast.makeText(getActivity(), "onDeviceToggleButtonListStarted()", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFinished() {
								Toast.makeText(getActivity(), "onDeviceToggleButtonListFinished()", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFailed(String code, Exception e) {
								Toast.makeText(getActivity(), code, Toast.LENGTH_SHORT).show();
							}
						});
						String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
						if (deviceid_air!=null && !"".equals(deviceid_air) ) {
							toggleButtonPresenter.sendOperCommand(deviceid_air,oper,userid);
						}else {
							Toast.makeText(getActivity(), getResources().getString(R.string.deviceid), Toast.LENGTH_SHORT).show();
						}
					}
				});
				ibtn_temperature_down.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							int temperature=Integer.parseInt(tv_temperature.getText().toString())-1;
							tv_temperature.setText(temperature+"");
						} catch (Exception e) {
						}
						DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
						String roomid = mRoomid;
						String oper1="04 ";
						// Same encoding as the up button, with the same requirement that the label
						// hold an integer.
						String oper=oper1+Integer.toHexString(Integer.parseInt(tv_temperature.getText().toString()));
						List<DevicePanelModel> panelModels = panelDao.query(
								new Property[] { DevicePanelModelDao.Properties.Roomid },
								new String[] { roomid }, null, false);
						for (int i = 0; i < panelModels.size(); i++) {
							DevicePanelModel devicePanelModel = panelModels.get(i);
							devicePanelModel.getPanelstatus();
							if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("12")) {
								deviceid_air=devicePanelModel.getDeviceid();
							}
						}
						toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
							@Override
							public void onDeviceToggleButtonListSuccessed(String message) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListStarted() {
								Toast.makeText(getActivity(), "start", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFinished() {
								Toast.makeText(getActivity(), "onDeviceToggleButtonListFinished", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFailed(String code, Exception e) {
								Toast.makeText(getActivity(), code, Toast.LENGTH_SHORT).show();
							}
						});
						String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
						if (deviceid_air!=null && !"".equals(deviceid_air) ) {
							toggleButtonPresenter.sendOperCommand(deviceid_air,oper,userid);
						}else {
							Toast.makeText(getActivity(), getResources().getString(R.string.deviceid), Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Looks up both the type "11" and the type "12" ids, which refreshes deviceid_tv
				// as a side effect, but only deviceid_air is used below.
				ibtn_air_switch.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String oper = null;
						DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
						String roomid = mRoomid;
						List<DevicePanelModel> panelModels = panelDao.query(
								new Property[] { DevicePanelModelDao.Properties.Roomid },
								new String[] { roomid }, null, false);
						for (int i = 0; i < panelModels.size(); i++) {
							DevicePanelModel devicePanelModel = panelModels.get(i);
							devicePanelModel.getPanelstatus();
							if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("11")) {
								deviceid_tv=devicePanelModel.getDeviceid();
							}else if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("12")) {
								deviceid_air=devicePanelModel.getDeviceid();
							}
						}
						// Chooses the command from isOn_Air before flipping it: when on, it sends
						// "01 00" and shows the off icon; when off, it sends "01 01" and shows the
						// on icon. isOn_Air was seeded from the stored status when the view
						// opened.
						if (isOn_Air==true) {
							ibtn_air_switch.setImageResource(R.drawable.ic_device_off);
							oper="01 00";
							isOn_Air=false;
						}else{
							ibtn_air_switch.setImageResource(R.drawable.ic_device_on);
							oper="01 01";
							isOn_Air=true;
						}
						toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
							@Override
							public void onDeviceToggleButtonListSuccessed(String message) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListStarted() {
								Toast.makeText(getActivity(), "start", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFinished() {
								Toast.makeText(getActivity(), "onDeviceToggleButtonListFinished", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFailed(String code, Exception e) {
								Toast.makeText(getActivity(), code, Toast.LENGTH_SHORT).show();
							}
						});
						String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
						// When no type "12" panel has been found, the toast is shown, but the icon
						// and isOn_Air have already been flipped above.
						if (deviceid_air!=null && !"".equals(deviceid_air) ) {
							toggleButtonPresenter.sendOperCommand(deviceid_air,oper,userid);
						}else {
							Toast.makeText(getActivity(), getResources().getString(R.string.deviceid), Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Sends the fixed string "02 00" to the type "12" device; the heating and dampness
				// buttons send "02 01" and "02 02" through the same sequence.
				ibtn_refrigeration.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
						String roomid = mRoomid;
						String oper="02 00";
						List<DevicePanelModel> panelModels = panelDao.query(
								new Property[] { DevicePanelModelDao.Properties.Roomid },
								new String[] { roomid }, null, false);
						for (int i = 0; i < panelModels.size(); i++) {
							DevicePanelModel devicePanelModel = panelModels.get(i);
							devicePanelModel.getPanelstatus();
							if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("12")) {
								deviceid_air=devicePanelModel.getDeviceid();
							}
						}
						toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
							@Override
							public void onDeviceToggleButtonListSuccessed(String message) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListStarted() {
								Toast.makeText(getActivity(), "start", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFinished() {
								Toast.makeText(getActivity(), "onDeviceToggleButtonListFinished", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFailed(String code, Exception e) {
								Toast.makeText(getActivity(), code, Toast.LENGTH_SHORT).show();
							}
						});
						String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
						if (deviceid_air!=null && !"".equals(deviceid_air) ) {
							toggleButtonPresenter.sendOperCommand(deviceid_air,oper,userid);
						}else {
							Toast.makeText(getActivity(), getResources().getString(R.string.deviceid), Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Same sequence as refrigeration, with the fixed string "02 01".
				ibtn_heating.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
						String roomid = mRoomid;
						String oper="02 01";
						List<DevicePanelModel> panelModels = panelDao.query(
								new Property[] { DevicePanelModelDao.Properties.Roomid },
								new String[] { roomid }, null, false);
						for (int i = 0; i < panelModels.size(); i++) {
							DevicePanelModel devicePanelModel = panelModels.get(i);
							devicePanelModel.getPanelstatus();
							if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("12")) {
								deviceid_air=devicePanelModel.getDeviceid();
							}
						}
						toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
							@Override
							public void onDeviceToggleButtonListSuccessed(String message) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListStarted() {
								Toast.makeText(getActivity(), "start", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFinished() {
								Toast.makeText(getActivity(), "onDeviceToggleButtonListFinished", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFailed(String code, Exception e) {
								Toast.makeText(getActivity(), code, Toast.LENGTH_SHORT).show();
							}
						});
						String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
						if (deviceid_air!=null && !"".equals(deviceid_air) ) {
							toggleButtonPresenter.sendOperCommand(deviceid_air,oper,userid);
						}else {
							Toast.makeText(getActivity(), getResources().getString(R.string.deviceid), Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Same sequence as refrigeration, with the fixed string "02 02".
				ibtn_dampness_control.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
						String roomid = mRoomid;
						String oper="02 02";
						List<DevicePanelModel> panelModels = panelDao.query(
								new Property[] { DevicePanelModelDao.Properties.Roomid },
								new String[] { roomid }, null, false);
						for (int i = 0; i < panelModels.size(); i++) {
							DevicePanelModel devicePanelModel = panelModels.get(i);
							devicePanelModel.getPanelstatus();
							if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("12")) {
								deviceid_air=devicePanelModel.getDeviceid();
							}
						}
						toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
							@Override
							public void onDeviceToggleButtonListSuccessed(String message) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListStarted() {
								Toast.makeText(getActivity(), "start", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFinished() {
								Toast.makeText(getActivity(), "onDeviceToggleButtonListFinished", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFailed(String code, Exception e) {
								Toast.makeText(getActivity(), code, Toast.LENGTH_SHORT).show();
							}
						});
						String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
						if (deviceid_air!=null && !"".equals(deviceid_air) ) {
							toggleButtonPresenter.sendOperCommand(deviceid_air,oper,userid);
						}else {
							Toast.makeText(getActivity(), getResources().getString(R.string.deviceid), Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Sends the fixed string "04 18" without touching tv_temperature, so the label
				// keeps whatever value it showed before.
				ibtn_automatic.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DevicePanelModelImpl panelDao = new DevicePanelModelImpl();
						String roomid = mRoomid;
						String oper="04 18";
						List<DevicePanelModel> panelModels = panelDao.query(
								new Property[] { DevicePanelModelDao.Properties.Roomid },
								new String[] { roomid }, null, false);
						for (int i = 0; i < panelModels.size(); i++) {
							DevicePanelModel devicePanelModel = panelModels.get(i);
							devicePanelModel.getPanelstatus();
							if (devicePanelModel != null&& devicePanelModel.getDevicetype()!=null&&devicePanelModel.getDevicetype().equals("12")) {
								deviceid_air=devicePanelModel.getDeviceid();
							}
						}
						toggleButtonPresenter = new DeviceToggleButtonPresenter(new DeviceToggleButtonModel() {
							@Override
							public void onDeviceToggleButtonListSuccessed(String message) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListStarted() {
								Toast.makeText(getActivity(), "start", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFinished() {
								Toast.makeText(getActivity(), "onDeviceToggleButtonListFinished", Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onDeviceToggleButtonListFailed(String code, Exception e) {
								Toast.makeText(getActivity(), code, Toast.LENGTH_SHORT).show();
							}
						});
						String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
						if (deviceid_air!=null && !"".equals(deviceid_air) ) {
							toggleButtonPresenter.sendOperCommand(deviceid_air,oper,userid);
						}else {
							Toast.makeText(getActivity(), getResources().getString(R.string.deviceid), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}

	/**
	 * 
	 * @return popupwindow
	 */
	@SuppressWarnings("unused")
	private PopupWindow initPopWindow() {
		// With a null root, the attach flag has no effect, and the view is returned unattached for
		// the popup to own.
		View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_device_remote, null, true);
		// A 200 by 200 pixel popup that takes focus; this method builds and returns it but does
		// not show it.
		popupWindow = new PopupWindow(popView, 200, 200, true);
		// ColorDrawable(0) gives the popup a fully transparent background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Outside touches are delivered to the popup window rather than passing to the views
		// beneath it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		return popupWindow;
	}
}
