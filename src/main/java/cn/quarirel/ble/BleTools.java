/*
 * Drives one lock over Bluetooth LE through a BleWrapper, kept as a single shared instance whose
 * activity and callback each getInstance call replaces. startBLE either tries a direct connect to
 * the given MAC and falls back after 2.6 s to a repeating scan, or scans at once; this timing runs
 * on a private looper thread. A scanned device whose address contains the MAC stops the scan and
 * is connected. Commands built by Commad are written by sendDataToBle in 20-byte chunks on worker
 * threads. Notifications are appended as hex to a shared buffer, which a background loop splits
 * into 7e...7f frames and dispatches to BleCallBack by command byte.
 */
package cn.quarirel.ble;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.bluetooth.bledemo.BleWrapper;
import org.bluetooth.bledemo.BleWrapperUiCallbacks;

/**
 * 蓝牙工具操作
 */
public class BleTools implements BleWrapperUiCallbacks {

    /**
     * Replaced by enableBT; the looper runnables and the parser thread read this field each time,
     * so they act on whichever wrapper is current.
     */
    private BleWrapper wrapper;
    /**
     * Target address, upper-cased by startBLE and matched against scan results in uiDeviceFound;
     * getCurMac returns this field, not curMac, and disconnect and close set it to null.
     */
    private String mac;
    private Activity activity;
    private boolean needParseData;
    /**
     * Hex text of received bytes, two characters per byte; filled by uiGotNotification, consumed
     * from the front by the parser thread and emptied by startBLE.
     */
    private static StringBuffer cacheBuffer;
    private static BleTools tools;
    private BleCallBack bleCallBack;
    /**
     * Bound to the looper thread created in init; the scan cycle and the connect fallback are
     * posted here, so removeCallbacksAndMessages(null) cancels all of them at once.
     */
    private Handler mHandler;
    /**
     * Start of the last startBLE, used only to log elapsed milliseconds at connect and service
     * discovery.
     */
    private long time;
    /**
     * Held by each sendDataToBle worker so the chunks of one command are not interleaved with
     * another command's chunks.
     */
    private final Object sendLock = new Object();
    /**
     * Together with stopScan forms an endless cycle of 2600 ms scanning and 800 ms pause, ending
     * only when mHandler's queue is cleared, for example by a matching device or a connect.
     */
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            wrapper.startScanningByScanner();
            mHandler.postDelayed(stopScan, 2600);
        }
    };
    private Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            wrapper.stopScanning();
            mHandler.postDelayed(scanRunnable, 800);
        }
    };

    /**
     * Creates the instance on the first call; later calls only swap the activity and callback and
     * point the wrapper at the new activity, so the previous callback stops receiving events.
     */
    public static BleTools getInstance(Activity activity, BleCallBack callBack) {
        if (tools == null) tools = new BleTools(activity, callBack);
        else {
            tools.activity = activity;
            tools.bleCallBack = callBack;
            BleWrapper wrapper = tools.wrapper;
            if (wrapper != null) wrapper.setmParent(activity);
        }
        return tools;
    }

    /**
     * Returns null until getInstance has run once; the pairing receiver checks for that.
     */
    public static BleTools getTools() {
        return tools;
    }

    private BleTools(Activity activity, BleCallBack callBack) {
        this.activity = activity;
        this.bleCallBack = callBack;
        init();
    }

    /**
     * The latch blocks the caller until the looper thread has created mHandler, because startBLE
     * and the other methods post to it straight away.
     */
    private void init() {
        needParseData = true;
        cacheBuffer = new StringBuffer();
        if (null == wrapper) {
            wrapper = new BleWrapper(activity, this);
            wrapper.initialize();
        }
        final CountDownLatch handlerReady = new CountDownLatch(1);
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                mHandler = new Handler();
                handlerReady.countDown();
                Looper.loop();
            }
        });
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; in that case init continues and mHandler may still be
            // null.
            Thread.currentThread().interrupt();
        }
        // Starts the parser loop, which keeps running for as long as needParseData stays true.
        parseValue();
    }

    /**
     * 先直接连接指定设备，超时则扫描
     */
    public void startBLE(String mac, boolean connectFirst) {
        time = System.currentTimeMillis();
        // Upper-cased to match the upper-case form of BluetoothDevice addresses, since
        // uiDeviceFound compares with a case-sensitive contains; null or empty becomes "", which
        // disables matching.
        this.mac = TextUtils.isEmpty(mac) ? "" : mac.toUpperCase();
        // Drops partial frames from an earlier session so they cannot merge with the new device's
        // replies.
        cacheBuffer.delete(0, cacheBuffer.length());
        // Returns with no callback at all when hardware is absent, initialization fails or
        // Bluetooth is off.
        if (wrapper == null || !wrapper.checkBleHardwareAvailable() || !wrapper.initialize() ||
                !wrapper.isBtEnabled())
            return;
        // Cancels any scan cycle or connect fallback left from a previous call before starting
        // again.
        mHandler.removeCallbacksAndMessages(null);
        wrapper.stopScanning();
        wrapper.close();
        // scanning(null) marks the start of a new search rather than a found device.
        if (null != bleCallBack)
            bleCallBack.scanning(null);
        if (connectFirst && !TextUtils.isEmpty(mac)) {
            //连接
            needScan = true;
            // needScan, set just above, is cleared by uiDeviceConnected, uiDeviceFound and close;
            // if it is still true after 2600 ms the direct attempt is disconnected, closed and
            // replaced by the scan cycle.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    wrapper.connect(BleTools.this.mac);
                }
            });
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (needScan) {
                        wrapper.disconnect();
                        wrapper.close();
                        scan();
                    }
                }
            }, 2600);
        } else {
            //扫描
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    scan();
                }
            });
        }
    }

    /**
     * Posts the first scan without clearing work already queued on mHandler.
     */
    public void scan() {
        mHandler.post(scanRunnable);
    }

    /**
     * Reconnects to the last device that actually connected (curMac), not to the target mac; it
     * does nothing before the first connection and sends no connecting() callback.
     */
    public void connect() {
        if (!TextUtils.isEmpty(curMac))
            wrapper.connect(curMac);
    }

    /**
     * Unlike connect(), reports connecting() before the attempt; an empty mac is ignored without a
     * callback.
     */
    public void connect(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            if (null != bleCallBack)
                bleCallBack.connecting();
            wrapper.connect(mac);
        }
    }

    public String getCurMac() {
        return mac;
    }

    public boolean canWiteable() {
        return wrapper.canWriteable();
    }

    /**
     * Leaves needScan as it is; clearing the handler already drops the pending fallback that reads
     * it.
     */
    public void disconnect() {
        mHandler.removeCallbacksAndMessages(null);
        if (wrapper != null) {
            wrapper.stopScanning();
            wrapper.disconnect();
            mac = null;
        }
    }

    /**
     * Same as disconnect but also clears needScan; neither method calls wrapper.close.
     */
    public void close() {
        needScan = false;
        mHandler.removeCallbacksAndMessages(null);
        if (wrapper != null) {
            wrapper.stopScanning();
            wrapper.disconnect();
            mac = null;
        }
    }

    /**
     * Discards the current wrapper and builds a new one bound to the current activity; the result
     * of isBtEnabled is ignored.
     */
    public void enableBT() {
        if (wrapper != null) wrapper.close();
        wrapper = new BleWrapper(activity, this);
        wrapper.initialize();
        wrapper.isBtEnabled();
    }

    public void disableBT() {
        if (wrapper != null) wrapper.disableBT();
    }

    public boolean isConnected() {
        return wrapper != null && wrapper.isConnected();
    }


    /**
     * 发送开锁命令
     */
    public void openK1(int lockType, byte[] key) {
        // Without a key, time stays 0 and the cipher key is left as last set; with a key, the same
        // bytes, reversed, also become the time value passed to openCmd.
        long time = 0;
        if (null != key) {
            CipherUtil.setKey(Commad.getKeys(key));
            time = ByteUtils.bytes2Long(ByteUtils.reverse(key));
        }
        byte[] openCmd = Commad.openCmd(lockType, 2, time);
        sendDataToBle(openCmd);
    }

    /**
     * Shared record-read state: recordCount is how many entries are expected, counts how many
     * parseRecode has added, and records collects them.
     */
    private static int recordCount, counts;
    private static List<K1RecordInfo> records;

    /**
     * Begins a record read: the 0xA6 reply to this request triggers the record request, and each
     * 0xA7 reply goes through parseRecode; clearing reuses the list object earlier handed to
     * getRecord callbacks.
     */
    public void getRecords() {
        counts = recordCount = 0;
        if (null != records) records.clear();
        sendDataToBle(Commad.readRecordCount());
    }

    public void setLockTime() {
        sendDataToBle(Commad.getTime(2));
    }

    /**
     * Sends a fixed four-byte argument and resets no counters, so its replies are added to
     * whatever record state is current.
     */
    public void getRecord() {
        byte[] data = new byte[]{
                0x00, 0x01
                , 0x00, 0x02
        };
        sendDataToBle(Commad.readRecord(data));
    }

    public void readDoorLockVersion() {
        // Writes a ready-made frame straight to the wrapper on the calling thread, bypassing
        // sendLock and chunking; the reply is handled by the 0xAB case.
        wrapper.writeDataToCharacteristic(ByteUtils.hexStr2Bytes("00007E00AB557F"));
    }

    /**
     * 重置蓝牙
     */
    public void resetBle() {
        sendDataToBle(Commad.resetBle());
    }


    /**
     * 设置蓝牙名称
     */
    public void setSn(byte[] sn) {
        sendDataToBle(Commad.setName(sn));
    }

    /**
     * 读取蓝牙的名称
     */
    public void readSn() {
        sendDataToBle(Commad.getName());
    }

    public void readMac() {
        sendDataToBle(Commad.getMac());
    }

    /**
     * 同步授权信息
     */
    public void syncKeys(byte[] data) {
        sendDataToBle(Commad.syncKeys(data));
    }

    private String curMac;

    private boolean needScan;

    @Override
    public void uiDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
        Log.e("BLE data ", "搜到的mac:" + device.getAddress() + "要连接的" + mac);
        if (null != bleCallBack) bleCallBack.scanning(device);
        if (!TextUtils.isEmpty(mac) && device.getAddress().contains(mac)) {
            // Stops the scan cycle and the pending connect fallback first, so neither can
            // interrupt this connection.
            needScan = false;
            mHandler.removeCallbacksAndMessages(null);
            wrapper.stopScanning();
            wrapper.connect(mac);
            if (null != bleCallBack) bleCallBack.connecting();
        }
    }

    @Override
    public void uiDeviceConnected(BluetoothGatt gatt, BluetoothDevice device) {
        Log.e("uiDeviceConnected", (System.currentTimeMillis() - time) + "");
        needScan = false;
        mHandler.removeCallbacksAndMessages(null);
        // Records the address that actually connected, which connect() uses; it differs from mac,
        // which holds the requested target.
        curMac = device.getAddress();
        if (null != bleCallBack)
            bleCallBack.connected();
    }

    @Override
    public void uiDeviceDisconnected(BluetoothGatt gatt, BluetoothDevice device, String msg, boolean isClose) {
        // Cancels pending scan or fallback work so a disconnect does not restart scanning; isClose
        // is passed on as closeManually.
        mHandler.removeCallbacksAndMessages(null);
        if (null != bleCallBack)
            bleCallBack.bleClose(msg, isClose);
    }

    @Override
    public void uiAvailableServices(BluetoothGatt gatt, BluetoothDevice device, List<BluetoothGattService> services) {

    }

    @Override
    public void uiCharacteristicForService(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service) {
        Log.e("uiAvailableServices == ", (System.currentTimeMillis() - time) + "");
    }

    @Override
    public void uiCharacteristicsDetails(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic chars) {

    }

    @Override
    public void uiNewValueForCharacteristic(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic ch, String strValue, int intValue, byte[] rawValue, String timestamp) {

    }

    @Override
    public void uiGotNotification(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic characteristic) {
        // Only appends, because a reply may arrive split over several notifications or several
        // replies may share one; framing is left to the parser thread.
        String hex = ByteUtils.bytesToHexString(characteristic.getValue());
        Log.e("uiGotNotification", device.getAddress() + " value : " + hex);
        cacheBuffer.append(hex);
    }

    @Override
    public void uiSuccessfulWrite(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic ch, String description) {
        Log.e("uiSuccessfulWrite", device.getAddress() + " is write : " + ByteUtils.bytesToHexString(ch.getValue()));
    }

    @Override
    public void uiFailedWrite(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic ch, String description) {
        Log.e("uiFailedWrite", device.getAddress() + " is write : " + ByteUtils.bytesToHexString(ch.getValue()));
    }

    @Override
    public void uiNewRssiAvailable(BluetoothGatt gatt, BluetoothDevice device, int rssi) {
        if (null != bleCallBack) bleCallBack.bleRssi(rssi);
    }

    @Override
    public void bTDisable() {
        if (null != bleCallBack) bleCallBack.disableBT();
    }

    private static int version;

    private void parseValue() {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                while (needParseData) {
                    try {
                        // Waits until more than 8 hex characters, that is over four bytes, are
                        // buffered.
                        if (cacheBuffer.length() > 8) {
                            // Offsets are in characters; end is searched only after the start
                            // marker, and indexOfByte keeps both markers on byte boundaries.
                            int start = indexOfByte(cacheBuffer, "7e", 0);
                            int end = start == -1 ? -1 : indexOfByte(cacheBuffer, "7f", start + 2);
                            if (start != -1 && end != -1 && end > start) {
                                // Drops the two markers and the one byte just before 7f: for
                                // "7e03a100cc7f", start 0 and end 10 give substring(2, 8) =
                                // "03a100", leaving cc out.
                                byte[] data = Commad.inverted(ByteUtils.hexStr2Bytes(cacheBuffer.substring(start + 2, Math.max(start + 2, end - 2))));
                                // After inversion byte 0 is the length, byte 1 the command and
                                // byte 2 the signed status; payloads under three bytes give
                                // dataLen 0 and are removed without dispatch.
                                boolean hasHeader = data != null && data.length >= 3;
                                byte cmd = hasHeader ? data[1] : 0;
                                int dataLen = hasHeader ? data[0] & 0xFF : 0;
                                int status = hasHeader ? data[2] : 0;
                                if (dataLen > 0) {
                                    switch (cmd) {
                                        // 开锁
                                        case (byte) 0XA1:
                                            // Needs dataLen + 2 bytes because the copy takes
                                            // dataLen - 1 bytes from offset 3; only status is
                                            // reported.
                                            if (data.length < dataLen + 2) break;
                                            byte[] lockData2 = new byte[dataLen - 1];
                                            System.arraycopy(data, 3, lockData2, 0, lockData2.length);
                                            if (null != bleCallBack) {
                                                bleCallBack.openK1(status);
                                            }
                                            break;
                                        // 读取对应条数的信息
                                        case (byte) 0XA7:
                                            try {
                                                // Reads fixed offsets 3 to 10 with no length check;
                                                // a short frame throws here, and the catch lets the
                                                // frame still be removed below.
                                                parseRecode(data[3], data[4], ByteUtils.getShort(new byte[]{data[5], data[6]}, 0),
                                                        ByteUtils.bytesToInt2(new byte[]{data[7], data[8], data[9], data[10]}, 0));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        //设置锁的时间
                                        case (byte) 0xA8:
                                            if (null != bleCallBack)
                                                bleCallBack.setLockTimeStatus(status);
                                            break;
                                        // 读取记录条数
                                        case (byte) 0XA6:
                                            if (data.length < 5) break;
                                            // The count bytes go to getShort as data[4], data[3],
                                            // the reverse of the order in which they are sent back
                                            // in readRecord below.
                                            short count = ByteUtils.getShort(new byte[]{data[4], data[3]}, 0);
                                            // Leaves the same 210 ms gap sendDataToBle uses
                                            // between chunks before the follow-up request is
                                            // written from this parser thread.
                                            Thread.sleep(210);
                                            if (wrapper != null) {
                                                // Counts above 30 are capped: only 30 are requested
                                                // and expected, e.g. a count of 45 gives recordCount
                                                // 30 and the argument {0, 30}.
                                                if (count > 30) {
                                                    recordCount = 30;
                                                    wrapper.writeDataToCharacteristic(Commad.readRecord(new
                                                            byte[]{0, 30}));
                                                } else {
                                                    recordCount = count;
                                                    wrapper.writeDataToCharacteristic(Commad.readRecord(new
                                                            byte[]{data[3], data[4]}));
                                                }
                                            }
                                            break;
                                        case (byte) 0XBC:
                                            //Mac
                                            if (data.length < dataLen + 2) break;
                                            // Copies dataLen bytes starting at offset 2, where
                                            // other replies carry status; needs exactly the
                                            // dataLen + 2 bytes checked above.
                                            byte[] macData = new byte[dataLen];
                                            System.arraycopy(data, 2, macData, 0, macData.length);
                                            System.out.println(ByteUtils.bytesToHexString(macData));
                                            if (null != bleCallBack) {
                                                bleCallBack.readMac(ByteUtils.bytesToHexString(macData));
                                            }
                                            break;
                                        case (byte) 0x9F:
                                            //重置
                                            if (null != bleCallBack)
                                                bleCallBack.resetBle(status);
                                            break;
                                        case (byte) 0xAE:
                                            //设置名称
                                            if (null != bleCallBack)
                                                bleCallBack.setSn(status);
                                            break;
                                        case (byte) 0XBB:
                                            // sn
                                            if (data.length < dataLen + 1) break;
                                            // Copies dataLen - 1 bytes from offset 2, ending at
                                            // dataLen + 1, the bound checked above; decoded with
                                            // the platform default charset.
                                            byte[] snData = new byte[dataLen - 1];
                                            System.arraycopy(data, 2, snData, 0, snData.length);
                                            System.out.println(ByteUtils.bytesToHexString(snData));
                                            if (null != bleCallBack) {
                                                bleCallBack.readSn(new String(snData));
                                            }
                                            break;
                                        case (byte) 0XAB:
                                            //版本信息
                                            if (data.length < 24) break;
                                            // Needs 24 bytes for offsets 3 to 23; of these, only
                                            // data[18] is stored, in version.
                                            byte[] lockData1 = new byte[]{
                                                    data[3], data[4], data[5], data[6], data[7],
                                                    data[8], data[9], data[10], data[11], data[12]
                                            };
                                            byte[] lockData2_1 = new byte[]{
                                                    data[13], data[14], data[15], data[16], data[17]
                                            };
                                            byte[] lockData3 = new byte[]{
                                                    data[18], data[19], data[20]
                                            };
                                            byte[] lockData4 = new byte[]{
                                                    data[21], data[22], data[23]
                                            };
                                            version = data[18];
                                            break;
                                    }
                                }
                                // Removes everything up to and including the 7f marker, so bytes
                                // before 7e and frames with an unmatched command are dropped too.
                                cacheBuffer.delete(0, end + 2);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any error empties the whole buffer, including a next frame that had only
                        // partly arrived.
                        cacheBuffer.delete(0, cacheBuffer.length());
                    }
                }
            }
        });
    }

    /**
     * Returns only matches at even character offsets, so a marker straddling two bytes is skipped:
     * in "17e0" the "7e" at offset 1 is passed over and -1 is returned.
     */
    private static int indexOfByte(StringBuffer buf, String hex, int from) {
        int i = buf.indexOf(hex, from);
        while (i != -1 && i % 2 != 0) i = buf.indexOf(hex, i + 1);
        return i;
    }

    /**
     * Maps open type 1 to 0 and 3 to 1, keeping other values; entries are numbered by counts in
     * arrival order, and the callback fires only when counts equals recordCount exactly, so with
     * recordCount 0 it never fires.
     */
    private void parseRecode(int count, int openLockType, short lockId, int openTime) {
        if (null == records) records = new ArrayList<>();
        int openStatus = openLockType;
        if (openStatus == 1) openStatus = 0;
        else if (openStatus == 3) openStatus = 1;
        K1RecordInfo info = new K1RecordInfo(counts, 1, openStatus, 0, "-", Commad.stampToDate(openTime));

        records.add(info);
        counts++;
        if (recordCount == counts) {
            if (null != bleCallBack) bleCallBack.getRecord(recordCount, records);
        }
    }

    /**
     * 发送指令数据给蓝牙，按20字节分包
     */
    private void sendDataToBle(final byte[] data) {
        // Returns at once and writes on a worker thread; with no wrapper the command is dropped
        // without notice.
        if (wrapper == null) return;
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (sendLock) {
                int length = data.length;
                // Ceiling division: 45 bytes give times 3 and chunks of 20, 20 and 5, each
                // preceded by a 210 ms pause; 20 bytes or fewer, including an empty array, go out
                // in one write without the pause.
                int times = (length + 19) / 20;
                if (times > 1) {
                    for (int i = 0; i < times; i++) {
                        int pos = i * 20;
                        int residue = length - pos;
                        byte[] cmd;
                        if (residue >= 20) {
                            cmd = new byte[20];
                            System.arraycopy(data, pos, cmd, 0, cmd.length);
                        } else {
                            cmd = new byte[residue];
                            System.arraycopy(data, pos, cmd, 0, cmd.length);
                        }
                        try {
                            Thread.sleep(210);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        wrapper.writeDataToCharacteristic(cmd);
                    }
                } else {
                    wrapper.writeDataToCharacteristic(data);
                }
                }
            }
        });
    }

    public void setInval() {
        sendDataToBle(Commad.getBroadcastInval());
    }

    /**
     * Prints the hex of an open command for lock type 1 with time 0, using whatever cipher key
     * Commad holds.
     */
    public static void main(String[] args) {
        System.out.println("发送开锁整段数据： " + ByteUtils.bytesToHexString(Commad.openCmd(1, 2, 0)));
    }

}
