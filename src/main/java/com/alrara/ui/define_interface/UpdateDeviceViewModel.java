/*
 * Four callbacks for updating a device; only failure takes arguments, a string and an exception.
 */
package com.alrara.ui.define_interface;

public interface UpdateDeviceViewModel extends BaseViewModel {
    void onUpdateDeviceStarted();

    void onUpdateDeviceSuccessed();

    void onUpdateDeviceFailed(String jsonString, Exception e);

    void onUpdateDeviceFinished();
}
