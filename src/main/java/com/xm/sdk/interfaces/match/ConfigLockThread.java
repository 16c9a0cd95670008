/*
 * Configures a device through a 180-byte packet with its own magic, sent over TCP to port 22270 at
 * `config.deviceIp`. The thread builds the packet from the shared config's `ssid`, `password`,
 * `type` and `extraData`, writes it, and then reads replies. `parseLockResponse` reports each
 * reply to `config.listener`. The loop ends when a reply with the expected magic is parsed, when
 * `running` is cleared, or when the stream ends. Only a matching reply with result 0 counts as
 * success; every other outcome the thread reports goes to the listener as status -4.
 */
package com.xm.sdk.interfaces.match;

import com.xm.sdk.bean.DevAPInfo;
import com.xm.sdk.log.XMLog;
import com.xm.sdk.protocol.MessageCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

final class ConfigLockThread extends Thread
{
  private ConfigDeviceSSID config;

  ConfigLockThread(ConfigDeviceSSID config)
  {
    this.config = config;
  }

  @Override
  public final void run()
  {
    this.config.running = true;
    try (Socket socket = new Socket(this.config.deviceIp, 22270))
    {
      OutputStream os = socket.getOutputStream();

      byte[] SSID_AND_PW = buildLockPacket(this.config.ssid, this.config.password, this.config.type, this.config.extraData);

      os.write(SSID_AND_PW, 0, SSID_AND_PW.length);
      os.flush();

      InputStream is = socket.getInputStream();
      byte[] bufferBytes = new byte[1024];
      // The loop body is empty; all the work is in the condition. The read comes first, so
      // `running` is checked only after data arrives. If the stream ends before a matching reply
      // arrives, nothing is reported to the listener.
      while ((is.read(bufferBytes) != -1) && 
        (this.config.running) && 
        (!parseLockResponse(this.config, bufferBytes)));
      is.close();
      os.close();
      socket.close();
    } catch (UnknownHostException e) {
      e.printStackTrace();
      this.config.running = false;
      XMLog.log(e);
    } catch (IOException e) {
      this.config.running = false;
      XMLog.log(e);
      this.config.listener.ConfigWIFIStatus(null, -4);
    }
  }

  private static byte[] buildLockPacket(String ssid, String password, int role, byte[] byteList)
  {
    byte[] ssid_list = ssid.getBytes();
    byte[] password_list = password.getBytes();
    // header: magic, type, length, reserve
    int public_head = 16;
    // The header's type field is always 0 here; the caller's role goes into the payload instead.
    byte[] config_type_byte = MessageCodec.intToBytes(0);
    // payload length: the 180-byte packet minus its 16-byte header
    byte[] config_packetlen_byte = MessageCodec.intToBytes(164);
    byte[] magic = MessageCodec.intToBytes(1437226410);
    byte[] reserve = MessageCodec.intToBytes(0);
    byte[] config_type = MessageCodec.intToBytes(role);

    byte[] buf = new byte[180];
    System.arraycopy(magic, 0, buf, 0, magic.length);
    System.arraycopy(config_type_byte, 0, buf, magic.length, config_type_byte.length);
    System.arraycopy(config_packetlen_byte, 0, buf, magic.length + config_type_byte.length, config_packetlen_byte.length);
    System.arraycopy(reserve, 0, buf, magic.length + config_type_byte.length + config_packetlen_byte.length, reserve.length);
    System.arraycopy(config_type, 0, buf, public_head, config_type.length);
    // Layout from here: SSID at bytes 20-51, password at 52-115 and extra data at 116-179. That
    // matches the 180-byte buffer and its 164-byte payload.
    int offset = public_head + config_type.length;
    System.arraycopy(ssid_list, 0, buf, offset, ssid_list.length);
    offset += 32;
    System.arraycopy(password_list, 0, buf, offset, password_list.length);
    offset += 64;
    // `buf` is already zero-filled, so the null case leaves the 64-byte extra slot as zeros.
    if (byteList == null) {
      byte[] nullData = new byte[64];
      System.arraycopy(nullData, 0, buf, offset, nullData.length);
    } else {
      System.arraycopy(byteList, 0, buf, offset, byteList.length);
    }
    return buf;
  }

  /**
   * A wrong magic reports -4 and returns false, so the read loop continues, and several bad chunks
   * can each produce a -4. Once the magic matches, the method always returns true.
   */
  private static boolean parseLockResponse(ConfigDeviceSSID config, byte[] bufferBytes)
  {
    byte[] magicBytes = new byte[4];
    System.arraycopy(bufferBytes, 0, magicBytes, 0, magicBytes.length);
    int magic = MessageCodec.bytesToInt(magicBytes);
    if (magic != 1437226410) {
      XMLog.log(5, "get info error-->Parsing error" + magic);
      config.listener.ConfigWIFIStatus(null, -4);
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

    // Result 0 yields an empty `DevAPInfo` with status 0; any other result is reported as null
    // with -4.
    if (result == 0) {
      DevAPInfo bean = new DevAPInfo();
      config.listener.ConfigWIFIStatus(bean, result);
    } else {
      config.listener.ConfigWIFIStatus(null, -4);
    }
    return true;
  }
}
