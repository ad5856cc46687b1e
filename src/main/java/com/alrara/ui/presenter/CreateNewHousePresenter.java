/*
 * Starts a background house-creation request from a name, address and note, and passes its stages
 * to the view model: started, success or failure, and finished. Both a non-successful result and a
 * thrown exception reach onHouseCreateFailed. The first passes its message with a null exception,
 * and the second passes a null message with the exception, so the view must handle either argument
 * being null.
 */
package com.alrara.ui.presenter;

import com.alrara.bean.ResultData;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.service.task.AddHouseTask;
import com.alrara.ui.define_interface.CreateNewHouseViewModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class CreateNewHousePresenter extends BasePresenter<CreateNewHouseViewModel> {

	public CreateNewHousePresenter(CreateNewHouseViewModel createnewhouseViewModel) {
		super(createnewhouseViewModel);
	}

	private AddHouseTask addHouseTask;

	public void createNewHouse(String housename, String address, String note) {
		// A call made while the previous task is still running is ignored with no callback, so
		// repeated taps do not send duplicate requests.
		if (!SafeAsyncTask.isRunning(this.addHouseTask)) {
			addHouseTask = new AddHouseTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onHouseCreateStarted();
				}

				@Override
				public void onSuccess(ResultData<HouseInfoModel> result) {
					if (result.isSuccess()) {
						mViewModel.onHouseCreateSuccess();
					} else {
						mViewModel.onHouseCreateFailed(result.getMessage(), null);
					}
				}

				@Override
				public void onFailure(Exception e) {
					mViewModel.onHouseCreateFailed(null, e);
				}

				@Override
				public void onFinish() {
					mViewModel.onHouseCreateFinished();
				}

			};

			addHouseTask.setAddress(address).setNote(note).setHousename(housename).start();
		}
	}



	@Override
	public void onDestory() {
		UserTask.cancelTask(addHouseTask, true);
	}

}
