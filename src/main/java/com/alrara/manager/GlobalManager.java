/*
 * Lazy singleton that passes two lookups, the last logged-on user and a user's last house, to DAO
 * implementation objects.
 */
package com.alrara.manager;

import com.alrara.dao.impl.HouseInfoModelImpl;
import com.alrara.dao.impl.UserModelImpl;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.UserModel;

public class GlobalManager {
	private static GlobalManager globalManager;

	public static GlobalManager getinstance() {
		if (globalManager == null) {
			synchronized (GlobalManager.class) {
				if (globalManager == null) {
					globalManager = new GlobalManager();
				}
			}
		}

		return globalManager;

	}

	/**
	 * A fresh UserModelImpl is built on every call, so nothing is cached and the query runs each
	 * time.
	 */
	public UserModel getLastLogonUser() {
		UserModelImpl userModelImpl = new UserModelImpl();
		return userModelImpl.queryLastLogonUser();
	}

	public HouseInfoModel getLastHouseInfo(String userid) {
		HouseInfoModelImpl houseInfoModelImpl = new HouseInfoModelImpl();
		return houseInfoModelImpl.queryLastLogonHouse(userid);
	}

}
