/*
 * Holds the absolute endpoint URLs the mobile client calls on the home-control server. Each
 * constant is the host, then the application name, then a "/" and an "Action!method" path, and all
 * are computed once when the class is initialized. The host comes from the "smarthome.host" system
 * property, or the built-in default when that property is unset. No separator is inserted between
 * HOST and APPNAME, so the host value must end with "/". The class keeps no other state and has no
 * methods.
 */
package com.alrara.api;

public class URLHelper {
	public static final String HOST = System.getProperty("smarthome.host", "http://203.0.113.10:8080/");
	/**
	 * Context path segment shared by every URL below, so changing it moves all endpoints at once.
	 */
	public static final String APPNAME = "SmartHomeServer";

	// 注册
	public static final String URL_REGISTER = HOST + APPNAME
			+ "/mobileUserAction!register";

	// 登录
	public static final String URL_LOGIN = HOST + APPNAME
			+ "/mobileUserAction!login";

	// 找回密码
	public static final String URL_RETRIEVEPASSWOED = HOST + APPNAME
			+ "/mobileUserAction!retrieve";

	// 扫描二维码绑定房屋
	public static final String URL_BIND = HOST + APPNAME
			+ "/mobileUserAction!bind";

	// 房屋列表
	public static final String URL_SELECTLIST = HOST + APPNAME
			+ "/mobileHouseAction!selectList";

	// 获取房间列表
	public static final String URL_GETROOMLIST = HOST + APPNAME
			+ "/mobileHouseAction!selectRoomList";

	// 房间详细
	public static final String URL_DETAILROOM = HOST + APPNAME
			+ "/mobileRoomAction!detail";

	// 删除房屋
	public static final String URL_HOUSEDELETE = HOST + APPNAME
			+ "/mobileHouseAction!delete";

	// 更新房屋
	public static final String URL_UPDATEHOUSE = HOST + APPNAME
			+ "/mobileHouseAction!update";

	// 添加房间
	public static final String URL_ADDROOM = HOST + APPNAME
			+ "/mobileRoomAction!add";

	// 删除房间
	public static final String URL_DELETEROOM = HOST + APPNAME
			+ "/mobileRoomAction!delete";

	// 更新房间
	public static final String URL_UPDATEROOM = HOST + APPNAME
			+ "/mobileRoomAction!update";

	// 添加房屋
	public static final String URL_ADDHOUSE = HOST + APPNAME
			+ "/mobileHouseAction!add";

	// 房屋分享
	public static final String URL_HOUSETRANSFER = HOST + APPNAME
			+ "/mobileHouseAction!transfer";

	// 根据房屋获取设备列表
	public static final String URL_PANLE_SELECTLIST = HOST + APPNAME
			+ "/mobileDeviceAction!selectDeviceListByHouseid";

	// select scene list
	public static final String URL_SELECTSPLIST = HOST + APPNAME
			+ "/mobileDeviceAction!selectSpList";

	// 更新情景
	public static final String URL_UPDATESCENE = HOST + APPNAME
			+ "/mobileSceneAction!update";

	// 添加情景
	public static final String URL_SCENEADD = HOST + APPNAME
			+ "/mobileSceneAction!add";

	// 更新设备
	public static final String URL_UPDATE = HOST + APPNAME
			+ "/mobileDeviceAction!update";

	// 删除设备
	public static final String URL_DELETE = HOST + APPNAME
			+ "/mobileDeviceAction!delete";

	// 获取设备最新状态
	public static final String URL_GETLATESTSTATE = HOST + APPNAME
			+ "/mobileDeviceAction!getlateststate";

	// 控制情景
	public static final String URL_CONTROLSCENES = HOST + APPNAME
			+ "/mobileSceneAction!sendcommand";

	// 已经添加的的情景列表
	public static final String URL_SELECTUSERSCENE = HOST + APPNAME
			+ "/mobileSceneAction!selectUserScenes";

	// 选择设备列表
	public static final String URL_SELECTDEVICELIST = HOST + APPNAME
			+ "/mobileDeviceAction!selectDeviceList";

	// 获取设备详情
	public static final String URL_DEVICEDETAIL = HOST + APPNAME
			+ "/mobileDeviceAction!detail";

	/*
	 * 安全防护日志
	 */
	public static final String URL_SELECTSECURITYLOG = HOST + APPNAME
			+ "/mobileHouseAction!selectSecurityLog";

	// 房屋用户列表
	public static final String URL_SELECTUSERLIST = HOST + APPNAME
			+ "/mobileHouseAction!selectUserList";

