/*
 * Persists a list of incomplete orders as one JSON document under the app preference key
 * "not_completed_order", each entry holding order id, purchase data and product id. save reads the
 * current list, appends one entry and writes the whole list back. remove reads the list, deletes
 * the first entry whose order id matches and writes it back. Any read or parse failure shows up as
 * null from getNoPayOrders, which save treats as an empty list.
 */
package app.billing;

import com.teltavik.manga.base.billing.NoPayOrdersBeans;

import app.device.util.SpUtils;

import com.blankj.utilcode.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class NoPayOrderCache {

    /**
     * Returns null if building the bean throws; the setters repeat the id and data already given
     * to the constructor and add the product id.
     */
    public static NoPayOrdersBeans.NoPayOrdersBean createNoPayOrder(String orderId, String purchaseData, String productId) {
        try {
            NoPayOrdersBeans.NoPayOrdersBean order = new NoPayOrdersBeans.NoPayOrdersBean(orderId, purchaseData);
            order.setOrderId(orderId);
            order.setPurchaseData(purchaseData);
            order.setProductId(productId);
            return order;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns null both when nothing is stored and when parsing fails, so callers cannot tell the
     * two apart.
     */
    public static NoPayOrdersBeans getNoPayOrders() {
        String orderStr = null;
        try {
            orderStr = SpUtils.getAppString("not_completed_order", null);
            if (orderStr == null) return null;

            String msg = "读取订单:" + GsonUtils.fromJson(orderStr, NoPayOrdersBeans.class);

            return GsonUtils.fromJson(orderStr, NoPayOrdersBeans.class);

        } catch (Exception e) {
            String msg = "订单本地缓存异常：" + e.toString();
            return null;
        }
    }

    public static void remove(String orderId) {
        NoPayOrdersBeans orders = getNoPayOrders();
        if (orders != null) {
            // Only the first matching entry is removed; returning right after the removal leaves
            // the loop before the iterator touches the changed list again.
            for (NoPayOrdersBeans.NoPayOrdersBean bean : orders.getNoPayOrdersBeanList()) {
                if (orderId.equals(bean.getOrderId())) {
                    orders.getNoPayOrdersBeanList().remove(bean);
                    String msg = "删除对应本地订单: " + orderId;
                    SpUtils.putAppString("not_completed_order", GsonUtils.toJson(orders));
                    return;
                }
            }
        } else {
            String msg = "没有找到对应本地订单: " + orderId;
        }
    }


    public static void save(String orderId, String purchaseData, String productId) {
        // Any null argument makes the call do nothing. Orders are appended without checking for an
        // existing id, so saving one order twice stores two entries.
        if (orderId == null || purchaseData == null || productId == null) {
            return;
        }
        try {
            NoPayOrdersBeans.NoPayOrdersBean order = createNoPayOrder(orderId, purchaseData, productId);
            NoPayOrdersBeans orders = getNoPayOrders();
            if (orders == null) {
                List<NoPayOrdersBeans.NoPayOrdersBean> list = new ArrayList<>();
                list.add(order);
                orders = new NoPayOrdersBeans(list);
            } else {
                if (orders.getNoPayOrdersBeanList() != null)
                    orders.getNoPayOrdersBeanList().add(order);
                else {
                    List<NoPayOrdersBeans.NoPayOrdersBean> list = new ArrayList<>();
                    list.add(order);
                    orders.setNoPayOrdersBeanList(list);
                }
            }
            SpUtils.putAppString("not_completed_order", GsonUtils.toJson(orders));

            String msg = "存入订单:" + GsonUtils.toJson(orders);
        } catch (Exception e) {
            String msg = "订单本地缓存异常：" + e.toString();
        }
    }
}
