/*
 * Pins down the rules behind the account screens. Each test opens one screen directly, or through
 * the login panel, and feeds it bad input. It then checks whether the app refused the input
 * itself, through a disabled button or a local tip, or passed the server's refusal into the field
 * it concerns, while no token is saved. Other tests check the resend countdown on a controllable
 * RxJava clock, and sign-in that needs the provider's app installed or is cancelled. The last test
 * signs in with both providers from the forced-login dialog.
 */
package com.teltavik.manga.page.login;

import static com.teltavik.manga.page.login.AccountScreens.account;
import static com.teltavik.manga.page.login.AccountScreens.await;
import static com.teltavik.manga.page.login.AccountScreens.follow;
import static com.teltavik.manga.page.login.AccountScreens.forgetStarted;
import static com.teltavik.manga.page.login.AccountScreens.install;
import static com.teltavik.manga.page.login.AccountScreens.loginPanel;
import static com.teltavik.manga.page.login.AccountScreens.shown;
import static com.teltavik.manga.page.login.AccountScreens.tap;
import static com.teltavik.manga.page.login.AccountScreens.tapTo;
import static com.teltavik.manga.page.login.AccountScreens.text;
import static com.teltavik.manga.page.login.AccountScreens.toast;
import static com.teltavik.manga.page.login.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.teltavik.manga.R;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.mine.dialog.ForceLoginDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import app.device.util.SpUtils;
import app.network.api.ApiManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stub.api.Store;
import stub.host.Host;

