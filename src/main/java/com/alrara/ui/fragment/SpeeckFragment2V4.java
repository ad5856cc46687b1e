/*
 * Turns recognized speech text into on or off commands for device panels. onGetResult removes the
 * OPEN or CLOSE word to get a panel name and looks up this user's and house's panels by that name.
 * For each match it builds a command string from the panel's device type and panel id and sends it
 * through toggleButtonPresenter. A long-click on iv_speech starts recording through
 * speechPresenter, and the toggle callbacks show the message they receive in a toast.
 */
package com.alrara.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.dao.impl.DevicePanelModelImpl;
import com.alrara.dao.model.DevicePanelModel;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.ui.BaseFragment;
import com.alrara.ui.define_interface.DeviceToggleButtonModel;
import com.alrara.ui.define_interface.SpeechViewModel;
import com.alrara.ui.presenter.DeviceToggleButtonPresenter;
import com.alrara.ui.presenter.SpeechPresenter;
import com.alrara.utils.JLog;

import java.util.List;

public class SpeeckFragment2V4 extends BaseFragment implements SpeechViewModel,
		DeviceToggleButtonModel {

	private SpeechPresenter speechPresenter;
	private ImageView iv_speech;
	private static final String OPEN = "开";
	private static final String CLOSE = "关";
	private DeviceToggleButtonPresenter toggleButtonPresenter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_speech_2;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		iv_speech = (ImageView) mRootView.findViewById(R.id.iv_speech);
	}

	@Override
	protected void setListener() {
		iv_speech.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				speechPresenter.startRecord();
				return true;
			}
		});
	}

	@Override
	public void onGetResult(String text) {
		JLog.i("text:" + text);
		
		String json = "";
		String name;
    	// OPEN is tested first, so text that holds both words counts as on and keeps the CLOSE
    	// word in the name; text with neither word is ignored. String.replace removes every
    	// occurrence.
    	if (text.contains(OPEN)) {
    		name = text.replace(OPEN, "");
    		
    	}else if(text.contains(CLOSE)){
    		name = text.replace(CLOSE, "");
    	}else{
			return;
		}
    	
    	UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
    	String userid = userModel.getUserid();
    	HouseInfoModel houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(GlobalManager.getinstance().getLastLogonUser().getUserid());
    	String houseid = houseInfoModel.getHouseid();
    	List<DevicePanelModel> devicePanelModels = null;
    	DevicePanelModelImpl devicePanelModelImpl = new DevicePanelModelImpl();
    	
		// Several panels may share a name, and each match gets its own command.
		devicePanelModels = devicePanelModelImpl.queryByPanelname(userid,houseid,name);
		
		//未做非空验证
		for(int i=0;i<devicePanelModels.size();i++){
			String deviceType = devicePanelModels.get(i).getDevicetype();
			StringBuffer sb = new StringBuffer();
			String panelid = devicePanelModels.get(i).getPanelid();
			// The prefix depends on the device type and, for types 3 and 4, on the panel id; types
			// 1, 2, 5, 6, 8 and 10, and unmatched ids, add nothing, so the command then starts
			// with the space. For example, type 3 with panel 2 and OPEN in the text gives "0x00
			// 0x03 0x01".
			if(deviceType.equals("1")||deviceType.equals("2")){
			}else if(deviceType.equals("3")){
				if(panelid.equals("1")){
					sb.append("0x00 0x02");
				}else if(panelid.equals("2")){
					sb.append("0x00 0x03");
				}
			}else if(deviceType.equals("4")){
				if(panelid.equals("1")){
					sb.append("0x00 0x04");
				}else if(panelid.equals("2")){
					sb.append("0x00 0x05");
				}else if(panelid.equals("3")){
					sb.append("0x00 0x06");
				}
			}else if(deviceType.equals("5")){
				sb.append("");
			}else if(deviceType.equals("6")){
				sb.append("");
			}else if(deviceType.equals("7")){
				sb.append("0x00 0x00");
			}else if(deviceType.equals("8")){
				sb.append("");
			}else if(deviceType.equals("9")){
				sb.append("0x01 0x00");
			}else if(deviceType.equals("10")){
				sb.append("");
			}
			sb.append(" ");
	    	// The suffix is 0x01 when the text holds OPEN and 0x00 otherwise, which here means it
	    	// held CLOSE.
	    	if (text.contains(OPEN)) {
	    		sb.append("0x01");
	    	}else{
	    		sb.append("0x00");
	    	}
	    	json = sb.toString();
	    	// Sent with this panel's device id and the user id read at the start of the method.
	    	toggleButtonPresenter.sendOperCommand(devicePanelModels.get(i).getDeviceid(), json, userid);
		}
	}

	@Override
	public void onDeviceToggleButtonListStarted() {
	}

	@Override
	public void onDeviceToggleButtonListSuccessed(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDeviceToggleButtonListFailed(String message, Exception e) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDeviceToggleButtonListFinished() {
	}

}
