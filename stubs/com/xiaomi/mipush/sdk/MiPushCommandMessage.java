// Stand-in for a command result of the Xiaomi push client (com.xiaomi.mipush.sdk): the command
// name ("register", ...) and its result code (0 = success).
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
    private String command;
    private long resultCode;

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }
}
