package com.alrara.api.json;

/**
 * Envelope of every server reply: {"status", "code", "message", "resultData"}. Status "0" means
 * success.
 */
public class JsonData<T> {
	private String status;
	private String code;
	private String message;
	private T resultData;

	public String getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public T getResultData() {
		return resultData;
	}
}
