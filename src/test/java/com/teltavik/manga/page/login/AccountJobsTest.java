/*
 * Runs each account job end to end from the screen that starts it. The jobs are email login, the
 * welcome-back bonus, registration, the three-screen password reset, Google and Facebook sign-in,
 * a guest's login page, the config-driven forced-login dialog, and logout on a revoked token.
 * Host.server() is called once before the class, and each test starts from a fresh process.
 * Helpers from AccountScreens open screens, type, tap and return the activity a tap starts.
 * Assertions check both the server's store and what SpUtils saved on the device, such as the token
 * and the visitor flag.
 */
package com.teltavik.manga.page.login;

import static com.teltavik.manga.page.login.AccountScreens.account;
import static com.teltavik.manga.page.login.AccountScreens.await;
import static com.teltavik.manga.page.login.AccountScreens.follow;
import static com.teltavik.manga.page.login.AccountScreens.forgetStarted;
import static com.teltavik.manga.page.login.AccountScreens.install;
import static com.teltavik.manga.page.login.AccountScreens.launcher;
import static com.teltavik.manga.page.login.AccountScreens.loginPanel;
import static com.teltavik.manga.page.login.AccountScreens.tap;
import static com.teltavik.manga.page.login.AccountScreens.tapTo;
import static com.teltavik.manga.page.login.AccountScreens.text;
import static com.teltavik.manga.page.login.AccountScreens.toast;
import static com.teltavik.manga.page.login.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.teltavik.manga.R;
import com.teltavik.manga.page.h5.H5Activity;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.mine.dialog.ForceLoginDialog;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.device.util.SpUtils;
import app.network.api.ApiManager;
import app.ui.welcome.WelcomeBackDialog;
import stub.api.Store;
import stub.host.Host;

