package com.alrara.gjh.bean;

/**
 * Whole reply of mobileTimerAction!selectList, parsed directly (same envelope as JsonData):
 * {"status", "code", "message", "resultData": {"times": [...]}}.
 */
public class MobileTimerJsonBeanData {
	private String status;
	private String code;
	private String message;
	private Times resultData;

	public String getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Times getResultData() {
		return resultData;
	}

	public static class Times {
		private Timer[] times;

		public Timer[] getTimes() {
			return times;
		}
	}
}
