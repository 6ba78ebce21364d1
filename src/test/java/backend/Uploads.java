/*
 * Finds a file the app uploaded by its name on the device, searching the server's ossFiles
 * collection, and returns its stored Base64 text decoded to bytes.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/** For tests: the files the app uploaded to OSS through the backend stand-in. */
public final class Uploads {

    private Uploads() {
    }

    /** The bytes of the uploaded file that was named so on the device, or null. */
    public static byte[] named(BackendServer server, String fileName) {
        for (JsonElement e : server.store.getAsJsonArray("ossFiles")) {
            JsonObject o = e.getAsJsonObject();
            // A key matches when it ends in an underscore plus the name, so "a.jpg" matches a key
            // ending "_a.jpg"; the first match found is returned.
            if (o.get("key").getAsString().endsWith("_" + fileName)) {
                return Base64.getDecoder().decode(o.get("bytes").getAsString());
            }
        }
        return null;
    }
}
