package com.allevel.smartdevicecontrol.model;

/**
 * One key of a custom remote: the learned key number and its label. Key -1 is the add button.
 */
public class IRkey {

    private int key;
    private String name;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
