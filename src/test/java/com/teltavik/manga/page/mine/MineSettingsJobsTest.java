/*
 * Robolectric tests for the screens reached from the Me tab: profile editing and avatar upload,
 * settings with cache clearing, the update check and web pages, the auto-unlock list, and account
 * deletion. Each test seeds the stub server's user record, taps through the tab and follows the
 * started activities, then checks views, toasts, intents and the record the server holds. The
 * billing client stub is shared static state: a test may swap its purchase flow, so the step after
 * each test restores the unpaid flow and consumes the test subscription token, leaving the next
 * test without a held subscription.
 */
package com.teltavik.manga.page.mine;

import static com.teltavik.manga.page.mine.MineTestSupport.emailUser;
import static com.teltavik.manga.page.mine.MineTestSupport.inLatestDialog;
import static com.teltavik.manga.page.mine.MineTestSupport.mine;
import static com.teltavik.manga.page.mine.MineTestSupport.nextStarted;
import static com.teltavik.manga.page.mine.MineTestSupport.oauthUser;
import static com.teltavik.manga.page.mine.MineTestSupport.openMe;
import static com.teltavik.manga.page.mine.MineTestSupport.tap;
import static com.teltavik.manga.page.mine.MineTestSupport.tapMe;
import static com.teltavik.manga.page.mine.MineTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.page.h5.H5Activity;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.billing.BillingHelper;
import app.config.ApiUrls;
import app.device.util.FileCacheUtil;
import app.device.util.SpUtils;
import stub.api.Store;
import stub.host.Host;

