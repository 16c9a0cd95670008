package com.allevel.smartdevicecontrol.model.base;

/**
 * The frame of every server reply: code 0 is success, otherwise msg tells what went wrong. The
 * lock settings list also uses it as a row: msg is the title and code the icon.
 */
public class BaseMsgResponseBean {

    private int code;
    private String msg;

    public BaseMsgResponseBean() {
    }

    public BaseMsgResponseBean(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
