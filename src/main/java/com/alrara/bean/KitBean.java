package com.alrara.bean;

/**
 * A kit type reported by the panel: its display name, type code and count.
 */
public class KitBean {
	private String kitname;
	private String type;
	private int num;

	public String getKitname() {
		return kitname;
	}

	public void setKitname(String kitname) {
		this.kitname = kitname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
