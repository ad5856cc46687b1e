/*
 * Drives the bind request for the view. bindSP builds a BindSPTask whose callbacks forward each
 * stage to the BindSPModel, fills its seven fields and starts it, while onDestory cancels the task
 * still held. Only one task runs at a time per presenter, because a new request is ignored while
 * the previous one is running.
 */
package com.alrara.setting.install.bindsp;

import com.alrara.api.json.JsonData;
import com.alrara.ui.presenter.BasePresenter;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class BindSPPresenter extends BasePresenter<BindSPModel> {

    private BindSPTask bindSPTask;

    public BindSPPresenter(BindSPModel viewModel) {
        super(viewModel);
    }

    public void bindSP(String userid, String roomid, String deviceserial, String devicename, String devicetype, String macaddress, String houseid) {
        // A call made while the earlier task is still running does nothing at all, so its
        // arguments are dropped rather than queued.
        if (!SafeAsyncTask.isRunning(bindSPTask)) {
            bindSPTask = new BindSPTask() {
                @Override
                public void onPreExecute() {
                    mViewModel.onBindSPStarted();
                }

                @Override
                public void onSuccess(JsonData<?> result) {
                    // Status "0" marks success; any other status is reported as a failure carrying
                    // the server message and no exception.
                    if (result.getStatus().equals("0")) {
                        mViewModel.onBindSPSuccessed(result.getMessage());
                    } else {
                        mViewModel.onBindSPFailed(result.getMessage(), null);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // Exceptions thrown from run arrive here with no message, so the view receives
                    // a null message together with the exception.
                    mViewModel.onBindSPFailed(null, e);
                }

                @Override
                public void onFinish() {
                    mViewModel.onBindSPFinished();
                }
            };
            bindSPTask.setDevicename(devicename)
                    .setDeviceserial(deviceserial)
                    .setDevicetype(devicetype)
                    .setHouseid(houseid)
                    .setMacaddress(macaddress)
                    .setRoomid(roomid)
                    .setUserid(userid);
            bindSPTask.start();
        }
    }

    @Override
    public void onDestory() {
        // Cancels the last task created by bindSP; the field is still null if bindSP was never
        // called.
        UserTask.cancelTask(bindSPTask, true);
    }
}
