/*
 * Checks the two ways test mode turns on. Flags one manager stores in the shared settings are read
 * by the next manager built on the same settings, and that manager consumes them. A server answer
 * whose test_mode_idfas array holds this device's advertising id turns on the current manager at
 * once.
 */
package app.testmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.SdkSettings;

/** Test mode: the flags a previous run stored are taken once; the server's answer switches it on for listed devices. */
@RunWith(RobolectricTestRunner.class)
public class TestModeManagerTest {

    @Test
    public void storedFlagsAreTakenOnceAndEnableIsKeptForTheNextStart() {
        SdkSettings settings = new SdkSettings(RuntimeEnvironment.getApplication());
        TestModeManager first = new TestModeManager(settings);
        assertFalse(first.isEnabled());
        assertFalse(first.isIdfaSet());

        first.saveTestModeIdfa("ABC-123");
        // The stored id and the enable flag are read only when a manager is constructed, so the
        // instance that wrote them stays off until a new one is built.
        first.enable();
        assertFalse("enable() counts from the next start", first.isEnabled());
        TestModeManager second = new TestModeManager(settings);
        assertTrue(second.isEnabled());
        assertTrue(second.isIdfaSet());
        assertEquals("ABC-123", second.getTestModeIdfa());

        // The second construction consumed both flags, so a third start sees neither the enable
        // flag nor the id.
        TestModeManager third = new TestModeManager(settings);
        assertFalse(third.isEnabled());
        assertNull(third.getTestModeIdfa());
    }

    @Test
    public void theServersListOfTestDevicesSwitchesItOn() throws Exception {
        SdkSettings settings = new SdkSettings(RuntimeEnvironment.getApplication());
        String adId = settings.getDeviceInfo().getAdvertisingInfo().advertisingId;
        TestModeManager manager = new TestModeManager(settings);

        manager.checkTestModeDevice(new JSONObject().put("test_mode_idfas", new JSONArray().put("other-device")));
        assertFalse(manager.isEnabled());
        // A response without the key, like one naming only another device, leaves test mode off.
        manager.checkTestModeDevice(new JSONObject());
        assertFalse(manager.isEnabled());
        // The upper-cased copy of this device's id still matches, so the comparison ignores case.
        manager.checkTestModeDevice(new JSONObject().put("test_mode_idfas", new JSONArray().put(adId.toUpperCase())));
        assertTrue("listed in any case", manager.isEnabled());
        manager.checkTestModeDevice(new JSONObject().put("test_mode_idfas", new JSONArray()));
        assertTrue("once on it stays on", manager.isEnabled());
    }
}
