package backend;

/**
 * Backend stand-in: the paths of orders and parking tickets.
 */
final class Orders {

    private Orders() {
    }

    static void add(BackendServer s) {
    }
}
