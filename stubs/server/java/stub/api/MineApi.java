package stub.api;

/**
 * The Me tab: profile and avatar, read history, messages and events, redeem codes, pass-card records, auto-unlock list, coin-VIP award.
 */
final class MineApi {

    static void register(ApiServer s) {
    }

    private MineApi() {
    }
}
