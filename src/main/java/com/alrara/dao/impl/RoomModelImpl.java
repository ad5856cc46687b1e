/*
 * Reads and deletes RoomModel rows through the RoomModelDao taken from the DatabaseHelper
 * singleton when an instance is made. query builds equality filters from paired arrays with
 * optional ordering, and deleteByUserid uses it to find the rows it removes.
 */
package com.alrara.dao.impl;

import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.model.RoomModel;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class RoomModelImpl {
	
	/**
	 * Runs during construction, so this class can only be instantiated after DatabaseHelper has
	 * registered DAO classes.
	 */
	private RoomModelDao roomModelDao = (RoomModelDao) DatabaseHelper.getDefault().getModelDao(RoomModelDao.class);
	
	public List<RoomModel> query(Property[] whereColoums, Object[] whereColoumValues, Property orderby, boolean isDESC) {
		QueryBuilder<RoomModel> queryBuild = roomModelDao.queryBuilder();
		for(int i = 0; i < whereColoums.length; i ++) {
			// Values line up with columns by index, and all conditions must match. No columns
			// means no filter.
			queryBuild.where(whereColoums[i].eq(whereColoumValues[i]));
		}
		if (orderby != null) {
			if (isDESC) {
				queryBuild.orderDesc(orderby);
			} else {
				queryBuild.orderAsc(orderby);
			}
		}
		Query<RoomModel> query = queryBuild.build();
		return query.list();
	}
	
	public void deleteByUserid(String userid,String roomid) {
		// roomid pairs with Roomid and userid with Userid; only rows matching both are deleted, in
		// one transaction.
		List<RoomModel> list = query(new Property[] { RoomModelDao.Properties.Roomid ,RoomModelDao.Properties.Userid,}, new String[] {roomid, userid}, null, false); 
		roomModelDao.deleteInTx(list);
	}

}
