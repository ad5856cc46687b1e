/*
 * Four no-return callbacks for adding a room; failure gets a string and an exception.
 */
package com.alrara.ui.define_interface;

public interface AddRoomViewModel extends BaseViewModel {

    void onAddRoomSuccess();

    void onAddRoomFailed(String jsonString, Exception e);

    void onAddRoomStarting();

    void onAddRoomFinished();
}
