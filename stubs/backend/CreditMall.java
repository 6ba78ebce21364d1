package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Backend stand-in: the paths of the credit mall and daily sign-in. Goods cost points and maybe
 * cash; an order with no cash part is exchanged at once (status "1"), one with cash awaits
 * payment (status "0"). Points move in the member's memPoints and the credit history.
 */
final class CreditMall {

    private CreditMall() {
    }

    static void add(BackendServer s) {
        s.paths.put("app/mall/getMemberPoint", r -> BackendServer.member(r, m -> {
            JsonObject o = new JsonObject();
            o.add("memPoints", m.get("memPoints"));
            return o;
        }));
        s.paths.put("app/mall/selectCategoryList", r -> r.list("creditTypes"));
        s.paths.put("app/mall/findList", r -> {
            JsonArray goods = new JsonArray();
            for (JsonElement e : r.list("creditGoods")) {
                String type = r.param("categoryId");
                if (type == null || type.isEmpty() || type.equals(e.getAsJsonObject().get("categoryId").getAsString())) {
                    goods.add(e);
                }
            }
            return r.page(goods).get("records");
        });
        s.paths.put("app/mall/getSkuDetail", r -> find(r.list("creditGoods"), r.param("skuId")));
        s.paths.put("app/mall/pointsOrder", r -> BackendServer.member(r, m -> order(r, m)));
        s.paths.put("app/mall/exchangeDetail", r -> {
            JsonObject order = find(r.list("creditOrders"), r.param("orderNo"));
            if (order == null) {
                return BackendServer.error("10001", "订单不存在");
            }
            JsonObject o = new JsonObject();
            o.add("order", order);
            o.add("sku", find(r.list("creditGoods"), order.get("skuId").getAsString()));
            return o;
        });
        s.paths.put("app/mall/exchangeResults", r -> find(r.list("creditOrders"), r.param("orderNo")));
        s.paths.put("app/mall/exchangeGoods", r -> BackendServer.member(r, m -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : r.list("creditOrders")) {
                if (e.getAsJsonObject().get("memberId").equals(m.get("id"))) {
                    mine.add(e);
                }
            }
            return r.page(mine).get("records");
        }));
        // the member's records of the month asked for (dateMonth "yyyy-MM")
        s.paths.put("app/point/findList", r -> BackendServer.member(r, m -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : r.list("pointRecords")) {
                if (e.getAsJsonObject().get("memberId").equals(m.get("id"))
                        && e.getAsJsonObject().get("createdTime").getAsString().startsWith(r.param("dateMonth"))) {
                    mine.add(e);
                }
            }
            JsonObject o = new JsonObject();
            o.add("totalPoints", m.get("memPoints"));
            o.add("list", r.page(mine).get("records"));
            return o;
        }));
        s.paths.put("mini/sign/getSignInfo", r -> BackendServer.member(r, m -> signInfo(r, m)));
        s.paths.put("mini/sign/createSign", r -> BackendServer.member(r, m -> {
            JsonObject info = signInfo(r, m);
            if (info.getAsJsonObject("signDetail").get("signedToday").getAsBoolean()) {
                return BackendServer.error("10002", "今天已经签到过了");
            }
            JsonObject sign = new JsonObject();
            sign.add("memberId", m.get("id"));
            sign.addProperty("day", today());
            r.list("signs").add(sign);
            addPoints(r, m, 10, "2");
            return null;
        }));
    }


    static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object order(BackendServer.Request r, JsonObject m) {
        JsonObject goods = find(r.list("creditGoods"), r.param("skuId"));
        if (goods == null) {
            return BackendServer.error("10001", "商品不存在");
        }
        int points = goods.get("point").getAsInt();
        if (m.get("memPoints").getAsInt() < points) {
            return BackendServer.error("10003", "积分不足");
        }
        addPoints(r, m, -points, "3");
        boolean cash = Double.parseDouble(goods.get("discountPrice").getAsString()) > 0;
        JsonObject order = new JsonObject();
        order.addProperty("id", "CO" + (r.list("creditOrders").size() + 1001));
        order.addProperty("status", cash ? "0" : "1");
        order.add("memberId", m.get("id"));
        order.add("skuId", goods.get("id"));
        order.addProperty("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        JsonObject item = new JsonObject();
        item.add("id", goods.get("id"));
        item.add("skuTitle", goods.get("title"));
        item.add("skuMainImages", goods.get("mainImages"));
        item.add("skuPrice", goods.get("originalPrice"));
        item.add("skuDiscountPrice", goods.get("discountPrice"));
        item.add("skuPoints", goods.get("point"));
        item.add("totalPoints", goods.get("point"));
        item.add("totalAmount", goods.get("discountPrice"));
        item.addProperty("pickupExpireTime", "2027-12-31 23:59:59");
        order.add("goods", item);
        r.list("creditOrders").add(order);
        return order;
    }

    /** type as the history reads it: "0" 停车券, "1" 上传小票, "2" 签到, "3" 积分商城; incomeExpenses "1" in, "2" out. */
    private static void addPoints(BackendServer.Request r, JsonObject m, int points, String type) {
        m.addProperty("memPoints", m.get("memPoints").getAsInt() + points);
        JsonObject record = new JsonObject();
        record.add("memberId", m.get("id"));
        record.addProperty("type", type);
        record.addProperty("incomeExpenses", points >= 0 ? "1" : "2");
        record.addProperty("points", String.valueOf(Math.abs(points)));
        record.addProperty("createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        r.list("pointRecords").add(record);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static JsonObject signInfo(BackendServer.Request r, JsonObject m) {
        long days = 0;
        boolean today = false;
        for (JsonElement e : r.list("signs")) {
            if (e.getAsJsonObject().get("memberId").equals(m.get("id"))) {
                days++;
                today |= e.getAsJsonObject().get("day").getAsString().equals(today());
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("days", days);
        detail.addProperty("continuousDays", days);
        detail.addProperty("signedToday", today);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.get("id").getAsString());
        o.addProperty("sginExplain", "每日签到得10积分");
        o.add("signDetail", detail);
        o.add("rulesList", r.list("signRules"));
        return o;
    }
}
