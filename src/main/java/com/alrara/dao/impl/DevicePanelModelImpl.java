package com.alrara.dao.impl;

import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.DevicePanelModelDao;
import com.alrara.dao.model.DevicePanelModel;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Reads DevicePanelModel rows through a DevicePanelModelDao obtained from the DatabaseHelper
 * singleton when constructed. query applies equality filters from parallel arrays with optional
 * ordering, while queryByPanelname mixes two exact matches with a LIKE pattern on the panel name.
 */
public class DevicePanelModelImpl {

	/**
	 * Obtained during construction, so DatabaseHelper must already have DAO classes registered or
	 * construction throws.
	 */
	private DevicePanelModelDao deviceModelDao = (DevicePanelModelDao) DatabaseHelper
			.getDefault().getModelDao(DevicePanelModelDao.class);

	public List<DevicePanelModel> query(Property[] whereColoums,
			Object[] whereColoumValues, Property orderby, boolean isDESC) {
		QueryBuilder<DevicePanelModel> queryBuild = deviceModelDao.queryBuilder();
		for (int i = 0; i < whereColoums.length; i++) {
			// Each column is matched for equality against the value at the same index, and all
			// conditions must hold.
			queryBuild.where(whereColoums[i].eq(whereColoumValues[i]));
		}
		if (orderby != null) {
			if (isDESC) {
				queryBuild.orderDesc(orderby);
			} else {
				queryBuild.orderAsc(orderby);
			}
		}
		Query<DevicePanelModel> query = queryBuild.build();
		return query.list();
	}
	
	public List<DevicePanelModel> queryByPanelname(String userid,String houseid,String devicename) {
		QueryBuilder<DevicePanelModel> queryBuild = deviceModelDao.queryBuilder();
			queryBuild.where(DevicePanelModelDao.Properties.Userid.eq(userid));
			queryBuild.where(DevicePanelModelDao.Properties.Houseid.eq(houseid));
			// devicename is used as a raw LIKE pattern, so the caller supplies any wildcards. For
			// example, "%lamp%" matches "Desk Lamp", because SQLite LIKE ignores ASCII case;
			// without a wildcard only the whole name matches.
			queryBuild.where(DevicePanelModelDao.Properties.Panelname.like(devicename));
		Query<DevicePanelModel> query = queryBuild.build();
		return query.list();
	}
}
