package backend;

/**
 * Backend stand-in: the paths of brand shops, 悦卡 cards, bargain, group buy, help and package sets.
 */
final class Shops {

    private Shops() {
    }

    static void add(BackendServer s) {
    }
}
