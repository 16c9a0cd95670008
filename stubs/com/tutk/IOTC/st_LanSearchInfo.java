// Stand-in for the IP-camera SDK's LAN search result (com.tutk.IOTC.st_LanSearchInfo): one camera
// found on the local network, UID and IP as zero-padded ASCII bytes.
package com.tutk.IOTC;

public class st_LanSearchInfo {

    public byte[] UID = new byte[21];
    public byte[] IP = new byte[16];
    public int port;
}
