/*
 * Plain holder for one purchasable coin product: its id, price, type and type name, plus base,
 * bonus, coin and handsel amounts with a ratio and a percent. Each field has a getter and a
 * setter, and there is no other logic.
 */
package com.teltavik.manga.page.novel.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class BookProductBean implements ViewBean {

    /**
     * baseCoins, handselCoins and price are Strings while bonusValue, coinValue, handselRatio and
     * percent are ints, so arithmetic that mixes them must parse the String ones first.
     */
    private String baseCoins;
    private int bonusValue;
    private int coinValue;
    private String handselCoins;
    private int handselRatio;
    private int percent;
    private String price;
    /**
     * productId is a String and is the only identifier the product carries.
     */
    private String productId;
    private int type;
    private String typeName;

    public String getBaseCoins() {
        return baseCoins;
    }

    public int getBonusValue() {
        return bonusValue;
    }

    public int getCoinValue() {
        return coinValue;
    }

    public String getHandselCoins() {
        return handselCoins;
    }

    public int getHandselRatio() {
        return handselRatio;
    }

    public int getPercent() {
        return percent;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setBaseCoins(String baseCoins) {
        this.baseCoins = baseCoins;
    }

    public void setBonusValue(int bonusValue) {
        this.bonusValue = bonusValue;
    }

    public void setCoinValue(int coinValue) {
        this.coinValue = coinValue;
    }

    public void setHandselCoins(String handselCoins) {
        this.handselCoins = handselCoins;
    }

    public void setHandselRatio(int handselRatio) {
        this.handselRatio = handselRatio;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
