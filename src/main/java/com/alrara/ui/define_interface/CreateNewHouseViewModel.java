/*
 * Four callbacks for creating a house; the failure one gets a url string and an exception.
 */
package com.alrara.ui.define_interface;

public interface CreateNewHouseViewModel extends BaseViewModel {
    void onHouseCreateStarted();

    void onHouseCreateFailed(String url, Exception e);

    void onHouseCreateSuccess();

    void onHouseCreateFinished();

}
