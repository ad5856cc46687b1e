/*
 * Four callbacks for a workflow-detail request; success gets a data string, failure a string and
 * an exception.
 */
package com.alrara.ui.define_interface;

public interface WorkFlowDetailModel extends BaseViewModel {
    void onWorkFlowDetailListStarted();

    void onWorkFlowDetailListSuccessed(String dataString);

    void onWorkFlowDetailListFailed(String jsonString, Exception e);

    void onWorkFlowDetailListFinished();
}
