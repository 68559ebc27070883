/*
 * Drives the app's ApiService against the test server: it registers an email, logs in with a wrong
 * and then the right password, saves the session, and reads the account back through the app's
 * scheduler and envelope-unwrapping transformers. The second test plants an unknown token and
 * expects the unwrapping step to fail with ApiException. Plain calls are read with blockingFirst,
 * while chains passed through applySchedulers are pumped by await, which idles the main looper.
 */
package app.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.network.exception.ApiException;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.AccountBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.account.BaseView;
import app.account.UserAccountUtils;
import app.device.util.SpUtils;
import io.reactivex.observers.TestObserver;
import stub.host.Host;

/** The app's own network layer (ApiManager, ApiService, the schedulers and the envelope) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiRoundTripTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.server();
    }

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
    }

    /**
     * Builds the JSON body that the email register and login calls send, with an empty email code.
     */
    private static JsonObject credentials(String email, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("emailCode", "");
        body.addProperty("email", email);
        body.addProperty("password", password);
        return body;
    }

    /** Runs the main looper until the observer has its terminal event. */
    private static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        // Up to 200 rounds of idling the main looper and waiting 20 ms, about four seconds at
        // most, stopping as soon as a value, an error or termination arrives.
        for (int i = 0; i < 200 && observer.valueCount() == 0 && observer.errorCount() == 0 && !observer.isTerminated(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            observer.await(20, TimeUnit.MILLISECONDS);
        }
        // A last idle delivers anything posted during the final wait.
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    @Test
    public void registerThenLoginChecksThePasswordAndTheTokenNamesTheUser() throws Exception {
        ApiService api = ApiManager.getInstance().getService();
        // System.nanoTime makes the email new on each run, since a second registration of the same
        // email is refused.
        String email = "reader" + System.nanoTime() + "@example.com";

        HttpResponse<LoginResultBean> registered = api.registerByEmail(credentials(email, "secret1")).blockingFirst();
        assertEquals(0, registered.getCode());
        assertTrue(registered.getData().isRegister());
        // Registering the same email again, even with another password, gives that error code
        // instead of 0.
        assertEquals(1002004, api.registerByEmail(credentials(email, "other1")).blockingFirst().getCode());

        HttpResponse<LoginResultBean> wrong = api.loginWithEmail(credentials(email, "wrong-password")).blockingFirst();
        assertEquals(1001001, wrong.getCode());
        assertEquals("Incorrect password", wrong.getMessage());

        LoginResultBean ok = api.loginWithEmail(credentials(email, "secret1")).blockingFirst().getData();
        // getAccount below can only name this user if saving the login stored its token for later
        // requests; the empty BaseView serves as the view.
        UserAccountUtils.saveAccount(new BaseView() { }, ok, false);

        // handleResult unwraps the envelope, so the observer receives the AccountBean itself.
        TestObserver<AccountBean> me = await(api.getAccount()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .test());
        me.assertNoErrors();
        assertEquals(ok.getUserId(), me.values().get(0).getUserId());
        assertEquals(email, me.values().get(0).getEmail());
    }

    @Test
    public void anErrorEnvelopeBecomesTheAppsApiException() throws Exception {
        // The unknown token under user_token goes out with the next request; the error envelope
        // that comes back is turned by handleResult into an ApiException carrying the envelope's
        // code.
        SpUtils.put("user_token", "no-such-token");
        TestObserver<AccountBean> me = await(ApiManager.getInstance().getService().getAccount()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(AndroidScheduler.handleResult())
                .test());
        me.assertError(e -> e instanceof ApiException && ((ApiException) e).getCode() == 1001002);
    }
}
