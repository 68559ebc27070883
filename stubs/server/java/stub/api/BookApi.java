package stub.api;

/**
 * Book detail: details, detail list, catalogue with lock state, similar and recommended books, taken-down books.
 */
final class BookApi {

    static void register(ApiServer s) {
    }

    private BookApi() {
    }
}
