/*
 * Reads WorkFlowDeviceModel rows through a DAO fetched once from the default DatabaseHelper, with
 * the same filter-and-sort query shape as the user helper.
 */
package com.alrara.dao.impl;

import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.WorkFlowDeviceModelDao;
import com.alrara.dao.model.WorkFlowDeviceModel;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class WorkFlowModelImpl {
	private WorkFlowDeviceModelDao roomModelDao ;
	
	public WorkFlowModelImpl() {
		roomModelDao = (WorkFlowDeviceModelDao) DatabaseHelper.getDefault().getModelDao(WorkFlowDeviceModelDao.class);
	}

	public List<WorkFlowDeviceModel> query(Property[] whereColoums,
			Object[] whereColoumValues, Property orderby, boolean isDESC) {
		QueryBuilder<WorkFlowDeviceModel> queryBuild = roomModelDao.queryBuilder();
		// Each column is tested for equality with the value at the same index; with no columns
		// every row is returned, and a null orderby adds no sort.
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
		Query<WorkFlowDeviceModel> query = queryBuild.build();
		return query.list();
	}
}
