package com.allevel.smartdevicecontrol.util;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a map through an Intent extra or a Bundle. The map's keys and values must be
 * serializable themselves.
 */
public class SerializableMap<K, V> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<K, V> map;

    public Map<K, V> getMap() {
        return map;
    }

    public void setMap(Map<K, V> map) {
        this.map = map;
    }
}
