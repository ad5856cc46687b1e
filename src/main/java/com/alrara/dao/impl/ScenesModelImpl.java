/*
 * Reads and deletes ScenesModel rows through a ScenesModelDao fetched from the DatabaseHelper
 * singleton at construction; the field holding it is named roomModelDao. query builds equality
 * filters and optional ordering. The two delete methods use it to select rows by user id or by
 * scene id, and each removes its matches in one transaction.
 */
package com.alrara.dao.impl;

import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.ScenesModelDao;
import com.alrara.dao.model.ScenesModel;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ScenesModelImpl {

	/**
	 * Evaluated when an instance is created, so DatabaseHelper must have DAO classes registered
	 * first.
	 */
	private ScenesModelDao roomModelDao = (ScenesModelDao) DatabaseHelper
			.getDefault().getModelDao(ScenesModelDao.class);

	public List<ScenesModel> query(Property[] whereColoums,
			Object[] whereColoumValues, Property orderby, boolean isDESC) {
		QueryBuilder<ScenesModel> queryBuild = roomModelDao.queryBuilder();
		for (int i = 0; i < whereColoums.length; i++) {
			// Columns pair with values by index, and the filters are combined with AND; an empty
			// column array selects every scene.
			queryBuild.where(whereColoums[i].eq(whereColoumValues[i]));
		}
		if (orderby != null) {
			if (isDESC) {
				queryBuild.orderDesc(orderby);
			} else {
				queryBuild.orderAsc(orderby);
			}
		}
		Query<ScenesModel> query = queryBuild.build();
		return query.list();
	}

	public void deleteByUserid(String userid) {
		List<ScenesModel> list = query(
				new Property[] { ScenesModelDao.Properties.Userid },
				new String[] { userid }, null, false);
		// Removes all scene rows for the user together.
		roomModelDao.deleteInTx(list);
	}
	
	public void deleteBySceneId(String sceneid) {
		List<ScenesModel> list = query(
				new Property[] { ScenesModelDao.Properties.Sceneid },
				new String[] { sceneid }, null, false);
		// Removes every row carrying that scene id, whatever the user.
		roomModelDao.deleteInTx(list);
	}
}
