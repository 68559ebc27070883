package app.core.settings;

/**
 * Keys of the values read through SdkSettings.get, with their types.
 */
public final class SettingKeys {
    public static final String GZIP_POST_BODY = "gzip_post_body";
    public static final String API_TIMEOUT_MILLIS = "api_timeout_millis";
    public static final String API_RETRY_DELAY_MILLIS = "api_retry_delay_millis";
    public static final String INCLUDE_CUID = "include_cuid";
    public static final String INCLUDE_COMPASS_RANDOM_TOKEN = "include_compass_random_token";
    public static final String INCLUDE_APPLOVIN_RANDOM_TOKEN = "include_applovin_random_token";
    public static final String PENDING_REWARD_RETRY_ATTEMPTS = "pending_reward_retry_attempts";
    public static final String TIMEOUT_MILLIS = "timeout_millis";
    public static final String RETRY_DELAY_MILLIS = "retry_delay_millis";
    public static final String RETRY_ON_ALL_ERRORS = "retry_on_all_errors";
    public static final String ENCODING_ENABLED = "encoding_enabled";
    public static final String GZIP_BODY_ENCODING = "gzip_body_encoding";

    private SettingKeys() {
    }
}
