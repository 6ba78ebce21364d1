package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend stand-in: the paths of the wallet: 悦币 balance, 悦卡 cards, giving cards by share or
 * extraction code, redeeming a code, and the usage and trading records. A card belongs to the
 * member in its memberId; giving marks it status "2" (赠送中) and presentStatus "1" until a code moves it
 * to another member. A card's source is "0" bought (会员充值) or "1" issued by a company (企业发放).
 */
final class Wallet {

    private Wallet() {
    }

    static void add(BackendServer s) {
        s.paths.put("personal/wallet/loadByMember", r -> BackendServer.member(r, m -> {
            JsonObject o = new JsonObject();
            o.addProperty("yueCoin", m.has("yueCoin") ? m.get("yueCoin").getAsString() : "0");
            return o;
        }));
        s.paths.put("app/card/search", r -> BackendServer.member(r, m -> cards(r, m, "0")));
        s.paths.put("app/card/sendList", r -> BackendServer.member(r, m -> r.page(cards(r, m, "0")).get("records")));
        s.paths.put("app/card/history", r -> BackendServer.member(r, m -> r.page(cards(r, m, "1")).get("records")));
        s.paths.put("app/card/detail", r -> {
            JsonObject card = card(r, r.param("cardId"));
            return card == null ? BackendServer.error("10001", "悦卡不存在") : card;
        });
        s.paths.put("app/card/share", r -> BackendServer.member(r, m -> {
            JsonObject o = new JsonObject();
            o.addProperty("selectCards", give(r, m, r.param("selectCards")));
            return o;
        }));
        s.paths.put("app/card/generateExtractCode", r -> BackendServer.member(r, m -> {
            JsonArray codes = new JsonArray();
            JsonObject code = new JsonObject();
            code.addProperty("extractedCode", give(r, m, r.param("selectCards")));
            codes.add(code);
            JsonObject o = new JsonObject();
            o.add("extractCodeList", codes);
            return o;
        }));
        s.paths.put("app/card/extract", r -> BackendServer.member(r, m -> {
            for (JsonElement e : r.list("extractCodes")) {
                JsonObject code = e.getAsJsonObject();
                if (code.get("code").getAsString().equals(r.param("code")) && !code.has("usedBy")) {
                    code.add("usedBy", m.get("id"));
                    JsonObject received = null;
                    for (String cardNo : code.get("cardNos").getAsString().split(",")) {
                        JsonObject given = card(r, cardNo);
                        received = given.deepCopy();
                        given.addProperty("presentStatus", "2");
                        received.addProperty("id", given.get("id").getAsString() + "-" + m.get("id").getAsString());
                        received.add("memberId", m.get("id"));
                        received.addProperty("presentStatus", "0");
                        received.addProperty("status", "1"); // kept, as the seeded cards
                        r.list("cards").add(received);
                    }
                    return received;
                }
            }
            return BackendServer.error("10001", "提取码无效或已被使用");
        }));
        s.paths.put("personal/wallet/coinPayRecords", r -> BackendServer.member(r, m -> r.page(mine(r, m, "coinRecords"))));
        s.paths.put("personal/wallet/cardPayRecords", r -> BackendServer.member(r, m -> r.page(mine(r, m, "cardRecords"))));
        s.paths.put("personal/wallet/transactionList", r -> BackendServer.member(r, m -> r.page(mine(r, m, "trades"))));
    }


    private static JsonArray mine(BackendServer.Request r, JsonObject m, String list) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : r.list(list)) {
            if (e.getAsJsonObject().get("memberId").equals(m.get("id"))) {
                mine.add(e);
            }
        }
        return mine;
    }

    /** The member's cards whose presentStatus is the one given ("0" kept, "1"/"2" given). */
    private static JsonArray cards(BackendServer.Request r, JsonObject m, String presentStatus) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : mine(r, m, "cards")) {
            String status = e.getAsJsonObject().get("presentStatus").getAsString();
            if (presentStatus.equals("0") ? status.equals("0") : !status.equals("0")) {
                cards.add(e);
            }
        }
        return cards;
    }

    private static JsonObject card(BackendServer.Request r, String idOrNo) {
        for (JsonElement e : r.list("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("id").getAsString().equals(idOrNo) || card.get("cardNo").getAsString().equals(idOrNo)) {
                return card;
            }
        }
        return null;
    }

    /** Marks the member's cards given and answers the code that lets another member take them. */
    private static String give(BackendServer.Request r, JsonObject m, String cardNos) {
        for (String cardNo : cardNos.split(",")) {
            JsonObject card = card(r, cardNo);
            if (card != null && card.get("memberId").equals(m.get("id"))) {
                card.addProperty("presentStatus", "1");
                card.addProperty("status", "2");
            }
        }
        JsonObject code = new JsonObject();
        code.addProperty("code", "YK" + (8000 + r.list("extractCodes").size()));
        code.addProperty("cardNos", cardNos);
        r.list("extractCodes").add(code);
        return code.get("code").getAsString();
    }
}
