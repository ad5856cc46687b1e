/*
 * Holds the list of Sensitivebean entries; the accessors are named getList and setList, not after
 * the sensitives field.
 */
package com.alrara.api.json;

import com.alrara.gjh.bean.Sensitivebean;

import java.util.List;

/** 获取所有传感器的灵敏度列表的Data实体类
 * */
public class SensiticeJsonData {
	List<Sensitivebean> sensitives;

	public List<Sensitivebean> getList() {
		return sensitives;
	}

	public void setList(List<Sensitivebean> sensitives) {
		this.sensitives = sensitives;
	}
}
