package backend;

/**
 * Backend stand-in: the paths of the home feed, circles, notices and activities.
 */
final class Home {

    private Home() {
    }

    static void add(BackendServer s) {
    }
}
