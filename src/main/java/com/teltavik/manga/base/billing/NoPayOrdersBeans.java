/*
 * Serializable holders for purchases that still need syncing to the server: NoPayOrdersBean keeps
 * one server order id, a product id and the purchase payload JSON, and NoPayOrdersBeans wraps a
 * list of them. GooglePayManager.syncOrder resends the order id and payload, and uses the product
 * id for the order query.
 */
package com.teltavik.manga.base.billing;

import java.io.Serializable;
import java.util.List;

public class NoPayOrdersBeans implements Serializable {
    private List<NoPayOrdersBean> noPayOrdersBeanList;

    public NoPayOrdersBeans(List<NoPayOrdersBean> noPayOrdersBeanList) {
        this.noPayOrdersBeanList = noPayOrdersBeanList;
    }

    public void setNoPayOrdersBeanList(List<NoPayOrdersBean> noPayOrdersBeanList) {
        this.noPayOrdersBeanList = noPayOrdersBeanList;
    }

    public List<NoPayOrdersBean> getNoPayOrdersBeanList() {
        return noPayOrdersBeanList;
    }

    @Override
    public String toString() {
        return "NoPayOrdersBeans{noPayOrdersBeanList=" + noPayOrdersBeanList + "}";
    }

    public static class NoPayOrdersBean implements Serializable {
        /**
         * Exposed through getOrderId and setOrderId.
         */
        private String kOrderId;
        private String productId;
        private String purchaseData;

        /**
         * productId stays null until setProductId is called.
         */
        public NoPayOrdersBean(String kOrderId, String purchaseData) {
            this.kOrderId = kOrderId;
            this.purchaseData = purchaseData;
        }

        public void setOrderId(String kOrderId) {
            this.kOrderId = kOrderId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setPurchaseData(String purchaseData) {
            this.purchaseData = purchaseData;
        }

        public String getProductId() {
            return productId;
        }

        public String getOrderId() {
            return kOrderId;
        }

        public String getPurchaseData() {
            return purchaseData;
        }
    }
}
