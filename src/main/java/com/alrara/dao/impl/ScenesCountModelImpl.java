/*
 * Reads and deletes ScenesCountModel rows through a ScenesCountModelDao obtained from the
 * DatabaseHelper singleton at construction. query turns parallel column and value arrays into
 * equality filters and an optional sort, and deleteByUserid reuses it to gather a user's rows
 * before deleting them.
 */
package com.alrara.dao.impl;

import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.ScenesCountModelDao;
import com.alrara.dao.model.ScenesCountModel;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ScenesCountModelImpl {

	/**
	 * Initialised at construction, which throws IllegalArgumentException if no DAO classes are
	 * registered yet.
	 */
	private ScenesCountModelDao scenesCountModelDao = (ScenesCountModelDao) DatabaseHelper
			.getDefault().getModelDao(ScenesCountModelDao.class);

	public List<ScenesCountModel> query(Property[] whereColoums,
			Object[] whereColoumValues, Property orderby, boolean isDESC) {
		QueryBuilder<ScenesCountModel> queryBuild = scenesCountModelDao.queryBuilder();
		for (int i = 0; i < whereColoums.length; i++) {
			// Every filter must hold. The value array must be at least as long as the column
			// array, because the loop indexes both.
			queryBuild.where(whereColoums[i].eq(whereColoumValues[i]));
		}
		if (orderby != null) {
			if (isDESC) {
				queryBuild.orderDesc(orderby);
			} else {
				queryBuild.orderAsc(orderby);
			}
		}
		Query<ScenesCountModel> query = queryBuild.build();
		return query.list();
	}

	public void deleteByUserid(String userid) {
		List<ScenesCountModel> list = query(
				new Property[] { ScenesCountModelDao.Properties.Userid },
				new String[] { userid }, null, false);
		// Deletes every row for the user in one transaction; a user with no rows leaves the table
		// unchanged.
		scenesCountModelDao.deleteInTx(list);
	}
}
