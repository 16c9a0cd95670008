/*
 * Sends Wi-Fi credentials to a device and waits for its answer over a TCP connection to port 22270
 * at the shared `config.deviceIp`. The thread reads `ssid`, `password` and `type` from the
 * `ConfigDeviceSSID` that started it, and sets its volatile `running` flag to true on start. The
 * thread packs those values into one fixed 84-byte packet and writes it. It then hands each chunk
 * it reads to `config.parseResponse`, which decodes the reply and notifies the listener. Network
 * failures clear `running` and report status -4 to `config.listener`, so callers see success and
 * failure through the same callback.
 */
package com.xm.sdk.interfaces.match;

import com.xm.sdk.log.XMLog;
import com.xm.sdk.protocol.MessageCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

final class ConfigApThread extends Thread
{
  private ConfigDeviceSSID config;

  ConfigApThread(ConfigDeviceSSID config)
  {
    this.config = config;
  }

  @Override
  public final void run()
  {
    this.config.running = true;
    // `deviceIp` is whatever the config last stored; the start methods that do not take an ip
    // leave it as it was.
    try (Socket socket = new Socket(this.config.deviceIp, 22270)) {
      OutputStream os = socket.getOutputStream();

      byte[] SSID_AND_PW = buildApPacket(this.config.ssid, this.config.password, this.config.type);
      os.write(SSID_AND_PW, 0, SSID_AND_PW.length);
      XMLog.log(2, "ConfigThread-->write");
      os.flush();

      InputStream is = socket.getInputStream();
      byte[] bufferBytes = new byte[1024];
      boolean answered = false;
      // `running` is checked only after a read returns, so a stop takes effect when the next data
      // arrives or the device closes the stream, not at once.
      while (is.read(bufferBytes) != -1) {
        if (!this.config.running) {
          XMLog.log(2, "ConfigThread-->isBreak");
          break;
        }
        // `parseResponse` returns false only when the magic does not match, so unrecognised data
        // keeps the loop reading.
        if (this.config.parseResponse(bufferBytes)) {
          XMLog.log(2, "ConfigThread-->break");
          answered = true;
          break;
        }
      }
      // The device closed the connection before it answered: the listener hears the failure.
      if (!answered && this.config.running) {
        // The condition requires `running` to still be true, so a stop through `StopConfigUsingAP`
        // ends the attempt without any status.
        this.config.listener.ConfigWIFIStatus(null, -4);
      }
      XMLog.log(2, "ConfigThread-->close");
      is.close();
      os.close();
      socket.close();
    } catch (UnknownHostException e) {
      e.printStackTrace();
      this.config.running = false;
      XMLog.log(2, "Config Network-->UnknownHost");
      this.config.listener.ConfigWIFIStatus(null, -4);
    } catch (IOException e) {
      this.config.running = false;
      XMLog.log(e);
      this.config.listener.ConfigWIFIStatus(null, -4);
    } catch (Exception e) {
      XMLog.log(e);
    }
  }

  /**
   * Layout: 16-byte header, SSID 16-47, password 48-79, role 80-83, 84 bytes in all. Slots are
   * fixed, and shorter values stay zero-padded. A password longer than its 32-byte slot is cut
   * to it, so it cannot run into the role.
   */
  private static byte[] buildApPacket(String ssid, String password, int role)
  {
    // `getBytes()` uses the platform default charset, so non-ASCII names may take more bytes than
    // characters.
    byte[] ssid_list = ssid.getBytes();
    byte[] password_list = password.getBytes();
    byte[] role_value = MessageCodec.intToBytes(role);

    // The header is four 4-byte fields in this order: magic, type, payload length and a zero
    // status. The offsets assume `intToBytes` yields four bytes each, which fills bytes 0-15.
    byte[] bytes = MessageCodec.intToBytes(296362683);
    byte[] type_value = MessageCodec.intToBytes(256);
    // payload length: the 84-byte packet minus its 16-byte header
    byte[] leng_value = MessageCodec.intToBytes(68);
    byte[] st_value = MessageCodec.intToBytes(0);

    byte[] buf = new byte[84];
    System.arraycopy(bytes, 0, buf, 0, bytes.length);
    System.arraycopy(type_value, 0, buf, bytes.length, type_value.length);
    System.arraycopy(leng_value, 0, buf, bytes.length + type_value.length, leng_value.length);
    System.arraycopy(st_value, 0, buf, bytes.length + type_value.length + leng_value.length, st_value.length);
    int offset = bytes.length + type_value.length + leng_value.length + st_value.length;
    System.arraycopy(ssid_list, 0, buf, offset, ssid_list.length);
    // The offset advances by the slot width rather than by the SSID length, so the password always
    // starts at byte 48.
    offset += 32;
    System.arraycopy(password_list, 0, buf, offset, Math.min(password_list.length, 32));
    offset += 32;
    // With offset now 80, the four role bytes end exactly at byte 83.
    System.arraycopy(role_value, 0, buf, offset, role_value.length);

    return buf;
  }
}
