/*
 * Declares only a private map from String keys to Integer values.
 */
package com.alrara.api.json;

import java.util.Map;

/** 延时时间的Data实体类
 * */
public class TimeDelayJsonData {
	private Map<String, Integer> map;

	
}
