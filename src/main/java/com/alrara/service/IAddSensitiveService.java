package com.alrara.service;

import com.alrara.bean.ResultData;
import com.alrara.gjh.bean.AddTimeDeviceOrSceneBean;

import java.util.List;

/**
 * Which arguments matter depends on type: for delete and enable/disable (2, 3), only deviceid and
 * sensitiveid are needed. The time, name, device and scene fields apply to add and modify. mode is
 * required on every call. Callers must handle any Exception.
 */
public interface IAddSensitiveService extends IService {

	/*
	 * 客户端操作报警器
	 * 
	 * userid 用户Id 编号, deviceid 设备Id 编号 , type 操作类型：0新增，1修改，2删除，3启/停, 【
	 * 当为（type==3||type==2): 可传deviceid，sensitiveid两个参数 ps:其它参数可不传 】
	 * 
	 * mode 1:布防:高，2:布防:低 ： (必传参数) , 【 当(type==0||type==1): 参数:hour , minute ,
	 * name ，devices、scenes 】 hour 小时 , minute 分钟 , name 描述 , devices
	 * 设备列表 ,[{"deviceid":"8000xxxxxxxx","action":"on"}, {"deviceid":
	 * "8000xxxxxxxx","action":"on"} ] scenes 场景列表 ,[{"sceneid":
	 * "xxxxxxxxxxxxxxxx"},{"sceneid":"xxxxxxxxxxxxxxxx"} ] repeats 周类型 ,
	 * 7位0或1分别表示周一~周日,1表示启用,0表示禁用,例:周一/二/四/六应表示为 1101010 【 type==0与为（mode==1)
	 * 参数:hour , minute 】 hour 小时 , minute 分钟 , 【 （type==1)时,参数:hour , minute , name ，
	 * devices、scenes, repeats, enabled roomID 】 hour 小时 , minute 分钟 , name
	 * 描述 , devices 设备列表 , scenes 场景列表 , repeats 周类型 , enabled 启用状态 , sensitiveid
	 * 报警器编号 roomID 房间编号
	 */
	public ResultData<?> addOrbindSensitive(String userid, String deviceid,
			int type, int mode, int sensitiveid, String roomID,
			List<AddTimeDeviceOrSceneBean> devices,
			List<AddTimeDeviceOrSceneBean> scenes, int hour, int minute,
			String name, int enabled) throws Exception;
}
