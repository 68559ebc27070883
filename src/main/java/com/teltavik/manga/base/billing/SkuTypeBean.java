/*
 * Serializable view bean pairing a product id with a flag for whether subscriptions are supported;
 * it only stores and prints these two values.
 */
package com.teltavik.manga.base.billing;

import com.teltavik.manga.base.beans.ViewBean;

public class SkuTypeBean implements ViewBean {
    /**
     * Pins the version id that Java serialization compares when reading stored instances.
     */
    private static final long serialVersionUID = -1434286269333780094L;
    private String productId;
    private boolean supportSubs;

    public String getProductId() {
        return productId;
    }

    public boolean isSupportSubs() {
        return supportSubs;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSupportSubs(boolean supportSubs) {
        this.supportSubs = supportSubs;
    }

    @Override
    public String toString() {
        return "SkuTypeBean{" +
                "productId='" + productId + '\'' +
                ", supportSubs=" + supportSubs +
                '}';
    }
}
