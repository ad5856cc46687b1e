/*
 * Reads user rows through a UserModelDao fetched once from the default DatabaseHelper. query turns
 * parallel column and value arrays into equality filters with an optional sort. queryLastLogonUser
 * runs it with no filter, newest LastLoginTimeStamp first.
 */
package com.alrara.dao.impl;

import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.UserModelDao;
import com.alrara.dao.model.UserModel;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class UserModelImpl {

	private UserModelDao userModelDao;

	public UserModelImpl() {
		userModelDao = (UserModelDao) DatabaseHelper.getDefault().getModelDao(UserModelDao.class);
	}

	public synchronized UserModel queryLastLogonUser() {

		List<UserModel> userModels = query(new Property[] {},
				new Object[] {},
				UserModelDao.Properties.LastLoginTimeStamp, true);
		return (userModels != null && !userModels.isEmpty()) ? userModels
				.get(0) : null;
	}

	public List<UserModel> query(Property[] whereColoums,
			Object[] whereColoumValues, Property orderby, boolean isDESC) {
		QueryBuilder<UserModel> queryBuild = userModelDao.queryBuilder();
		// Columns and values pair by index, so whereColoumValues needs at least as many entries as
		// whereColoums; empty arrays select every row.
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
		Query<UserModel> query = queryBuild.build();
		return query.list();
	}

}
