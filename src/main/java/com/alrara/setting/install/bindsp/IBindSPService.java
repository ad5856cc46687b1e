package com.alrara.setting.install.bindsp;

import com.alrara.api.json.JsonData;
import com.alrara.service.IService;

/**
 * 
 * 
 * Describe:绑定电源接口
 * 
 */
public interface IBindSPService extends IService {

	/**绑定电源接口**/
	public JsonData<?> bindSP(String userid,String roomid,String deviceserial,
			String devcicename,String devicetype,String macaddress,String houseid) throws Exception;
	
}
