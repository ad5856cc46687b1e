/*
 * Wraps the scene selection entries, a list of ScenesSelectJsonData; the no-arg constructor leaves
 * it null and the other stores the given reference.
 */
package com.alrara.api.json;

import java.util.List;

/**
 * 模式选择列表的Data实体类
 * */
public class ScenesSelectListJsonData {
	private List<ScenesSelectJsonData> scenes;

	public ScenesSelectListJsonData() {
		super();
	}

	public ScenesSelectListJsonData(List<ScenesSelectJsonData> scenes) {
		super();
		this.scenes = scenes;
	}

	public List<ScenesSelectJsonData> getScenes() {
		return scenes;
	}

	public void setScenes(List<ScenesSelectJsonData> scenes) {
		this.scenes = scenes;
	}

	
}
