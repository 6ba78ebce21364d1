package backend;

/**
 * Backend stand-in: the paths of the wallet: cards, recharge, giving, redeeming and records.
 */
final class Wallet {

    private Wallet() {
    }

    static void add(BackendServer s) {
    }
}
