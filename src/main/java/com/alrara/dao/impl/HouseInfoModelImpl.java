/*
 * Reads and deletes HouseInfoModel rows through a HouseInfoModelDao taken from the DatabaseHelper
 * singleton when an instance is built. query turns parallel column and value arrays into equality
 * filters with optional sorting. queryLastLogonHouse and the two delete methods are built on it,
 * and the deletes remove their matches in one transaction.
 */
package com.alrara.dao.impl;

import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.HouseInfoModelDao;
import com.alrara.dao.model.HouseInfoModel;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class HouseInfoModelImpl {

	/**
	 * Fetched at construction time, so building this class before DAO registration throws
	 * IllegalArgumentException.
	 */
	private HouseInfoModelDao houseInfoModelDao = (HouseInfoModelDao) DatabaseHelper
			.getDefault().getModelDao(HouseInfoModelDao.class);

	public synchronized HouseInfoModel queryLastLogonHouse(String userid){
		// Filters on the user and sorts by last-login timestamp, highest first. For example,
		// timestamps 100, 300 and 200 come back as 300, 200, 100, so the house with 300 is
		// returned.
		List<HouseInfoModel> model = query(new Property[] { HouseInfoModelDao.Properties.Userid }, new Object[] {userid}, HouseInfoModelDao.Properties.LastLoginTimeStamp, true);
		// Returns null when the user has no house rows. The method is synchronized on this
		// instance only.
		return model != null && !model.isEmpty() ? model.get(0) : null;
	}

	public List<HouseInfoModel> query(Property[] whereColoums,
			Object[] whereColoumValues, Property orderby, boolean isDESC) {
		QueryBuilder<HouseInfoModel> queryBuild = houseInfoModelDao
				.queryBuilder();
		for (int i = 0; i < whereColoums.length; i++) {
			// Equality filters are paired by index and all must hold; an empty column array
			// matches every row.
			queryBuild.where(whereColoums[i].eq(whereColoumValues[i]));
		}
		if (orderby != null) {
			if (isDESC) {
				queryBuild.orderDesc(orderby);
			} else {
				queryBuild.orderAsc(orderby);
			}
		}
		Query<HouseInfoModel> query = queryBuild.build();
		return query.list();
	}

	public void deleteByUserid(String userid) {
		List<HouseInfoModel> list = query(
				new Property[] { HouseInfoModelDao.Properties.Userid },
				new String[] { userid }, null, false);
		// Removes every house row for the user in one transaction.
		houseInfoModelDao.deleteInTx(list);
	}
	
	public void deleteByHouseid(String houseid) {
		List<HouseInfoModel> list = query(
				new Property[] { HouseInfoModelDao.Properties.Houseid },
				new String[] { houseid }, null, false);
		// Removes every row with that house id, whichever user it belongs to.
		houseInfoModelDao.deleteInTx(list);
	}
}
