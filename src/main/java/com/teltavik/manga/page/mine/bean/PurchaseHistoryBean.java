/*
 * Holds one purchase record for display: name, order number and price as strings, a pay type int,
 * and three long time values for buying, taking effect and expiring. Accessors only copy values;
 * nothing checks that the times are in order or formats them.
 */
package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class PurchaseHistoryBean implements ViewBean {

    private String name;
    private String orderNo;
    private String price;
    /**
     * Stored as an int code, with no mapping to names in this class.
     */
    private int payType;
    private long buyTime;
    private long effectiveTime;
    private long expireTime;

    public long getBuyTime() {
        return buyTime;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayType() {
        return payType;
    }

    public String getPrice() {
        return price;
    }

    public void setBuyTime(long buyTime) {
        this.buyTime = buyTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
