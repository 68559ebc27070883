package stub.api;

/**
 * Reading: chapter download (encoded as BookCacheManager reads it), unlocks, auto-unlock, batch unlock, progress and history, reading tasks, quit recommendations.
 */
final class ReaderApi {

    static void register(ApiServer s) {
    }

    private ReaderApi() {
    }
}
