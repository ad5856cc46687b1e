/*
 * Runs one background device-count check at a time and turns its outcome into view callbacks,
 * treating a response status equal to the string "0" as success. The task is kept in a field so
 * that a second call is refused while it runs, and so that onDestory can hand it to
 * UserTask.cancelTask.
 */
package com.alrara.checkdevicecount;

import com.alrara.api.json.JsonData;
import com.alrara.ui.presenter.BasePresenter;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class CheckDeviceCountPresenter extends BasePresenter<CheckDeviceCountModel>
{

	private CheckDeviceCountTask checkDeviceCountTask;

	public CheckDeviceCountPresenter(CheckDeviceCountModel viewModel)
	{
		super(viewModel);
	}

	public void CheckDeviceCount(String macaddress,String devicecount)
	{
		// Returns at once instead of queueing, so the arguments of an overlapping call are
		// dropped.
		if (SafeAsyncTask.isRunning(checkDeviceCountTask))
		{
			return;
		}

		checkDeviceCountTask = new CheckDeviceCountTask()
		{
			
			@Override
			public void onPreExecute()
			{
				mViewModel.onCheckDeviceCountStarted();
			}
			
			@Override
			public void onSuccess(JsonData<?> result)
			{
				if(result.getStatus().equals("0"))
				{
					mViewModel.onCheckDeviceCountSuccessed(result);
				}
				else
				{
					mViewModel.onCheckDeviceCountFailed(result,null);
				}
			}

			@Override
			public void onFailure(Exception e)
			{
				mViewModel.onCheckDeviceCountFailed(null,e);
			}

			@Override
			public void onFinish()
			{
				mViewModel.onCheckDeviceCountFinished();
			}
		};
		
		// The inputs must be set before start, because run reads the fields directly.
		checkDeviceCountTask.setMacaddress(macaddress).setDevicecount(devicecount);
		checkDeviceCountTask.start();
		
	}

	@Override
	public void onDestory()
	{
		UserTask.cancelTask(checkDeviceCountTask, true);
	}

}
