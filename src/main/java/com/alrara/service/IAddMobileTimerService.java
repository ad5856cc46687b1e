package com.alrara.service;

import com.alrara.bean.ResultData;
import com.alrara.gjh.bean.AddTimeDeviceOrSceneBean;

import java.util.List;

/**
 * Type and mode are int codes, listed in the comment below. mTimer is only needed when modifying;
 * callers must handle any Exception.
 */
public interface IAddMobileTimerService extends IService {

	/*
	 * 添加修改定时器
	 * 
	 * userId 用户编号 type 操作类型：0新增，1修改，2删除，3启/停 , mode 类型：0只定时，1距离定时
	 * hour 小时 , minute 分钟 , name 描述 , devices 设备列表 , scenes 场景列表 ,repeats
	 * 周类型 , enable 启用状态 ,mTimer mobile Timers time (修改时需要带上)
	 */
	ResultData<?> addOrbindMobileTimer(String userId, int type, int mode,
			int hour, int minute, String name, List<AddTimeDeviceOrSceneBean> devices,
			List<AddTimeDeviceOrSceneBean> scenes, int repeats, int enable,
			int mTimer) throws Exception;
}
