package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stub.api.ApiServer.Bare;
import stub.api.ApiServer.Call;
import stub.api.ApiServer.Fail;
import stub.api.Store.User;

/**
 * Payments: products and VIP plans, orders, web-pay URLs and pages (unpaid unless a test marks an order paid), verification, records, pay feedback.
 * <p>
 * No money ever reaches this stand-in: an order is created unpaid and stays so; the web-pay pages report the payment
 * cancelled, Google Play receipts are refused and web-pay verification answers false. Only a test can mark an order
 * paid ({@link Order#paid}); a paid order is credited to its user once, by whichever verification reaches it first.
 * Pay feedback goes to {@code feedback/submit} (SearchApi keeps all feedback).
 */
final class PayApi {
    /** bikiniBottomType of an order: the channel it is paid through. */
    static final int GOOGLE = 0;
    static final int PATRICK = 1;
    static final int SPONGE_BOB = 2;
    /** thirdPartyPayment of the web shops' product lists. */
    static final int BEST_DEAL = 7;
    static final int OFFICIAL = 8;
    /** Where the web-pay pages send the browser when they are done (the app watches for this host). */
    static final String RESULT_URL = "https://webpay.example/#/";

    /** The payment area's state: its seed (seed-pay.json), the channel switches, the orders and what was logged. */
    static final class PayState {
        final JsonObject seed;
        /** The showBikiniBottom answer: which channels are on, their order and extra ratio (a test may change it). */
        final JsonObject channels;
        /** orderId -> order, oldest first. */
        final Map<String, Order> orders = new LinkedHashMap<>();
        /** Membership records: one per credited plan, oldest first. */
        final List<Record> records = new ArrayList<>();
        /** The pay logs the app uploaded (logUpload/V2 bodies). */
        final List<JsonObject> logs = new ArrayList<>();
        int nextOrder = 100001;

        PayState() {
            try (InputStream in = PayApi.class.getResourceAsStream("seed-pay.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("seed-pay.json missing", e);
            }
            channels = seed.getAsJsonObject("channels").deepCopy();
        }

        /** The products of a thirdPartyPayment list (empty for an unknown one). */
        List<JsonObject> products(int list) {
            List<JsonObject> out = new ArrayList<>();
            JsonElement e = seed.getAsJsonObject("products").get(String.valueOf(list));
            if (e != null) {
                for (JsonElement p : e.getAsJsonArray()) {
                    out.add(p.getAsJsonObject());
                }
            }
            return out;
        }

        List<JsonObject> plans() {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement p : seed.getAsJsonArray("plans")) {
                out.add(p.getAsJsonObject());
            }
            return out;
        }
    }

    /** One order: who buys what through which channel; unpaid until a test says otherwise. */
    static final class Order {
        String id;
        int userId;
        int channel;
        /** The product or plan (as the seed has it) and whether it is a plan. */
        JsonObject product;
        boolean plan;
        long createdAt;
        /** The money arrived (only a test sets this: the stand-ins never take money). */
        volatile boolean paid;
        /** Coins, bonus or membership were given (at most once). */
        boolean credited;
        /** The Play purchase token the order was verified with. */
        String purchaseToken;
    }

    /** One bought membership plan, as membership/record lists it. */
    static final class Record {
        int userId;
        String name;
        String orderNo;
        String price;
        long buyTime;
        long effectiveTime;
        long expireTime;
    }

