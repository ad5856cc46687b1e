/*
 * Four callbacks for logging in; failure gets a string and an exception.
 */
package com.alrara.ui.define_interface;

public interface LoginViewModel extends BaseViewModel {
    void onLoginStarted();

    void onLoginSuccessed();

    void onLoginFailed(String jsonString, Exception e);

    void onLoginFinished();

}
