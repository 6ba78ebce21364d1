/*
 * Gives tests the named arrays in the test server's store.
 */
package backend;

import com.google.gson.JsonArray;

/** For the Mine tab's tests: what the stand-in keeps (sent SMS codes, follows, passwords). */
public final class MineStore {

    private MineStore() {
    }

    /**
     * Returns the store's own array, so later changes by the server show up in it.
     */
    public static JsonArray list(BackendServer server, String name) {
        return server.store.getAsJsonArray(name);
    }
}
