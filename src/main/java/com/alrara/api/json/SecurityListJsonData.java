/*
 * Holds a list of SecurityLogJsonData entries, null until set, and the getter returns that same
 * reference.
 */
package com.alrara.api.json;

import java.util.List;

public class SecurityListJsonData {
	private List<SecurityLogJsonData> securityList;

	public List<SecurityLogJsonData> getSecurityList() {
		return securityList;
	}

	public void setSecurityList(List<SecurityLogJsonData> securityList) {
		this.securityList = securityList;
	}

}
