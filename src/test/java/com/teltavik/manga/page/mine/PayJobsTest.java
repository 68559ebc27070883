/*
 * Drives the app's pay screens under Robolectric, opening Top up, Membership and web pages from
 * the Me tab and checking the orders, feedback, coins and dialogs that the local server and app
 * record. Each test logs in a fresh guest, opens a screen through PayTestSupport.openFromMe, taps
 * views, lets virtual time run with Host.settle, and follows started activities with
 * PayTestSupport.follow. Results are read both from the app's views and shared preferences and
 * from the server's Store.User record and PayFixtures order log. The server is shared by the whole
 * class, so per-test state is reset before and after each test, including sticky EventBus pay
 * events. The final test skips the screens and calls the API client directly.
 */
package com.teltavik.manga.page.mine;

import static com.teltavik.manga.page.mine.MineTestSupport.nextStarted;
import static com.teltavik.manga.page.mine.MineTestSupport.tap;
import static com.teltavik.manga.page.mine.MineTestSupport.toast;
import static com.teltavik.manga.page.mine.MineTestSupport.user;
import static com.teltavik.manga.page.mine.PayTestSupport.backFromBillingSheet;
import static com.teltavik.manga.page.mine.PayTestSupport.feedbackDialog;
import static com.teltavik.manga.page.mine.PayTestSupport.navigate;
import static com.teltavik.manga.page.mine.PayTestSupport.openFromMe;
import static com.teltavik.manga.page.mine.PayTestSupport.payPage;
import static com.teltavik.manga.page.mine.PayTestSupport.submitFeedback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.page.h5.H5Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.model.flag.ThirdPartyPayEvent;
import app.ui.config.GooglePayEvent;
import app.ui.pay.dialog.OrderDialog;
import stub.api.PayFixtures;
import stub.api.PayFixtures.OrderView;
import stub.api.SearchFixtures;
import stub.api.Store;
import stub.host.Host;

