/*
 * Holds the list of mobile timer entries, each a MobileTimerJsonBeanData, behind one getter and
 * setter.
 */
package com.alrara.api.json;

import com.alrara.gjh.bean.MobileTimerJsonBeanData;

import java.util.List;

/**
 * 获取所有手机控的定时器列表的数据实体类
 * */
@SuppressWarnings("serial")
public class MobileTimerJsonData {
	private List<MobileTimerJsonBeanData> mobileTimerJsonDatas;

	public MobileTimerJsonData() {
		super();
	}

	
	/**
	 * Stores the passed list reference itself, so later changes the caller makes to that list show
	 * through the getter.
	 */
	public MobileTimerJsonData(
			List<MobileTimerJsonBeanData> mobileTimerJsonDatas) {
		super();
		this.mobileTimerJsonDatas = mobileTimerJsonDatas;
	}



	public List<MobileTimerJsonBeanData> getMobileTimerJsonDatas() {
		return mobileTimerJsonDatas;
	}

	public void setMobileTimerJsonDatas(
			List<MobileTimerJsonBeanData> mobileTimerJsonDatas) {
		this.mobileTimerJsonDatas = mobileTimerJsonDatas;
	}

	
	
	

}
