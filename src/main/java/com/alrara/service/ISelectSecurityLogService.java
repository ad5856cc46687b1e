/*
 * Adds a page argument, passed as a string, to the user and house ids of the log query.
 */
package com.alrara.service;

import com.alrara.api.json.SecurityListJsonData;
import com.alrara.bean.ResultData;

public interface ISelectSecurityLogService extends IService {
	/*
	 * 查询安防列表,Result是SecurityListJsonData
	 * 
	 * userId 用户Id编号,
	 * 
	 * houseId 房屋Id编号
	 */
	ResultData<SecurityListJsonData> selectSecurityLog(String userId,
			String houseId, String page) throws Exception;
}
