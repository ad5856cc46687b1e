/*
 * Four callbacks for deleting a scene; success receives a data string, failure a string and an
 * exception.
 */
package com.alrara.ui.define_interface;

public interface SceneDeleteModel extends BaseViewModel {
    void onDeleteUserScenesListStarted();

    void onDeleteUserScenesListSuccessed(String dataString);

    void onDeleteUserScenesListFailed(String jsonString, Exception e);

    void onDeleteUserScenesListFinished();

}
