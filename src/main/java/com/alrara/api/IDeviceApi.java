/*
 * Declares device, scene, panel, room and some house and account calls that take string
 * identifiers and return a JsonData wrapper, typed where a payload class is fixed and wildcard
 * otherwise. Every method declares throws Exception, so callers must handle failures as well as
 * inspect the wrapper. Implementations are obtained through ApiFactory.build with this interface.
 */
package com.alrara.api;

import com.alrara.api.json.DeviceDetailJsonData;
import com.alrara.api.json.DeviceListJsonData;
import com.alrara.api.json.DevicesJsonData;
import com.alrara.api.json.JsonData;
import com.alrara.api.json.RoomAndDevicePanelListJsonData;
import com.alrara.api.json.RoomListJsonData;
import com.alrara.api.json.ScenesSelectListJsonData;
import com.alrara.api.json.WorkFlowDetailListJsonData;
import com.alrara.bean.DevicesBean;
import com.alrara.bean.PanelSettingBean;
import com.alrara.dao.model.ScenesModel;
import com.alrara.getroomlist.GetRoomListModelJsonData;

import java.util.List;

public interface IDeviceApi extends IApi {

	/**
	 * The three house-wide list queries share the same houseId input and the same
	 * DeviceListJsonData payload type.
	 */
	public JsonData<DeviceListJsonData> selectZigList(String houseId)
			throws Exception;

	public JsonData<DeviceListJsonData> selectSpList(String houseId)
			throws Exception;

	public JsonData<DeviceListJsonData> selectDeviceList(String houseId)
			throws Exception;

	/**
	 * Takes a room id as well as the house id, unlike the house-only list queries above.
	 */
	public JsonData<RoomAndDevicePanelListJsonData> selectRoomAndDeviceList(
			String houseId, String roomId) throws Exception;

	public JsonData<GetRoomListModelJsonData> getRoomList(String houseId)
			throws Exception;

	/**
	 * Identifies the target by fid and roomId alongside user and house; the payload is untyped, so
	 * callers can only rely on the wrapper itself.
	 */
	public JsonData<?> update(String userId, String name, String houseId,
			String fid, String roomId) throws Exception;

	public JsonData<?> delete(String deviceId, String userId, String houseId)
			throws Exception;

	public JsonData<?> getlateststate(String houseId, String userId)
			throws Exception;

	public JsonData<?> bindtimerControl(String userId, String houseId,
			String name, String code, String mac, String fid, String online)
			throws Exception;

	public JsonData<?> sendOperCommand(String fid, String status, String controlStatus)
			throws Exception;

	/**
	 * Widest binding variant: beyond the fields of bindsp it passes fid, OnlineState, lineStatus
	 * and deviceType; bindSP below adds a token instead.
	 */
	public JsonData<?> bind(String userId, String houseId, String name,
			String code, String mac, String fid, String OnlineState, String deviceId, String lineStatus,
			String deviceType)
			throws Exception;

	public JsonData<?> bindsp(String userId, String houseId, String name,
							  String code, String mac, String deviceId)
			throws Exception;


	/**
	 * Returns DevicesJsonData for a scene id, while selectSceneDevices_ with the same argument
	 * returns WorkFlowDetailListJsonData.
	 */
	public JsonData<DevicesJsonData> selectSceneDevices(String id)
			throws Exception;

    /**
     * only select device
     * @param id
     * @return
     * @throws Exception
     */
    public JsonData<WorkFlowDetailListJsonData> selectSceneDevices_(String id)
            throws Exception;

	public JsonData<?> bindPush(String userId, String houseId, String token,
			String deviceId) throws Exception;

	public JsonData<ScenesSelectListJsonData> selectUserScenes(String userId,
			String houseId) throws Exception;
	public JsonData<DeviceDetailJsonData> deviceDetail(
            String deviceId) throws Exception;

	/**
	 * Creation returns a ScenesModel payload and takes a flag, whereas updateUserScenes needs the
	 * scene id plus sceneType and execution; both take the devices as DevicesBean objects.
	 */
	public JsonData<ScenesModel> addUserScenes(String userId, String houseId,
			List<DevicesBean> devices, String sceneImg, String name,
			String status, String flag) throws Exception;

	/**
	 * Argument order differs from addUserScenes: here devices follows status, so a positional call
	 * cannot be copied between the two.
	 */
	public JsonData<?> updateUserScenes(String userId, String houseId,
			String id, String sceneImg, String name, String status,
			List<DevicesBean> devices, String sceneType, String execution)
			throws Exception;

	public JsonData<?> controlScenes(String userId, String id) throws Exception;

	/**
	 * House deletion and transfer are declared on this device interface; houseTransfer takes a cel
	 * value alongside user and house.
	 */
	public JsonData<?> deleteUserHouse(String userId, String houseId)
			throws Exception;

	public JsonData<?> houseTransfer(String userId, String houseId, String cel)
			throws Exception;

    public JsonData<?> deleteUserScenes(String userId, String id)
            throws Exception;
    
    public JsonData<RoomListJsonData> selectRoomAndSensorDeviceList(String houseId)
            throws Exception;

    /**
     * Takes only a phone string, with no user or house id.
     */
    public JsonData<?> retrievePassword(String phone)
        throws Exception;

    /**
     * 检查设备数量
     * @param userId
     * @param houseId
     * @return
     */
    public JsonData<?> checkDeviceCount(String userId, String houseId) throws Exception;

    /**
     * Same leading parameters as bindsp, in the same order, with a trailing token.
     */
    public JsonData<?> bindSP(
            final String userId,
            final String houseId,
            final String name,
            final String code,
            final String mac,
            final String deviceId,
            final String token) throws Exception;

    /**
     * 批量修改设备排列顺序
     * @param panels
     * @return
     * @throws Exception
     */
    public JsonData<?> updatePanel(List<PanelSettingBean> panels)
            throws Exception;

}
