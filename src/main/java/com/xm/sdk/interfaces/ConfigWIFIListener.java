package com.xm.sdk.interfaces;

import com.xm.sdk.bean.DevAPInfo;

/**
 * Result of a Wi-Fi configuration: devInfo is null when iStatus is not 0.
 */
public interface ConfigWIFIListener {
    void ConfigWIFIStatus(DevAPInfo devInfo, int iStatus);
}
