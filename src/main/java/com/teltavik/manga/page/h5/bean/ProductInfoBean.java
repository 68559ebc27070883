/*
 * Carries one purchasable product's details. H5Presenter.payProduct fills it with Gson from a JSON
 * string and passes chargeType, type, productId and price on to GooglePayManager. Gson fills the
 * private fields by their names, so JSON keys must match them; a missing key leaves 0 or null.
 */
package com.teltavik.manga.page.h5.bean;

public class ProductInfoBean {

    private int type;
    private int chargeType;
    private String typeName;
    private String productId;
    private String price;
    private int coinValue;
    private int bonusValue;


    /**
     * coinValue, bonusValue and typeName are not read anywhere in the code shown except this
     * class's getters and toString.
     */
    public int getBonusValue() {
        return bonusValue;
    }

    public int getChargeType() {
        return chargeType;
    }

    public int getCoinValue() {
        return coinValue;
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

    public void setBonusValue(int bonusValue) {
        this.bonusValue = bonusValue;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public void setCoinValue(int coinValue) {
        this.coinValue = coinValue;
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

    @Override
    public String toString() {
        // Prints all seven fields, with the string values in single quotes. For example, a null
        // price prints as price='null'.
        return "ProductInfoBean{" +
                "type=" + type +
                ", chargeType=" + chargeType +
                ", typeName='" + typeName + '\'' +
                ", productId='" + productId + '\'' +
                ", price='" + price + '\'' +
                ", coinValue=" + coinValue +
                ", bonusValue=" + bonusValue +
                '}';
    }
}
