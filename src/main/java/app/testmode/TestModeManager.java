/*
 * Decides whether test mode is on, using a flag and an advertising id carried over in settings and
 * a server response. The constructor reads both stored values and then removes them. Because of
 * this, enable and saveTestModeIdfa only take effect for a manager built afterwards, not for the
 * current one.
 */
package app.testmode;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import app.core.SdkSettings;
import app.core.settings.RetryStoreKeys;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manages test mode state.
 */
public class TestModeManager
{
    public final SdkSettings settings;
    public boolean idfaSet;
    public boolean enabled;
    public String testModeIdfa;

    public TestModeManager(SdkSettings settings) {
        this.settings = settings;
        this.testModeIdfa = settings.get(RetryStoreKeys.TEST_MODE_IDFA, null);
        settings.remove(RetryStoreKeys.TEST_MODE_IDFA);

        // idfaSet becomes true only when the stored id passes StringUtils.isValidString; a missing
        // key yields null and leaves it false.
        if (StringUtils.isValidString(this.testModeIdfa)) {
            this.idfaSet = true;
        }

        this.enabled = ((Boolean) settings.get(RetryStoreKeys.TEST_MODE_ENABLED, false)).booleanValue();
        settings.remove(RetryStoreKeys.TEST_MODE_ENABLED);
    }

    public void setTestModeIdfa(String idfa) {
        this.testModeIdfa = idfa;
    }

    public void checkTestModeDevice(JSONObject responseObject) {
        // Once test mode is enabled, this check is skipped, so a later response cannot turn it
        // off. A response without test_mode_idfas is treated as an empty list, which leaves the
        // decision to the two device flags.
        if (!this.enabled) {
            JSONArray testModeIdfas = JsonUtils.getJSONArray(responseObject, "test_mode_idfas", new JSONArray());
            boolean matched = JsonUtils.containsCaseInsensitiveString(this.settings.getDeviceInfo().getAdvertisingInfo().advertisingId, testModeIdfas) ||
                    this.settings.getDeviceInfo().isTestDevice() ||
                    this.settings.getDeviceInfo().isTestModeRequested();
            this.enabled = matched;
        }
    }

    public void setIdfaSet(boolean idfaSet) {
        this.idfaSet = idfaSet;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void saveTestModeIdfa(String idfa) {
        this.settings.put(RetryStoreKeys.TEST_MODE_IDFA, idfa);
    }

    public boolean isIdfaSet() {
        return idfaSet;
    }

    public String getTestModeIdfa() {
        return testModeIdfa;
    }

    public void enable() {
        this.settings.put(RetryStoreKeys.TEST_MODE_ENABLED, true);
    }
}
