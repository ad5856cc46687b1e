/*
 * Deletes a user's house; returns raw JsonData, not ResultData, with an untyped payload.
 */
package com.alrara.service;

import com.alrara.api.json.JsonData;

public interface IHouseDeleteService extends IService {
	

	JsonData<?> deleteUserHouse(String userId,String houseId) throws Exception;
}
