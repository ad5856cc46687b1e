/*
 * Reads and deletes DataModel rows through a DataModelDao taken from the DatabaseHelper singleton
 * when an instance is built. query turns paired column and value arrays into equality filters with
 * optional sorting, and deleteByUserid uses it to find rows before removing them.
 */
package com.alrara.dao.impl;

import com.alrara.dao.DataModelDao;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.model.DataModel;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DataModelImpl {

	/**
	 * Runs at construction, so building this class throws IllegalArgumentException unless DAO
	 * classes have been registered first.
	 */
	private DataModelDao dataModelDao = (DataModelDao) DatabaseHelper
			.getDefault().getModelDao(DataModelDao.class);

	public List<DataModel> query(Property[] whereColoums,
			Object[] whereColoumValues, Property orderby, boolean isDESC) {
		QueryBuilder<DataModel> queryBuild = dataModelDao.queryBuilder();
		// Columns and values are paired by index and every filter must hold. An empty column array
		// leaves the query unfiltered, so it returns the whole table.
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
		Query<DataModel> query = queryBuild.build();
		return query.list();
	}

	public void deleteByUserid(String userid, String roomid) {
		List<DataModel> list = query(new Property[] { DataModelDao.Properties.Roomid ,DataModelDao.Properties.Userid },
				new String[] {roomid, userid }, null, false);
		// Deletes the matched rows in one transaction. A match on both room id and user id is
		// required.
		dataModelDao.deleteInTx(list);
	}
}
