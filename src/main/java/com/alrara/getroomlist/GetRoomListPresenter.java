/*
 * Starts a room-list fetch for a house on a background task and relays its lifecycle to the view
 * model: started, then success or failure, then finished. Only one task runs at a time; a request
 * made while the previous one is still running is dropped, not queued. onDestory cancels whatever
 * task the field last held.
 */
package com.alrara.getroomlist;

import com.alrara.api.json.JsonData;
import com.alrara.ui.presenter.BasePresenter;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;

public class GetRoomListPresenter extends BasePresenter<GetRoomListModel>{

	private GetRoomListTask retrievePasswordTask;

    public GetRoomListPresenter(GetRoomListModel viewModel) {
        super(viewModel);
    }

    /**
     * 发起获取房间列表请求
     * @param houseid 房屋id
     */
    public void getRoomList(final String houseid) {
        // The field holds the latest task, so its running state decides whether this call does
        // anything at all.
        if (!SafeAsyncTask.isRunning(retrievePasswordTask)) {
            retrievePasswordTask = new GetRoomListTask() {

                @Override
                public void onPreExecute() {
                    mViewModel.onGetRoomListStarted();
                }

                @Override
                public void onSuccess(JsonData<?> result) {
                    // Only a status of "0" counts as success. Any other value reports the
                    // server message as a failure, with no exception.
                    if (result.getStatus().equals("0")) {
                        mViewModel.onGetRoomListSuccessed(result.getMessage());
                    } else {
                        mViewModel.onGetRoomListFailed(result.getMessage(), null);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                	// An exception from the task's work arrives here with no server message, so
                	// the view gets a null msg together with the exception.
                	mViewModel.onGetRoomListFailed(null, e);
                }

                @Override
                public void onFinish() {
                    mViewModel.onGetRoomListFinished();
                }
            };
            // houseid must be set before start, since run reads the field on the background
            // thread.
            retrievePasswordTask.setHouseid(houseid);
            retrievePasswordTask.start();
        }
    }

    @Override
    public void onDestory() {
    	System.out.println("123");
        UserTask.cancelTask(retrievePasswordTask, true);
    }
	
}
