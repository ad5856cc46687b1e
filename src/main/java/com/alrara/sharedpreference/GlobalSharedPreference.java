/*
 * Keeps app-wide settings in one preference store named GlobalData, opened with the application
 * instance from BaseApplication. Each getter and setter pair passes the same fixed key to the
 * inherited read and write methods. String getters pass an empty string as the default, and the
 * first-open flag passes true.
 */
package com.alrara.sharedpreference;

import com.alrara.BaseApplication;

public class GlobalSharedPreference extends AbstractSharedPreference{
	private static final String NAME = "GlobalData";
	private static final String FIRST_OPEN = "FIRST_OPEN";
	private static final String AVATAR_URL = "AVATAR_URL";
	private static final String SSID = "SSID";
	private static final String WIFIPASSWORD = "WIFIPASSWORD";
	private static final String SPMACADDRESS = "SPMACADDRESS";
	/**
	 * The stored key text KITLISS does not match the accessor names getKitList and setKitList.
	 * Changing this value would stop entries already saved under the old key from being read.
	 */
	private static final String KITLISS = "KITLISS";
	private static final String MACADDRESS = "MACADDRESS";
	private static final String DEVICECOUNT = "DEVICECOUNT";

	public GlobalSharedPreference(){
		super(BaseApplication.getInstance(), NAME);
	}


	public boolean isFirstOpen(){
		return read(FIRST_OPEN, true);
	}

	public void setIsFirstOpen(boolean open){
		write(FIRST_OPEN, open);
	}

	public String getAvatarPath(){
		return read(AVATAR_URL, "");
	}

	public void setAvatarPath(String path){
		write(AVATAR_URL, path);
	}
	public String getSsid(){
		return read(SSID, "");
	}
	public void setSsid(String path){
		write(SSID, path);
	}
	public String getWifipassword(){
		return read(WIFIPASSWORD, "");
	}
	public void setWifipassword(String path){
		write(WIFIPASSWORD, path);
	}
	public String getSpMacaddress(){
		return read(SPMACADDRESS, "");
	}
	public void setSpMacaddress(String path){
		write(SPMACADDRESS, path);
	}
	public String getKitList(){
		return read(KITLISS, "");
	}
	public void setKitList(String path){
		write(KITLISS, path);
	}
	public String getMacaddress(){
		return read(MACADDRESS, "");
	}
	public void setMacaddress(String path){
		write(MACADDRESS, path);
	}
	/**
	 * The device count is kept as a String with an empty-string default, so callers must parse it
	 * and handle the empty case.
	 */
	public String getDevicecount(){
		return read(DEVICECOUNT, "");
	}
	public void setDevicecount(String path){
		write(DEVICECOUNT, path);
	}
}
