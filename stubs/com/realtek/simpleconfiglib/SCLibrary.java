// Stand-in for the Realtek SimpleConfig library (com.realtek.simpleconfiglib.SCLibrary) that
// broadcasts Wi-Fi credentials to a new camera. No camera hears it here: the settings are kept,
// nothing is sent, and no station ever shows up as connected. The Wi-Fi helpers hand on to
// android.net.wifi.WifiManager.
package com.realtek.simpleconfiglib;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.List;

public class SCLibrary {
    /**
     * Nothing in this stub reads these timing and send-count settings, so assigning them has no
     * effect here, whereas the Realtek library paces its broadcast by them.
     */
    public static int TotalConfigTimeMs;
    public static int OldModeConfigTimeMs;
    public static byte ProfileSendRounds;
    public static int ProfileSendTimeIntervalMs;
    public static int PacketSendTimeIntervalMs;
    public static byte EachPacketSendCounts;

    public Handler TreadMsgHandler;

    private WifiManager wifiManager;
    private String ssid;
    private String password;
    private String bssid;
    private String pin;
    private String defaultPin;
    private boolean packetType;
    private boolean running;

    public void rtk_sc_init() {
    }

    public void rtk_sc_exit() {
        running = false;
    }

    public void rtk_sc_reset() {
        ssid = null;
        password = null;
        bssid = null;
        pin = null;
    }

    public void rtk_sc_set_ssid(String ssid) {
        this.ssid = ssid;
    }

    public void rtk_sc_set_password(String password) {
        this.password = password;
    }

    public void rtk_sc_set_bssid(String bssid) {
        this.bssid = bssid;
    }

    public void rtk_sc_set_pin(String pin) {
        this.pin = pin;
    }

    public void rtk_sc_set_default_pin(String pin) {
        this.defaultPin = pin;
    }

    public void rtk_sc_set_packet_type(boolean type) {
        this.packetType = type;
    }

    /**
     * Both arguments are ignored and only the running flag changes, whereas the Realtek library
     * starts its timed broadcast of the stored profile at this call.
     */
    public void rtk_sc_start(String name, String pin) {
        running = true;
    }

    public void rtk_sc_stop() {
        running = false;
    }

    public int rtk_sc_get_connected_sta_num() {
        return 0;
    }

    /**
     * The list is left exactly as passed in, whereas the Realtek library fills it with the details
     * of each connected station.
     */
    public void rtk_sc_get_connected_sta_info(List staInfo) {
    }

    public void WifiInit(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void WifiStartScan() {
        wifiManager.startScan();
    }

    public List<ScanResult> WifiGetScanResults() {
        return wifiManager.getScanResults();
    }

    public String getConnectedWifiSSID() {
        return wifiManager.getConnectionInfo().getSSID();
    }

    public int WifiGetIpInt() {
        return wifiManager.getConnectionInfo().getIpAddress();
    }
}
