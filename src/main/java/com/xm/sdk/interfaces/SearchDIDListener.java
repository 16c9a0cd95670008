package com.xm.sdk.interfaces;

import com.xm.sdk.bean.DevSearchInfo;

/**
 * LAN search results: one call per device found, then a time-out when the search ends.
 */
public interface SearchDIDListener {
    void onSearchNewDevice(DevSearchInfo devSearchInfo);

    void onSearchTimeOut();
}
