// Stand-in for the PPCS peer-to-peer library (com.p2p.pppp_api) the door viewers are reached through.
// No door viewer can be reached here: initialising works, every connect fails as "no device found"
// and calls on a session fail as an invalid session.
package com.p2p.pppp_api;

public class PPCS_APIs {
    private static final int ERROR_NOT_INITIALIZED = -1;
    private static final int ERROR_TIME_OUT = -3;
    private static final int ERROR_INVALID_SESSION_HANDLE = -11;

    private static boolean initialized;

    public static int PPCS_Initialize(byte[] parameter) {
        initialized = true;
        return 0;
    }

    public static int PPCS_Connect(String did, byte enableLanSearch, int udpPort) {
        return initialized ? ERROR_TIME_OUT : ERROR_NOT_INITIALIZED;
    }

    public static int PPCS_Connect_Break() {
        return 0;
    }

    public static int PPCS_ForceClose(int sessionHandle) {
        return ERROR_INVALID_SESSION_HANDLE;
    }

    public static int PPCS_Check(int sessionHandle, st_PPCS_Session sessionInfo) {
        return ERROR_INVALID_SESSION_HANDLE;
    }

    public static int PPCS_Check_Buffer(int sessionHandle, byte channel, int[] writeSize, int[] readSize) {
        return ERROR_INVALID_SESSION_HANDLE;
    }

    public static int PPCS_Read(int sessionHandle, byte channel, byte[] data, int[] size, int timeoutMs) {
        return ERROR_INVALID_SESSION_HANDLE;
    }

    public static int PPCS_Write(int sessionHandle, byte channel, byte[] data, int size) {
        return ERROR_INVALID_SESSION_HANDLE;
    }
}
