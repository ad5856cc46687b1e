/*
 * selectList takes only a user id; its payload type is left open.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;

public interface IHouseSelectService extends IService {
	/*
	 * 查询房间
	 * 
	 * userId：用户id；
	 */
	ResultData<?> selectList(String userId) throws Exception;
}
