/*
 * Four callbacks for updating a scene; success gets a data string, failure a string and an
 * exception.
 */
package com.alrara.ui.define_interface;

public interface SceneUpdateModel extends BaseViewModel {
    void onUpdateUserScenesListStarted();

    void onUpdateUserScenesListSuccessed(String dataString);

    void onUpdateUserScenesListFailed(String jsonString, Exception e);

    void onUpdateUserScenesListFinished();
}
