/*
 * Single callback that receives a result string.
 */
package com.alrara.ui.define_interface;

public interface SpeechViewModel extends BaseViewModel {



    void onGetResult(String result);


}
