/*
 * Callbacks through which a view follows one device-count check.
 */
package com.alrara.checkdevicecount;

import com.alrara.api.json.JsonData;
import com.alrara.ui.define_interface.BaseViewModel;

public interface CheckDeviceCountModel extends BaseViewModel
{
	public void onCheckDeviceCountStarted();		
	public void onCheckDeviceCountSuccessed(JsonData<?> result);
	/**
	 * Either argument may be null: the presenter sends a result with a null exception, or an
	 * exception with a null result.
	 */
	public void onCheckDeviceCountFailed(JsonData<?> result,Exception e);
	public void onCheckDeviceCountFinished();
}
