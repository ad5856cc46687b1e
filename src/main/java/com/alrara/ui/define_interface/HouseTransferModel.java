/*
 * Four callbacks for transferring a house; success gets a data string, failure a string and an
 * exception.
 */
package com.alrara.ui.define_interface;

public interface HouseTransferModel extends BaseViewModel {
    void onHouseTransferListStarted();

    void onHouseTransferListSuccessed(String dataString);

    void onHouseTransferListFailed(String jsonString, Exception e);

    void onHouseTransferListFinished();
}
