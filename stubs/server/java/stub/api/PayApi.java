package stub.api;

/**
 * Payments: products and VIP plans, orders, web-pay URLs and pages (unpaid unless a test marks an order paid), verification, records, pay feedback.
 */
final class PayApi {

    static void register(ApiServer s) {
    }

    private PayApi() {
    }
}
