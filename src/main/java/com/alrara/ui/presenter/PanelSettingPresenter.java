/*
 * Sends a list of panel setting beans in a background task and reports the started, success,
 * failure and finished stages to the view model. Status "0" counts as success and passes on the
 * server message. Any other status, or an exception, triggers the failed callback with the message
 * or the exception.
 */
package com.alrara.ui.presenter;

import com.alrara.api.json.JsonData;
import com.alrara.bean.PanelSettingBean;
import com.alrara.service.task.PanelSettingTask;
import com.alrara.ui.define_interface.PanelSettingModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

import java.util.List;

public class PanelSettingPresenter extends BasePresenter<PanelSettingModel> {

	public PanelSettingPresenter(PanelSettingModel panelSettingModel) {
		super(panelSettingModel);
	}

	/**
	 * Holds the current panel settings task, which is checked before each update and cancelled in
	 * onDestory.
	 */
	private PanelSettingTask sceneDeleteTask;

	public void updatePanel(List<PanelSettingBean> panelSettingBean) {
		// An update requested while the previous one is running is dropped, so only the first list
		// is sent.
		if (!SafeAsyncTask.isRunning(this.sceneDeleteTask)) {
			sceneDeleteTask = new PanelSettingTask() {
				@Override
				public void onPreExecute() {
					mViewModel.onPanelSettingListStarted();
				}

				@Override
				public void onSuccess(JsonData<?> result) {
					if (result.getStatus().equals("0")) {
						mViewModel.onPanelSettingListSuccessed(result.getMessage());
					} else {
						mViewModel.onPanelSettingListFailed(result.getMessage(), null);
					}
				}

				@Override
				public void onFailure(Exception e) {
					mViewModel.onPanelSettingListFailed(null, e);
				}

				@Override
				public void onFinish() {
					mViewModel.onPanelSettingListFinished();
				}

			};
			// The list is set on the task before start is called.
			sceneDeleteTask.setPanelSettingBean(panelSettingBean);
			sceneDeleteTask.start();
		}
	}

	@Override
	public void onDestory() {
		UserTask.cancelTask(sceneDeleteTask, true);
	}

}
