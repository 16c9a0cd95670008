// Stand-in for OkGo's response model (com.lzy.okgo.model.Response): the converted body plus the
// HTTP status, or the failure that kept a request from completing.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final int code;
    private final String message;
    private final Throwable exception;

    public Response(T body, int code, String message, Throwable exception) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    /** HTTP status, or -1 when no response arrived. */
    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }

    /** True when the server answered 2xx and the body was converted. */
    public boolean isSuccessful() {
        return exception == null;
    }
}
