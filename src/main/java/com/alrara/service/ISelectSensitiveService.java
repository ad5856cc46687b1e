/*
 * Query by user and house ids whose ResultData payload is SensiticeJsonData; failures surface as
 * Exception.
 */
package com.alrara.service;

import com.alrara.api.json.SensiticeJsonData;
import com.alrara.bean.ResultData;

public interface ISelectSensitiveService extends IService {

	/*
	 * 查询报警器列表
	 * 
	 * userId 用户Id编号,houseId 房屋Id编号,
	 */
	ResultData<SensiticeJsonData> selectSensitivesList(String userId,
			String houseId) throws Exception;
}
