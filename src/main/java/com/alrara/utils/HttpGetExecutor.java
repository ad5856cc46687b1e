/*
 * Declares a listener notified before an execution starts and when it succeeds or fails.
 */
package com.alrara.utils;

public class HttpGetExecutor{

	public interface ExecuteListener{
		void beforeExecute();
		void executeSuccess();
		void executeError();
	}
}
