package stub.api;

/**
 * The Library tab: the user's shelf (add, remove, progress), the library recommendations, the daily check-in.
 */
final class ShelfApi {

    static void register(ApiServer s) {
    }

    private ShelfApi() {
    }
}
