/*
 * Declares timer and sensitive-rule calls: list queries keyed by user and house, and add-or-bind
 * calls that take time fields as ints and their target devices and scenes as two lists of
 * AddTimeDeviceOrSceneBean.
 */
package com.alrara.api;

import com.alrara.api.json.JsonData;
import com.alrara.api.json.DeviceListJsonData;
import com.alrara.api.json.SensiticeJsonData;
import com.alrara.api.json.SensitiveRoomJsonData;
import com.alrara.gjh.bean.AddTimeDeviceOrSceneBean;
import com.alrara.gjh.bean.MobileTimerJsonBeanData;

import java.util.List;

public interface IGjhApi extends IApi {

	public JsonData<SensiticeJsonData> selectSensitivesList(String userId, String houseId)
			throws Exception;

	/**
	 * Unlike the other queries, returns MobileTimerJsonBeanData directly rather than inside
	 * JsonData.
	 */
	public MobileTimerJsonBeanData selectMobileTimers(String userId,
			String houseId) throws Exception;

	public JsonData<DeviceListJsonData> selectPanlelist(String userId,
			String houseId) throws Exception;

	// add
	public JsonData<?> addOrbindMobileTimer(String mobileTimerId,
			int startDate, int startTimeHour, int startTimeMinus,
			int endDate, String mobileTimerName,
			List<AddTimeDeviceOrSceneBean> devices,
			List<AddTimeDeviceOrSceneBean> scenes, int enableWeek,
			int mobileTimerOpen, int executionTimes) throws Exception;

	public JsonData<SensitiveRoomJsonData> selectSensitiveRoomlist(String userId, String houseId)
			throws Exception;

	/**
	 * Adds chooseType, roomId and houseId to the timer fields; mobileTimerOpen comes last here but
	 * before executionTimes in addOrbindMobileTimer.
	 */
	public JsonData<?> addOrbindSensitive(String id, String sensitiveName,
			int chooseType, int activateTimeHour, int activateTimeMinus,
			String houseId, List<AddTimeDeviceOrSceneBean> devices,
			List<AddTimeDeviceOrSceneBean> scenes, int enableWeek,
			int executionTimes, String roomId, int mobileTimerOpen) throws Exception;
}
