/*
 * Submits a list of room templates through an AddRoomListTask and relays its start, outcome and
 * finish callbacks to the view model. Each addRoom call starts a fresh task with no in-flight
 * check, and onDestory runs the base teardown before cancelling.
 */
package com.alrara.ui.presenter;

import com.alrara.bean.ResultData;
import com.alrara.bean.RoomTemplateBean;
import com.alrara.service.task.AddRoomListTask;
import com.alrara.ui.define_interface.AddRoomViewModel;
import com.alrara.utils.UserTask;

import java.util.List;

public class AddRoomPresenter extends BasePresenter<AddRoomViewModel> {

    private AddRoomListTask addRoomTask;

    public AddRoomPresenter(AddRoomViewModel viewModel) {
        super(viewModel);
    }

    public void addRoom(List<RoomTemplateBean> list) {
        // The field is overwritten on each call, so onDestory cancels only the most recently
        // started task.
        addRoomTask = new AddRoomListTask() {
            @Override
            public void onPreExecute() {
                mViewModel.onAddRoomStarting();
            }

            @Override
            public void onSuccess(ResultData<?> data) {
                if (data.isSuccess()) {
                    mViewModel.onAddRoomSuccess();
                } else {
                    // Argument order here is message then exception, the reverse of the failure
                    // call in AddKitPresenter.
                    mViewModel.onAddRoomFailed(data.getMessage(), null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                mViewModel.onAddRoomFailed(null, e);
            }

            @Override
            public void onFinish() {
                mViewModel.onAddRoomFinished();
            }
        };
        addRoomTask.setRoomList(list).start();

    }

    @Override
    public void onDestory() {
        super.onDestory();
        UserTask.cancelTask(addRoomTask, true);
    }
}