/** The rules the account screens rest on: the app's own input checks, the server's refusals and where they show. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * The local format tip; the server's refusals use other wording, so tests can tell the two
     * checks apart.
     */
    private static final String EMAIL_TIP = "The email address is incorrect";

    @BeforeClass
    public static void server() throws Exception {
        Host.server();
    }

    @Before
    public void fresh() throws Exception {
        Host.freshProcess();
    }

    /**
     * A null key starts the screen with no extra; otherwise the single string extra seeds the
     * field the screen reads it into.
     */
    private static Activity open(Class<? extends Activity> screen, String key, String value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Host.launch(intent);
    }

    @Test
    public void loginChecksTheEmailFormatAndThePasswordLengthBeforeAsking() throws Exception {
        Activity login = open(LoginActivity.class, null, null);
        type(login, R.id.et_user_name, "tester@example.com");
        // Five characters keeps the button disabled; the 21-character password below does too,
        // while the 9-character "secret123" enables it.
        type(login, R.id.et_password, "12345");
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        type(login, R.id.et_password, "123456789012345678901");
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());

        // With no dot after the at sign, the button is still enabled, but the tap is stopped by
        // the local format check.
        type(login, R.id.et_user_name, "tester@example");
        type(login, R.id.et_password, "secret123");
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        tap(login.findViewById(R.id.tv_login));

        assertEquals(EMAIL_TIP, text(login, R.id.tv_email_error_tip));
        // An empty token shows that no login request succeeded.
        assertEquals("", SpUtils.getString2("user_token", ""));
    }

    @Test
    public void loginShowsTheServersRefusalUnderItsField() throws Exception {
        String email = account("secret123");
        Activity login = open(LoginActivity.class, null, null);
        // nanoTime gives an address that is surely unregistered, so the server refuses it.
        type(login, R.id.et_user_name, "nobody" + System.nanoTime() + "@example.com");
        type(login, R.id.et_password, "secret123");
        tap(login.findViewById(R.id.tv_login));
        assertEquals("This email is not registered", shown(login, R.id.tv_email_error_tip));

        type(login, R.id.et_user_name, email);
        type(login, R.id.et_password, "wrong123");
        tap(login.findViewById(R.id.tv_login));

        assertEquals("Incorrect password", shown(login, R.id.tv_password_error_tip));
        // When the server refuses the password, the email tip from the earlier attempt is cleared.
        assertEquals("", text(login, R.id.tv_email_error_tip));
        assertEquals("", SpUtils.getString2("user_token", ""));
    }

    @Test
    public void registerRefusesAMalformedOrTakenEmail() throws Exception {
        String taken = account("secret123");
        Activity register = open(RegisterActivity.class, null, null);
        // Fails the same local format check as the login screen.
        type(register, R.id.et_user_name, "x@y");
        type(register, R.id.et_password, "secret123");
        tap(register.findViewById(R.id.tv_register));
        assertEquals(EMAIL_TIP, text(register, R.id.tv_email_error_tip));

        type(register, R.id.et_user_name, taken);
        tap(register.findViewById(R.id.tv_register));

        assertEquals("This email has already been registered", shown(register, R.id.tv_email_error_tip));
        assertEquals("", SpUtils.getString2("user_token", ""));
    }

    @Test
    public void sendingTheCodeNeedsAValidRegisteredEmail() throws Exception {
        // The "Email" extra prefills the field with a malformed address.
        Activity send = open(ResetPasswordSendMailActivity.class, "Email", "nobody@example");
        tap(send.findViewById(R.id.tv_login));
        assertEquals(EMAIL_TIP, text(send, R.id.tv_email_error_tip));

        type(send, R.id.et_user_name, "nobody" + System.nanoTime() + "@example.com");
        // Typing a new address clears the tip before any tap.
        assertEquals("", text(send, R.id.tv_email_error_tip));
        tap(send.findViewById(R.id.tv_login));

        assertEquals("This email is not registered", shown(send, R.id.tv_email_error_tip));
        // A refused address starts no next screen.
        assertNull(shadowOf(send).getNextStartedActivity());
    }

    @Test
    public void theResetChecksTheCodeFormatThenTheMailedCodeOnce() throws Exception {
        String email = account("oldpass1");
        // Has the server mail a code, so the store holds one for this address.
        ApiManager.getInstance().getService().getEmailCaptcha(email).blockingFirst();
        String code = Host.server().store.captchas.get(email);
        Activity reset = open(ResetPasswordLoginActivity.class, "email_address", email);
        // A five-digit code fails the app's own format check, which gives wording different from
        // the server's.
        type(reset, R.id.et_password, "12345");
        type(reset, R.id.et_password2, "newpass1");
        tap(reset.findViewById(R.id.tv_login));
        assertEquals("The verification code is incorrect", text(reset, R.id.tv_password_error_tip));
        // An empty address disables the button, and typing it back enables the button again.
        type(reset, R.id.et_user_name, "");
        assertFalse(reset.findViewById(R.id.tv_login).isEnabled());
        type(reset, R.id.et_user_name, email);
        assertTrue(reset.findViewById(R.id.tv_login).isEnabled());

        // Picks whichever of two six-digit strings differs from the mailed code, so the attempt is
        // always wrong.
        type(reset, R.id.et_password, code.equals("000000") ? "999999" : "000000");
        tap(reset.findViewById(R.id.tv_login));
        assertEquals("Verification code error", shown(reset, R.id.tv_password_error_tip));
        // The refused attempt leaves the stored password unchanged.
        assertEquals("oldpass1", Host.server().store.userByEmail(email).password);

        type(reset, R.id.et_password, code);
        assertTrue(tapTo(reset, R.id.tv_login) instanceof MainActivity);
        // A fresh reset screen given the same code is refused, so a code works only once.
        Activity again = open(ResetPasswordLoginActivity.class, "email_address", email);
        type(again, R.id.et_password, code);
        type(again, R.id.et_password2, "otherpass1");
        tap(again.findViewById(R.id.tv_login));
        assertEquals("Verification code error", shown(again, R.id.tv_password_error_tip));
    }

    @Test
    public void theResendButtonWaitsOutTheCountdownThenSendsANewCode() throws Exception {
        String email = account("secret123");
        TestScheduler clock = new TestScheduler();
        // Routes RxJava's computation scheduler to the test clock, so the countdown moves only
        // when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            Activity check = open(ResetPasswordCheckMailActivity.class, "email_address", email);
            // Runs the actions due at time zero, which show the starting value.
            clock.triggerActions();
            Host.settle(200);
            assertEquals("120s", text(check, R.id.tv_resend_btn_second));
            // After 119 of the 120 seconds the button reads 1s; one more second turns it into an
            // enabled Resend.
            clock.advanceTimeBy(119, TimeUnit.SECONDS);
            Host.settle(200);
            assertEquals("1s", text(check, R.id.tv_resend_btn_second));
            assertFalse(check.findViewById(R.id.tv_resend_btn_second).isEnabled());

            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            Host.settle(200);
            assertEquals("Resend", text(check, R.id.tv_resend_btn_second));
            assertTrue(check.findViewById(R.id.tv_resend_btn_second).isEnabled());
            check.findViewById(R.id.tv_resend_btn_second).performClick();

            // Keeps running due actions while polling, because the new countdown is scheduled on
            // the test clock.
            assertTrue(await(() -> {
                clock.triggerActions();
                return text(check, R.id.tv_resend_btn_second).equals("120s");
            }));
            assertTrue(Host.server().store.captchas.containsKey(email));
            assertEquals("success", toast());
            assertFalse(check.findViewById(R.id.tv_resend_btn_second).isEnabled());
        } finally {
            // Null restores RxJava's default computation scheduler for later tests.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void signInNeedsTheProvidersAppAndABackedOutSignInStays() throws Exception {
        Activity panel = loginPanel(1);
        // With no provider app installed, the tap only toasts and starts nothing for a result.
        tap(panel.findViewById(R.id.iv_google_login));
        assertEquals("The app is not installed", toast());
        assertNull(shadowOf(panel).getNextStartedActivityForResult());

        // Installing only the Play Store package leaves Facebook sign-in refused.
        install("com.android.vending");
        tap(panel.findViewById(R.id.iv_fb_login));
        assertEquals("The app is not installed", toast());
        tap(panel.findViewById(R.id.iv_google_login));
        ShadowActivity.IntentForResult signIn = shadowOf(panel).getNextStartedActivityForResult();
        // Clears earlier starts, so the check below sees only what the cancelled result starts.
        forgetStarted();
        shadowOf(panel).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        Host.settle(1500);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(panel.isFinishing());
        assertEquals("", SpUtils.getString2("user_token", ""));
    }

    @Test
    public void theForcedLoginDialogSignsInWithGoogleAndFacebook() throws Exception {
        install("com.android.vending");
        install("com.facebook.katana");
        Host.guest();
        Activity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Sets the forced-login flag directly in SpUtils instead of through the server config.
        SpUtils.putValue("is_open_force_login", true);

        ForceLoginDialog dialog = showForceLogin(main);
        tap(dialog.requireView().findViewById(R.id.iv_google));
        ShadowActivity.IntentForResult google = shadowOf(main).getNextStartedActivityForResult();
        forgetStarted();
        // The authAccount extra ends up in the stored Google oauth token.
        shadowOf(main).receiveResult(google.intent, Activity.RESULT_OK, new Intent().putExtra("authAccount", "g@example.com"));
        main = follow(main);
        assertTrue(main instanceof MainActivity);
        Store.User googleUser = Host.server().store.userByToken(SpUtils.getString2("user_token", ""));
        assertEquals("local-test-google-g@example.com", googleUser.oauthToken);
        assertFalse(dialog.isAdded());

        dialog = showForceLogin(main);
        tap(dialog.requireView().findViewById(R.id.iv_facebook));
        ShadowActivity.IntentForResult facebook = shadowOf(main).getNextStartedActivityForResult();
        forgetStarted();
        shadowOf(main).receiveResult(facebook.intent, Activity.RESULT_OK, new Intent());
        assertTrue(follow(main) instanceof MainActivity);
        Store.User facebookUser = Host.server().store.userByToken(SpUtils.getString2("user_token", ""));
        assertEquals("local-test-facebook-1001", facebookUser.oauthToken);
        // The two providers give two separate store users.
        assertNotEquals(googleUser, facebookUser);
    }

    /**
     * Marks the session as a visitor, requires checkForceLogin to report true, then settles and
     * looks the dialog up by its tag.
     */
    private static ForceLoginDialog showForceLogin(Activity main) {
        SpUtils.putValue("is_visitor_login", true);
        assertTrue(app.device.util.ActivityNavigator.checkForceLogin());
        Host.settle(500);
        return (ForceLoginDialog) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("ForceLoginDialog");
    }
}
