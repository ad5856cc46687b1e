/*
 * Bluetooth callbacks. Each scan result carries the device, an int rssi and the raw scan-record
 * bytes, and received data arrives as a string, nested short lists or a list of byte arrays.
 */
package com.alrara.ui.define_interface;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

public interface BluetoothViewModel extends BaseViewModel{
    void onStartScan();
    void onScan(BluetoothDevice device, int rssi, byte[] scanRecord);
    void onStopScan();
    void onfail(String error);
    void onConnected();
    void onDisConnected();
    void onServiceDiscovered();
    void onReceiveData(String data);
    void onReceiveData(ArrayList<ArrayList<Short>> data);
    void onReceiveDataByte(ArrayList<byte []> data);
    void onReceivePezhiSpstatus(boolean data);
}
