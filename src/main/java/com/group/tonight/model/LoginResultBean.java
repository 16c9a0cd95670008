package com.group.tonight.model;

import java.util.List;

/**
 * The server's reply to signing in: flag 1 is success, ip and port name the relay to reach the
 * gateway, data lists the gateways of the account.
 */
public class LoginResultBean {

    private int flag;
    private int userid;
    private String ip;
    private int port;
    private String key;
    private String token;
    private List<DataBean> data;

    public int getFlag() {
        return flag;
    }

    public int getUserid() {
        return userid;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One gateway of the account; state is the user's permission on it.
     */
    public static class DataBean {

        private String sn;
        private String token;
        private int state;

        public String getSn() {
            return sn;
        }

        public String getToken() {
            return token;
        }

        public int getState() {
            return state;
        }
    }
}
