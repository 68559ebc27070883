package com.teltavik.manga.page.mine.bean;

/**
 * The bare answer of pay/orderState (no envelope around it): code 0 or 200 = answered, and data
 * the order state: "1" processing, "2" paid, "-1" invalid, "3" failed.
 */
public class OrderStateData {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
