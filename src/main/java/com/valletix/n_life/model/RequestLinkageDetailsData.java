/*
 * Carries a single linkage id; the only constructor requires it, so every instance starts with a
 * caller-given value.
 */
package com.valletix.n_life.model;

public class RequestLinkageDetailsData {

    private int linkageid;

    public int getLinkageid() {
        return linkageid;
    }

    public void setLinkageid(int linkageid) {
        this.linkageid = linkageid;
    }

    public RequestLinkageDetailsData(int linkageid) {
        this.linkageid = linkageid;
    }
}
