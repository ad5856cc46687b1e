/*
 * Four callbacks for controlling a scene; success receives a data string, failure a string and an
 * exception.
 */
package com.alrara.ui.define_interface;

public interface SceneControlModel extends BaseViewModel {
    void onControlUserScenesListStarted();

    void onControlUserScenesListSuccessed(String dataString);

    void onControlUserScenesListFailed(String jsonString, Exception e);

    void onControlUserScenesListFinished();


}
