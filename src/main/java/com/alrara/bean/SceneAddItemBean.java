/*
 * Holds one item of a scene being added, pairing panel fields with device fields plus the delay,
 * operation and open flag. It can be filled either through the no-argument constructor and setters
 * or all at once through the nine-argument constructor. Every field is a string, and nothing is
 * checked or converted on the way in.
 */
package com.alrara.bean;

public class SceneAddItemBean
{
	private String panelname;

	private String devicePanelStatus;

	private String deviceid;

	private String devicetype;

	private String delaytime;

	private String oper;
	
	private String devicename;
	
	private String panleid;
	
	private String openflag;

	/**
	 * Leaves every field null until the setters run.
	 */
	public SceneAddItemBean()
	{
	}

	/**
	 * Arguments are copied into fields strictly by position, so callers must pass panleid and
	 * openflag last; swapping two adjacent strings still compiles and silently stores them in the
	 * wrong fields.
	 */
	public SceneAddItemBean(String panelname, String devicePanelStatus, String deviceid, String devicetype, String delaytime,
			String oper, String devicename,String panleid,String openflag)
	{
		super();
		this.panelname = panelname;
		this.devicePanelStatus = devicePanelStatus;
		this.deviceid = deviceid;
		this.devicetype = devicetype;
		this.delaytime = delaytime;
		this.oper = oper;
		this.devicename = devicename;
		this.panleid  = panleid;
		this.openflag = openflag;
	}

	public String getOpenflag()
	{
		return openflag;
	}

	public void setOpenflag(String openflag)
	{
		this.openflag = openflag;
	}

	public String getPanelname()
	{
		return panelname;
	}
	
	
	
	public String getPanleid()
	{
		return panleid;
	}

	public void setPanleid(String panleid)
	{
		this.panleid = panleid;
	}

	public void setPanelname(String panelname)
	{
		this.panelname = panelname;
	}

	public String getDevicePanelStatus()
	{
		return devicePanelStatus;
	}

	public void setDevicePanelStatus(String devicePanelStatus)
	{
		this.devicePanelStatus = devicePanelStatus;
	}

	public String getDeviceid()
	{
		return deviceid;
	}

	public void setDeviceid(String deviceid)
	{
		this.deviceid = deviceid;
	}

	public String getDevicetype()
	{
		return devicetype;
	}

	public void setDevicetype(String devicetype)
	{
		this.devicetype = devicetype;
	}

	public String getDelaytime()
	{
		return delaytime;
	}

	public void setDelaytime(String delaytime)
	{
		this.delaytime = delaytime;
	}

	public String getOper()
	{
		return oper;
	}

	public void setOper(String oper)
	{
		this.oper = oper;
	}

	public String getDevicename()
	{
		return devicename;
	}

	public void setDevicename(String devicename)
	{
		this.devicename = devicename;
	}

	

}
