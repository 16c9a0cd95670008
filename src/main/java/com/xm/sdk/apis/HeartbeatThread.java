/*
 * Sends a heartbeat through DeviceApiClient.sendHeartbeat with arguments 0 and 2001 about every 3
 * seconds while owner.heartbeatStarted is set, then clears owner.heartbeatThread.
 */
package com.xm.sdk.apis;

import com.xm.sdk.log.XMLog;

final class HeartbeatThread extends Thread {
    private DeviceApiClient owner;

    HeartbeatThread(DeviceApiClient owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        super.run();

        while(owner.heartbeatStarted) {

            try {
                // The wait comes before the send, so clearing the flag during the wait still lets
                // one more heartbeat go out.
                sleep(3000);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }

            int code = DeviceApiClient.sendHeartbeat(owner, 0, 2001);
            XMLog.log(2, "send Heartbeat---->" + code);
        }

        owner.heartbeatThread = null;
        XMLog.log(2, "ThreadHeartbeat---->over");

    }
}
