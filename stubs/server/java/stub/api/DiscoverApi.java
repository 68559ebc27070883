package stub.api;

/**
 * The Discover tab: nav tabs, index columns and banners, column lists, category tags and their books, first-login picks, preferences, continue-reading.
 */
final class DiscoverApi {

    static void register(ApiServer s) {
    }

    private DiscoverApi() {
    }
}
