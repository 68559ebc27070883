/*
 * Saves an account through SpUtils and reads its figures back by several paths, the raw
 * preferences file and SpUtils' own getters, then checks the once-a-day rule of the
 * continue-reading overlay. The overlay test expects the overlay to be due at its start.
 */
package app.device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.teltavik.manga.page.mine.bean.AccountBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account figures and flags the app's screens read back from its preferences. */
@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    @Before
    public void freshProcess() throws Exception {
        stub.host.Host.freshProcess();
    }

    @Test
    public void aSavedAccountIsReadBackFromTheStoredFile() {
        AccountBean account = new AccountBean();
        account.setCoin(120);
        account.setBonus(35);
        account.setFreePass(2);
        account.setVip(true);
        // An expiry one second in the past keeps isVip true but makes isVipValid false, so the two
        // flags are tested apart.
        account.setVipExpireAt(System.currentTimeMillis() - 1000);
        SpUtils.saveAccount(account);

        // what the Me tab and the reader read, straight from the preferences file
        Context app = RuntimeEnvironment.getApplication();
        // Opening the spUtils file directly checks the file and key names that other screens read,
        // not only that SpUtils reads its own writes.
        android.content.SharedPreferences file = app.getSharedPreferences("spUtils", Context.MODE_PRIVATE);
        assertEquals(120, file.getInt("balance_coin", 0));
        assertEquals(35, SpUtils.getInt2("balance_bonus", 0));
        assertEquals(2, SpUtils.getInt3(app, "balance_free_pass", 0));
        assertTrue(SpUtils.isVip());
        assertFalse("an expired membership is not valid", SpUtils.isVipValid());
    }

    @Test
    public void theContinueReadingOverlayShowsOnceADay() {
        assertTrue(SpUtils.shouldShowRecommend());
        SpUtils.resetRecommend();
        assertFalse(SpUtils.shouldShowRecommend());
        // Backdating the stored time by two days, 172,800,000 ms, makes the overlay due again.
        SpUtils.put("recommend_show_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        assertTrue(SpUtils.shouldShowRecommend());
    }
}
