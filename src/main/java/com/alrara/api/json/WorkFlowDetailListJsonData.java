/*
 * Wraps a list of WorkFlowDetailJsonData entries; the constructor and setter keep the caller's
 * list reference, and the no-arg constructor leaves it null.
 */
package com.alrara.api.json;

import java.util.List;

@SuppressWarnings("serial")
public class WorkFlowDetailListJsonData {
	private List<WorkFlowDetailJsonData> devices;

	
	
	
	public WorkFlowDetailListJsonData() {
		super();
	}




	public WorkFlowDetailListJsonData(List<WorkFlowDetailJsonData> devices) {
		super();
		this.devices = devices;
	}




	public List<WorkFlowDetailJsonData> getDevices() {
		return devices;
	}




	public void setDevices(List<WorkFlowDetailJsonData> devices) {
		this.devices = devices;
	}

	
	
	
}
