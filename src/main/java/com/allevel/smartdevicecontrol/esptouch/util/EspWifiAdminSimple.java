package com.allevel.smartdevicecontrol.esptouch.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the SSID and BSSID of the Wi-Fi the phone is connected to.
 */
public class EspWifiAdminSimple
{
    private final Context mContext;

    public EspWifiAdminSimple(Context context)
    {
        mContext = context;
    }

    // The connected SSID without the quotes Android puts around it, or null when not on Wi-Fi.
    public String getWifiConnectedSsid()
    {
        WifiInfo mWifiInfo = getConnectionInfo();
        String ssid = null;
        if (mWifiInfo != null && isWifiConnected())
        {
            int len = mWifiInfo.getSSID().length();
            if (mWifiInfo.getSSID().startsWith("\"") && mWifiInfo.getSSID().endsWith("\""))
            {
                ssid = mWifiInfo.getSSID().substring(1, len - 1);
            }
            else
            {
                ssid = mWifiInfo.getSSID();
            }
        }
        return ssid;
    }

    // The SSID as handed to the smart-config task: the given name is already plain text.
    public String getWifiConnectedSsidAscii(String ssid)
    {
        return ssid;
    }

    public String getWifiConnectedBssid()
    {
        WifiInfo mWifiInfo = getConnectionInfo();
        String bssid = null;
        if (mWifiInfo != null && isWifiConnected())
        {
            bssid = mWifiInfo.getBSSID();
        }
        return bssid;
    }

    private WifiInfo getConnectionInfo()
    {
        WifiManager mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return mWifiManager.getConnectionInfo();
    }

    private boolean isWifiConnected()
    {
        NetworkInfo mWiFiNetworkInfo = getWifiNetworkInfo();
        return mWiFiNetworkInfo != null && mWiFiNetworkInfo.isConnected();
    }

    private NetworkInfo getWifiNetworkInfo()
    {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }
}
