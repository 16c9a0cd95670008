/*
 * Discovers devices on the local network by UDP broadcast. The socket, both packets and the
 * `searching` flag are static, so every instance and both worker threads share them. `startSearch`
 * sets the timeout, clears `devices`, opens the socket and then starts `SearchSendThread`, which
 * broadcasts probes, and `SearchReceiveThread`, which parses replies with `getInfo`. The receive
 * thread keeps one entry per DID in `devices`, tells the listener about each new one, and after
 * the timeout closes the socket and calls `onSearchTimeOut`. Because the state is static, a second
 * search started while one runs replaces the shared socket for both.
 */
package com.xm.sdk.interfaces.match;

import com.xm.sdk.bean.DevSearchInfo;
import com.xm.sdk.interfaces.SearchDIDListener;
import com.xm.sdk.log.XMLog;
import com.xm.sdk.protocol.MessageCodec;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;

public class SearchDID
{
  static DatagramSocket socket;
  static DatagramPacket sendPacket;
  public static boolean searching = false;

  static DatagramPacket receivePacket = null;
  private static byte[] receiveBuffer = new byte[500];

  static {
    // This packet initially wraps `receiveBuffer`, but `SearchSendThread` replaces its data,
    // length, port and address before the first send.
    sendPacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
  }

  SearchDIDListener listener;
  ArrayList devices = new ArrayList();

  private SearchSendThread sendThread = null;
  private SearchReceiveThread receiveThread = null;
  /**
   * Search length in milliseconds. Both worker threads read it, the receiver as its deadline and
   * the sender to size its probe count.
   */
  long timeout;

  public SearchDID(SearchDIDListener listener)
  {
    this.listener = listener;
  }

  /**
   * Masks each byte with `0xFF` so negative bytes do not sign-extend, and pads single digits. For
   * example, {0x0A, 0xFF} gives "0AFF".
   */
  public static final String byte2hex(byte[] b) {
    if (b == null) {
      throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
    }
    String str = "";
    for (int n = 0; n < b.length; n++) {
      String stmp = Integer.toHexString(b[n] & 0xFF);
      str = str + ((stmp.length() == 1) ? "0" + stmp : stmp);
    }

    return str.toUpperCase(); }

  /**
   * The socket must exist before either thread starts, because both use the static field at once.
   * If it cannot be opened, no thread runs, `searching` is reset and the listener is not called.
   */
  private void startSearchThreads() {
    try {
      socket = new DatagramSocket();
      this.sendThread = new SearchSendThread(this);
      this.sendThread.start();
      this.receiveThread = new SearchReceiveThread(this);
      this.receiveThread.start();
    } catch (SocketException e) {
      e.printStackTrace();
      XMLog.log(5, "Search online device-->error:" + e.getMessage());
      searching = false;
      return;
    }
  }

  /**
   * Returns null for a null or short reply, a wrong magic, or a non-positive size field. Otherwise
   * it decodes fixed slots. In a 92-byte reply the DID is at bytes 8-39, IP 40-55, type 56-71,
   * version 72-87 and online 88-91.
   */
  public static DevSearchInfo getInfo(byte[] data)
  {
    String errorStr = "";
    DevSearchInfo bean = new DevSearchInfo();
    // magic, size, struct, sptlen, DID, IP, type, version, online
    if (data == null || data.length < 92) {
      errorStr = "get info error-->data too short";
      XMLog.log(5, errorStr);
      return null;
    }
    byte[] type = new byte[4];
    System.arraycopy(data, 0, type, 0, type.length);

    int startPos = 0;
    int typeInf = MessageCodec.bytesToInt(type);
    if (typeInf != 1437226410) {
      errorStr = "get info error-->Parsing error," + byte2hex(data);
      XMLog.log(5, errorStr);
      return null;
    }
    startPos += type.length;

    byte[] size = new byte[2];
    System.arraycopy(data, startPos, size, 0, size.length);
    // The size field is only checked to be positive; parsing uses fixed offsets, not this value.
    if (MessageCodec.bytesToShort(size) <= 0) {
      errorStr = "get info size--> <=0";
      XMLog.log(5, errorStr);
      return null;
    }

    startPos += size.length;

    // The struct and sptlen bytes are skipped over but not stored.
    byte[] struct = new byte[1];
    System.arraycopy(data, startPos, struct, 0, struct.length);
    startPos += struct.length;

    byte[] sptlen = new byte[1];
    System.arraycopy(data, startPos, sptlen, 0, sptlen.length);
    startPos += sptlen.length;

    byte[] did = new byte[32];
    System.arraycopy(data, startPos, did, 0, did.length);
    try {
      bean.did = new String(did, "utf-8").trim();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      XMLog.log(e);
    }

    startPos += did.length;

    // longer replies carry an SN after the DID
    if (data.length > 110) {
      XMLog.log("data.length ---->" + data.length);
      // `startPos` is 40 here, so anything under 124 bytes is rejected, which covers replies of
      // 111-123 bytes.
      if (data.length < startPos + 32 + 52) {
        errorStr = "get info error-->data too short";
        XMLog.log(5, errorStr);
        return null;
      }
      byte[] sn = new byte[32];
      System.arraycopy(data, startPos, sn, 0, sn.length);
      try {
        bean.sn = new String(sn, "utf-8").trim();
        XMLog.log("bean.sn ---->" + bean.sn);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        XMLog.log(e);
      }
      startPos += sn.length;
    }

    byte[] ip = new byte[16];
    System.arraycopy(data, startPos, ip, 0, ip.length);
    // Decoded with the platform default charset; `trim` drops the zero padding.
    bean.ip = new String(ip).trim();
    startPos += ip.length;

    byte[] devType = new byte[16];
    System.arraycopy(data, startPos, devType, 0, devType.length);
    bean.devType = new String(devType).trim();
    startPos += devType.length;

    byte[] version = new byte[16];
    System.arraycopy(data, startPos, version, 0, version.length);
    bean.devVersion = new String(version).trim();
    startPos += version.length;

    byte[] oline = new byte[4];
    System.arraycopy(data, startPos, oline, 0, oline.length);
    bean.oline = MessageCodec.bytesToInt(oline);

    return bean;
  }

  public void startSearch()
  {
    // Default search length of five seconds.
    this.timeout = 5000L;
    searching = true;
    this.devices = new ArrayList();
    startSearchThreads();
  }

  /**
   * Time is in milliseconds. A value under 200 still makes the sender broadcast 20 probes, while
   * the receiver stops after `time`.
   */
  public void startSearch(long time) {
    this.timeout = time;
    searching = true;
    this.devices = new ArrayList();
    startSearchThreads();
  }
}
