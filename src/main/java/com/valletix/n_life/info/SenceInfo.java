/*
 * Serializable pair of a gateway scene's id and name with plain getters and setters; the
 * no-argument constructor leaves the short id at 0 and the name null.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * 网关场景
 */
public class SenceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private short senceId;  // 场景ID
    private String senceName;  // 场景名称

    public SenceInfo() {

    }

    public short getSenceId() {
        return senceId;
    }

    public void setSenceId(short senceId) {
        this.senceId = senceId;
    }

    public String getSenceName() {
        return senceName;
    }

    public void setSenceName(String senceName) {
        this.senceName = senceName;
    }
}
