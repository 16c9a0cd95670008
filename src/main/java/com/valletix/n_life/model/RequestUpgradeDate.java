/*
 * Holds a command byte and an int version; the constructors accept nothing, the command alone, or
 * both, and the setters can change either field afterwards.
 */
package com.valletix.n_life.model;

public class RequestUpgradeDate {
    private byte command;

    private int version;

    public byte getCommand() {
        return command;
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public RequestUpgradeDate() {
    }

    /**
     * version stays 0 with this constructor until setVersion is called.
     */
    public RequestUpgradeDate(byte command) {
        this.command = command;
    }

    public RequestUpgradeDate(byte command, int version) {
        this.command = command;
        this.version = version;
    }
}