/**
 * Paying, from the Me tab as the app opens its pay screens: every payment stand-in answers unpaid, so each purchase
 * ends in the pay-feedback dialog; the success branches run only where the test marks an order paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * Runs once before any test so the server exists before the first login; the helpers call
     * Host.server() again to reach its store.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        // Host state is reset first, then the app's own static state, and only then is Play set to
        // its default unpaid behaviour for this test.
        Host.freshProcess();
        MineTestSupport.freshState();
        // Tests that switch Play to paying with paidPlay rely on this default being restored
        // before the next test.
        PayTestSupport.unpaidPlay();
    }

    @After
    public void undo() throws Exception {
        // Screens are closed before the fixtures are reset so that no open screen keeps reacting
        // to the reset server state.
        PayTestSupport.closeAll();
        PayTestSupport.unpaidPlay();
        // Undoes fixture changes a test makes, such as onlyChannels or markPaid, so the next test
        // sees the default channels.
        PayFixtures.reset();
        // The default EventBus lives for the whole process and keeps sticky events, so a leftover
        // pay event would reach the next test's subscribers when they register.
        EventBus.getDefault().removeStickyEvent(ThirdPartyPayEvent.class);
        EventBus.getDefault().removeStickyEvent(GooglePayEvent.class);
    }

    /** C1: Google Play creates an order but never pays; back in the app the feedback dialog asks why. */
    @Test
    public void topUpWithGooglePlayEndsUnpaidAndAsksWhy() throws Exception {
        // The user record is looked up on the server by the login's token, so coins and orders can
        // be read without going through the app.
        LoginResultBean login = Host.guest();
        Store.User me = user(login);
        // The controller is kept as well as the activity because backFromBillingSheet needs it to
        // bring the screen back.
        ActivityController<TopUpActivity> screen = openFromMe(TopUpActivity.class, R.id.ll_top_up);
        TopUpActivity topUp = screen.get();
        List<String> shown = Host.visibleTexts(topUp);
        // Passing the list as the message prints every visible text when a pack is missing.
        assertTrue(shown.toString(), shown.containsAll(List.of("100", "$0.99", "1000", "+150", "Popular")));
        assertTrue(shown.contains("1. Your user ID：" + login.getUserId()));

        // With no pack tapped, the purchase uses the preselected first pack, which the next
        // assertions check.
        tap(topUp.btnPurchaseNow);
        Host.settle(1000);
        OrderView order = PayFixtures.lastOrder(me.id);
        assertEquals("the first pack is preselected", "buy_coin_100", order.productId);
        // Channel 0 is the Play order, as opposed to the channel 1 and 2 orders later tests
        // create.
        assertEquals(0, order.channel);
        // The feedback dialog appears only once the screen resumes from the billing sheet, which
        // this call simulates.
        backFromBillingSheet(screen);
        // Reason index 2 with text is stored by the server as "too expensive (type 2)".
        submitFeedback(feedbackDialog(), 2, "too expensive");
        assertEquals("Your feedback has been submitted", toast());
        assertEquals("too expensive (type 2)", SearchFixtures.lastFeedback());
        assertFalse(PayFixtures.lastOrder(me.id).paid);
        assertEquals(0, me.coin);

        // no reason picked: the dialog just closes
        Host.settle(1000);
        // The second purchase repeats the path without a reason, so a new order must be created
        // but no feedback sent.
        tap(topUp.btnPurchaseNow);
        Host.settle(1000);
        backFromBillingSheet(screen);
        OrderDialog again = feedbackDialog();
        // With index 0 and no text the dialog closes without submitting, so the last feedback
        // stays the first one.
        submitFeedback(again, 0, null);
        assertFalse(again.isShowing());
        assertEquals("too expensive (type 2)", SearchFixtures.lastFeedback());
        // One order per tap: the unpaid first order is kept, and the second purchase adds another
        // rather than reusing it.
        assertEquals(2, PayFixtures.orders(me.id).size());
    }

    /** C2: the channel row lists the server's channels; picking PayPal reloads its products; one channel hides the row. */
    @Test
    public void choosingAPaymentChannelReloadsItsProducts() throws Exception {
        Host.guest();
        TopUpActivity topUp = openFromMe(TopUpActivity.class, R.id.ll_top_up).get();
        // The channel row is visible because the server lists five channels, with the first as the
        // default.
        assertEquals(View.VISIBLE, topUp.linearPayment.getVisibility());
        assertEquals("Primeval", topUp.paymentAdapter.getItem(0).getPayName());
        assertEquals(5, topUp.paymentAdapter.getItemCount());

        // Child 1 of the channel list is the second channel; tapping it reloads that channel's
        // products.
        tap(topUp.recyclerPayment.getChildAt(1));
        Host.settle(1000);
        assertEquals("Patrick", topUp.selectedPayName);
        // Selection moves both the adapter's index and the tick icon, which the next two lines
        // check on rows 1 and 0.
        assertEquals(1, topUp.paymentAdapter.selectedIndex);
        assertEquals(View.VISIBLE, topUp.recyclerPayment.getChildAt(1).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, topUp.recyclerPayment.getChildAt(0).findViewById(R.id.iv_select).getVisibility());
        // After the reload the selected product is that channel's first pack, not the Play pack
        // chosen before.
        assertEquals("paypal_coin_500", topUp.selectedProduct.getProductId());
        assertTrue(Host.visibleTexts(topUp).contains("PayPal extra"));

        // With one channel listed, a newly opened Top up hides the row and selects that channel
        // without a tap.
        PayFixtures.onlyChannels("SpongeBob");
        TopUpActivity single = openFromMe(TopUpActivity.class, R.id.ll_top_up).get();
        assertEquals(View.GONE, single.linearPayment.getVisibility());
        assertEquals("SpongeBob", single.selectedPayName);
        assertEquals("stripe_coin_500", single.selectedProduct.getProductId());
    }

    /** C3: PayPal: the order's pay page opens in the app; the page reports the payment cancelled; feedback follows. */
    @Test
    public void payPalPayPageReportsCancelledAndAsksWhy() throws Exception {
        LoginResultBean login = Host.guest();
        Store.User me = user(login);
        TopUpActivity topUp = openFromMe(TopUpActivity.class, R.id.ll_top_up).get();
        tap(topUp.recyclerPayment.getChildAt(1));
        Host.settle(1000);
        tap(topUp.btnPurchaseNow);
        // follow returns the activity of that class the tap started, here the in-app page that
        // shows the order.
        H5Activity page = PayTestSupport.follow(topUp, H5Activity.class);
        // The loading spinner must be hidden once the pay page has opened.
        assertEquals(View.GONE, topUp.ivPayLoading.getVisibility());
        OrderView order = PayFixtures.lastOrder(me.id);
        // toString starts with the order id and one separator; dropping id length plus one leaves
        // the rest, e.g. id "X" gives "X paypal_coin_500 channel 1 unpaid", cut at index 2.
        assertEquals("paypal_coin_500 channel 1 unpaid", order.toString().substring(order.id.length() + 1));

        // payPage reads the JSON the loaded page shows, including the URL it would move to next.
        JsonObject shown = payPage(page);
        assertEquals("PayPal checkout", shown.get("title").getAsString());
        assertEquals(order.id, shown.get("orderId").getAsString());
        assertEquals("cancelled", shown.get("result").getAsString());
        // Moving to the page's own next URL is how the app learns the payment was cancelled and
        // opens feedback.
        navigate(page, shown.get("next").getAsString());
        submitFeedback(feedbackDialog(), 3, null);
        assertEquals("Your feedback has been submitted", toast());
        // With no text, the stored feedback is just " (type 3)", leading space included.
        assertEquals(" (type 3)", SearchFixtures.lastFeedback());
        assertEquals(0, me.coin);
    }

    /** C3, verify's success branch: the test pays the PayPal order; the page leads to success; verify credits it. */
    @Test
    public void payPalOrderPaidByTheTestIsVerifiedAndCredited() throws Exception {
        LoginResultBean login = Host.guest();
        Store.User me = user(login);
        ActivityController<TopUpActivity> screen = openFromMe(TopUpActivity.class, R.id.ll_top_up);
        TopUpActivity topUp = screen.get();
        tap(topUp.recyclerPayment.getChildAt(1));
        Host.settle(1000);
        tap(topUp.btnPurchaseNow);
        H5Activity page = PayTestSupport.follow(topUp, H5Activity.class);
        // The order is marked paid before the page is read, so the page reports "paid" instead of
        // "cancelled".
        PayFixtures.markPaid(PayFixtures.lastOrder(me.id).id);

        JsonObject shown = payPage(page);
        assertEquals("paid", shown.get("result").getAsString());
        navigate(page, shown.get("next").getAsString());
        // Credit for paypal_coin_500 is 600 coins and 50 bonus, and the app's cached balance must
        // match the server's coins.
        assertEquals(600, me.coin);
        assertEquals(50, me.bonus);
        assertEquals(600, app.device.util.SpUtils.getInt("balance_coin", 0));
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(app.ui.pay.dialog.PurchaseSuccessDialog.class, done.getClass());
        assertTrue(MineTestSupport.texts(done.getWindow().getDecorView()).contains("You have successfully purchased coins"));
        // orderState holds order ids still awaiting verification; it is empty once verify
        // succeeds.
        assertEquals("[]", com.blankj.utilcode.util.SPUtils.getInstance().getString("orderState"));

        // Closing the success dialog also finishes Top up, which the next assertion checks.
        done.findViewById(R.id.tv_ok).performClick();
        assertTrue("closing the dialog closes Top up", topUp.isFinishing());
    }

    /** C4: Stripe: the order's pay URL comes from spongeBob; unpaid its page cancels; paid (by the test) it credits. */
    @Test
    public void stripePayPageCancelsUnlessTheTestPaid() throws Exception {
        LoginResultBean login = Host.guest();
        Store.User me = user(login);
        TopUpActivity topUp = openFromMe(TopUpActivity.class, R.id.ll_top_up).get();
        // Child 2 of the channel list is the Stripe channel.
        tap(topUp.recyclerPayment.getChildAt(2));
        Host.settle(1000);
        tap(topUp.btnPurchaseNow);
        H5Activity page = PayTestSupport.follow(topUp, H5Activity.class);
        JsonObject shown = payPage(page);
        assertEquals("Stripe checkout", shown.get("title").getAsString());
        navigate(page, shown.get("next").getAsString());
        // The feedback dialog is dismissed without answering so the second purchase starts from a
        // clear screen.
        feedbackDialog().dismiss();

        Host.settle(1000);
        tap(topUp.btnPurchaseNow);
        H5Activity second = PayTestSupport.follow(topUp, H5Activity.class);
        OrderView order = PayFixtures.lastOrder(me.id);
        assertEquals("stripe_coin_500", order.productId);
        // Only the second order is paid; the first stays unpaid, so coins show just one credit of
        // 600.
        PayFixtures.markPaid(order.id);
        navigate(second, payPage(second).get("next").getAsString());
        assertEquals(600, me.coin);
        assertEquals(app.ui.pay.dialog.PurchaseSuccessDialog.class, ShadowDialog.getLatestDialog().getClass());
    }

    /** C5: the official shop opens in the browser, the best-deal shop in the app; both know the user; unpaid they cancel. */
    @Test
    public void webShopsOpenWithTheUserAndCancelUnpaid() throws Exception {
        LoginResultBean login = Host.guest();
        // An http VIEW filter on a made-up browser activity gives the Official shop's ACTION_VIEW
        // intent an activity to resolve to.
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        android.content.ComponentName browser = new android.content.ComponentName("com.example.browser", "com.example.browser.Main");
        org.robolectric.shadows.ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, web);
        // Only these two channels are listed, so Official is the first and preselected one.
        PayFixtures.onlyChannels("Official", "BestDeal");
        TopUpActivity topUp = openFromMe(TopUpActivity.class, R.id.ll_top_up).get();
        // The shop URL both channels must start with; the encoded user data follows the p=
        // parameter.
        String shop = Host.server().baseUrl() + "webpay/shop?p=";

        assertEquals("Official", topUp.selectedPayName);
        tap(topUp.btnPurchaseNow);
        Intent opened = nextStarted(topUp);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith(shop));
        // p is Base64 (flags 0 means default) of a JSON object whose token must be the logged-in
        // user's.
        String p = new String(android.util.Base64.decode(opened.getData().getQueryParameter("p"), 0));
        assertEquals(login.getToken(), new org.json.JSONObject(p).getString("token"));

        Host.settle(1000);
        // Child 1 is the BestDeal channel, which opens the same shop inside the app.
        tap(topUp.recyclerPayment.getChildAt(1));
        Host.settle(1000);
        tap(topUp.btnPurchaseNow);
        H5Activity page = PayTestSupport.follow(topUp, H5Activity.class);
        // The in-app shop URL differs from the browser one only by the appended isInApp flag.
        assertTrue(page.url, page.url.startsWith(shop) && page.url.endsWith("&isInApp=true"));
        JsonObject shown = payPage(page);
        assertEquals("Best deal shop", shown.get("title").getAsString());
        assertEquals(login.getUserId(), shown.get("userId").getAsInt());
        navigate(page, shown.get("next").getAsString());
        // Reaching the feedback dialog is the check: the unpaid shop cancels like the other
        // channels.
        feedbackDialog();
    }

    /** C6: restore with no unfinished order cached, from Top up and from Membership. */
    @Test
    public void restoreWithNothingCachedSaysSo() throws Exception {
        Host.guest();
        TopUpActivity topUp = openFromMe(TopUpActivity.class, R.id.ll_top_up).get();
        // tvRetryBuy restores; with no cached unfinished order the app answers with a toast.
        tap(topUp.tvRetryBuy);
        assertEquals("Nothing to restore!", toast());

        // Clearing toasts keeps the Top up toast from satisfying the Membership check.
        org.robolectric.shadows.ShadowToast.reset();
        MembershipActivity membership = openFromMe(MembershipActivity.class, R.id.ll_membership).get();
        tap(membership.tvRestore);
        assertEquals("Nothing to restore!", toast());
    }

    /** C7: the plans from vip/product; Subscribe creates an order for the first plan, Play never pays, feedback follows. */
    @Test
    public void membershipPlansEndUnpaidAndAskWhy() throws Exception {
        LoginResultBean login = Host.guest();
        Store.User me = user(login);
        ActivityController<MembershipActivity> screen = openFromMe(MembershipActivity.class, R.id.ll_membership);
        MembershipActivity membership = screen.get();
        List<String> shown = Host.visibleTexts(membership);
        // Both the plans and the "Save 33%" label come from the server's plan list.
        assertTrue(shown.toString(), shown.containsAll(List.of("Weekly", "$", "2.99", "Monthly", "Save 33%")));
        assertTrue(shown.contains("User ID: " + login.getUserId()));
        assertEquals(3, membership.goodsAdapter.getItemCount());

        // Subscribe buys the first plan, so the order's product is the weekly plan.
        tap(membership.findViewById(R.id.tv_subscribe));
        Host.settle(1000);
        assertEquals("sub_week", PayFixtures.lastOrder(me.id).productId);
        backFromBillingSheet(screen);
        // Index 1 with text "1.99" is stored as "1.99 (type 1)".
        submitFeedback(feedbackDialog(), 1, "1.99");
        assertEquals("Your feedback has been submitted", toast());
        assertEquals("1.99 (type 1)", SearchFixtures.lastFeedback());
        // An unpaid subscription must leave the user without membership.
        assertFalse(me.vip);
    }

    /** C8: the purchase records of a user who bought nothing. */
    @Test
    public void purchaseRecordsOfANewUserAreEmpty() throws Exception {
        Host.guest();
        MembershipActivity membership = openFromMe(MembershipActivity.class, R.id.ll_membership).get();
        tap(membership.findViewById(R.id.iv_records));
        // The records screen loads from the server after opening, hence the settle before reading
        // its texts.
        PurchaseHistoryActivity records = PayTestSupport.follow(membership, PurchaseHistoryActivity.class);
        Host.settle(500);
        assertTrue(Host.visibleTexts(records).contains("No purchase records yet"));
    }

    /** C9: Top up's FAQ page (with the customer-service icon), coin records page, membership arrow and customer service. */
    @Test
    public void faqAndCoinRecordsOpenTheirPages() throws Exception {
        Host.guest();
        TopUpActivity topUp = openFromMe(TopUpActivity.class, R.id.ll_top_up).get();
        tap(topUp.findViewById(R.id.tv_bottom2));
        H5Activity faq = PayTestSupport.follow(topUp, H5Activity.class);
        // The FAQ page opens in the in-app web screen with the customer-service icon shown.
        assertEquals(app.config.ApiUrls.h5Url + "#/FAQNEW", faq.url);
        assertEquals(View.VISIBLE, faq.ivCustomerService.getVisibility());

        tap(topUp.findViewById(R.id.iv_records));
        H5Activity records = PayTestSupport.follow(topUp, H5Activity.class);
        // The records page is opened with hideNav=1, and its native title bar is hidden as well.
        assertEquals(app.config.ApiUrls.h5Url + "#/coinsPurchaseHistory?hideNav=1", records.url);
        assertEquals(View.GONE, records.mCtvTitle.getVisibility());

        tap(topUp.ivMembershipEnter);
        // Only the start request is checked; the Membership screen is not launched here.
        assertEquals(MembershipActivity.class.getName(), nextStarted(topUp).getComponent().getClassName());
        // Logs are cleared so only the tap's log line can match the customer-service check.
        org.robolectric.shadows.ShadowLog.clear();
        tap(topUp.findViewById(R.id.iv_customer_service));
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("AIHelp").stream()
                .anyMatch(item -> item.msg.startsWith("showConversation")));
    }

    /** Google Play's success branch: Play pays (the test) and the server has the money: the receipt credits once. */
    @Test
    public void paidPlayPurchaseIsCreditedOnceAlsoWhenRestored() throws Exception {
        LoginResultBean login = Host.guest();
        Store.User me = user(login);
        TopUpActivity topUp = openFromMe(TopUpActivity.class, R.id.ll_top_up).get();
        // With true, Play reports a purchase and the server has the money; with false the server
        // has none.
        PayTestSupport.paidPlay(me.id, true);
        tap(topUp.btnPurchaseNow);
        Host.settle(2000);
        OrderView order = PayFixtures.lastOrder(me.id);
        assertTrue(order.toString(), order.credited);
        assertEquals(100, me.coin);
        assertEquals(100, app.device.util.SpUtils.getInt("balance_coin", 0));
        assertEquals(app.ui.pay.dialog.PurchaseSuccessDialog.class, ShadowDialog.getLatestDialog().getClass());
        // Two log entries, both with status 0, for the one paid order.
        assertEquals(List.of(0, 0), PayFixtures.logStatuses(order.id));

        ShadowDialog.getLatestDialog().dismiss();
        // Restoring sends the cached receipt again; the server must not credit the same order
        // twice.
        tap(topUp.tvRetryBuy);
        Host.settle(1000);
        assertEquals("the cached receipt is sent again but not credited again", 100, me.coin);
        // After the first restore nothing is cached, so a second restore reports nothing to
        // restore.
        tap(topUp.tvRetryBuy);
        assertEquals("Nothing to restore!", toast());
    }

    /** Play hands back a purchase but the server got no money: the receipt is refused, nothing is credited. */
    @Test
    public void receiptOfAnUnpaidOrderIsRefusedAndCreditsNothing() throws Exception {
        LoginResultBean login = Host.guest();
        Store.User me = user(login);
        TopUpActivity topUp = openFromMe(TopUpActivity.class, R.id.ll_top_up).get();
        PayTestSupport.paidPlay(me.id, false);
        tap(topUp.btnPurchaseNow);
        Host.settle(2000);
        assertEquals("The payment was not received", toast());
        // The failure dialog stays open until the user acts on it.
        android.app.Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        String orderId = PayFixtures.lastOrder(me.id).id;
        // Play's consume is logged as 0, the server's refusal as 1.
        assertEquals("Play consumed it (0), the server refused it (1)", List.of(0, 1), PayFixtures.logStatuses(orderId));

        // Confirming resends the receipt, adding a third entry; the server refuses it again.
        failed.findViewById(R.id.btn_sync_now).performClick();
        Host.settle(1000);
        assertEquals("confirm sends the receipt again", List.of(0, 1, 1), PayFixtures.logStatuses(orderId));
        assertEquals(0, me.coin);
        assertFalse(PayFixtures.lastOrder(me.id).credited);
    }

    /** A success page for an unpaid PayPal order: verify answers false; the app asks ten more times, then drops it. */
    @Test
    public void successPageOfAnUnpaidOrderIsVerifiedTenTimesAndDropped() throws Exception {
        LoginResultBean login = Host.guest();
        Store.User me = user(login);
        TopUpActivity topUp = openFromMe(TopUpActivity.class, R.id.ll_top_up).get();
        tap(topUp.recyclerPayment.getChildAt(1));
        Host.settle(1000);
        tap(topUp.btnPurchaseNow);
        H5Activity page = PayTestSupport.follow(topUp, H5Activity.class);
        String orderId = PayFixtures.lastOrder(me.id).id;
        // Going straight to a success URL makes the app verify an order that was never paid.
        navigate(page, "https://webpay.example/#/success?orderId=" + orderId);
        // The order id is cached as a one-element JSON array while verification is pending.
        assertEquals("[\"" + orderId + "\"]", com.blankj.utilcode.util.SPUtils.getInstance().getString("orderState"));
        // 22 seconds of virtual time lets every verify retry run before the cache is checked.
        Host.settle(22000);
        assertEquals("[]", com.blankj.utilcode.util.SPUtils.getInstance().getString("orderState"));
        assertEquals(0, me.coin);
        // instanceof also passes when no dialog was shown at all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof app.ui.pay.dialog.PurchaseSuccessDialog);
    }

    /** C7 paid by the test, C8: the plan is credited, the success dialog counts the coins, the records list it. */
    @Test
    public void paidMembershipShowsItsCoinsAndItsRecord() throws Exception {
        LoginResultBean login = Host.guest();
        Store.User me = user(login);
        MembershipActivity membership = openFromMe(MembershipActivity.class, R.id.ll_membership).get();
        PayTestSupport.paidPlay(me.id, true);
        tap(membership.findViewById(R.id.tv_subscribe));
        Host.settle(2000);
        assertTrue(me.vip);
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(app.ui.pay.dialog.PayMemberSuccessDialog.class, done.getClass());
        assertTrue("30 coins of the day and 100 at once", MineTestSupport.texts(done.getWindow().getDecorView()).contains("130"));
        assertTrue(membership.tvDesc.getText().toString().startsWith("Expires on "));

        tap(membership.findViewById(R.id.iv_records));
        PurchaseHistoryActivity records = PayTestSupport.follow(membership, PurchaseHistoryActivity.class);
        List<String> rows = Host.visibleTexts(records);
        assertTrue(rows.toString(), rows.containsAll(List.of("Weekly Plan Membership Card", "$2.99",
                PayFixtures.lastOrder(me.id).id)));
    }

    /** D8: a web page buys through activityPay: the order is created, Play does not pay, the page's screen asks why. */
    @Test
    public void webPageBuysThroughActivityPayAndEndsUnpaid() throws Exception {
        LoginResultBean login = Host.guest();
        Store.User me = user(login);
        // The earn-bonus entry opens a web screen, which then acts as the page that buys.
        ActivityController<H5Activity> screen = openFromMe(H5Activity.class, R.id.ll_earn_bonus);
        // The JSON argument is URL-encoded so it survives as one query parameter.
        String value = android.net.Uri.encode("{\"type\":1,\"productId\":\"buy_coin_500\",\"price\":\"4.99\"}");
        // Moving to this app-scheme URL makes the web screen call activityPay, with onPaid as the
        // page's callback.
        navigate(screen.get(), "readerapp://app/invokeMethod?methodName=activityPay&callback=onPaid&value=" + value);
        Host.settle(1000);
        OrderView order = PayFixtures.lastOrder(me.id);
        assertEquals("buy_coin_500", order.productId);
        // The web screen's controller brings it back from the billing sheet, so the feedback
        // dialog appears over the page.
        backFromBillingSheet(screen);
        submitFeedback(feedbackDialog(), 3, null);
        assertEquals(" (type 3)", SearchFixtures.lastFeedback());
        assertEquals(0, me.coin);
    }

    /** The rules under every channel: only a paid order credits, and it credits once; orders are the buyer's own. */
    @Test
    public void ordersCreditOnlyWhenPaidAndOnlyOnce() throws Exception {
        // This test uses the API client directly; the guest's token is the one the client sends.
        Store.User me = user(Host.guest());
        app.network.api.ApiService api = app.network.api.ApiManager.getInstance().getService();
        JsonObject patrick = new JsonObject();
        // getOrder returns the new order id as data; it is turned into a String for the verify
        // body.
        patrick.addProperty("orderId", String.valueOf(api.getOrder(0, 1, "paypal_coin_1000", 2, 1).blockingFirst().getData()));
        // Verifying an unpaid order answers false and credits nothing.
        assertFalse(api.verifyPatrickPayment(patrick).blockingFirst().getData());
        assertEquals(0, me.coin);
        PayFixtures.markPaid(patrick.get("orderId").getAsString());
        assertTrue(api.verifyPatrickPayment(patrick).blockingFirst().getData());
        // A second verify of the paid order still answers true but must not credit again: coins
        // stay at 1250.
        assertTrue(api.verifyPatrickPayment(patrick).blockingFirst().getData());
        assertEquals(1250, me.coin);

        String stripe = String.valueOf(api.getOrder(0, 1, "stripe_coin_500", 2, 2).blockingFirst().getData());
        PayFixtures.markPaid(stripe);
        // The Stripe pay URL is built for the order and then fetched over HTTP twice.
        java.net.URL page = new java.net.URL(api.createSpongeBobPayUrl(orderBody(stripe)).blockingFirst().getData());
        for (int i = 0; i < 2; i++) {
            assertEquals(200, ((java.net.HttpURLConnection) page.openConnection()).getResponseCode());
        }
        // 1250 from the first order plus 600 for stripe_coin_500 gives 1850, credited by the first
        // of the two page loads.
        assertEquals("the success page credits once", 1850, me.coin);

        assertEquals("a Play product is not sold through PayPal", 1005002,
                api.getOrder(0, 1, "buy_coin_100", 2, 1).blockingFirst().getCode());
        // Logging in a new guest changes the client's token, so the earlier order now belongs to
        // another user.
        Host.guest();
        assertEquals("another user's order is not found", 1005003,
                app.network.api.ApiManager.getInstance().getService().verifyPatrickPayment(patrick).blockingFirst().getCode());
        // The first user's coins are unchanged by the refused requests.
        assertEquals(1850, me.coin);
    }

    /**
     * Body for createSpongeBobPayUrl: the order id with an empty payment method.
     */
    private static JsonObject orderBody(String orderId) {
        JsonObject body = new JsonObject();
        body.addProperty("orderId", orderId);
        body.addProperty("paymentMethod", "");
        return body;
    }
}
