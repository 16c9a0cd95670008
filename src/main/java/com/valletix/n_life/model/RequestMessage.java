package com.valletix.n_life.model;

/**
 * 请求消息：消息头加上该控制类型对应的 Request*Data
 */
public class RequestMessage {

    private RequestHead header;

    /**
     * Encoders cast this to the class their control type expects; commands with a fixed body
     * never read it, so it may be null for them.
     */
    private Object data;

    public RequestHead getHeader() {
        return header;
    }

    public void setHeader(RequestHead header) {
        this.header = header;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public RequestMessage() {

    }

    public RequestMessage(RequestHead header, Object data) {
        this.header = header;
        this.data = data;
    }
}
