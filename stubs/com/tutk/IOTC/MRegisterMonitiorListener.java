// Stand-in for the IP-camera SDK's video view listener (com.tutk.IOTC.MRegisterMonitiorListener):
// a Monitor reports touches on the picture to it.
package com.tutk.IOTC;

public interface MRegisterMonitiorListener {

    void receiveMonitorInfo(int x, int y, int list);
}
