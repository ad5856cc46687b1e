/*
 * Reads and deletes DeviceModel rows through a DeviceModelDao fetched from the DatabaseHelper
 * singleton when an instance is created. query combines equality filters built from parallel
 * arrays with optional ordering, and deleteByUserid uses it to select rows for a transactional
 * delete.
 */
package com.alrara.dao.impl;

import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.DeviceModelDao;
import com.alrara.dao.model.DeviceModel;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DeviceModelImpl {

	/**
	 * Evaluated at construction, so this class can only be built once DatabaseHelper has
	 * registered DAO classes.
	 */
	private DeviceModelDao deviceModelDao = (DeviceModelDao) DatabaseHelper
			.getDefault().getModelDao(DeviceModelDao.class);

	public List<DeviceModel> query(Property[] whereColoums,
			Object[] whereColoumValues, Property orderby, boolean isDESC) {
		QueryBuilder<DeviceModel> queryBuild = deviceModelDao.queryBuilder();
		for (int i = 0; i < whereColoums.length; i++) {
			// The conditions are combined with AND. With no columns given, every device row is
			// returned.
			queryBuild.where(whereColoums[i].eq(whereColoumValues[i]));
		}
		if (orderby != null) {
			if (isDESC) {
				queryBuild.orderDesc(orderby);
			} else {
				queryBuild.orderAsc(orderby);
			}
		}
		Query<DeviceModel> query = queryBuild.build();
		return query.list();
	}

	public void deleteByUserid(String userid, String deviceid) {
		// Column order here matches the value order: deviceid pairs with Deviceid and userid with
		// Userid.
		List<DeviceModel> list = query(new Property[] { DeviceModelDao.Properties.Deviceid ,DeviceModelDao.Properties.Userid },
				new String[] {deviceid, userid }, null, false);
		deviceModelDao.deleteInTx(list);
	}
}
