package com.allevel.smartdevicecontrol.esptouch.result;

import java.net.InetAddress;

/**
 * One outcome of an Esptouch run: whether a device reported in, its BSSID and address, and whether
 * the run was cancelled.
 */
public interface IEsptouchResult
{
    boolean isSuc();

    String getBssid();

    boolean isCancelled();

    InetAddress getInetAddress();
}
