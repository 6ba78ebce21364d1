package backend;

/**
 * Backend stand-in: the paths of login, phone binding and the first-login profile.
 */
final class Guide {

    private Guide() {
    }

    static void add(BackendServer s) {
    }
}