    static PayState state(Store st) {
        return st.area(PayState.class, PayState::new);
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("GET", "nc-user-service/pay/showBikiniBottom", c -> {
            c.user();
            JsonObject out = state(st).channels.deepCopy();
            out.addProperty("bikiniBottomUrl", c.url("webpay/shop"));
            return out;
        });
        s.route("GET", "nc-user-service/account/product", c -> {
            User u = c.user();
            PayState ps = state(st);
            int list = c.qi("thirdPartyPayment", GOOGLE);
            List<JsonObject> products = ps.products(list);
            if (products.isEmpty()) {
                throw new Fail(1005001, "No products for this payment method");
            }
            boolean boughtAny = false;
            for (Order o : ps.orders.values()) {
                boughtAny |= o.userId == u.id && o.credited && !o.plan;
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject p : products) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                    m.put(e.getKey(), e.getValue());
                }
                int coins = intOf(p, "baseCoins") + intOf(p, "handselCoins");
                m.put("coinValue", String.valueOf(coins));
                m.put("percent", p.get("handselRatio").getAsInt());
                m.put("isBought", bought(ps, u, p.get("productId").getAsString()));
                items.add(m);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("isFirstBuy", !boughtAny);
            out.put("isYearBought", bought(ps, u, "sub_year"));
            out.put("items", items);
            return out;
        });
        s.route("GET", "nc-user-service/account/vip/product", c -> {
            c.user();
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("items", state(st).plans());
            return out;
        });
        s.route("GET", "nc-user-service/pay/getProductId", c -> {
            PayState ps = state(st);
            List<Map<String, Object>> out = new ArrayList<>();
            if (c.qi("paymentType", 0) == 2) {
                for (JsonObject p : ps.products(GOOGLE)) {
                    out.add(Map.of("productId", p.get("productId").getAsString(), "supportSubs", false));
                }
                for (JsonObject p : ps.plans()) {
                    out.add(Map.of("productId", p.get("productId").getAsString(), "supportSubs", true));
                }
            }
            return out;
        });
        s.route("GET", "nc-user-service/pay/getOrder", c -> {
            User u = c.user();
            PayState ps = state(st);
            int channel = c.qi("bikiniBottomType", GOOGLE);
            String sku = c.q("vo");
            int type = c.qi("productType", -1);
            Order o = new Order();
            if (channel == GOOGLE || channel == PATRICK || channel == SPONGE_BOB) {
                for (JsonObject p : ps.products(channel)) {
                    if (p.get("productId").getAsString().equals(sku) && p.get("type").getAsInt() == type) {
                        o.product = p;
                    }
                }
            }
            if (channel == GOOGLE) {
                for (JsonObject p : ps.plans()) {
                    if (p.get("productId").getAsString().equals(sku) && p.get("type").getAsInt() == type) {
                        o.product = p;
                        o.plan = true;
                    }
                }
            }
            if (o.product == null) {
                throw new Fail(1005002, "This product is not available");
            }
            o.id = "PO" + ps.nextOrder++;
            o.userId = u.id;
            o.channel = channel;
            o.createdAt = System.currentTimeMillis();
            ps.orders.put(o.id, o);
            return o.id;
        });
        s.route("POST", "nc-user-service/pay/patrick/V2/createPayUrl", c -> checkoutUrl(c, order(st, c, PATRICK)));
        s.route("POST", "nc-user-service/pay/spongeBob/V2/createPayUrl", c -> checkoutUrl(c, order(st, c, SPONGE_BOB)));
        // The web-pay page of an order: what it shows and where it sends the browser when the payer is done.
        s.route("GET", "webpay/checkout", c -> {
            Order o = state(st).orders.get(c.q("orderId"));
            if (o == null || (o.channel != PATRICK && o.channel != SPONGE_BOB)) {
                throw new Fail(404, "No such order");
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("title", channelName(st, o.channel) + " checkout");
            page.put("orderId", o.id);
            page.put("product", o.product.get("baseCoins").getAsString() + " coins");
            page.put("price", "$" + o.product.get("price").getAsString());
            if (o.paid && o.channel == SPONGE_BOB) {
                // the card provider confirms the payment to the shop, which credits the order
                credit(st, o);
            }
            page.put("result", o.paid ? "paid" : "cancelled");
            page.put("next", RESULT_URL + (o.paid ? "success" : "cancel") + "?orderId=" + o.id);
            return page;
        });
        // The web shop (official and best-deal channels): the user's products, bought on the page itself.
        s.route("GET", "webpay/shop", c -> {
            User u = null;
            try {
                // a "+" of the Base64 text arrives as a space when the query is decoded
                String p = new String(Base64.getDecoder().decode(c.q("p").replace(' ', '+')), StandardCharsets.UTF_8);
                u = st.userByToken(JsonParser.parseString(p).getAsJsonObject().get("token").getAsString());
            } catch (RuntimeException e) {
                // no or bad p: nobody logged in
            }
            if (u == null) {
                throw new Fail(1001002, "Please log in again");
            }
            int list = "true".equals(c.q("isInApp")) ? BEST_DEAL : OFFICIAL;
            List<String> items = new ArrayList<>();
            for (JsonObject p : state(st).products(list)) {
                items.add(intOf(p, "baseCoins") + intOf(p, "handselCoins") + " coins $" + p.get("price").getAsString());
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("title", channelName(st, list));
            page.put("userId", u.id);
            page.put("items", items);
            page.put("result", "cancelled");
            page.put("next", RESULT_URL + "cancel");
            return page;
        });
        s.route("POST", "nc-user-service/pay/patrick/V2/verify", c -> {
            Order o = order(st, c, PATRICK);
            if (o.paid) {
                credit(st, o);
            }
            return o.paid;
        });
        s.route("POST", "nc-user-service/pay/googlePay", c -> {
            Order o = order(st, c, GOOGLE);
            JsonObject purchase;
            try {
                purchase = JsonParser.parseString(c.str("purchaseData")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(1005005, "Verification failed");
            }
            JsonElement sku = purchase.get("productId");
            JsonElement token = purchase.get("purchaseToken");
            if (sku == null || !sku.getAsString().equals(o.product.get("productId").getAsString())
                    || token == null || token.getAsString().isEmpty()) {
                throw new Fail(1005005, "Verification failed");
            }
            if (o.purchaseToken != null && !o.purchaseToken.equals(token.getAsString())) {
                throw new Fail(1005005, "Verification failed");
            }
            if (!o.paid) {
                throw new Fail(1005004, "The payment was not received");
            }
            o.purchaseToken = token.getAsString();
            credit(st, o);
            return null;
        });
        s.route("GET", "nc-user-service/pay/orderState", c -> {
            User u = c.userOrNull();
            Order o = state(st).orders.get(c.q("orderNo"));
            String stateOf;
            if (u == null || o == null || o.userId != u.id) {
                stateOf = "-1";
            } else if (o.credited) {
                stateOf = "2";
            } else {
                stateOf = o.paid ? "1" : "3";
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 0);
            out.put("msg", "success");
            out.put("data", stateOf);
            return new Bare(out);
        });
        s.route("POST", "nc-user-service/pay/logUpload/V2", c -> {
            state(st).logs.add(c.body().deepCopy());
            return null;
        });
        s.route("GET", "nc-user-service/account/membership/record", c -> {
            User u = c.user();
            List<Map<String, Object>> mine = new ArrayList<>();
            List<Record> records = state(st).records;
            for (int i = records.size() - 1; i >= 0; i--) {
                Record r = records.get(i);
                if (r.userId == u.id) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("name", r.name);
                    m.put("orderNo", r.orderNo);
                    m.put("price", "$" + r.price);
                    m.put("payType", 2);
                    m.put("buyTime", r.buyTime);
                    m.put("effectiveTime", r.effectiveTime);
                    m.put("expireTime", r.expireTime);
                    mine.add(m);
                }
            }
            int offset = Math.max(0, c.qi("offset", 0));
            int limit = Math.max(0, c.qi("limit", 20));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("items", mine.subList(Math.min(offset, mine.size()), Math.min(offset + limit, mine.size())));
            return out;
        });
    }

    /** The order named by the body's orderId: the caller's own, of that channel. */
    private static Order order(Store st, Call c, int channel) {
        User u = c.user();
        Order o = state(st).orders.get(c.str("orderId"));
        if (o == null || o.userId != u.id || o.channel != channel) {
            throw new Fail(1005003, "Order not found");
        }
        return o;
    }

    private static String checkoutUrl(Call c, Order o) {
        return c.url("webpay/checkout?orderId=" + o.id);
    }

    /** Gives the user what a paid order bought, once: coins and bonus, or a membership plan and its record. */
    static void credit(Store st, Order o) {
        if (!o.paid || o.credited) {
            return;
        }
        o.credited = true;
        User u = null;
        for (User x : st.users) {
            if (x.id == o.userId) {
                u = x;
            }
        }
        if (u == null) {
            return;
        }
        JsonObject p = o.product;
        if (!o.plan) {
            u.coin += intOf(p, "baseCoins") + intOf(p, "handselCoins");
            u.bonus += intOf(p, "bonusValue");
            return;
        }
        long now = System.currentTimeMillis();
        long start = Math.max(now, u.vip ? u.vipExpireAt : 0);
        long end = start + TimeUnit.DAYS.toMillis(p.get("days").getAsInt());
        u.vip = true;
        u.vipExpireAt = end;
        u.coinVip = true;
        u.coinVipExpireAt = end;
        u.coin += intOf(p, "onceCoinValue");
        Record r = new Record();
        r.userId = u.id;
        r.name = p.get("typeName").getAsString();
        r.orderNo = o.id;
        r.price = p.get("price").getAsString();
        r.buyTime = now;
        r.effectiveTime = start;
        r.expireTime = end;
        state(st).records.add(r);
    }

    private static boolean bought(PayState ps, User u, String productId) {
        for (Order o : ps.orders.values()) {
            if (o.userId == u.id && o.credited && o.product.get("productId").getAsString().equals(productId)) {
                return true;
            }
        }
        return false;
    }

    private static String channelName(Store st, int channel) {
        return state(st).seed.getAsJsonObject("channelNames").get(String.valueOf(channel)).getAsString();
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : Integer.parseInt(e.getAsString());
    }

    private PayApi() {
    }
}
