package app.core.settings;

/**
 * Keys of the persistent store: the test-mode flags and the retry counts (a JSON object, "{}" when none).
 */
public final class RetryStoreKeys {
    public static final String TEST_MODE_IDFA = "test_mode_idfa";
    public static final String TEST_MODE_ENABLED = "test_mode_enabled";
    public static final String RETRY_COUNTS = "retry_counts";

    private RetryStoreKeys() {
    }
}
