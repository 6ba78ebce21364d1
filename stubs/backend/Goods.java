package backend;

/**
 * Backend stand-in: the paths of quality goods, the in-store cart, limit-time discount and seckill.
 */
final class Goods {

    private Goods() {
    }

    static void add(BackendServer s) {
    }
}
