/*
 * Four callbacks for retrieving a password; success gets a data string, failure a string and an
 * exception.
 */
package com.alrara.ui.define_interface;

public interface RetrievePasswordModel extends BaseViewModel {
    void onRetrievePasswordStarted();

    void onRetrievePasswordSuccessed(String dataString);

    void onRetrievePasswordFailed(String jsonString, Exception e);

    void onRetrievePasswordFinished();
}
