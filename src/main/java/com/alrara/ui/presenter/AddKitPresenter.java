/*
 * Runs the device-binding request for the add-kit screen. addkit builds a DeviceBindTask from its
 * ten arguments, starts it, and relays the task's start, outcome and finish callbacks to the view
 * model, while onDestory hands the last task created to UserTask.cancelTask.
 */
package com.alrara.ui.presenter;

import com.alrara.bean.ResultData;
import com.alrara.service.task.DeviceBindTask;
import com.alrara.ui.define_interface.AddKitViewModel;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class AddKitPresenter extends BasePresenter<AddKitViewModel> {

    /**
     * Most recent bind task, or null before the first addkit call; read both to refuse overlapping
     * requests and to cancel on teardown.
     */
    private DeviceBindTask deviceBindTask;

    public AddKitPresenter(AddKitViewModel viewModel) {
        super(viewModel);
    }

    public void addkit(String roomid, String userid, String devicename, String deviceserial,
                       String devicetype, String macaddress, String parentdeviceid, String ssid, String wifipassword, String spmacaddress) {
        // While the previous task is still running the call does nothing at all, so the view model
        // gets no started or failed event for it.
        if (!SafeAsyncTask.isRunning(deviceBindTask)) {
            deviceBindTask = new DeviceBindTask() {
                @Override
                public void onPreExecute() {
                    mViewModel.onAddKitStarted();
                }

                @Override
                public void onSuccess(ResultData<?> data) {
                    // A reply that arrives but is flagged unsuccessful passes only the server
                    // message, while an exception in onFailure passes only the exception.
                    if (data.isSuccess()) {
                        mViewModel.onAddKitSuccessed();
                    } else {
                        mViewModel.onAddKitFailed(null, data.getMessage());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    mViewModel.onAddKitFailed(e, null);
                }

                @Override
                public void onFinish() {
                    mViewModel.onAddKitFinished();
                }
            };
            deviceBindTask.setRoomid(roomid).setUserid(userid).setDevicename(devicename)
                    .setDeviceserial(deviceserial).setDevicetype(devicetype).setMacaddress(macaddress)
                    .setParentdeviceid(parentdeviceid).setSsid(ssid).setWifipassword(wifipassword)
                    .setSpmacaddress(spmacaddress).start();
        }
    }

    @Override
    public void onDestory() {
        UserTask.cancelTask(deviceBindTask, false);
    }
}
