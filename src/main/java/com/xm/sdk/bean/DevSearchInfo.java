/*
 * Carries one device search result in public fields with plain getters; only sn has a setter, so
 * the other fields are filled by direct assignment.
 */
package com.xm.sdk.bean;

public class DevSearchInfo
{
    public String did;
    public String ip ;
    public String sn ;
    public String devType;
    public String devVersion;
    public int oline;
    public DevSearchInfo(){}

    public String getDID(){return did;}

    public String getDevType(){return devType;}

    public String getDevVersion(){return devVersion;}

    public String getIP(){return ip;}

    public int getOline(){return oline;}

    public String getSn(){return sn;}

    public void setSn(String sn) {
        this.sn = sn;
    }


    @Override
    public String toString() {
        // Labels did, devType, devVersion and oline as uuid, devmod, sofrver and doornum, and
        // leaves sn out.
        return "[ uuid=" + did + ",ip=" + ip + ",devmod=" + devType
                + ",sofrver=" + devVersion + ",doornum=" + oline +" ]";
    }
}
