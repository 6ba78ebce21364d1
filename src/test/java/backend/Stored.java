/*
 * Gives tests the JSON array that BackendServer holds under a collection name, or a new empty
 * array when it holds no such name.
 */
package backend;

import com.google.gson.JsonArray;

/** For tests: a collection the backend stand-in keeps (seeded or written by the app). */
public final class Stored {
    private Stored() {
    }

    public static JsonArray list(BackendServer server, String name) {
        return server.store.has(name) ? server.store.getAsJsonArray(name) : new JsonArray();
    }
}
