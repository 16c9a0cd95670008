/*
 * Reads audio from channel 2 of the owner's P2P session in fixed-size blocks, 332 bytes when
 * legacyProtocol is set and 344 otherwise, and passes each successful read to handleAudioPacket or
 * handleAudioFrame to match. It polls PPCS_Check_Buffer first and reads only once a whole block is
 * buffered. When keepAliveStarted and keepAliveFlag are both false it resets the lost-frame count,
 * clears owner.keepAliveThread and ends.
 */
package com.xm.sdk.apis;

import com.p2p.pppp_api.PPCS_APIs;
import com.xm.sdk.interfaces.av.AvCommandCodec;

final class AudioReadThread extends Thread {
    private DeviceApiClient owner;

    AudioReadThread(DeviceApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        super.run();
        byte[] arrayOfByte;
        int[] readLen = new int[]{344};
        int[] availLen = new int[1];
        int[] writeLen = new int[1];

        do {
            if(!owner.keepAliveStarted && !owner.keepAliveFlag)
            {
                AvCommandCodec.resetLostFrameCount();
                owner.keepAliveThread = null;
                return;
            }
            if(owner.sessionHandle==-1)
                continue;

            int state = PPCS_APIs.PPCS_Check_Buffer(owner.sessionHandle, (byte) 2, writeLen, availLen);
            if (owner.legacyProtocol) {
                arrayOfByte = new byte[332];
            } else {
                arrayOfByte = new byte[344];
            }

            readLen[0] = arrayOfByte.length;
            // With fewer bytes buffered than one block, e.g. 200 available against 344, it waits
            // 100 ms and checks again instead of reading a partial block.
            if (availLen[0] < arrayOfByte.length) {
                try {
                    Thread.sleep(100);
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            state = PPCS_APIs.PPCS_Read(owner.sessionHandle, (byte) 2, arrayOfByte, readLen, 10000);
            if (state >= 0) {
                if (owner.legacyProtocol) {
                    owner.handleAudioPacket(arrayOfByte);
                } else {
                    owner.handleAudioFrame(arrayOfByte);
                }
            }

        } while(true);
    }
}
