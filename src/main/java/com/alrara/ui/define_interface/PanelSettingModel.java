/*
 * Four callbacks for a panel-setting request; success gets a data string, failure a string and an
 * exception.
 */
package com.alrara.ui.define_interface;

public interface PanelSettingModel extends BaseViewModel {
    void onPanelSettingListStarted();

    void onPanelSettingListSuccessed(String dataString);

    void onPanelSettingListFailed(String jsonString, Exception e);

    void onPanelSettingListFinished();
}
