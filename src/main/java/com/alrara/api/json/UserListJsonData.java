/*
 * Wraps one list of users from the reply; getUserList returns it as stored, or null.
 */
package com.alrara.api.json;

import com.alrara.dao.model.UserModel;

import java.util.List;

/**
 * resultData of mobileHouseAction!selectUserList.
 */
public class UserListJsonData {
	private List<UserModel> userList;

	public List<UserModel> getUserList() {
		return userList;
	}
}
