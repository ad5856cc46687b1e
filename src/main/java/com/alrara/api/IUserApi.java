/*
 * Declares account calls for login, registration, listing the users of a house and binding a token
 * to a user.
 */
package com.alrara.api;

import com.alrara.api.json.JsonData;
import com.alrara.api.json.LoginJsonData;
import com.alrara.api.json.UserListJsonData;
import com.alrara.api.json.UserModelJsonData;

public interface IUserApi extends IApi {

	public JsonData<LoginJsonData> login(String username, String password,String type, String pushToken) throws Exception;

	/**
	 * register takes pushToken before type while login takes type before pushToken, so the two
	 * argument lists are not interchangeable by position.
	 */
	public JsonData<UserModelJsonData> register(String username, String password, String verifycode,
                                                String pushToken, String type) throws Exception;

	public JsonData<UserListJsonData> selectUserList(final String houseId)
			throws Exception;

	public JsonData<?> bind(String userId, String token) throws Exception;

}
