package com.allevel.smartdevicecontrol.util;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Talks to a camera being set up on the local network.
 */
public class FinderUtil {

    public static class UdpWifiUtil {

        /**
         * Sends one UDP datagram with the setting to the camera at ip:port. Returns 0 when it was
         * sent, -1 when the address is bad or sending failed. Must not run on the main thread.
         */
        public static int SendWifiSettingByUdp(Context context, byte[] data, String ip, int port) {
            DatagramSocket socket = null;
            try {
                socket = new DatagramSocket();
                InetAddress address = InetAddress.getByName(ip);
                socket.send(new DatagramPacket(data, data.length, address, port));
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
        }
    }
}
