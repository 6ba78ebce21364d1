/*
 * Reads data kept by the test server: the code sent to a phone and the member with a given mobile.
 * Both look through arrays in the server's store by the mobile field.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** For tests: what the guide stand-in keeps (the code it "sent", a member). */
public final class GuideStore {

    private GuideStore() {
    }

    /** The verification code last sent to this phone. */
    public static String sentCode(BackendServer server, String mobile) {
        JsonObject sent = find(server, "vcodes", mobile);
        // Null when no code was sent to this number, so a test can check that none went out.
        return sent == null ? null : sent.get("code").getAsString();
    }

    public static JsonObject member(BackendServer server, String mobile) {
        return find(server, "members", mobile);
    }

    private static JsonObject find(BackendServer server, String list, String mobile) {
        for (JsonElement e : server.store.getAsJsonArray(list)) {
            // Entries without a mobile field are skipped; mobile must not be null. The first match
            // is returned.
            if (e.getAsJsonObject().has("mobile") && mobile.equals(e.getAsJsonObject().get("mobile").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
