package com.allevel.s1locksdk.bean;

/**
 * A lock found by a BLE search.
 */
public class WrapperSearchResult {
    private final String address;

    public WrapperSearchResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
