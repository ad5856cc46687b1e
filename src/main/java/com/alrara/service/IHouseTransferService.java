package com.alrara.service;

import com.alrara.api.json.JsonData;

/**
 * The target user is named by mobile number, not by user id.
 */
public interface IHouseTransferService extends IService {
	/*
	 * 房屋转让，列表

userId 用户id；

houseId 房屋id；

touserMobile 转让的用户手机号；
	 */
	JsonData<?> houseTransfer(String userId, String houseId,String touserMobile) throws Exception;
}