/** Profile, settings, auto-unlock list and account deletion, opened from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so the server is up before the first fresh process.
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        // The process is reset before the helpers' own state, so records, tokens and stored values
        // from one test do not carry into the next.
        Host.freshProcess();
        MineTestSupport.freshState();
    }

    @After
    public void unpaid() {
        // The flow is set back to unpaid first and then the token from subscription() is consumed,
        // clearing a purchase left by the membership test; the callback ignores the result.
        BillingClient.purchaseFlow = BillingClient.UNPAID_FLOW;
        BillingClient client = BillingHelper.getInstance().billingClient;
        // Skipped when the helper holds no client; otherwise the settle gives the asynchronous
        // consume time to finish.
        if (client != null) {
            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken("test-sub-token").build(), (r, t) -> { });
            Host.settle(100);
        }
    }

    /**
     * Resolves a string resource through the application, so expected texts come from the same
     * resources the screens use.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Taps the settings row and returns the activity Host.followNext gives for the next start, so
     * tests can tap its views.
     */
    private static Activity settings(MainActivity main) throws Exception {
        tapMe(main, R.id.ll_settings);
        return Host.followNext(main, 2000);
    }

    /** B3: the header opens the profile; the edited name, gender and birthday are saved and the screen closes. */
    @Test
    public void editProfileSavesNameGenderAndBirthday() throws Exception {
        LoginResultBean login = emailUser();
        MainActivity main = openMe();
        tapMe(main, R.id.ll_header);
        ProfileActivity profile = (ProfileActivity) Host.followNext(main, 2000);
        assertNotNull(profile);
        // The profile shows the user id as text and prefills the current nickname.
        assertEquals(String.valueOf(login.getUserId()), profile.tvId.getText().toString());
        assertEquals(login.getNickname(), profile.etNickName.getText().toString());

        // An empty nickname is refused with the name toast and the screen stays open; checking
        // this first shows that the later finish comes from the valid input.
        profile.etNickName.setText("");
        tap(profile.findViewById(R.id.tvSave));
        Host.settle(300);
        assertEquals(text(R.string.write_your_email_name), MineTestSupport.toast());
        assertFalse(profile.isFinishing());

        profile.etNickName.setText("Reader Two");
        // Picking female is checked at the end as gender code 2 on the stored user.
        tap(profile.tvGender);
        tap(inLatestDialog(R.id.tvFemale));
        tap(profile.tvBirthday);
        // The date picker is confirmed with its preset value, which is the birthday expected on
        // the label and on the server.
        tap(Host.findVisibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Done"));
        assertEquals("1, January, 1995", profile.tvBirthday.getText().toString());
        tap(profile.findViewById(R.id.tvSave));
        Host.settle(1000);

        assertEquals(text(R.string.save_successfully), MineTestSupport.toast());
        assertTrue(profile.isFinishing());
        Store.User u = user(login);
        // The saved fields are read from the store's record, so they prove the server received
        // them and not just the screen.
        assertEquals("Reader Two", u.nickname);
        assertEquals(2, u.gender);
        assertEquals("1, January, 1995", u.birthday);
    }

    /** B3: an account without e-mail must give a valid one before saving. */
    @Test
    public void profileOfAnAccountWithoutEmailRefusesAnInvalidEmail() throws Exception {
        // oauthUser gives an account without an e-mail, so the profile asks for one before it
        // saves.
        LoginResultBean login = oauthUser();
        MainActivity main = openMe();
        tapMe(main, R.id.ll_header);
        ProfileActivity profile = (ProfileActivity) Host.followNext(main, 2000);

        // An address with nothing after the @ is refused with the incorrect-email toast and the
        // screen stays open.
        profile.etEmail.setText("bad@");
        tap(profile.findViewById(R.id.tvSave));
        Host.settle(500);
        assertEquals(text(R.string.app_email_is_incorrect), MineTestSupport.toast());
        assertFalse(profile.isFinishing());

        profile.etEmail.setText("oauth.reader@example.com");
        tap(profile.findViewById(R.id.tvSave));
        Host.settle(1000);
        assertTrue(profile.isFinishing());
        // A valid address is saved to the server's record and the screen finishes.
        assertEquals("oauth.reader@example.com", user(login).email);
    }

    /** B4: a picture picked from the album is compressed, uploaded to storage/upload/ncImg and saved as the avatar. */
    @Test
    public void avatarFromTheAlbumIsUploadedAndSaved() throws Exception {
        LoginResultBean login = emailUser();
        MainActivity main = openMe();
        tapMe(main, R.id.ll_header);
        ProfileActivity profile = (ProfileActivity) Host.followNext(main, 2000);

        // The head area opens a chooser dialog; choosing the album registers a result listener on
        // the picker config, and a non-null listener shows the picker was opened.
        tap(profile.findViewById(R.id.clHead));
        tap(inLatestDialog(R.id.tvPhotoAlbum));
        Host.settle(200);
        assertNotNull("the picture picker was opened", PictureSelectionConfig.listener);
        // A real 64x64 PNG is written to the cache, so the compress step has a file it can decode.
        File picked = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCutPath(picked.getAbsolutePath());
        // The listener is invoked directly with one picked item carrying that file as its crop
        // path.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        Host.settle(1500);

        String uploaded = profile.avatarUrl;
        // The uploaded URL must sit on the stub server under img/upload/; the URL is the failure
        // message.
        assertTrue(uploaded, uploaded.startsWith(Host.server().baseUrl() + "img/upload/"));

        Store.User u = user(login);
        // With tokens revoked a second upload fails: the error toast shows and avatarUrl keeps the
        // first upload's value.
        Host.server().store.revokeTokens(u);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        Host.settle(1500);
        assertEquals(text(R.string.txt_upload_pic_error), MineTestSupport.toast());
        assertEquals(uploaded, profile.avatarUrl);

        // A fresh token is stored before saving, so the save succeeds and stores the first
        // uploaded URL as the avatar.
        SpUtils.putValue("user_token", Host.server().store.issueToken(u));
        tap(profile.findViewById(R.id.tvSave));
        Host.settle(1000);
        assertEquals(uploaded, u.avatar);
    }

    /** B5, B7: settings show the version and the cache size, clear the cache, and open the terms and privacy pages. */
    @Test
    public void settingsClearTheCacheAndOpenTermsAndPrivacy() throws Exception {
        Host.guest();
        // A 4096-byte file in the disk cache dir gives the cache size a nonzero value; mkdirs
        // creates the dir if the fresh process has none yet.
        File cached = new File(FileCacheUtil.getInstance().getDiskCacheDir(RuntimeEnvironment.getApplication()), "page.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        Activity settings = settings(openMe());
        // The version label has no space between the word and the number.
        assertTrue(Host.visibleTexts(settings).contains("Version2.4.3"));
        String size = ((android.widget.TextView) settings.findViewById(R.id.tv_cache)).getText().toString();
        // A size starting with 0.00 would mean the cached file was not counted; the size is the
        // failure message.
        assertFalse(size, size.startsWith("0.00"));

        tap(settings.findViewById(R.id.tv_clear));
        // Clearing resets the label, deletes the file and keeps the login.
        assertEquals("0.00M", ((android.widget.TextView) settings.findViewById(R.id.tv_cache)).getText().toString());
        assertFalse(cached.exists());
        assertTrue("still logged in", SpUtils.isLoggedIn());

        tap(settings.findViewById(R.id.ll_terms_of_service));
        Intent terms = nextStarted(settings);
        assertEquals(H5Activity.class.getName(), terms.getComponent().getClassName());
        // The terms and privacy rows open the web screen with a url built from ApiUrls.h5Url and a
        // route fragment.
        assertEquals(ApiUrls.h5Url + "#/termsOfService", terms.getStringExtra("url"));
        tap(settings.findViewById(R.id.ll_privacy_policy));
        assertEquals(ApiUrls.h5Url + "#/privacyPolicy", nextStarted(settings).getStringExtra("url"));
    }

    /** B6: the version row offers a newer version (forced when the config says 2) and opens the store. */
    @Test
    public void updateCheckOffersANewerVersionAndOpensTheStore() throws Exception {
        Host.guest();
        // Stored before settings opens: config_version is the version offered and config_update 2
        // marks it as forced.
        SpUtils.putValue("config_version", "2.4.3");
        SpUtils.putValue("config_update", 2);
        Activity settings = settings(openMe());
        // The latest dialog is kept before any tap, so a tap that shows nothing leaves
        // getLatestDialog returning that same object.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(settings.findViewById(R.id.ll_version_upgrade));
        assertEquals("no dialog for the version in use", before, ShadowDialog.getLatestDialog());
        // A version that only appends a zero part must compare equal to the one in use, so no
        // dialog opens.
        SpUtils.putValue("config_version", "2.4.3.0");
        tap(settings.findViewById(R.id.ll_version_upgrade));
        assertEquals("no dialog when only a zero part is added", before, ShadowDialog.getLatestDialog());

        SpUtils.putValue("config_version", "9.9.9");
        tap(settings.findViewById(R.id.ll_version_upgrade));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // A higher version opens the dialog, and with the forced flag its cancel button is hidden.
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancel_dialog).getVisibility());
        tap(update.findViewById(R.id.tv_submit_dialog));
        Host.settle(200);
        Intent store = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link carries the app's package name as its details id.
        assertTrue(store.getDataString(), store.getDataString().contains("details?id=" + settings.getPackageName()));
    }

    /** B8: the auto-unlock list shows the books with auto unlock on; switching one off turns it off on the server. */
    @Test
    public void autoUnlockListSwitchesABookOff() throws Exception {
        Store.User u = user(Host.guest());
        // Book 105 gets auto unlock on in the store's record, so the list has a row for it.
        u.autoUnlock.put(105, true);
        Activity settings = settings(openMe());
        tap(settings.findViewById(R.id.ll_auto_unlock));
        Intent open = nextStarted(settings);
        // The started intent is built into a real activity with setup and visible, so the list is
        // created, laid out and drawn.
        ActivityController<AutoUnlockListActivity> controller =
                Robolectric.buildActivity(AutoUnlockListActivity.class, open).setup().visible();
        Host.settle(1000);
        AutoUnlockListActivity list = controller.get();
        assertTrue(Host.visibleTexts(list).contains("Seven Keys of Harrow Hall"));

        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The switch on the first row turns auto unlock off for that book.
        tap(rows.getChildAt(0).findViewById(R.id.iv_switcher));
        Host.settle(800);
        assertEquals(text(R.string.auto_unlock_turn_off), MineTestSupport.toast());
        // Off is checked on both sides: the server record drops book 105 and the local per-book
        // flag reads false; true is the fallback, so a missing flag fails.
        assertFalse(u.autoUnlock.containsKey(105));
        assertFalse(SpUtils.getBoolean("is_auto_unlock_105", true));

        // Pausing and resuming reloads the list, which is now empty.
        controller.pause().resume();
        Host.settle(1000);
        assertTrue(Host.visibleTexts(list).toString(),
                Host.visibleTexts(list).contains(text(R.string.no_auto_unlock_novels)));
        // The old row view may still be attached, so the check is that the empty view's visible
        // rectangle covers the row's.
        android.graphics.Rect row = new android.graphics.Rect();
        android.graphics.Rect cover = new android.graphics.Rect();
        rows.getChildAt(0).getGlobalVisibleRect(row);
        list.emptyErrorView.getGlobalVisibleRect(cover);
        assertTrue("the empty view " + cover + " covers the old row " + row, cover.contains(row));
    }

    /** B9: the delete page shows what goes, asks for agreement, then deletes the account and restarts at the guide. */
    @Test
    public void deleteAccountShowsTheBalancesAndNeedsTheAgreement() throws Exception {
        LoginResultBean login = Host.guest();
        Store.User u = user(login);
        u.coin = 70;
        // Three unlocked entries with two distinct prefixes; the second detail line expects 2,
        // matching the prefixes rather than the entries.
        u.unlocked.add("101:3");
        u.unlocked.add("101:4");
        u.unlocked.add("102:2");
        Activity settings = settings(openMe());
        tap(settings.findViewById(R.id.tv_delete_account));
        DeleteAccountActivity page = (DeleteAccountActivity) Host.followNext(settings, 2000);
        Host.settle(500);

        // Only opening the page must leave the account in place.
        assertFalse("opening the page deletes nothing", u.deleted);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delete_account_details_1, "70",
                String.valueOf(u.bonus), String.valueOf(u.freePass)), page.binding.tvDeleteAccountDetails1.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delete_account_details_2, "2"),
                page.binding.tvDeleteAccountDetails2.getText().toString());

        // consNext moves to the notice step; applying without ticking the box gives the agreement
        // toast and deletes nothing.
        tap(page.binding.consNext);
        tap(page.binding.btnApplyForCancellation);
        Host.settle(300);
        assertEquals("Please agree to the Notices first.", MineTestSupport.toast());
        assertFalse(u.deleted);

        tap(page.binding.checkReadInAgree);
        Host.settle(2100);
        tap(page.binding.btnApplyForCancellation);
        Host.settle(1000);
        assertTrue(u.deleted);
        assertEquals(text(R.string.delete_account_submitted_successfully), MineTestSupport.toast());
        // After deletion the app restarts at the welcome screen with login start type 3 and the
        // stored token is cleared to empty.
        Intent restart = nextStarted(page);
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(3, restart.getIntExtra("login_start_type", 0));
        assertEquals("", SpUtils.getString("user_token", ""));
    }

    /** B9: a running membership subscription must be cancelled before the account can go. */
    @Test
    public void deleteAccountWaitsForTheMembershipToBeCancelled() throws Exception {
        Store.User u = user(Host.guest());
        Activity settings = settings(openMe());
        tap(settings.findViewById(R.id.tv_delete_account));
        DeleteAccountActivity page = (DeleteAccountActivity) Host.followNext(settings, 2000);
        Host.settle(500);
        // subscription() builds an auto-renewing monthly subscription whose token the after-test
        // step consumes.
        Purchase subscription = subscription();
        // Every billing flow launched from here on returns OK with that purchase.
        BillingClient.purchaseFlow = (activity, params) -> new Purchase.PurchasesResult(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(subscription));
        // bought earlier: the purchase is held by the store, the app's purchase handling is not part of this job
        com.android.billingclient.api.PurchasesUpdatedListener appListener = BillingHelper.getInstance().purchaseListener;
        BillingHelper.getInstance().purchaseListener = null;
        BillingHelper.getInstance().billingClient.launchBillingFlow(page, BillingFlowParams.newBuilder()
                .setSkuDetails(new SkuDetails("{\"productId\":\"sub_month\",\"type\":\"subs\"}")).build());
        Host.settle(500);
        // The listener is restored before the page is used, so later purchase updates reach the
        // app again.
        BillingHelper.getInstance().purchaseListener = appListener;

        tap(page.binding.consNext);
        tap(page.binding.checkReadInAgree);
        // With the agreement ticked, only the held subscription is left to block deletion: the
        // cancel-membership toast shows and the record is kept.
        tap(page.binding.btnApplyForCancellation);
        Host.settle(500);
        assertEquals("Please return to the current page to submit your cancellation application after cancelling "
                + "your membership services.", MineTestSupport.toast());
        assertFalse(u.deleted);
    }

    /**
     * Builds the purchase from JSON in the billing library's format; its token matches the one
     * unpaid() consumes, and autoRenewing marks it as a running subscription.
     */
    private static Purchase subscription() throws Exception {
        JSONObject json = new JSONObject();
        json.put("orderId", "GPA.test-sub");
        json.put("packageName", RuntimeEnvironment.getApplication().getPackageName());
        json.put("productId", "sub_month");
        json.put("purchaseToken", "test-sub-token");
        json.put("purchaseState", 1);
        json.put("autoRenewing", true);
        json.put("acknowledged", true);
        return new Purchase(json.toString(), "signature");
    }
}
