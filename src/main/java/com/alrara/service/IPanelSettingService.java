/*
 * Submits a whole list of PanelSettingBean entries in one update call and returns untyped JsonData
 * rather than ResultData; any failure surfaces as Exception.
 */
package com.alrara.service;

import com.alrara.api.json.JsonData;
import com.alrara.bean.PanelSettingBean;

import java.util.List;

public interface IPanelSettingService extends IService {
	/*
	 * 移动设备位置，ifmapid为空时为独立按键，不属于互动面板

panellist 设备列表；

[{"ifmapid":"xxxxxxxxxx","position":"5","deviceid":"X00XXX0000XX"},{"ifmapid":"xxxxxxxxxxxxxxxxxx","position":
"6","deviceid":"X00XXX0000XX"}]
	 */
	JsonData<?> updatePanel(List<PanelSettingBean> panels) throws Exception;
}
