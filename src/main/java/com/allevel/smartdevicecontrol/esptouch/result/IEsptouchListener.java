package com.allevel.smartdevicecontrol.esptouch.result;

/**
 * Called once for each device that reports in while an Esptouch task runs.
 */
public interface IEsptouchListener
{
    void onEsptouchResultAdded(IEsptouchResult result);
}
