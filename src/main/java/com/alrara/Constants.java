/*
 * Holds shared string codes and a nested enum of named codes; because the codes are strings,
 * comparisons need equals rather than numeric checks.
 */
package com.alrara;

public class Constants {

	public static final String HTTP_STATUS_ERROR = "-1";
	public static final String HTTP_STATUS_SUCCESS = "0";
	public static final String LOGIN_DEVICETYPE = "3";
	public static final String SCENE_FRaGMENT_ADD_BUTTON_SCENEIMG = "888";

	/**
	 * Package-private, so code outside com.alrara, including the api package, cannot reference
	 * these values.
	 */
	enum HttpCode {
		SE1000, SE1001, SE1002, SE1003, SE1004, SE1005, SE1006, SE1007, SE1008,
		BE1000, BE1001, BE1002, BE1003, BE1004, BE1006, BE1007, BE1008, BE1009, BE1010
	}
}
