package stub.api;

/**
 * Web-page support: the H5 pages the app opens, video reward start/finish, upload, five-star and notify tasks.
 */
final class WebApi {

    static void register(ApiServer s) {
    }

    private WebApi() {
    }
}
