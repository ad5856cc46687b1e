/*
 * Read-only holder of one log entry's send time, device name and status code. All three are kept
 * as unparsed strings.
 */
package com.alrara.api.json;

/**
 * One entry of mobileHouseAction!selectSecurityLog. status "0100" means open.
 */
public class SecurityLogJsonData {
	private String sendtime;
	private String devicename;
	private String status;

	public String getSendtime() {
		return sendtime;
	}

	public String getDevicename() {
		return devicename;
	}

	public String getStatus() {
		return status;
	}
}
