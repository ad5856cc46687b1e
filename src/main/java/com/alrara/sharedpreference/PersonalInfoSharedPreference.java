/*
 * Keeps per-user settings in a store named PersonalInfo, a hyphen and the user id, so user 42
 * reads and writes PersonalInfo-42.
 */
package com.alrara.sharedpreference;

import com.alrara.BaseApplication;

public class PersonalInfoSharedPreference extends AbstractSharedPreference{
	private static final String NAME = "PersonalInfo";
	/**
	 * The key text matches the global store's AVATAR_URL, but the store name differs.
	 */
	private static final String AVATAR_URL = "AVATAR_URL";
	private static final String SWITCH_DELAY = "SWITCH_DELAY";

	public PersonalInfoSharedPreference(String userid){
		super(BaseApplication.getInstance(), NAME+ "-"+userid);
	}

	public String getAvatarPath(){
		return read(AVATAR_URL, "");
	}

	public void setAvatarPath(String path){
		write(AVATAR_URL, path);
	}
	public String getSwitchDelay(){
		return read(SWITCH_DELAY,"");
	}
	public void setSwitchDelay(String delay){
		write(SWITCH_DELAY,delay);
	}
}
