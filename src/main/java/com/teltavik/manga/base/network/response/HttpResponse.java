package com.teltavik.manga.base.network.response;

/**
 * The API envelope: code 0 is success, msg (and message, the same text) the server's message, data the payload.
 */
public class HttpResponse<T> {
    private int code;
    private String msg;
    private String message;
    private T data;

    public HttpResponse() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message != null ? message : msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
