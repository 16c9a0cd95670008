/*
 * Runs while owner.aliveStarted is set, checking channel 0 of the session on each pass and handing
 * the available length and the check result to DeviceApiClient.readControlMessage. It disconnects
 * and ends once owner.stopped is false, and on a negative check result it disconnects and reports
 * that code through notifyConnectFailed.
 */
package com.xm.sdk.apis;

import com.p2p.pppp_api.PPCS_APIs;
import com.xm.sdk.log.XMLog;

final class AvDataDispatchThread extends Thread {
    private int[] checkSize = new int[1];
    private int[] checkLen = new int[1];
    private DeviceApiClient owner;

    AvDataDispatchThread(DeviceApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        while(owner.aliveStarted) {
            if (!owner.stopped) {
                XMLog.log("-------->ThreadMessgeAVData Break");
                owner.stopConnectDevice();
                return;
            }
            int ret = PPCS_APIs.PPCS_Check_Buffer(owner.sessionHandle, (byte) 0, checkSize, checkLen);
            if(ret<0){
                owner.stopConnectDevice();
                owner.notifyConnectFailed(ret);
                return;
            }
            else {
                DeviceApiClient.readControlMessage(owner, checkLen[0], ret);
            }
        }
    }
}
