/*
 * Broadcasts an 8-byte discovery probe over the shared static `SearchDID.socket` every 200 ms. The
 * probe is a 4-byte magic, a 2-byte zero command and two fixed trailing bytes. It goes to UDP port
 * 5001 at the address in the `xm.broadcast` system property, or the limited broadcast address when
 * the property is unset. The number of probes comes from the search timeout; the loop does not
 * check `searching` and stops on its count or on the first exception.
 */
package com.xm.sdk.interfaces.match;

import com.xm.sdk.protocol.MessageCodec;

import java.net.InetAddress;

final class SearchSendThread extends Thread
{
  private SearchDID search;

  SearchSendThread(SearchDID search)
  {
    this.search = search;
  }

  @Override
  public final void run()
  {
    try {
      byte[] temp = new byte[8];
      byte[] bytes = MessageCodec.intToBytes(1437226410);
      byte[] cmd = MessageCodec.shortToBytes((short)0);
      byte[] add1 = { 45 };
      byte[] add2 = { 90 };
      System.arraycopy(bytes, 0, temp, 0, bytes.length);
      System.arraycopy(cmd, 0, temp, 4, cmd.length);
      System.arraycopy(add1, 0, temp, 6, add1.length);
      System.arraycopy(add2, 0, temp, 7, add2.length);
      // This reconfigures the shared static packet in place; the receive thread uses a separate
      // packet.
      SearchDID.sendPacket.setData(temp);
      SearchDID.sendPacket.setLength(temp.length);
      SearchDID.sendPacket.setPort(5001);

      InetAddress broadcastAddr = InetAddress.getByName(System.getProperty("xm.broadcast", "255.255.255.255"));
      SearchDID.sendPacket.setAddress(broadcastAddr);

      // one broadcast every 200 ms for the length of the search
      int n = (int)(search.timeout / 200L);
      if (n <= 0) {
        n = 20;
      }
      // The do-while sends at least once; a send on the socket after the receiver closes it throws
      // and lands in the catch below.
      do
      {
        SearchDID.socket.send(SearchDID.sendPacket);
        Thread.sleep(200L);
      }
      while (--n > 0);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
