/*
 * Four callbacks for listing scenes; success receives a ScenesSelectListJsonData, failure a string
 * and an exception.
 */
package com.alrara.ui.define_interface;

import com.alrara.api.json.ScenesSelectListJsonData;

public interface SceneSelectModel extends BaseViewModel {
    void onScenesListStarted();

    void onScenesListSuccessed(ScenesSelectListJsonData data);

    void onScenesListFailed(String jsonString, Exception e);

    void onScenesListFinished();
}
