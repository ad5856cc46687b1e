/*
 * Loads the house list in the background and drives the view model's loading, success, failure and
 * finish callbacks. On success the whole result wrapper goes to the view. A rejected result and an
 * exception both call onFailed with no detail, so the view cannot tell them apart.
 */
package com.alrara.ui.presenter;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.service.task.HouseListTask;
import com.alrara.ui.define_interface.HouseViewModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

import java.util.List;

public class HousePresenter extends BasePresenter<HouseViewModel> {

	public HousePresenter(HouseViewModel houseViewModel) {
		super(houseViewModel);
	}

	private HouseListTask getHouseListTask;

	public void getHouseList() {
		// Skips the load while a previous load is still running, so no second request is queued.
		if (!SafeAsyncTask.isRunning(getHouseListTask)) {

			getHouseListTask = new HouseListTask() {

				@Override
				public void onPreExecute() {
					mViewModel.onLoading();
				}

				@Override
				public void onSuccess(ResultData<List<HouseInfoModel>> result) {
					if (result.isSuccess()) {
						mViewModel.onSuccess(result);
					} else {
						mViewModel.onFailed();
					}
				}

				@Override
				public void onFailure(Exception e) {
					mViewModel.onFailed();
				}

				@Override
				public void onFinish() {
					mViewModel.onFinish();
				}

			};
			getHouseListTask.start();
		}
	}

	@Override
	public void onDestory() {
		UserTask.cancelTask(getHouseListTask, true);
	}

}
