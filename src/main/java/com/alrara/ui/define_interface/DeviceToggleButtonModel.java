/*
 * Four callbacks for a device toggle-button list request; success passes a data string, failure a
 * string and an exception.
 */
package com.alrara.ui.define_interface;

public interface DeviceToggleButtonModel extends BaseViewModel {
    void onDeviceToggleButtonListStarted();

    void onDeviceToggleButtonListSuccessed(String dataString);

    void onDeviceToggleButtonListFailed(String jsonString, Exception e);

    void onDeviceToggleButtonListFinished();


}
