package com.allevel.smartdevicecontrol.model;

/**
 * One remote type of the add-remote grid: its label and icon.
 */
public class RemoteControlDevice {

    private String name;
    private int resource;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
