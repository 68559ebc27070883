package com.teltavik.manga.page.h5.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * The parameters of the web page's "activityPay" call, read by H5Presenter.payOrder. The bridge
 * re-serialises its String-to-String parameter map, so value normally arrives as a JSON text
 * ("{\"type\":1,\"productId\":\"buy_coin_100\",\"price\":\"0.99\"}"); a nested object is
 * accepted as well.
 */
public class H5OrderInfoBean {
    private JsonElement value;

    /** The product to buy, or null when value is missing or not a product. */
    public ValueBean getValue() {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        try {
            Gson gson = new Gson();
            if (value.isJsonPrimitive()) {
                return gson.fromJson(value.getAsString(), ValueBean.class);
            }
            return gson.fromJson(value, ValueBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The product of the order: product type, Play product id and price text. */
    public static class ValueBean {
        private int type;
        private String productId;
        private String price;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
