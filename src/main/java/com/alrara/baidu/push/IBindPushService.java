package com.alrara.baidu.push;

import com.alrara.api.json.JsonData;
import com.alrara.service.IService;

/**
 * Service contract used by BindPushTask and obtained through ServiceFactory.
 */
public interface IBindPushService extends IService {
	/**
	 * binds the user's Baidu push channel on the server
	 * 
	 * @return the server response
	 * @throws Exception
	 */
	JsonData<?> bindPush(String userid, String baiduchannelid, String baiduuserid, String devicetype) throws Exception;
}
