/*
 * Public entry point for configuring a device's Wi-Fi. It stores the request in package-private
 * fields and starts a worker thread that reads them: `ConfigApThread` for the plain AP methods,
 * `ConfigLockThread` for the lock variant, and `ConfigUrlThread` for `sendConfigURL`. Every thread
 * sets the shared volatile `running` flag on start, and `StopConfigUsingAP` clears it to end their
 * read loops. `parseResponse` is called back by `ConfigApThread` to turn a device reply into a
 * `DevAPInfo` for the listener. Each start call overwrites the stored values and starts a new
 * thread, while an earlier thread may still be reading those values.
 */
package com.xm.sdk.interfaces.match;

import com.xm.sdk.bean.DevAPInfo;
import com.xm.sdk.interfaces.ConfigWIFIListener;
import com.xm.sdk.log.XMLog;
import com.xm.sdk.protocol.MessageCodec;

import java.io.UnsupportedEncodingException;

public class ConfigDeviceSSID
{
  ConfigWIFIListener listener;
  private ConfigApThread apThread;
  private ConfigLockThread lockThread;
  String ssid;
  String password;
  int type;
  /**
   * Volatile, so a clear made on the caller's thread is seen by the worker threads' loops.
   */
  volatile boolean running;
  String deviceIp;
  String configUrl;
  /**
   * Read only by `ConfigLockThread`, which sends 64 zero bytes in its place when this is null.
   */
  byte[] extraData;

  public ConfigDeviceSSID(ConfigWIFIListener listener)
  {
    this.listener = listener;
  }

  /**
   * `deviceIp` is not set here, so the connection goes to the ip left by an earlier call, or null
   * on a fresh object.
   */
  private void startConfig(String ssid, String password, int type) {
    this.ssid = ssid;
    this.password = password;
    this.type = type;
    this.apThread = new ConfigApThread(this);
    this.apThread.start();
  }

  /**
   * Returns false only on a wrong magic, which tells the caller to keep reading. Once the magic
   * matches, it returns true even if decoding fails, after passing the reply's result field (bytes
   * 12-15) to the listener as the status.
   */
  final boolean parseResponse(byte[] bufferBytes)
  {
    byte[] magicBytes = new byte[4];
    System.arraycopy(bufferBytes, 0, magicBytes, 0, magicBytes.length);
    int magic = MessageCodec.bytesToInt(magicBytes);

    if (magic != 296362683) {
      XMLog.log(5, "get info error-->Parsing error" + magic);
      return false;
    }

    byte[] cmdBytes = new byte[4];
    System.arraycopy(bufferBytes, 4, cmdBytes, 0, cmdBytes.length);

    byte[] lengthBytes = new byte[4];
    System.arraycopy(bufferBytes, 8, lengthBytes, 0, lengthBytes.length);
    int length = MessageCodec.bytesToInt(lengthBytes);

    XMLog.log(2, " length=" + length);

    byte[] resultBytes = new byte[4];
    System.arraycopy(bufferBytes, 12, resultBytes, 0, resultBytes.length);
    int result = MessageCodec.bytesToInt(resultBytes);

    byte[] uuidCode = new byte[32];
    byte[] snCode = new byte[32];
    String uuid;
    String sn;
    // a 64-byte payload carries the SN after the UUID
    if (length == 64) {
      System.arraycopy(bufferBytes, 48, snCode, 0, 32);
      System.arraycopy(bufferBytes, 16, uuidCode, 0, 32);
    }
    else {
      // Clamps the copy to the 32-byte UUID slot. A length of 20 copies 20 bytes and leaves the SN
      // empty; a negative length copies nothing, giving an empty DID.
      int uuidLength = Math.max(0, Math.min(length, uuidCode.length));
      System.arraycopy(bufferBytes, 16, uuidCode, 0, uuidLength);
    }

    try
    {
      uuid = new String(uuidCode, "utf-8").trim();
      sn = new String(snCode, "utf-8").trim();
      XMLog.log(2, "get UUID-->" + uuid);
      XMLog.log(2, "get SN-->" + sn);
      DevAPInfo bean = new DevAPInfo();
      bean.setDid(uuid);
      // `trim` strips the zero padding, so a reply without an SN yields an empty string and
      // `setSn` is skipped.
      if ((sn != null) && (!sn.isEmpty())) {
        bean.setSn(sn);
      }
      this.listener.ConfigWIFIStatus(bean, result);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return true;
  }

  public void StartConfigUsingAP(String ssid, String password, int type)
  {
    startConfig(ssid, password, type);
  }

  /**
   * A null or empty ip falls back to `startConfig`, which keeps the previous `deviceIp`.
   */
  public void StartConfigUsingAP(String ssid, String password, int type, String ip) {
    if ((ip == null) || (ip.equals("")))
      startConfig(ssid, password, type);
    else {
      this.ssid = ssid;
      this.password = password;
      this.type = type;
      this.deviceIp = ip;
      this.apThread = new ConfigApThread(this);
      this.apThread.start();
    }
  }

  public void StartConfigUsingAP_ForNovo(String ssid, String password, int type) {
    startConfig(ssid, password, type);
  }

  /**
   * Uses the longer lock packet and its own reply parsing in `ConfigLockThread` instead of
   * `parseResponse`.
   */
  public void StartConfigUsingAP_Loock(String ssid, String password, int type, String ip, byte[] byteList)
  {
    this.ssid = ssid;
    this.password = password;
    this.type = type;
    this.deviceIp = ip;
    this.extraData = byteList;
    this.lockThread = new ConfigLockThread(this);
    this.lockThread.start();
  }

  /**
   * Only clears the flag; the socket stays open until the worker's next read returns.
   */
  public void StopConfigUsingAP()
  {
    this.running = false;
  }

  /**
   * `ConfigUrlThread` connects to a fixed host rather than `deviceIp`, yet sets the same shared
   * `running` flag.
   */
  public void sendConfigURL(String path)
  {
    this.configUrl = path;
    new ConfigUrlThread(this).start();
  }
}
