/*
 * Abstract task that asks a service for a house's rooms together with their sensor devices; the
 * house id comes from the chained setter, and run hands the service result straight back.
 */
package com.alrara.service.task;

import com.alrara.api.json.RoomListJsonData;
import com.alrara.bean.ResultData;
import com.alrara.service.ISelectSensorDeviceService;
import com.alrara.service.ServiceFactory;
import com.alrara.utils.SafeAsyncTask;

/**
 * Describe:查询安防相对应的房间列表和传感器信息
 */
public abstract class SelectSensorDeviceListTask extends SafeAsyncTask<Object, Object, ResultData<RoomListJsonData>> {

	private String houseid;
	private ISelectSensorDeviceService sensorDeviceService = ServiceFactory.build(ISelectSensorDeviceService.class);

	@Override
	protected ResultData<RoomListJsonData> run(Object... params) throws Exception {
		// houseid is read at run time; if setHouseid was never called, the service receives null.
		return sensorDeviceService.selectRoomAndSensorDeviceList(houseid);
	}

	public SelectSensorDeviceListTask setHouseid(String houseid) {
		this.houseid = houseid;
		return this;
	}

}
