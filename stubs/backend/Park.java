package backend;

/**
 * Backend stand-in: the paths of parking and receipts for points.
 */
final class Park {

    private Park() {
    }

    static void add(BackendServer s) {
    }
}
