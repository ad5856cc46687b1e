/*
 * Declares adding a house for a user; the ResultData carries a HouseInfoModel.
 */
package com.alrara.service;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.HouseInfoModel;

public interface IAddHouseService  extends IService{
	public  ResultData<HouseInfoModel> addhouse(String userid, String houseName,String address,String remark) throws Exception;
}
