package com.allevel.smartdevicecontrol.esptouch.result;

import java.util.List;

/**
 * A smart-config run that hands the AP's SSID/BSSID/password to devices waiting on the air.
 */
public interface IEsptouchTask
{
    void setEsptouchListener(IEsptouchListener esptouchListener);

    // Stops a running task; executeForResults then returns a cancelled result.
    void interrupt();

    // Blocks until expectTaskResultCount devices reported in or the run timed out or was interrupted.
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);
}
