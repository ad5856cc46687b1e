/*
 * Four callbacks for adding a scene; success receives the added ScenesModel, failure a string and
 * an exception.
 */
package com.alrara.ui.define_interface;

import com.alrara.dao.model.ScenesModel;

public interface SceneAddModel extends BaseViewModel {
    void onAddUserScenesListStarted();

    void onAddUserScenesListSuccessed(ScenesModel scenes);

    void onAddUserScenesListFailed(String jsonString, Exception e);

    void onAddUserScenesListFinished();

}
