/*
 * Fetches a house's rooms from the device API and, on a "0" status, rebuilds the local room table
 * from them. Each received room is copied field by field into a new RoomModel whose userid comes
 * from the last logged-on user, so stored rows carry that user. The raw API reply is returned so
 * the caller can judge its status.
 */
package com.alrara.getroomlist;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.model.RoomModel;
import com.alrara.manager.GlobalManager;

import java.util.ArrayList;
import java.util.List;

public class GetRoomListServiceImpl implements IGetRoomList{
	private IDeviceApi deviceApi;
    public GetRoomListServiceImpl() {
    	deviceApi = ApiFactory.build(IDeviceApi.class);
	}

	@Override
	public JsonData<?> getRoomList(String houseid) throws Exception {  	
    	JsonData<GetRoomListModelJsonData> jsonData =  deviceApi.getRoomList(houseid);
    	ResultData<JsonData<RoomModel>> resultData = new ResultData<JsonData<RoomModel>>();
    	// Result data is read before the status check, so the reply must carry it even when the
    	// status is not "0".
    	List<RoomModel> roomListModel = jsonData.getResultData().getRoomList();
    	// copies of the received rooms, tagged with the logged-in user
    	List<RoomModel> roomModels = new ArrayList<RoomModel>();
       	String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
       	if(jsonData.getStatus().equals("0")) {
       		for (int ii = 0; ii < roomListModel.size(); ii++) {
       			RoomModel object = new RoomModel();
       			object.setCreateby(roomListModel.get(ii).getCreateby());
       			object.setCreatedate(roomListModel.get(ii).getCreatedate());
       			object.setHouseid(roomListModel.get(ii).getHouseid());
       			object.setRoomid(roomListModel.get(ii).getRoomid());
       			object.setRoomname(roomListModel.get(ii).getRoomname());
       			object.setUpdateby(roomListModel.get(ii).getUpdateby());
       			object.setUpdatedate(roomListModel.get(ii).getUpdatedate());
       			object.setUserid(userid);
       			object.setRoomtype(roomListModel.get(ii).getRoomtype());
       			roomModels.add(object);
			}
       	}
		 // The room table is replaced only on a "0" reply; any other status keeps the stored rooms.
		 if(jsonData.getStatus().equals("0")) {
		 	// deleteAll clears every stored room, not only this house's, before the copies go in;
		 	// the delete runs outside the insert's transaction.
		 	DatabaseHelper.getDefault().getModelDao(RoomModelDao.class).deleteAll();
		 	DatabaseHelper.getDefault().getModelDao(RoomModelDao.class).insertOrReplaceInTx(roomModels);
		 }
    	resultData.setCode(jsonData.getCode());
    	resultData.setMessage(jsonData.getMessage());
    	return jsonData;
     }
}
