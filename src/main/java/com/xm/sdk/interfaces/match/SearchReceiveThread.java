/*
 * Collects search replies on the shared static socket until the search times out. Each pass sleeps
 * 200 ms, waits up to one second for a datagram, and parses the packet's current contents with
 * `SearchDID.getInfo`. New DIDs are added to `devices` and reported to the listener. Once the time
 * since the thread started exceeds `timeout`, it clears `searching`, closes the socket and calls
 * `onSearchTimeOut` once.
 */
package com.xm.sdk.interfaces.match;

import com.xm.sdk.bean.DevSearchInfo;
import com.xm.sdk.log.XMLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.SocketException;

final class SearchReceiveThread extends Thread
{
  private SearchDID search;

  SearchReceiveThread(SearchDID search)
  {
    this.search = search;
  }

  @Override
  public final void run() {
    byte[] receiveBuffer = new byte[500];
    // Before any datagram arrives, the packet length is the full 500 bytes of zeros, which
    // `getInfo` rejects on the magic check.
    SearchDID.receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
    long tempTime = System.currentTimeMillis();

    while (SearchDID.searching) {
      try {
        Thread.sleep(200L);
        try {
          // The timeout is set on every pass so that `receive` returns within a second and the
          // deadline check runs even when no device replies.
          SearchDID.socket.setSoTimeout(1000);
        } catch (SocketException e) {
        }
        try {
          // A timeout leaves the packet's previous length and contents in place. The last datagram
          // is then parsed again, and `addDevice` drops it as a duplicate DID.
          SearchDID.socket.receive(SearchDID.receivePacket);
        } catch (IOException e) {
          // ignored; the loop checks the search timeout below
        }
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
      byte[] data = new byte[SearchDID.receivePacket.getLength()];
      System.arraycopy(receiveBuffer, 0, data, 0, data.length);
      DevSearchInfo bean = SearchDID.getInfo(data);

      if (addDevice(this.search, bean)) {
        this.search.listener.onSearchNewDevice(bean);
      }

      // The deadline is measured from thread start. Closing the socket below also makes the
      // sender's next send throw, which ends its loop.
      if (System.currentTimeMillis() - tempTime <= this.search.timeout)
        continue;
      SearchDID.searching = false;
      SearchDID.socket.close();
      this.search.listener.onSearchTimeOut();
      XMLog.log(2, "udpPacket Thread-->over");
    }
  }

  /**
   * A linear scan compares DIDs, so each device is reported once per search; null results from
   * `getInfo` are rejected.
   */
  private static boolean addDevice(SearchDID search, DevSearchInfo bean)
  {
    if (bean == null) {
      return false;
    }
    for (int i = 0; i < search.devices.size(); i++) {
      if (((DevSearchInfo)search.devices.get(i)).getDID().equals(bean.getDID())) {
        XMLog.log(2, "exist id-->" + bean.getDID());
        return false;
      }
    }
    search.devices.add(bean);
    return true;
  }
}
