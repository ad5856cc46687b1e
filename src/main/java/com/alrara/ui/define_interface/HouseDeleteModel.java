/*
 * Four callbacks for deleting a house; success gets a data string, failure a string and an
 * exception.
 */
package com.alrara.ui.define_interface;

public interface HouseDeleteModel extends BaseViewModel {
    void onDeleteUserHouseListStarted();

    void onDeleteUserHouseListSuccessed(String dataString);

    void onDeleteUserHouseListFailed(String jsonString, Exception e);

    void onDeleteUserHouseListFinished();
}
