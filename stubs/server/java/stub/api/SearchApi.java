package stub.api;

/**
 * The Genres tab and Search: books by genre, hints, search by keyword, tag and id, hot and recommended lists, feedback.
 */
final class SearchApi {

    static void register(ApiServer s) {
    }

    private SearchApi() {
    }
}
