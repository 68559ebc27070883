/*
 * Checked exception that carries a numeric code and a user-facing message. getMessage and toString
 * both report the display message, so the second constructor's message only reaches the Exception
 * superclass. Two instances are equal when both the code and the display message match. For
 * example, code 404 with "not found" prints as [404:not found].
 */
package com.teltavik.manga.base.network.exception;

/**
 * 错误异常类 接口异常
 */
public class ApiException extends Exception {
    private int code;//异常编码
    private String displayMessage;//异常字符

    public ApiException(int code, String displayMessage) {
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public ApiException(int code, String message, String displayMessage) {
        super(message);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    @Override
    public String getMessage() {
        return getDisplayMessage();
    }

    @Override
    public int hashCode() {
        return code + displayMessage.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ApiException))
            return false;
        return this.code == ((ApiException) o).getCode() && this.displayMessage.equals(((ApiException) o).getDisplayMessage());
    }

    @Override
    public String toString() {
        return "[" + code + ":" + displayMessage + "]";
    }
}
