/*
 * Lists timers for a user's house; the ResultData carries a MobileTimerJsonBeanData from the gjh
 * bean package.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;
import com.alrara.gjh.bean.MobileTimerJsonBeanData;

public interface ISelectMobileTimerService extends IService {
	/*
	 * 查询定时器列表
	 * 
	 * userId 用户Id编号,houseId 房屋Id编号
	 */
	ResultData<MobileTimerJsonBeanData> selectMobileTimers(String userId, String houseId)
			throws Exception;
}
