package com.alrara.service;

import com.alrara.bean.ResultData;

/**
 * Only the house name can be changed through this call.
 */
public interface IUpdateHouseService extends IService {
	/*
	 * 修改房屋信息

userId 用户id；

houseId 房屋Id；

houseName 房屋名称；
	 */
	public ResultData<?> updatehouse(String userid,String houseId,String houseName) throws Exception;
}
