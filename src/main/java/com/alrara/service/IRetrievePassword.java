/*
 * Password retrieval keyed only by mobile number, returning untyped JsonData.
 */
package com.alrara.service;

import com.alrara.api.json.JsonData;

public interface IRetrievePassword extends IService {
	/*
	 * 找回密码
	 */
	public JsonData<?> retrievePassword(String mobile) throws Exception;
}
