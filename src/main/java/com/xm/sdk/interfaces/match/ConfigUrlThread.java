/*
 * Sends a configuration path to a device over TCP port 22270. The host comes from the system
 * property `xm.ap.host`, or the shown default address when the property is unset; the config's
 * `deviceIp` is not used. The path from the shared `ConfigDeviceSSID.configUrl` is packed into a
 * 144-byte packet and written once. Replies are read until one carries the expected magic, until
 * `running` is cleared, or until the stream ends. The reply's fields are only logged: the listener
 * is never called from this file, so callers get no success or failure status. Network errors
 * clear the shared `running` flag, which is also what `ConfigApThread` and `ConfigLockThread` loop
 * on.
 */
package com.xm.sdk.interfaces.match;

import com.xm.sdk.log.XMLog;
import com.xm.sdk.protocol.MessageCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

final class ConfigUrlThread extends Thread
{
  private ConfigDeviceSSID config;

  ConfigUrlThread(ConfigDeviceSSID config)
  {
    this.config = config;
  }

  @Override
  public final void run()
  {
    this.config.running = true;
    try (Socket socket = new Socket(System.getProperty("xm.ap.host", "192.168.99.1"), 22270)) {
      OutputStream os = socket.getOutputStream();

      byte[] SSID_AND_PW = buildUrlPacket(this.config.configUrl);
      os.write(SSID_AND_PW, 0, SSID_AND_PW.length);
      XMLog.log(2, "ConfigThread-->write");
      os.flush();

      InputStream is = socket.getInputStream();
      byte[] bufferBytes = new byte[1024];
      while (is.read(bufferBytes) != -1) {
        if (!this.config.running) {
          XMLog.log(2, "ConfigThread-->isBreak");
          break;
        }
        // `parseUrlResponse` returns false only on a wrong magic, so only unrecognised data keeps
        // the loop reading.
        if (parseUrlResponse(bufferBytes)) {
          XMLog.log(2, "ConfigThread-->break");
          break;
        }
      }
      XMLog.log(2, "ConfigThread-->close");
      is.close();
      os.close();
      socket.close();
    } catch (UnknownHostException e) {
      e.printStackTrace();
      this.config.running = false;
      XMLog.log(2, "Config Network-->UnknownHost");
    } catch (IOException e) {
      this.config.running = false;
      XMLog.log(e);
    } catch (Exception e) {
      XMLog.log(e);
    }
  }

  /**
   * Header as in the AP packet, but with type 258 and a 128-byte payload. The path's
   * default-charset bytes start at byte 16, and a shorter path leaves the rest zero.
   */
  private static byte[] buildUrlPacket(String path)
  {
    byte[] path_list = path.getBytes();

    byte[] bytes = MessageCodec.intToBytes(296362683);
    byte[] type_value = MessageCodec.intToBytes(258);
    // payload length: the 144-byte packet minus its 16-byte header
    byte[] leng_value = MessageCodec.intToBytes(128);
    byte[] st_value = MessageCodec.intToBytes(0);

    byte[] buf = new byte[144];
    System.arraycopy(bytes, 0, buf, 0, bytes.length);
    System.arraycopy(type_value, 0, buf, bytes.length, type_value.length);
    System.arraycopy(leng_value, 0, buf, bytes.length + type_value.length, leng_value.length);
    System.arraycopy(st_value, 0, buf, bytes.length + type_value.length + leng_value.length, st_value.length);
    int offset = bytes.length + type_value.length + leng_value.length + st_value.length;
    System.arraycopy(path_list, 0, buf, offset, path_list.length);

    return buf;
  }

  /**
   * Checks only the magic; the command, length and result fields are logged but do not affect the
   * return value.
   */
  private static boolean parseUrlResponse(byte[] bufferBytes)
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
    int cmdType = MessageCodec.bytesToInt(cmdBytes);
    XMLog.log("cmdType----->" + cmdType);

    byte[] lengthBytes = new byte[4];
    System.arraycopy(bufferBytes, 8, lengthBytes, 0, lengthBytes.length);
    int length = MessageCodec.bytesToInt(lengthBytes);
    XMLog.log(2, " length=" + length);

    byte[] resultBytes = new byte[4];
    System.arraycopy(bufferBytes, 12, resultBytes, 0, resultBytes.length);
    int result = MessageCodec.bytesToInt(resultBytes);
    XMLog.log("result----->" + result);

    return true;
  }
}
