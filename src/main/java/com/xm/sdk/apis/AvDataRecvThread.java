/*
 * Reads 24-byte blocks from channel 1 of the session and passes each one to readVideoFrame when
 * legacyProtocol is set, or to handleVideoPacket otherwise. It keeps going while any of
 * receiveStarted, receiveFlag or thumbFetching is set, skips passes while sessionHandle is -1, and
 * clears owner.receiveThread on exit.
 */
package com.xm.sdk.apis;

import com.p2p.pppp_api.PPCS_APIs;
import com.xm.sdk.log.XMLog;

final class AvDataRecvThread extends Thread {

    private int[] readLen = new int[1];
    private int[] availLen = new int[1];
    private int[] checkLen = new int[1];
    private DeviceApiClient owner;

    AvDataRecvThread(DeviceApiClient owner) {
        this.owner = owner;
        readLen[0] = 24;
    }

    @Override
    public final void run() {

        XMLog.log(2, "ThreadRecvAVData-->" + owner.receiveStarted);

        while(owner.receiveStarted || owner.receiveFlag || owner.thumbFetching) {
            if(owner.sessionHandle==-1) {
                continue;
            }

            int code = PPCS_APIs.PPCS_Check_Buffer(owner.sessionHandle, (byte) 1, checkLen, availLen);
            // A negative check result goes to isResetDev, and no read is tried on that pass.
            if(code < 0) {
                owner.isResetDev(code);
            } else {
                byte[] dataBuffer = null;
                // Both branches allocate 24 bytes, so the block size does not depend on the
                // protocol flag.
                if (owner.legacyProtocol) {
                    dataBuffer = new byte[24];
                    readLen[0] = dataBuffer.length;
                } else {
                    dataBuffer = new byte[24];
                    readLen[0] = dataBuffer.length;
                }

                // Reads only when a full block is buffered; with, say, 10 bytes available it
                // sleeps 70 ms and checks again.
                if(availLen[0] >= readLen[0]) {

                    code = PPCS_APIs.PPCS_Read(owner.sessionHandle, (byte) 1, dataBuffer, readLen, 10000);
                    if(code < 0) {
                    } else {
                        if (owner.legacyProtocol) {
                            DeviceApiClient.readVideoFrame(owner, dataBuffer, (byte) 1);
                        } else {
                            owner.handleVideoPacket(dataBuffer, (byte) 1);
                        }
                    }
                } else {
                    try {
                        sleep(70);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        owner.receiveThread = null;
        XMLog.log(2, "ThreadRecvAVData---> over");
    }
}
