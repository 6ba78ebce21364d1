package backend;

/**
 * Backend stand-in: the paths of delivery goods, shops, cart, checkout and addresses.
 */
final class GetHome {

    private GetHome() {
    }

    static void add(BackendServer s) {
    }
}
