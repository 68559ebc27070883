package stub.api;

/**
 * Authors: registration and profile, books and chapters per author, genres and tags, author messages.
 */
final class AuthorApi {

    static void register(ApiServer s) {
    }

    private AuthorApi() {
    }
}
