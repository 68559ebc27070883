/*
 * Points the SDK's main and backup URLs at the test server through system properties, marks both
 * reward paths as down, and submits a pending-reward task to the SDK's task manager. The task
 * should fetch its reward once, receive 500 answers, and end in onErrorCode; the test then reads
 * the retry counts stored per URL and status. The After step brings the paths back up and clears
 * the properties, so later tests are not affected.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.PendingReward;
import app.core.SdkSettings;
import app.core.settings.SettingKeys;
import app.http.retry.RetryCountStore;
import stub.host.Host;

/** A pending reward is reported to the SDK's API, and tried again as often as its setting says when the server fails. */
@RunWith(RobolectricTestRunner.class)
public class PendingRewardTaskTest {

    @After
    public void serverUp() throws Exception {
        Host.server().down.clear();
        System.clearProperty("sdk.url");
        System.clearProperty("sdk.backup.url");
    }

    @Test
    public void aFailingReportIsRetriedThenGivenUp() throws Exception {
        System.setProperty("sdk.url", Host.server().baseUrl());
        System.setProperty("sdk.backup.url", Host.server().baseUrl() + "backup/");
        // With both the main and the backup path down, no attempt can succeed and the task must
        // use up its retries.
        Host.server().down.add("sdk/reward");
        Host.server().down.add("backup/sdk/reward");
        SdkSettings sdk = new SdkSettings(RuntimeEnvironment.getApplication());
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger runs = new AtomicInteger();
        // The task releases the latch on either outcome, success or error, so the wait below ends
        // as soon as the task finishes.
        PendingRewardTask task = new PendingRewardTask("TaskReportReward", sdk) {
            @Override
            public String getEndpointPath() {
                return "sdk/reward";
            }

            @Override
            public void addRequestParams(JSONObject params) {
            }

            @Override
            public void onRewardReported(JSONObject response) {
                done.countDown();
            }

            @Override
            public PendingReward getPendingReward() {
                runs.incrementAndGet();
                return new PendingReward("accepted", Collections.singletonMap("amount", "10"));
            }

            @Override
            public void onNoPendingReward() {
            }

            @Override
            public void onErrorCode(int errorCode) {
                // Runs the base error handling first, then requires the final status to be 500.
                super.onErrorCode(errorCode);
                assertEquals(500, errorCode);
                done.countDown();
            }
        };
        sdk.getTaskManager().submit(task);
        int retries = SettingKeys.PENDING_REWARD_RETRY_ATTEMPTS.defaultValue;
        // The wait allows each retry its delay plus 2000 ms, and 5000 ms more; with, say, 3
        // retries and a 1000 ms delay that is 3 × 3000 + 5000 = 14000 ms.
        assertTrue(done.await(retries * (SettingKeys.API_RETRY_DELAY_MILLIS.defaultValue + 2000L) + 5000, TimeUnit.MILLISECONDS));
        // getPendingReward ran once, so retries resend the same report rather than fetching the
        // reward again.
        assertEquals(1, runs.get());
        JSONObject counts = RetryCountStore.load(RuntimeEnvironment.getApplication());
        // One failure is counted at the main URL and the rest of the retry allowance at the
        // backup, so the first attempt goes to the main URL and every later one to the backup.
        assertEquals(1, counts.getJSONObject(Host.server().baseUrl() + "sdk/reward").getInt("500"));
        assertEquals(retries - 1, counts.getJSONObject(Host.server().baseUrl() + "backup/sdk/reward").getInt("500"));
    }
}
