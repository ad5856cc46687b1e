package com.alrara.bean;

/**
 * A Wi-Fi network reported by the panel: the name shown and the ssid sent back.
 */
public class NetworkBean {
	private String name;
	private String ssid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
}
