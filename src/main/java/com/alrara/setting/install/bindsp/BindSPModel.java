/*
 * Callbacks the bind presenter uses to report the start, success, failure and finish of a bind
 * request to the view.
 */
package com.alrara.setting.install.bindsp;

import com.alrara.ui.define_interface.BaseViewModel;

public interface BindSPModel extends BaseViewModel {

    void onBindSPSuccessed(String message);

    void onBindSPFailed(String message, Exception e);

    void onBindSPStarted();

    void onBindSPFinished();

}
