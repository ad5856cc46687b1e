/*
 * Reads and deletes DataSensorModel rows through a DataSensorModelDao obtained from the
 * DatabaseHelper singleton when the object is constructed. query builds equality filters from
 * parallel arrays and can sort by one column. deleteByUserid selects rows with query and removes
 * them together.
 */
package com.alrara.dao.impl;

import com.alrara.dao.DataSensorModelDao;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.model.DataSensorModel;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DataSensorModelImpl {

	/**
	 * Initialised at construction, so creating this class before DAO registration throws
	 * IllegalArgumentException from getDefault.
	 */
	private DataSensorModelDao dataSensorModelDao = (DataSensorModelDao) DatabaseHelper
			.getDefault().getModelDao(DataSensorModelDao.class);

	public List<DataSensorModel> query(Property[] whereColoums,
			Object[] whereColoumValues, Property orderby, boolean isDESC) {
		QueryBuilder<DataSensorModel> queryBuild = dataSensorModelDao.queryBuilder();
		// Every column gets an equality filter with the value at the same index. The loop length
		// comes from the column array, so the value array must be at least as long.
		for (int i = 0; i < whereColoums.length; i++) {
			queryBuild.where(whereColoums[i].eq(whereColoumValues[i]));
		}
		if (orderby != null) {
			if (isDESC) {
				queryBuild.orderDesc(orderby);
			} else {
				queryBuild.orderAsc(orderby);
			}
		}
		Query<DataSensorModel> query = queryBuild.build();
		return query.list();
	}

	public void deleteByUserid(String userid, String roomid) {
		// Sensor rows are stored by room and hold no user id.
		List<DataSensorModel> list = query(new Property[] { DataSensorModelDao.Properties.Roomid },
				new String[] {roomid }, null, false);
		// The userid argument plays no part in the filter; every row with that room id is deleted
		// in a single transaction.
		dataSensorModelDao.deleteInTx(list);
	}
}
