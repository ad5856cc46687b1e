package com.alrara.getroomlist;

import com.alrara.ui.define_interface.BaseViewModel;

/**
 * Callbacks the presenter drives for a single room-list request. A failure carries either a server
 * message or an exception.
 */
public interface GetRoomListModel extends BaseViewModel{

	void onGetRoomListStarted();
    void onGetRoomListFinished();
    /**
     * 成功的返回
     * @param msg 
     */
    void onGetRoomListSuccessed(String msg);

    /**
     * 失败的返回
     * @param msg 
     * @param e
     */
    void onGetRoomListFailed(String msg, Exception e);
}
