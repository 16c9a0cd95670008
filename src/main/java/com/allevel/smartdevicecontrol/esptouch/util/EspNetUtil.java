/*
 * Converts between the Wi-Fi connection's integer IPv4 address, colon-separated hex BSSID strings,
 * raw address bytes and InetAddress objects. getLocalInetAddress reads the int from WifiManager,
 * turns it into dotted text through formatIpAddress and intToByteArray, then resolves that text.
 * parseInetAddr builds the same kind of text from a slice of a byte buffer. A failed resolution
 * prints a stack trace and yields null.
 */
package com.allevel.smartdevicecontrol.esptouch.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class EspNetUtil
{
    // Get local ip as an inetAddress
    public static InetAddress getLocalInetAddress(Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        String ipString = formatIpAddress(ipAddress);
        
        InetAddress localInetAddress = null;
        try
        {
            localInetAddress = InetAddress.getByName(ipString);
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
        }
        
        // Null when getByName threw UnknownHostException, so callers must check before use.
        return localInetAddress;
    }
    
    public static byte[] parseBssid2bytes(String bssid)
    {
        // Each colon-separated part is parsed as hex and narrowed to a byte, so "AA:01" gives
        // {(byte) 0xAA, 0x01}. A part that is not hex throws NumberFormatException.
        String[] bssidSplits = bssid.split(":");
        byte[] result = new byte[bssidSplits.length];
        for (int i = 0; i < bssidSplits.length; i++)
        {
            result[i] = (byte) Integer.parseInt(bssidSplits[i], 16);
        }
        return result;
    }
    
    // WifiInfo stores the address little-endian, so the bytes are read from last to first
    private static String formatIpAddress(int ipv4Address)
    {
        byte[] bytes = intToByteArray(ipv4Address);
        String ipAddress = "";
        for (int i = bytes.length - 1; i >= 0; i--)
        {
            // The mask keeps bytes above 127 from printing as negative numbers.
            ipAddress += (bytes[i] & 0xFF);
            if (i > 0)
            {
                ipAddress += ".";
            }
        }
        return ipAddress;
    }
    
    private static byte[] intToByteArray(int value)
    {
        int bytesSize = Integer.SIZE / 8;
        byte[] bytes = new byte[bytesSize];
        for (int i = 0; i < bytesSize; i++)
        {
            // Big-endian: bytes[0] takes the top 8 bits and bytes[3] the lowest 8, over 4 bytes
            // from Integer.SIZE.
            bytes[i] = (byte) ((value >>> (bytesSize - 1 - i) * 8) & 0xFF);
        }
        return bytes;
    }
    
    /**
     * Reads length bytes starting at offset, so data must hold offset + length bytes. With length
     * 4 the result is dotted IPv4 text.
     */
    public static InetAddress parseInetAddr(byte[] data, int offset, int length)
    {
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < length; i++)
        {
            sBuilder.append(Integer.toString(data[offset + i] & 0xff));
            if (i != length - 1)
            {
                sBuilder.append('.');
            }
        }
        String parseString = sBuilder.toString();
        
        InetAddress inetAddress = null;
        try
        {
            inetAddress = InetAddress.getByName(parseString);
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
        }
        
        return inetAddress;
    }
}
