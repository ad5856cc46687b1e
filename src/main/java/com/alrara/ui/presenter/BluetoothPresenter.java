/*
 * Bridges the pairing screen and a BLE panel: BluetoothManager scans and CubicBLEDevice connects,
 * and both report back through the two listener interfaces this class implements, which forward
 * events to the view model. Outgoing bytes go to ffe5/ffe9 and incoming notifications come from
 * ffe0/ffe4. Each notification chunk is appended to the static receiveData buffer; once decode
 * finds a complete frame, onReceive splits the buffer on the 55 AA 7E header, passes each piece to
 * receiveDatagjh to update the static caches and saved mac, then delivers or discards the buffer.
 * Static helpers build frames and convert between bytes, hex text and integers, and the static
 * buffers are shared by every instance.
 */
package com.alrara.ui.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alrara.BaseApplication;
import com.alrara.gujunhua.util.CRCUtil;
import com.alrara.manager.BluetoothManager;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.activity.SettingAddSmartPanelPairingActivity;
import com.alrara.ui.define_interface.BluetoothViewModel;
import com.alrara.utils.CommonUtils;
import com.alrara.utils.JLog;
import com.rfstar.kevin.params.BLEDevice;
import com.rfstar.kevin.params.CubicBLEDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothPresenter extends BasePresenter<BluetoothViewModel> implements BluetoothManager.RFStarManageListener, BLEDevice.RFStarBLEBroadcastReceiver {

    /**
     * Expected total length of the frame being cached: the big-endian length field in bytes 10-11
     * plus 15, so a field of 0x0102 gives 273. Continuation pieces without a header are appended
     * until the cache reaches this size.
     */
    private static int length = 0;// 包总长度
    /**
     * Completed frames, each as unsigned byte values held in shorts; onReceive clears it and puts
     * the whole receive buffer in it before handing it to the view model.
     */
    private static ArrayList<ArrayList<Short>> dataAll = new ArrayList<>();
    /**
     * Frame being assembled from a header piece and its continuation pieces; copied into dataAll
     * and cleared once its size matches length.
     */
    private static ArrayList<Short> tempDataList = new ArrayList<>();

    /**
     * Raw-byte counterpart of dataAll: each entry holds the pieces that made up one completed
     * frame.
     */
    private static ArrayList<ArrayList<byte[]>> dataAlltypeArry = new ArrayList<>();
    /**
     * Raw pieces of the frame now in tempDataList, flushed together with it.
     */
    private static ArrayList<byte[]> tempDataListtypeArry = new ArrayList<>();
    private static ArrayList<byte[]> finalListtypeArry = null;
    /**
     * Notification bytes gathered since the last handled frame; it grows with each chunk and is
     * reset to empty once a frame is delivered, rejected by decode or reported as a failure.
     */
    public static byte[] receiveData = new byte[0];
    /**
     * Set true once the fixed reply to a 0xEE status has been written.
     */
    public static boolean firstflag = false;
    private BluetoothManager bluetoothManager;

    public BluetoothPresenter(BluetoothViewModel viewModel) {
        super(viewModel);
    }

    /**
     * Creates the manager every other instance method uses, so it must run first; any device the
     * manager already holds is disconnected and dropped before this presenter registers as the
     * scan listener.
     */
    @Override
    public void onCreate(Bundle bundle) {
        //蓝牙
        bluetoothManager = new BluetoothManager(BaseApplication.getInstance());
        if (bluetoothManager.cubicBLEDevice != null) {
            bluetoothManager.cubicBLEDevice.disconnectedDevice();
            bluetoothManager.cubicBLEDevice = null;
        }
        bluetoothManager.setRFstarBLEManagerListener(this);
    }

    /**
     * Stops scanning and disconnects the current device but leaves the reference in place; a later
     * connect calls disconnect on it again before replacing it.
     */
    @Override
    public void onDestory() {
        bluetoothManager.stopScanBluetoothDevice();
        if (bluetoothManager.cubicBLEDevice != null) {
            bluetoothManager.cubicBLEDevice.disconnectedDevice();
        }
    }


    public void scan() {
        // Only an Activity view model is passed to isEdnabled; any other view model starts the
        // scan without that call.
        if (mViewModel instanceof Activity) {
            bluetoothManager.isEdnabled((Activity) mViewModel);
        }
        bluetoothManager.startScanBluetoothDevice();
    }

    /**
     * 蓝牙连接，用于界面点击连接具体的设备
     */
    public void connect(BluetoothDevice bluetoothDevice) {
        // Any existing device is disconnected and replaced; the new device gets this presenter as
        // its broadcast delegate, which is how connection events and notification data reach
        // onReceive.
        if (bluetoothManager.cubicBLEDevice != null) {
            bluetoothManager.cubicBLEDevice.disconnectedDevice();
        }
        bluetoothManager.cubicBLEDevice = new CubicBLEDevice(BaseApplication.getInstance(), bluetoothDevice);
        bluetoothManager.cubicBLEDevice.setBLEBroadcastDelegate(this);
    }

    public void writeValue(byte[] values) {
        JLog.i("writeValue:" + values);
        // Writes to service ffe5, characteristic ffe9; with no device connected the bytes are
        // dropped without notice.
        if (bluetoothManager.cubicBLEDevice != null) {
            bluetoothManager.cubicBLEDevice.writeValue("ffe5", "ffe9", values);
        }
    }


    /**
     * 订阅指定服务和特征值
     */
    public void readValue() {
        // Enables notifications on service ffe0, characteristic ffe4; the data then arrives in
        // onReceive, which only handles a uuid containing ffe4.
        if (bluetoothManager.cubicBLEDevice != null) {
            bluetoothManager.cubicBLEDevice.setNotification("ffe0", "ffe4", true);
        }
    }

    @Override
    public void RFstarBLEManageListener(BluetoothDevice device, int rssi, byte[] scanRecord) {
        mViewModel.onScan(device, rssi, scanRecord);
    }

    @Override
    public void RFstarBLEManageStartScan() {
        mViewModel.onStartScan();
    }

    @Override
    public void RFstarBLEManageStopScan() {
        mViewModel.onStopScan();
    }

    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        bluetoothManager.onRequestResult(requestCode, resultCode, data);
    }

    /**
     * Strips 0x and 0X, pads a single digit with a leading zero, then parses hex digit pairs from
     * the start: 0x1A2B gives {0x1A, 0x2B} and A gives {0x0A}. With an odd digit count above one
     * the last digit is not parsed, since the pair count is length / 2. Null or empty input yields
     * one zero byte.
     */
    public static byte[] changeHexString2Byte(String src) {
        byte[] ret;
        if (src != null && src.length() > 0) {
            src = src.replaceAll("0x", "");
            src = src.replaceAll("0X", "");
            if (src.length() < 2) {
                src = "0" + src;
            }
            int length = src.length() / 2;
            ret = new byte[length];
            for (int i = 0; i < length; i++) {
                Integer byteint = Integer.parseInt(src.substring(i * 2, (i + 1) * 2), 16);
                ret[i] = byteint.byteValue();
            }
        } else {
            ret = new byte[1];
            ret[0] = 0x00;
        }
        return ret;
    }

    /**
     * Connection, disconnection and service discovery are forwarded as they come; ffe4 data is
     * appended to receiveData and processed only once decode reports that the last frame in the
     * buffer is complete and of a handled type.
     */
    @Override
    public void onReceive(Context context, Intent intent, String macData, String uuid) {
        final String action = intent.getAction();
        if ("com.rfstar.kevin.service.ACTION_GATT_CONNECTED".equals(action)) {// 连接成功
            JLog.i("111111111 " + "连接完成");
            mViewModel.onConnected();
        } else if ("com.rfstar.kevin.service.ACTION_GATT_DISCONNECTED".equals(action)) {// 断开连接
            JLog.i("111111111 " + "连接断开");
            mViewModel.onDisConnected();
        } else if ("com.rfstar.kevin.service.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {//搜索服务完成
            mViewModel.onServiceDiscovered();
        } else if ("com.rfstar.kevin.service.ACTION_DATA_AVAILABLE".equals(action)) {//订阅的数据返回
            if (uuid.contains("ffe4")) {
                final byte[] data = intent.getByteArrayExtra("com.rfstar.kevin.service.EXTRA_DATA");//byte[]
                receiveData = byteMerger(receiveData, data);
                if (decode(receiveData, context)) {//解码后判断接收完成
                    List<String> packsList = new ArrayList<>();
                    // Splitting the spaced hex text on the header keeps any bytes before the first
                    // header as their own piece and puts the header back on every later piece;
                    // each piece is turned back into bytes and handled by receiveDatagjh in order.
                    if (printHexString(receiveData, true).contains("55 AA 7E")) {//拆包操作
                        String[] packs = printHexString(receiveData, true).split("55 AA 7E");
                        if (packs[0] != null && packs[0].length() != 0) {
                            packsList.add(packs[0]);
                        }
                        for (int i = 1; i < packs.length; i++) {
                            packs[i] = "55 AA 7E " + packs[i];
                            packsList.add(packs[i]);
                        }

                        for (int ii = 0; ii < packsList.size(); ii++) {
                            byte[] ss = changeHexString2Byte(packsList.get(ii).replaceAll(" ", ""));
                            printHexString(ss, true);
                            receiveDatagjh(ss, context);//接收处理结果
                        }
                    }
                    // Byte 16 is the status byte; 0xEE clears the buffer and reports the failure
                    // message instead of delivering data.
                    if (receiveData.length > 16 && usignbyte(receiveData[16]) == 0xee) {
                        receiveData = new byte[0];
                        String message = "搜索wifi失败";
                        mViewModel.onfail(message);
                    } else {
                        printHexString(receiveData, true);
                        if (receiveData.length >= 12) {//大于头长度
                            byte[] sizeBytes = new byte[2];
                            System.arraycopy(receiveData, 10, sizeBytes, 0, 2);
                            // Total size is the length field in bytes 10-11 plus 15, as
                            // writePackage builds it; a buffer still shorter than this is kept for
                            // later chunks.
                            int packsize = CommonUtils.getInt(sizeBytes) + 15;//总长度
                            if (receiveData.length >= packsize) {
                                ArrayList<Short> tempDataList = new ArrayList<>();
                                for (int i = 0; i < receiveData.length; i++) {
                                    tempDataList.add(Short.valueOf(Short.parseShort(String.valueOf(usignbyte(receiveData[i])))));
                                }
                                // dataAll is cleared first, so the view model receives this buffer
                                // alone as one list, not the frames receiveDatagjh added before.
                                dataAll.clear();
                                dataAll.add(tempDataList);
                                mViewModel.onReceiveData(dataAll);
                                receiveData = new byte[0];
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * Handles one split piece. Bytes are widened to unsigned shorts so comparisons with 0xAA, 0x7E
     * and 0xEE can match. A header piece needs at least 14 bytes; its bytes 3-8 are saved as the
     * panel mac, length is set from bytes 10-11, and bytes 12-13 select the type. A piece without
     * a header continues the cached frame.
     */
    private void receiveDatagjh(byte[] datatype, Context context) {
        short[] data = new short[datatype.length];
        for (int i = 0; i < datatype.length; i++) {
            if (datatype[i] < 0) {
                data[i] = (short) (datatype[i] & (short) 0xFF);
            } else {
                data[i] = (short) datatype[i];
            }
        }
        printHexString(datatype, true);
        if (data.length >= 3
                && data[0] == 0x55 && data[1] == 0xAA && data[2] == 0x7E) {
            if (data.length < 14) {
                return;
            }
            int h1 = data[12];
            int h2 = data[13];
            short[] macArray = Arrays.copyOfRange(data, 3, 3 + 6);
            String spmacaddress = CommonUtils.bytesToHexString(macArray);
            GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference();
            globalSharedPreference.setSpMacaddress(spmacaddress);
            length = (data[10] << 8) | data[11];//实际数据长度
            length = length + 15;
            // Type 1/1 with a status other than 0xEE starts or extends the cache; it is flushed to
            // dataAll and dataAlltypeArry here only when this piece alone has the expected length,
            // otherwise later continuation pieces complete it.
            if (h1 == 1 && h2 == 1 && data.length > 16) {
                int h3 = data[16];

                if (h3 != 0xee) { //success
                    for (int i = 0; i < data.length; i++) {
                        tempDataList.add(Short.valueOf(data[i]));
                    }
                    tempDataListtypeArry.add(datatype);
                    if (length == data.length) { //end cache
                        ArrayList<byte[]> a = new ArrayList<>();
                        a.addAll(tempDataListtypeArry);
                        dataAlltypeArry.add(a);
                        tempDataListtypeArry.clear();
                        dataAll.add(new ArrayList<Short>(tempDataList));
                        tempDataList.clear();
                    }
                    return;
                }
                // Status 0xEE subscribes to notifications again and answers with a fixed 19-byte
                // frame; bytes 10, 14 and 15 stay zero from array initialisation.
                if (h3 == 0xee) {
                    readValue();//数据接收
                    byte[] values = new byte[19];
                    values[0] = 0x55;
                    values[1] = (byte) 0xAA;
                    values[2] = 0x7E;
                    values[3] = (byte) 0x99;
                    values[4] = (byte) 0x99;
                    values[5] = (byte) 0x99;
                    values[6] = (byte) 0x99;
                    values[7] = (byte) 0x99;
                    values[8] = (byte) 0x99;
                    values[9] = 0x01;

                    values[11] = 0x04;
                    values[12] = 0x01;
                    values[13] = 0x01;

                    //校验
                    values[16] = (byte) 0xB8;
                    values[17] = (byte) 0xA5;

                    values[18] = 0x0d;
                    writeValue(values);//发送步骤
                    firstflag = true;
                }
            } else if (h1 == 1 && h2 == 2 && data.length > 16) {
                printHexString(datatype, true);
                byte[] bystr17x = new byte[1];
                bystr17x[0] = datatype[16];
                printHexString(bystr17x, true);
                // Type 1/2 carries a result at byte 16. A value of 1 saves bytes 17-22 as the new
                // panel mac (copyOfRange pads with zeros if the piece is under 23 bytes), shows
                // the byte in a toast and reports success; any other value casts context to
                // SettingAddSmartPanelPairingActivity to resend, so context must be that activity,
                // then reports failure.
                int h3 = data[16];
                if (h3 == 1) {
                    short[] macArray1 = Arrays.copyOfRange(data, 17, 17 + 6);

                    String spmacaddress1 = CommonUtils.bytesToHexString(macArray1);
                    globalSharedPreference.setSpMacaddress(spmacaddress1);
                    byte[] bystr23 = new byte[1];
                    bystr23[0] = datatype[16];
                    String dataStr23 = printHexString(bystr23, true);
                    Toast.makeText(context, dataStr23, 1).show();
                    mViewModel.onReceivePezhiSpstatus(true);
                    System.out.println("配置成功");
                } else {
                    ((SettingAddSmartPanelPairingActivity) context).sendbyteToSp();
                    mViewModel.onReceivePezhiSpstatus(false);
                    System.out.println("配置失败");
                }
            }
        } else {

            // Continuation piece: appended to the cache, which is flushed once its total size
            // equals length, the size announced by the last header seen.
            for (int i = 0; i < data.length; i++) {
                tempDataList.add(Short.valueOf(data[i]));
            }
            tempDataListtypeArry.add(datatype);
            if (length == tempDataList.size()) { //end cache
                ArrayList<byte[]> a = new ArrayList<>();
                a.addAll(tempDataListtypeArry);
                dataAlltypeArry.add(a);
                tempDataListtypeArry.clear();
                dataAll.add(new ArrayList<Short>(tempDataList));
                tempDataList.clear();
            }
            return;
        }

    }

    /**
     * Decides whether the buffer is ready, looking only at the last frame after splitting on the
     * header. No header, fewer than 12 bytes, or fewer than the length field plus 15 returns false
     * and keeps the buffer for more chunks. A complete frame of type 1/1 or 1/2 returns true.
     */
    private boolean decode(byte[] datatype, Context context) {

        List<String> packsList = new ArrayList<>();
        if (printHexString(datatype, true).contains("55 AA 7E")) {//拆包操作
            String[] packs = printHexString(datatype, true).split("55 AA 7E");
            if (packs.length == 0) {

                return false;
            } else {
                if (packs[0] != null && packs[0].length() != 0) {
                    packsList.add(packs[0]);
                }
                for (int i = 1; i < packs.length; i++) {
                    packs[i] = "55 AA 7E " + packs[i];
                    packsList.add(packs[i]);
                }
                byte[] lastpack = CommonUtils.hexStringToBytes(packs[packs.length - 1].replaceAll(" ", ""));
                // For example, if the size bytes read as 14 the frame needs 29 bytes, so with 20
                // so far this waits for the next notification.
                if (lastpack.length < 12) {//大于头长度
                    return false;
                } else {
                    byte[] sizeBytes = new byte[2];
                    System.arraycopy(lastpack, 10, sizeBytes, 0, 2);
                    int packsize = CommonUtils.getInt(sizeBytes) + 15;//总长度
                    if (lastpack.length < packsize) {
                        return false;
                    } else {
                        if (lastpack[12] == 1 && lastpack[13] == 1) {
                            byte[] result = new byte[1];
                            result[0] = lastpack[14];
                            printHexString(result, false);
                            return true;
                        }
                        if (lastpack[12] == 1 && lastpack[13] == 2) {
                            return true;
                        }
                        // A complete frame of any other type is not kept in the buffer.
                        receiveData = new byte[0];
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }


    /**
     * Variant of receiveDatagjh working on shorts alone: it keeps no raw-piece cache, does not
     * react to a 0xEE status, and only prints the type 1/2 result. A new type 1/1 header first
     * flushes any partly cached frame into dataAll.
     */
    private static void receiveData(short[] data) {

        if (data.length < 3 || data[0] != 0x55 || data[1] != 0xAA || data[2] != 0x7E) {

            for (int i = 0; i < data.length; i++) {
                tempDataList.add(Short.valueOf(data[i]));
            }
            if (length == tempDataList.size()) { //end cache
                dataAll.add(new ArrayList<Short>(tempDataList));
                tempDataList.clear();
            }
            return;
        }
        if (data.length < 14) {
            return;
        }
        int h1 = data[12];
        int h2 = data[13];
        short[] macArray = Arrays.copyOfRange(data, 3, 3 + 6);
        String spmacaddress = CommonUtils.bytesToHexString(macArray);
        GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference();
        globalSharedPreference.setSpMacaddress(spmacaddress);
        length = (data[10] << 8) | data[11];//实际数据长度
        length = length + 15;

        if (h1 == 1 && h2 == 1) {
            //first cache
            if (!tempDataList.isEmpty()) {
                dataAll.add(new ArrayList<Short>(tempDataList));
                tempDataList.clear();
            }
            for (int i = 0; i < data.length; i++) {
                tempDataList.add(Short.valueOf(data[i]));
            }

            if (length == data.length) { //end cache
                dataAll.add(new ArrayList<Short>(tempDataList));
                tempDataList.clear();
            }
            return;
        } else if (h1 == 1 && h2 == 2 && data.length > 16) {
            int h3r = data[16];
            if (h3r == 1) {//success
                System.out.println("配置成功");
            } else {
                System.out.println("配置失败");
            }
        }
    }

    /**
     * Reads a reassembled frame's payload into key-to-text entries. The payload is bytes 15 onward
     * for the length in bytes 10-11; a first payload byte of 1 skips three leading bytes, any
     * other skips one, and the last byte is dropped. The rest runs key, length, value bytes: for
     * [02 03 x y z 05 01 w] key 2 gets ascii2String of x y z, xseg moves 0 to 5, key 5 gets w, and
     * xseg reaches 8, ending the loop.
     */
    public static Map<Integer, String> parseData(ArrayList<Short> bytes, Context mContext) {
        /*
          1.获取dlenx 2字节
          2.int ax = dlen1 << 8 | dlen2 ; ax是数据长度
          3.每段: dlen1 是指令序号, dlen2 是该段长度
         */
        int xseg = 0;
        Map<Integer, String> map = new HashMap<>();
        try {
            int dlen1 = bytes.get(10);
            int dlen2 = bytes.get(11);
            int dlenx = dlen1 << 8 | dlen2; // data total length
            ArrayList<Short> bytes1 = new ArrayList<>(bytes.subList(15, dlenx + 15));
            ArrayList<Short> bytes2;
            if (bytes1.get(0) == 1) { // key is slave mac address
                bytes2 = new ArrayList<>(bytes1.subList(3, bytes1.size() - 1));
            } else { // key is slave master address
                bytes2 = new ArrayList<>(bytes1.subList(1, bytes1.size() - 1));
            }

            do {
                dlen1 = bytes2.get(xseg);
                dlen2 = bytes2.get(xseg + 1);
                dlenx = dlen2;

                System.out.println("dlenx:" + dlenx);
                // The length is checked against the whole list size; a segment running past the
                // end throws from subList, and the catch returns the entries parsed so far, or an
                // empty map for input too short to read.
                if (dlenx > bytes2.size() - 1) {
                    return map;
                }

                ArrayList<Short> tempBytes = new ArrayList<>(bytes2.subList(xseg + 2, xseg + 2 + dlenx));
                Short[] array = new Short[tempBytes.size()];
                int size = tempBytes.size();
                for (int i = 0; i < size; i++) {
                    array[i] = tempBytes.get(i);
                }

                String content = CommonUtils.ascii2String(array);

                int xuhao = dlen1;
                map.put(xuhao, content);


                System.out.println("xuhao:" + content);


                xseg += dlenx + 2;
            } while (xseg < bytes2.size());
            return map;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return map;
    }


    /**
     * Builds outgoing frames: header 55 AA 7E, the mac, datatype, a 2-byte big-endian length of
     * payload plus 4, target and targettype, then a chunk flag and chunk index, the payload, a
     * CRC-16 of everything after the header, and a closing 0x0d. A 10-byte payload gives a length
     * field of 14 and a 29-byte frame, matching the plus-15 rule used when reading.
     */
    public static List<byte[]> writePackage(byte[] pack, byte[] mac, byte datatype, byte target, byte targettype) {
        List<byte[]> list = new ArrayList<>();
        int packlength = 0;
        if (pack != null) {
            packlength = pack.length;
        }
        byte[] result = new byte[]{0x55, (byte) 0xAA, 0x7E};
        result = byteMerger(result, mac);
        result = byteMerger(result, new byte[]{datatype});
        byte[] length = getBytes((packlength + 4));
        result = byteMerger(result, length);
        result = byteMerger(result, new byte[]{target});
        result = byteMerger(result, new byte[]{targettype});
        byte[] tmpresult;

        // Payloads over 493 bytes are sent as 490-byte chunks with flag 1 and indices from 1, and
        // the length field still covers the whole payload. For 1000 bytes c is 3, giving chunks of
        // 490, 490 and 20.
        if (packlength > 493) {
            int i = pack.length % 490;
            int c = pack.length % 490 == 0 ? pack.length / 490 : pack.length / 490 + 1;

            result = byteMerger(result, new byte[]{(byte) 1});
            byte[] data;
            byte[] temppackb = pack;
            int start = 0;
            for (int i1 = 0; i1 < c; i1++) {
                if (i1 != c - 1) {
                    data = new byte[490];
                    System.arraycopy(temppackb, start, data, 0, 490);
                } else {
                    // last chunk holds the remaining bytes
                    data = new byte[temppackb.length - start];
                    System.arraycopy(temppackb, start, data, 0, temppackb.length - start);
                }
                start = (i1 + 1) * 490;
                byte ss = (byte) (i1 + 1);
                tmpresult = byteMerger(result, new byte[]{ss});
                tmpresult = byteMerger(tmpresult, data);

                // CRC input is the frame from byte 3 to the end of its data, so the header is
                // excluded and each chunk gets its own CRC.
                data = new byte[tmpresult.length - 3];
                System.arraycopy(tmpresult, 3, data, 0, tmpresult.length - 3);
                byte[] pcrc = new byte[2];
                CRCUtil.get_crc16(data, pcrc);
                tmpresult = byteMerger(tmpresult, pcrc);
                tmpresult = byteMerger(tmpresult, new byte[]{0x0d});
                list.add(tmpresult);
            }
            return list;
        }
        // Payloads up to 493 bytes go as one frame with flag and index both 0; a null or empty
        // pack gives a frame with no data bytes.
        tmpresult = byteMerger(result, new byte[]{(byte) 0});
        tmpresult = byteMerger(tmpresult, new byte[]{(byte) 0});
        if (packlength != 0) {
            tmpresult = byteMerger(tmpresult, pack);
        }
        byte[] data = new byte[tmpresult.length - 3];
        System.arraycopy(tmpresult, 3, data, 0, tmpresult.length - 3);
        byte[] pcrc = new byte[2];
        CRCUtil.get_crc16(data, pcrc);
        tmpresult = byteMerger(tmpresult, pcrc);
        tmpresult = byteMerger(tmpresult, new byte[]{0x0d});

        list.add(tmpresult);
        return list;
    }


    /**
     * Copies count bytes starting at begin; the range must lie inside src or indexing throws.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        for (int i = begin; i < begin + count; i++) bs[i - begin] = src[i];
        return bs;
    }

    /**
     * Returns a new array holding byte_1 then byte_2; neither may be null.
     */
    public static byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

    /**
     * Two uppercase hex digits per byte; with withspace every byte, the last included, is followed
     * by a space, so {0x0A, 0xFF} gives "0A FF ". Null or empty input returns null, so callers
     * that call contains or split on the result need a non-empty array.
     */
    public static String printHexString(byte[] src, boolean withspace) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
            if (withspace) {
                stringBuilder.append(" ");
            } else {
                stringBuilder.append("");
            }
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * Reads a byte as 0 to 255, so (byte) 0xEE gives 238.
     */
    public static int usignbyte(byte b) {
        return b & 0xFF;
    }

    /**
     * Big-endian low 16 bits: 300 gives {0x01, 0x2C}, and bits above 0xFFFF are lost.
     */
    public static byte[] getBytes(int data) {
        byte[] bytes = new byte[2];
        bytes[1] = (byte) (data & 0xff);
        bytes[0] = (byte) ((data & 0xff00) >> 8);
        return bytes;
    }

    /**
     * Big-endian for 1 to 4 bytes, so {0x01, 0x2C} gives 300; any other length, including empty,
     * returns 0.
     */
    public static int getInt(byte[] bytes) {
        int number = 0;
        if (bytes.length == 1) {
            number = (((int) bytes[0]) & 0xFF);
        } else if (bytes.length == 2) {
            number = ((int) bytes[1]) & 0xFF;
            number |= ((int) bytes[0] << 8) & 0xFF00;
        } else if (bytes.length == 3) {
            number = ((int) bytes[2]) & 0xFF;
            number |= (((int) bytes[1] << 8) & 0xFF00);
            number |= (((int) bytes[0] << 16) & 0xFF0000);
        } else if (bytes.length == 4) {
            number = ((int) bytes[3]) & 0xFF;
            number |= (((int) bytes[2] << 8) & 0xFF00);
            number |= (((int) bytes[1] << 16) & 0xFF0000);
            number |= (((int) bytes[0] << 24) & 0xFF000000);
        }
        return number;
    }

}
