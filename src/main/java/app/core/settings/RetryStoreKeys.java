package app.core.settings;

/**
 * Keys of the persistent store: the test-mode flags and the retry counts (a JSON object, "{}" when none).
 */
public final class RetryStoreKeys {
    public static final StoreKey<String> TEST_MODE_IDFA = new StoreKey<>("test_mode_idfa", String.class);
    public static final StoreKey<Boolean> TEST_MODE_ENABLED = new StoreKey<>("test_mode_enabled", Boolean.class);
    public static final StoreKey<String> RETRY_COUNTS = new StoreKey<>("retry_counts", String.class);

    private RetryStoreKeys() {
    }
}
