package stub.api;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stub.host.Host;

/**
 * What the payment tests need from the API stand-in: the orders a user made, the pay logs, the channel switches, and
 * the one thing no stand-in does by itself: marking an order paid (as if the money had arrived). Each test that
 * changes the channels undoes it with {@link #reset()}.
 */
public final class PayFixtures {

    /** An order as the server holds it. */
    public static final class OrderView {
        public final String id;
        public final String productId;
        public final int channel;
        public final boolean paid;
        public final boolean credited;

        OrderView(PayApi.Order o) {
            id = o.id;
            productId = o.product.get("productId").getAsString();
            channel = o.channel;
            paid = o.paid;
            credited = o.credited;
        }

        @Override
        public String toString() {
            return id + " " + productId + " channel " + channel + (paid ? " paid" : " unpaid")
                    + (credited ? " credited" : "");
        }
    }

    private static PayApi.PayState state() throws IOException {
        return PayApi.state(Host.server().store);
    }

    /** The user's orders, oldest first. */
    public static List<OrderView> orders(int userId) throws IOException {
        List<OrderView> out = new ArrayList<>();
        synchronized (Host.server().store) {
            for (PayApi.Order o : state().orders.values()) {
                if (o.userId == userId) {
                    out.add(new OrderView(o));
                }
            }
        }
        return out;
    }

    /** The user's newest order, or null. */
    public static OrderView lastOrder(int userId) throws IOException {
        List<OrderView> all = orders(userId);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The money of the order arrived (test only: the billing and web-pay stand-ins never take money). */
    public static void markPaid(String orderId) throws IOException {
        synchronized (Host.server().store) {
            state().orders.get(orderId).paid = true;
        }
    }

    /** The pay logs the app uploaded for the order (status 0 = ok, 1 = failed). */
    public static List<Integer> logStatuses(String orderId) throws IOException {
        List<Integer> out = new ArrayList<>();
        synchronized (Host.server().store) {
            for (JsonObject log : state().logs) {
                if (orderId.equals(log.get("orderId").getAsString())) {
                    out.add(log.get("status").getAsInt());
                }
            }
        }
        return out;
    }

    /** Only these channels on ("Primeval", "Patrick", "SpongeBob", "BestDeal", "Official"), in this order. */
    public static void onlyChannels(String... names) throws IOException {
        String[][] flags = {{"Primeval", "showPrimeval"}, {"Patrick", "patrick"}, {"SpongeBob", "spongeBob"},
                {"BestDeal", "bestDeal"}, {"Official", "showOfficial"}};
        synchronized (Host.server().store) {
            JsonObject channels = state().channels;
            for (String[] f : flags) {
                channels.addProperty(f[1], 0);
                for (int i = 0; i < names.length; i++) {
                    if (names[i].equals(f[0])) {
                        channels.addProperty(f[1], 1);
                        channels.addProperty(f[1] + "Priority", i + 1);
                    }
                }
            }
        }
    }

    /** The channels as seeded. */
    public static void reset() throws IOException {
        synchronized (Host.server().store) {
            PayApi.PayState s = state();
            for (String key : new ArrayList<>(s.channels.keySet())) {
                s.channels.add(key, s.seed.getAsJsonObject("channels").get(key));
            }
        }
    }

    private PayFixtures() {
    }
}
