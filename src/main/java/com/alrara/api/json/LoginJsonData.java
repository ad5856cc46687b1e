package com.alrara.api.json;

import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.UserModel;

import java.util.List;

/**
 * resultData of mobileUserAction!login: the user and the houses with their rooms.
 */
public class LoginJsonData {
	private UserModel user;
	private List<HouseInfoModel> houses;

	public UserModel getUser() {
		return user;
	}

	public List<HouseInfoModel> getHouses() {
		return houses;
	}
}
