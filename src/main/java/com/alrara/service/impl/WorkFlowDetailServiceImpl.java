/*
 * Fetches the devices of a scene through IDeviceApi and, on a status of "0", copies each one into
 * a WorkFlowDeviceModel tagged with the scene id, then replaces the whole local
 * WorkFlowDeviceModel table with that list. The reply itself is returned to the caller unchanged,
 * so after a successful call the table holds only the devices of the most recently fetched scene.
 */
package com.alrara.service.impl;

import com.alrara.api.ApiFactory;
import com.alrara.api.IDeviceApi;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.WorkFlowDetailJsonData;
import com.alrara.api.json.WorkFlowDetailListJsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.WorkFlowDeviceModelDao;
import com.alrara.dao.model.WorkFlowDeviceModel;
import com.alrara.service.IWorkFlowDetailService;

import java.util.ArrayList;
import java.util.List;

public class WorkFlowDetailServiceImpl implements IWorkFlowDetailService {
	private IDeviceApi deviceApi = ApiFactory.build(IDeviceApi.class);

	@Override
	public JsonData<WorkFlowDetailListJsonData> selectSceneDevices(String sceneid)
			throws Exception {
		JsonData<WorkFlowDetailListJsonData> jsonData = deviceApi.selectSceneDevices_(sceneid);
		ResultData<JsonData<WorkFlowDetailListJsonData>> resultData = new ResultData<JsonData<WorkFlowDetailListJsonData>>();
		if(jsonData.getStatus().equals("0")){
			// The device list is read without a null check, so a reply with status "0" but no
			// result data or no device list throws NullPointerException before the table is
			// touched.
			List<WorkFlowDetailJsonData> workFlowDetailJsonDatasList = jsonData.getResultData().getDevices();
			List<WorkFlowDeviceModel> workFlowDeviceModelsList = new ArrayList<WorkFlowDeviceModel>();
			// One model is built per reply entry, in order; fields are copied one by one, and the
			// scene id comes from the argument rather than from the reply.
			for (int i = 0; i < workFlowDetailJsonDatasList.size(); i++) {
				WorkFlowDeviceModel workFlowDeviceModel = new WorkFlowDeviceModel();
				workFlowDeviceModel.setCreateby(workFlowDetailJsonDatasList.get(i).getCreateby());
				workFlowDeviceModel.setCreatedate(workFlowDetailJsonDatasList.get(i).getCreatedate());
				workFlowDeviceModel.setDeleteflag(workFlowDetailJsonDatasList.get(i).getDeleteflag());
				workFlowDeviceModel.setDeviceid(workFlowDetailJsonDatasList.get(i).getDeviceid());
				workFlowDeviceModel.setDevicename(workFlowDetailJsonDatasList.get(i).getDevicename());
				workFlowDeviceModel.setDeviceserial(workFlowDetailJsonDatasList.get(i).getDeviceserial());
				workFlowDeviceModel.setDevicetype(workFlowDetailJsonDatasList.get(i).getDevicetype());
				workFlowDeviceModel.setMacaddress(workFlowDetailJsonDatasList.get(i).getMacaddress());
				workFlowDeviceModel.setOper(workFlowDetailJsonDatasList.get(i).getOper());
				workFlowDeviceModel.setParentdeviceid(workFlowDetailJsonDatasList.get(i).getParentdeviceid());
				workFlowDeviceModel.setRoomid(workFlowDetailJsonDatasList.get(i).getRoomid());
				workFlowDeviceModel.setSsid(workFlowDetailJsonDatasList.get(i).getSsid());
				workFlowDeviceModel.setUpdateby(workFlowDetailJsonDatasList.get(i).getUpdateby());
				workFlowDeviceModel.setUpdatedate(workFlowDetailJsonDatasList.get(i).getUpdatedate());
				workFlowDeviceModel.setWifipassword(workFlowDetailJsonDatasList.get(i).getWifipassword());
				workFlowDetailJsonDatasList.get(i).getPanelname();
				workFlowDeviceModel.setPanelname(workFlowDetailJsonDatasList.get(i).getPanelname());
				workFlowDeviceModel.setSceneid(sceneid);	
				workFlowDeviceModel.setDelaytime(workFlowDetailJsonDatasList.get(i).getDelaytime());
				workFlowDetailJsonDatasList.get(i).getDelaytime();
				workFlowDeviceModelsList.add(workFlowDeviceModel);
			}
			// deleteAll runs before the insert, so rows from earlier scenes are removed, and with
			// an empty device list the table ends up empty. The insert runs in one transaction,
			// but the delete is a separate call.
			DatabaseHelper.getDefault().getModelDao(WorkFlowDeviceModelDao.class) .deleteAll();
			DatabaseHelper.getDefault().getModelDao(WorkFlowDeviceModelDao.class).insertOrReplaceInTx(workFlowDeviceModelsList);
		}else{
			resultData.setSuccess(false);
		}
		resultData.setData(jsonData);
		resultData.setCode(jsonData.getCode());
		resultData.setMessage(jsonData.getMessage());
		
		// Callers receive the raw reply, including status, code and message, and must check the
		// status themselves.
		return jsonData;
	}

}
