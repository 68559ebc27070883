package com.teltavik.manga.page.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavik.manga.R;
import com.teltavik.manga.page.h5.H5Activity;
import com.teltavik.manga.page.main.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.ui.pay.dialog.OrderDialog;
import stub.api.PayFixtures;
import stub.host.Host;

/** Set-up and look-ups shared by the payment tests: the pay screens as the Me tab opens them, the pay pages, the Play flow. */
final class PayTestSupport {

    /** The pay screens a test opened (destroyed after it, so that none of them hears the next test's events). */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the main screen, taps the Me tab's entry and starts the screen it opens (created, resumed, shown). */
    static <T extends Activity> ActivityController<T> openFromMe(Class<T> type, int entry) throws Exception {
        MainActivity main = MineTestSupport.openMe();
        MineTestSupport.tapMe(main, entry);
        Intent intent = MineTestSupport.nextStarted(main);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Starts the activity of the intent (created, resumed, shown) and lets it load. */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(screen);
        Host.settle(1500);
        return screen;
    }

    /** Runs the looper until the screen starts another activity, and starts that one (asserting its class). */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        for (int t = 0; t < 2000; t += 200) {
            Intent next = MineTestSupport.nextStarted(from);
            if (next != null) {
                assertEquals(type.getName(), next.getComponent().getClassName());
                return open(type, next).get();
            }
            Host.settle(200);
        }
        throw new AssertionError("no activity started from " + from);
    }

    /** Destroys the screens the test opened. */
    static void closeAll() {
        for (ActivityController<?> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed
            }
        }
        opened.clear();
    }

    /** The user leaves the billing sheet and the screen comes back (the Play sheet pauses the app's screen). */
    static void backFromBillingSheet(ActivityController<?> screen) {
        screen.pause();
        screen.resume();
        Host.settle(300);
    }

    /** The pay-feedback dialog on screen (asserts it is the latest dialog and shown). */
    static OrderDialog feedbackDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        assertEquals(OrderDialog.class, dialog.getClass());
        assertEquals("the feedback dialog is shown", true, dialog.isShowing());
        return (OrderDialog) dialog;
    }

    /** Picks a reason of the feedback dialog (1..3), types the text into its input (reasons 1 and 2) and submits. */
    static void submitFeedback(OrderDialog dialog, int reason, String text) {
        int[] rows = {R.id.ll_reason_1, R.id.ll_reason_2, R.id.ll_reason_3};
        if (reason > 0) {
            dialog.findViewById(rows[reason - 1]).performClick();
        }
        if (reason == 1 || reason == 2) {
            (reason == 1 ? dialog.reasonInput1 : dialog.reasonInput2).inputEdit.setText(text);
        }
        dialog.findViewById(R.id.tv_submit).performClick();
        Host.settle(800);
    }

    /**
     * The web page the H5 screen loads (its url), as its browser would get it from the stand-in: the page tells
     * where it sends the browser when the payer is done. Returns the page.
     */
    static JsonObject payPage(H5Activity page) throws Exception {
        String url = page.url;
        assertNotNull("the screen loads a page", url);
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = http.getInputStream()) {
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            assertEquals(body.toString(), 0, body.get("code").getAsInt());
            return body.getAsJsonObject("data");
        }
    }

    /** The page sends the browser on to the URL (the WebView asks its client before it follows a link). */
    static void navigate(H5Activity page, String url) {
        WebView web = page.mWvView;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        Host.settle(800);
    }

    /**
     * The Play purchase sheet of this test takes the money and hands back the purchase; with serverPaid the money
     * also reaches the server (the user's newest order is marked paid, test only). Undo with {@link #unpaidPlay()}.
     */
    static void paidPlay(int userId, boolean serverPaid) {
        BillingClient.purchaseFlow = (activity, params) -> {
            try {
                if (serverPaid) {
                    PayFixtures.markPaid(PayFixtures.lastOrder(userId).id);
                }
                JSONObject json = new JSONObject();
                json.put("orderId", "GPA.0000-" + System.nanoTime());
                json.put("packageName", activity.getPackageName());
                json.put("productId", params.getSku());
                json.put("purchaseTime", System.currentTimeMillis());
                json.put("purchaseToken", "test-token-" + System.nanoTime());
                json.put("acknowledged", false);
                return new Purchase.PurchasesResult(BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                        Collections.singletonList(new Purchase(json.toString(), "test-signature")));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }

    static void unpaidPlay() {
        BillingClient.purchaseFlow = BillingClient.UNPAID_FLOW;
    }

    private PayTestSupport() {
    }
}
