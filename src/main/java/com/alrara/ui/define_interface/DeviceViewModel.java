/*
 * Four callbacks for loading rooms with devices; only the failure one takes arguments, a string
 * and an exception.
 */
package com.alrara.ui.define_interface;

public interface DeviceViewModel  extends BaseViewModel{


    void onSelectRoomAndDeviceListStarted();

    void onSelectRoomAndDeviceListSuccessed();

    void onSelectRoomAndDeviceListFailed(String jsonString, Exception e);

    void onSelectRoomAndDeviceListFinished();
}
