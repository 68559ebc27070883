package stub.api;

/**
 * Services: statistics events, update information.
 */
final class ServiceApi {

    static void register(ApiServer s) {
    }

    private ServiceApi() {
    }
}
