/*
 * Describes one VIP plan entry: id, product id, type and type name, a day count, prices and coin
 * amounts (mostly strings), a tag and a selection flag. It implements ViewBean. Accessors only
 * copy values, and no field is computed from another here, so totalCoinValue is stored as given
 * rather than derived from the other coin values.
 */
package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

public class VIPInfoListModel implements ViewBean {

    /**
     * Coin amounts and prices are strings, so comparing or summing them needs parsing first.
     */
    private String dayCoinValue;
    private int days;
    private int id;
    private String onceCoinValue;
    private String originalPrice;
    private String price;
    private String productId;
    private int type;

    public String getDayCoinValue() {
        return dayCoinValue;
    }

    public int getDays() {
        return days;
    }

    public int getId() {
        return id;
    }

    public String getOnceCoinValue() {
        return onceCoinValue;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getTag() {
        return tag;
    }

    public String getTotalCoinValue() {
        return totalCoinValue;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setDayCoinValue(String dayCoinValue) {
        this.dayCoinValue = dayCoinValue;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOnceCoinValue(String onceCoinValue) {
        this.onceCoinValue = onceCoinValue;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTotalCoinValue(String totalCoinValue) {
        this.totalCoinValue = totalCoinValue;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Declared after the accessors but handled like the other fields; their getters and setters
     * appear above.
     */
    private String tag;
    private String totalCoinValue;
    private String typeName;

    /**
     * Starts false and changes only through setSelected; it has no link to type or id.
     */
    private boolean isSelected;


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
