/*
 * Five void callbacks for adding a kit; failure gets an exception and a message, progress an int.
 */
package com.alrara.ui.define_interface;

public interface AddKitViewModel extends BaseViewModel{
    void onAddKitFailed(Exception e, String msg);
    void onAddKitSuccessed();
    void onAddKitStarted();
    void onAddKitFinished();
    void onAddKitProgressing(int progress);
}
