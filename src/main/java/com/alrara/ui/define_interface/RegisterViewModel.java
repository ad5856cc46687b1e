/*
 * Four callbacks for registering; only failure takes arguments, a string and an exception.
 */
package com.alrara.ui.define_interface;

public interface RegisterViewModel extends BaseViewModel {
    void onRegisterStarted();

    void onRegisterSuccessed();

    void onRegisterFailed(String jsonString, Exception e);

    void onRegisterFinished();
}
