package backend;

/**
 * Backend stand-in: the paths of the Mine tab: profile, settings, security, rights, messages, favourites and follows.
 */
final class Mine {

    private Mine() {
    }

    static void add(BackendServer s) {
    }
}
