/*
 * Fetches a house's rooms with their device panels from the device API and, when the response
 * status is "0", rebuilds the local device panel table from them. Each panel in each room becomes
 * one DevicePanelModel stamped with the given user and house ids. The table is cleared before the
 * new rows go in, so after a successful call it holds only this house's panels. The response's
 * code and message are copied into the returned ResultData whatever the status, and success is
 * true only for status "0".
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.DevicePanelJsonData;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.RoomAndDevicePanelListJsonData;
import com.alrara.api.json.RoomListBeanJsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.DevicePanelModelDao;
import com.alrara.dao.model.DevicePanelModel;
import com.alrara.service.IDeviceService;

import java.util.ArrayList;
import java.util.List;

public class DeviceServiceImpl implements IDeviceService {

    /**
     * Built by ApiFactory for IDeviceApi when the service is created.
     */
    private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);


    @Override
    public ResultData<JsonData<RoomAndDevicePanelListJsonData>> selectRoomAndDeviceList(String houseid, String userid) throws Exception {

        ResultData<JsonData<RoomAndDevicePanelListJsonData>> resultData = new ResultData<>();
        JsonData<RoomAndDevicePanelListJsonData> jsonData = deviceApi.selectRoomAndDeviceList(houseid, userid);
        String aa = jsonData.getStatus();

        // Any other status skips the local write entirely, so the cached panels stay as they were.
        if(jsonData.getStatus().equals("0")){
            resultData.setSuccess(true);

            // If the house has no rooms, the list below stays empty and the delete still empties
            // the table.
            List<RoomListBeanJsonData> roomList = jsonData.getResultData().getRoomList();
            List<DevicePanelModel> deviceModelsList = new ArrayList<>();
            for(int i=0;i<roomList.size();i++){
                List<DevicePanelJsonData> deviceLists = roomList.get(i).getDevicePanels();
                // A room whose panel list is null contributes no rows.
                if(deviceLists != null){
                    for(int j=0;j<deviceLists.size();j++){
                        DevicePanelModel deviceModel = new DevicePanelModel();
                        deviceModel.setCreatedate(deviceLists.get(j).getCreatedate());
                        deviceModel.setDeleteflag(deviceLists.get(j).getDeleteflag());
                        deviceModel.setDeviceid(deviceLists.get(j).getDeviceid());
                        deviceModel.setDevicetype(deviceLists.get(j).getDevicetype());
                        deviceModel.setPanelid(deviceLists.get(j).getPanelid());
                        deviceModel.setPanelname(deviceLists.get(j).getPanelname());
                        deviceModel.setPanelstatus(deviceLists.get(j).getPanelstatus());
                        deviceModel.setRoomid(deviceLists.get(j).getRoomid());
                        deviceModel.setUpdatedate(deviceLists.get(j).getUpdadata());
                        deviceModel.setOper(deviceLists.get(j).getOper());
                        deviceModel.setHour(deviceLists.get(j).getHour());
                        deviceModel.setMin(deviceLists.get(j).getMinute());
                        // User and house ids come from the call arguments, not the response, so
                        // each row is tied to the query that loaded it.
                        deviceModel.setUserid(userid);
                        deviceModel.setHouseid(houseid);
                        deviceModelsList.add(deviceModel);
                    }
                }
            }
            // The delete runs before the insert so panels removed on the server disappear locally;
            // the insert runs in one transaction and replaces any row with a matching key.
            DatabaseHelper.getDefault().getModelDao(DevicePanelModelDao.class).deleteAll();;
            DatabaseHelper.getDefault().getModelDao(DevicePanelModelDao.class).insertOrReplaceInTx(deviceModelsList);


        }else{
            resultData.setSuccess(false);
        }
        // Code and message are copied for both outcomes so the caller can show the server's
        // message on failure.
        resultData.setCode(jsonData.getCode());
        resultData.setMessage(jsonData.getMessage());
        return resultData;
    }
}
