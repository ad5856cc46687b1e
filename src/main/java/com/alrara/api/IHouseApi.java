/*
 * Declares house calls for renaming, creating, listing a user's houses and reading a security log.
 */
package com.alrara.api;

import com.alrara.api.json.JsonData;
import com.alrara.api.json.SecurityListJsonData;
import com.alrara.dao.model.HouseInfoModel;

public interface IHouseApi extends IApi {

	public JsonData<?> updateHouse(String userId, String houseId, String name)
			throws Exception;

	/**
	 * Creation returns a HouseInfoModel payload and takes entryway, code and longitude as strings.
	 */
	public JsonData<HouseInfoModel> addHouse(String userId, String entryway,
			String code, String longitude) throws Exception;

	public JsonData<?> selectList(String userId) throws Exception;

    public JsonData<SecurityListJsonData> selectSecurityLog(
            String userId,
            String houseId,
            String type)
            throws Exception;
}
