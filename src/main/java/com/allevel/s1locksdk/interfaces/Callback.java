package com.allevel.s1locksdk.interfaces;

/**
 * Result of one request to a connected lock.
 */
public interface Callback {
    void onSuccess(int connectId, String data);

    void onFailed(int connectId, int code, String msg);
}