	// 选择房间和设备列表
	public static final String URL_SELECTROOMADDDEVICELIST = HOST + APPNAME
			+ "/mobileHouseAction!selectRoomAndDeviceList";

	// 选择房间和传感器设备列表
	public static final String URL_SELECTROOMANDSENSORDEVICELIST = HOST
			+ APPNAME + "/mobileHouseAction!selectRoomAndSensorDeviceList";

	/**
	 * Uses the same mobileSceneAction prefix as the scene add, update, delete, control and
	 * user-scene list URLs; only the method name after "!" differs.
	 */
	public static final String URL_SELECTSCENEDEVICES = HOST + APPNAME
			+ "/mobileSceneAction!selectSceneDevices";

	/**
	 * Shares the mobileDeviceAction prefix with the other device URLs and calls its selectZigList
	 * method, as the string is written.
	 */
	public static final String URL_SELECTZIGLIST = HOST + APPNAME
			+ "/mobileDeviceAction!selectZigList";

	/**
	 * 检查是否已经有绑定相同的设备
	 */
	public static final String URL_CHECKDEVICECOUNT = HOST + APPNAME
			+ "/mobileDeviceAction!checkDeviceCount";

	/**
	 * 删除情景
	 */
	public static final String URL_DELETEUSERSCENES = HOST + APPNAME
			+ "/mobileSceneAction!delete";

	/**
	 * 定时列表
	 */
	public static final String URL_TIMER_SELECTLIST = HOST + APPNAME
			+ "/mobileTimerAction!selectList";

	// 灯绑定场景
	public static final String URL_BINDSP = HOST + APPNAME
			+ "/mobileDeviceAction!bindsp";
	/**
	 * Device-level command endpoint, separate from the scene command at URL_CONTROLSCENES, which
	 * calls sendcommand on mobileSceneAction instead. URL_BINDSP just above and URL_DEVICEBINDSP
	 * below build the identical string, so callers of either reach the same action.
	 */
	public static final String URL_SENDOPERCOMMAND = HOST + APPNAME
			+ "/mobileDeviceAction!sendopercommand";

	/* 设备绑定 */
	public static final String URL_DEVICEBIND = HOST + APPNAME
			+ "/mobileDeviceAction!bind";

	/* 设备绑定情景 */
	public static final String URL_DEVICEBINDSP = HOST + APPNAME
			+ "/mobileDeviceAction!bindsp";

	// 设置定时列表
	// 接口名称：mobileDeviceAction!bindtimercontrol
	public static final String URL_BINDTIMERCONTROL = HOST + APPNAME
			+ "/mobileDeviceAction!bindtimercontrol";

	/**
	 * Builds exactly the same string as URL_BINDTIMERCONTROL above, since both end in
	 * bindtimercontrol. Editing only one of them would make two constants that now agree point to
	 * different actions.
	 */
	public static final String URL_BINDTIMECONTROL = HOST + APPNAME
			+ "/mobileDeviceAction!bindtimercontrol";

	// 接口名称：mobileSensitiveAction!bind
	// 接口功能说明：绑定防区
	public static final String URL_ADDSENSITIVE_BIND = HOST + APPNAME
			+ "/mobileSensitiveAction!bind";

	/*
	 * 接口名称：mobilePanelAction!bind 接口功能说明：给网关防区绑定几号卡
	 */
	public static final String URL_PANELSETTING_BIND = HOST + APPNAME
			+ "/mobilePanelAction!bind";

	// 接口名称：mobileSensitiveAction!selectList
	// 接口功能说明：根据防区获取灵敏度
	public static final String URL_SENSITIVE_SELECTLIST = HOST + APPNAME
			+ "/mobileSensitiveAction!selectList";

	// 接口名称：mobileRoomAction!selectSensorRoomListByHouseid
	// 接口功能说明：根据房屋获取用户的安防配置房间列表
	public static final String URL_SENSITIVE_ROOMLIST = HOST + APPNAME
			+ "/mobileRoomAction!selectSensorRoomListByHouseid";

	/*
	 * 为APP灵敏度添加定时 接口名称：mobileTimerAction!bind 接口功能说明：添加防区的定时
	 */
	public static final String URL_ADDTIME_BIND = HOST + APPNAME
			+ "/mobileTimerAction!bind";

	// 绑定推送地址
	public static final String URL_BINDPUSH = HOST + APPNAME
			+ "/mobileUserAction!bindPush";

}
