/*
 * Typed SettingKey constants for the SDK's tunable values. SdkSettings.get returns a key's
 * defaultValue, so the value written here is the one every reader gets, and changing a number here
 * changes behaviour directly.
 */
package app.core.settings;

/**
 * Keys of the values read through SdkSettings.get, with their types and the values they have when nothing sets them.
 */
public final class SettingKeys {
    public static final SettingKey<Boolean> GZIP_POST_BODY = new SettingKey<>("gzip_post_body", false);
    /**
     * 30000 ms is a 30-second timeout. TIMEOUT_MILLIS below is a separate key with the same value,
     * so each must be changed on its own.
     */
    public static final SettingKey<Integer> API_TIMEOUT_MILLIS = new SettingKey<>("api_timeout_millis", 30000);
    public static final SettingKey<Integer> API_RETRY_DELAY_MILLIS = new SettingKey<>("api_retry_delay_millis", 2000);
    public static final SettingKey<Boolean> INCLUDE_CUID = new SettingKey<>("include_cuid", true);
    public static final SettingKey<Boolean> INCLUDE_COMPASS_RANDOM_TOKEN =
            new SettingKey<>("include_compass_random_token", true);
    public static final SettingKey<Boolean> INCLUDE_APPLOVIN_RANDOM_TOKEN =
            new SettingKey<>("include_applovin_random_token", true);
    /**
     * Three attempts are made to report a pending reward.
     */
    public static final SettingKey<Integer> PENDING_REWARD_RETRY_ATTEMPTS =
            new SettingKey<>("pending_reward_retry_attempts", 3);
    public static final SettingKey<Integer> TIMEOUT_MILLIS = new SettingKey<>("timeout_millis", 30000);
    public static final SettingKey<Integer> RETRY_DELAY_MILLIS = new SettingKey<>("retry_delay_millis", 2000);
    public static final SettingKey<Boolean> RETRY_ON_ALL_ERRORS = new SettingKey<>("retry_on_all_errors", false);
    public static final SettingKey<Boolean> ENCODING_ENABLED = new SettingKey<>("encoding_enabled", false);
    public static final SettingKey<Boolean> GZIP_BODY_ENCODING = new SettingKey<>("gzip_body_encoding", false);

    private SettingKeys() {
    }
}
