package backend;

/**
 * Backend stand-in: the paths of utility accounts, electricity, property fee and the service directory.
 */
final class Service {

    private Service() {
    }

    static void add(BackendServer s) {
    }
}
