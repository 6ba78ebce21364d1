package backend;

/**
 * Backend stand-in: the paths of the circle feed, check-ins and notices.
 */
final class Circle {

    private Circle() {
    }

    static void add(BackendServer s) {
    }
}
