/*
 * Holds one device's settings as four string fields with plain getters and setters; nothing is
 * validated or converted, so every field stays null until set.
 */
package com.alrara.bean;

public class DevicesBean
{
	private String deviceid;
	private String operation;
	/**
	 * The delay is kept as text, and no code here parses or range-checks it.
	 */
	private String delaytime;
	private String isopen;
	
	public String getDeviceid()
	{
		return deviceid;
	}
	public void setDeviceid(String deviceid)
	{
		this.deviceid = deviceid;
	}
	public String getOperation()
	{
		return operation;
	}
	public void setOperation(String operation)
	{
		this.operation = operation;
	}
	public String getDelaytime()
	{
		return delaytime;
	}
	public void setDelaytime(String delaytime)
	{
		this.delaytime = delaytime;
	}
	public String getIsopen()
	{
		return isopen;
	}
	public void setIsopen(String isopen)
	{
		this.isopen = isopen;
	}
	
}
