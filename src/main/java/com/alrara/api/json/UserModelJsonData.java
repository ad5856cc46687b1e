/*
 * Wraps the single user object carried in the reply.
 */
package com.alrara.api.json;

import com.alrara.dao.model.UserModel;

/**
 * resultData of mobileUserAction!register.
 */
public class UserModelJsonData {
	private UserModel user;

	public UserModel getUser() {
		return user;
	}
}
