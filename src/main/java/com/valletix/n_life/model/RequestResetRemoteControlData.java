/*
 * Wraps one resetCommand byte; the no-argument constructor leaves it at 0, and the other
 * constructor or setResetCommand supplies the value.
 */
package com.valletix.n_life.model;

public class RequestResetRemoteControlData {
    private byte resetCommand;

    public byte getResetCommand() {
        return resetCommand;
    }

    public void setResetCommand(byte resetCommand) {
        this.resetCommand = resetCommand;
    }


    public RequestResetRemoteControlData(byte resetCommand) {
        this.resetCommand = resetCommand;
    }

    public RequestResetRemoteControlData() {
    }
}
