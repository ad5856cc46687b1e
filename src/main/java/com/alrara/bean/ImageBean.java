package com.alrara.bean;

/**
 * An image found on the device, by its file path.
 */
public class ImageBean {
	private String filepath;

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
}