/** The account jobs, each from the screen the app opens it on, against the API stand-in and the sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.server();
    }

    @Before
    public void fresh() throws Exception {
        Host.freshProcess();
    }

    @Test
    public void emailLoginStoresTheTokenAndOpensTheMainScreen() throws Exception {
        String email = account("secret123");
        // Panel 1's login button leads to the email login screen, which is the activity tapTo
        // returns.
        Activity login = tapTo(loginPanel(1), R.id.tv_login);
        type(login, R.id.et_user_name, email);
        type(login, R.id.et_password, "secret123");

        Activity main = tapTo(login, R.id.tv_login);

        assertTrue(main instanceof MainActivity);
        // The token saved on the device must map to the same store user as the address, so a token
        // from any other account fails.
        assertEquals(Host.server().store.userByEmail(email),
                Host.server().store.userByToken(SpUtils.getString2("user_token", "")));
        // The default is true, so a missing key fails just as a visitor flag does.
        assertFalse(SpUtils.getBoolean2("is_visitor_login", true));
        assertTrue(await(() -> Host.visibleTexts(main).contains("Tester")));
    }

    @Test
    public void anAccountRecalledByEmailIsWelcomedBackWithItsBonusOnce() throws Exception {
        // A seeded account whose bonus is read before login, so the award can be checked as a
        // difference.
        Store.User mia = Host.server().store.userByEmail("mia.back@example.com");
        int bonus = mia.bonus;
        Activity login = tapTo(loginPanel(1), R.id.tv_login);
        type(login, R.id.et_user_name, "mia.back@example.com");
        type(login, R.id.et_password, "welcome1");
        assertTrue(tapTo(login, R.id.tv_login) instanceof MainActivity);

        Dialog back = await(() -> ShadowDialog.getLatestDialog() instanceof WelcomeBackDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("the welcome-back dialog shows", back);
        assertEquals("30", ((android.widget.TextView) back.findViewById(R.id.reward)).getText().toString());
        // The bonus is credited before the receive button is tapped; for example, 100 becomes 130
        // as soon as the dialog shows.
        assertEquals(bonus + 30, mia.bonus);
        tap(back.findViewById(R.id.reward_receive));
        assertFalse(back.isShowing());

        // A second login notification carries no recall award and the bonus stays at the same
        // total, so the award is paid only once.
        assertNull("the award is given once",
                ApiManager.getInstance().getService().loginNotify().blockingFirst().getData().emailRecallAward);
        assertEquals(bonus + 30, mia.bonus);
    }

    @Test
    public void registerOpensTheMainScreenWithTheRegisterBonus() throws Exception {
        // nanoTime makes the address unique for each run, so registration never meets an existing
        // account.
        String email = "new" + System.nanoTime() + "@example.com";
        // The register screen is reached through panel 1 and then the login screen.
        Activity register = tapTo(tapTo(loginPanel(1), R.id.tv_login), R.id.tv_register);
        type(register, R.id.et_user_name, email);
        type(register, R.id.et_password, "secret123");

        Activity main = tapTo(register, R.id.tv_register);

        assertTrue(main instanceof MainActivity);
        assertNotNull(Host.server().store.userByEmail(email));
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertTrue(bonus.isShowing());
        assertNotNull(Host.findVisibleText(bonus.getWindow().getDecorView(), "Congratulations! You got 50 bonus."));
    }

    @Test
    public void resetPasswordWithTheMailedCodeLogsInWithTheNewPassword() throws Exception {
        String email = account("oldpass1");
        Activity login = tapTo(loginPanel(1), R.id.tv_login);
        type(login, R.id.et_user_name, email);
        // The typed address must be carried over to the send-code screen, which is checked next.
        Activity send = tapTo(login, R.id.tv_forget_password);
        assertEquals(email, text(send, R.id.et_user_name));

        Activity check = tapTo(send, R.id.tv_login);
        assertEquals("We sent a verification code to " + email + ". Please check your inbox.", text(check, R.id.tv_email_tip));
        // Accepts any reading from 110s to 129s, so the countdown must have started without the
        // test pinning the exact second.
        assertTrue(await(() -> text(check, R.id.tv_resend_btn_second).matches("1[12][0-9]s")));
        assertFalse(check.findViewById(R.id.tv_resend_btn_second).isEnabled());

        Activity reset = tapTo(check, R.id.tv_login);
        assertEquals(email, text(reset, R.id.et_user_name));
        // On the reset screen, the et_password field takes the mailed code from the store and
        // et_password2 takes the new password.
        type(reset, R.id.et_password, Host.server().store.captchas.get(email));
        type(reset, R.id.et_password2, "newpass1");
        Activity main = tapTo(reset, R.id.tv_login);

        assertTrue(main instanceof MainActivity);
        // All four screens of the flow finish, so going back from the main screen cannot land
        // inside the reset flow.
        assertTrue(reset.isFinishing() && check.isFinishing() && send.isFinishing() && login.isFinishing());
        assertEquals("success", toast());
        // A code of 0 means the new password logs in; the old password must now be refused with a
        // different code.
        assertEquals(0, ApiManager.getInstance().getService().loginWithEmail(credentials(email, "newpass1"))
                .blockingFirst().getCode());
        assertEquals(1001001, ApiManager.getInstance().getService().loginWithEmail(credentials(email, "oldpass1"))
                .blockingFirst().getCode());
    }

    @Test
    public void googleSignInFromTheLoginPanel() throws Exception {
        // The provider's package must be present, since without it sign-in only shows "The app is
        // not installed".
        install("com.android.vending");
        Activity panel = loginPanel(1);
        tap(panel.findViewById(R.id.iv_google_login));
        ShadowActivity.IntentForResult signIn = shadowOf(panel).getNextStartedActivityForResult();
        assertEquals(2457, signIn.requestCode);

        // An OK result with no extras completes sign-in; follow returns the activity the panel
        // starts next.
        shadowOf(panel).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        Activity main = follow(panel);

        assertTrue(main instanceof MainActivity);
        Store.User user = Host.server().store.userByToken(SpUtils.getString2("user_token", ""));
        assertEquals("local-test-google-reader@example.com", user.oauthToken);
        assertFalse(SpUtils.getBoolean2("is_visitor_login", true));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void facebookSignInFromTheLoginPanel() throws Exception {
        install("com.facebook.katana");
        Activity panel = loginPanel(1);
        tap(panel.findViewById(R.id.iv_fb_login));
        ShadowActivity.IntentForResult signIn = shadowOf(panel).getNextStartedActivityForResult();

        // The user_id extra ends up inside the stored oauth token, as the assertion below shows.
        shadowOf(panel).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("user_id", "77"));
        Activity main = follow(panel);

        assertTrue(main instanceof MainActivity);
        Store.User user = Host.server().store.userByToken(SpUtils.getString2("user_token", ""));
        assertEquals("local-test-facebook-77", user.oauthToken);
        assertEquals("Facebook reader", user.nickname);
    }

    @Test
    public void guestTappingTheMeHeaderGetsTheLoginPageWithABackArrow() throws Exception {
        // A guest session, so the Me tab shows the login prompt instead of a profile.
        Host.guest();
        Activity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(Host.findVisibleText(main.getWindow().getDecorView(), "Me"));
        assertTrue(await(() -> Host.visibleTexts(main).contains("Log in to keep your coins and library")));

        Activity page = tapTo(main, R.id.ll_header);

        assertTrue(page instanceof WelcomeActivity);
        List<String> texts = Host.visibleTexts(page);
        assertTrue(texts.contains("Log in with email"));
        // The page opened from the header offers no guest option and shows a back arrow that only
        // closes it.
        assertFalse(texts.contains("Continue as guest"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_back).getVisibility());
        tap(page.findViewById(R.id.iv_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void forcedLoginDialogWhenTheConfigAsksForIt() throws Exception {
        // Edits the seed config in place; the finally block turns the flag off again so later
        // tests do not see a forced login.
        JsonObject config = Host.server().store.seed.getAsJsonObject("config").getAsJsonObject("config");
        config.addProperty("isOpenForceLogin", true);
        try {
            Host.guest();
            Activity main = follow(launcher());
            assertTrue(main instanceof MainActivity);
            // Clears the record of started activities, so the loop below sees only what the
            // welfare tap started.
            forgetStarted();
            tap(main.findViewById(R.id.iv_welfare));

            ForceLoginDialog dialog = forceLoginDialog(main);
            assertNotNull("no forced-login dialog", dialog);
            // Drains every started activity and fails if any is H5Activity, since the dialog must
            // take the place of that page.
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity()) != null; ) {
                assertNotEquals(H5Activity.class.getName(), started.getComponent().getClassName());
            }
            Activity login = tapTo(main, dialog.requireView().findViewById(R.id.btn_email_login));
            assertTrue(login instanceof LoginActivity);
            // Choosing email login removes the dialog before the login screen opens.
            assertNull(forceLoginDialog(main));
            login.onBackPressed();

            tap(main.findViewById(R.id.iv_welfare));
            // A tap on the dialog's own root view dismisses it.
            tap(forceLoginDialog(main).requireView());
            assertNull(forceLoginDialog(main));
        } finally {
            config.addProperty("isOpenForceLogin", false);
        }
    }

    @Test
    public void anInvalidTokenLogsOutToTheLoginPage() throws Exception {
        Host.guest();
        Store.User guest = Host.server().store.userByToken(SpUtils.getString2("user_token", ""));
        // Revoked before launch, so the first authenticated request made by the main screen is
        // refused.
        Host.server().store.revokeTokens(guest);

        Activity main = follow(launcher());
        assertTrue(main instanceof MainActivity);
        // the main screen opens the first login's picks at once; the logout comes with the server's answer
        assertTrue(await(main::isFinishing));
        Activity page = follow(main);

        assertTrue(page instanceof WelcomeActivity);
        Host.settle(1000);
        // Any further start must not be a second WelcomeActivity, so the logout opens the login
        // page only once.
        Intent twice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(twice == null || !twice.getComponent().getClassName().equals(WelcomeActivity.class.getName()));
        assertTrue(Host.visibleTexts(page).contains("Continue as guest"));
        assertEquals("Your login has expired, please sign in again", toast());
        assertFalse(SpUtils.getBoolean2("is_login", true));
        // Continuing as guest sets is_login back to true.
        assertTrue(tapTo(page, R.id.tv_visitor_enter) instanceof MainActivity);
        assertTrue(SpUtils.getBoolean2("is_login", false));
    }

    /**
     * Settles first, and counts a fragment that is no longer added as absent, so a dismissed
     * dialog yields null.
     */
    static ForceLoginDialog forceLoginDialog(Activity activity) {
        Host.settle(300);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("ForceLoginDialog");
        return dialog instanceof ForceLoginDialog && dialog.isAdded() ? (ForceLoginDialog) dialog : null;
    }

    /**
     * The same body shape registration uses, with an empty emailCode for a password login.
     */
    static JsonObject credentials(String email, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("emailCode", "");
        body.addProperty("email", email);
        body.addProperty("password", password);
        return body;
    }
}
