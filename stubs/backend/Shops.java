/*
 * Registers handlers in the server's path map for shops, favourites, help and bargain, group buy,
 * 悦卡 cards and package sets, all of which read and write JSON collections through the request.
 * Orders made by order() go into "shopOrders" under the number "SO" plus 100001 plus the list's
 * size at that moment. The path for a group-buy team's joining adds the member to the team's
 * members. chain() wraps whatever handler already sits on a payment or order-detail path: orders
 * found in "shopOrders" are answered here, and any other goes to the earlier handler. For that
 * reason add must run after the area that put those paths there. Field lookups compare strings,
 * with str giving "" for absent or JSON-null fields and num reading "" as 0.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Backend stand-in: the paths of brand shops, 悦卡 cards, bargain, group buy, help and package sets.
 * Orders placed here (bargain/help, group, card, package) stay in "shopOrders"; the shared payment
 * and order-detail paths answer them and hand other orders to the path another area put there.
 */
final class Shops {

    private Shops() {
    }

    static void add(BackendServer s) {
        // 悦店
        s.paths.put("merchant/btypeList", r -> inCircle(r.list("hiShopTypes"), r.param("busdId")));
        s.paths.put("merchant/merchantList", r -> {
            JsonArray shops = new JsonArray();
            for (JsonElement e : inCircle(r.list("hiShops"), r.param("busdId"))) {
                JsonObject shop = e.getAsJsonObject();
                if ((empty(r.param("btypeId")) || str(shop, "btypeId").equals(r.param("btypeId")))
                        && named(r, shop)) {
                    shops.add(shop);
                }
            }
            return r.page(shops);
        });
        s.paths.put("merchant/merchantDetail", r -> {
            JsonObject shop = find(r.list("hiShops"), "id", r.param("merchantId"));
            if (shop == null) {
                return BackendServer.error("10001", "悦店不存在");
            }
            JsonObject o = shop.deepCopy();
            o.addProperty("memberFavorite", follows(r, shop));
            return o;
        });
        s.paths.put("merchant/follow", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject shop = find(r.list("hiShops"), "id", r.param("merchantId"));
            if (shop == null) {
                return BackendServer.error("10001", "悦店不存在");
            }
            if (!follows(r, shop)) {
                // kept with the member's favourites (Mine's favoriteShops), which 我的收藏 lists
                JsonObject f = new JsonObject();
                f.addProperty("memberId", str(r.member(), "id"));
                f.add("busdId", shop.get("busdId"));
                f.add("id", shop.get("id"));
                f.add("name", shop.get("merchantName"));
                f.add("logo", shop.get("merchantLogo"));
                f.addProperty("count", String.valueOf(where(r.list("favoriteShops"), "id", str(shop, "id")).size() + 1));
                r.list("favoriteShops").add(f);
            }
            return null;
        });
        s.paths.put("merchant/getProduct", r -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : where(r.list("shopProducts"), "merchantId", r.param("merchantId"))) {
                if (str(e.getAsJsonObject(), "module").equals(r.param("spuShowModule"))) {
                    items.add(e);
                }
            }
            return r.page(items).get("records");
        });

        // 砍价与助力（同一组 help 接口）
        s.paths.put("help/helpList", r -> r.page(inCircle(r.list("helps"), r.param("busdId"))));
        s.paths.put("help/detail", r -> {
            JsonObject help = find(r.list("helps"), "id", r.param("helpId"));
            if (help == null) {
                return BackendServer.error("10001", "活动不存在");
            }
            JsonObject o = help.deepCopy();
            JsonObject shop = find(r.list("hiShops"), "id", str(help, "merchantId"));
            o.add("merchant", shop);
            o.addProperty("merchantNames", shop == null ? "" : str(shop, "merchantName"));
            o.addProperty("favoriteStatus", shop != null && follows(r, shop) ? "1" : "0");
            JsonObject ref = myRef(r, str(help, "id"));
            if (ref != null) {
                o.addProperty("helpMemberRefId", str(ref, "id"));
                o.addProperty("helpMemberRefStatus", str(ref, "status"));
            }
            return o;
        });
        s.paths.put("help/topList", r -> {
            List<JsonObject> top = new ArrayList<>();
            for (JsonElement ref : where(r.list("helpRefs"), "helpId", r.param("helpId"))) {
                for (JsonElement e : where(r.list("helpRecords"), "helpMemberRefId", str(ref.getAsJsonObject(), "id"))) {
                    top.add(e.getAsJsonObject());
                }
            }
            top.sort((a, b) -> Double.compare(num(b, "helpNowValue"), num(a, "helpNowValue")));
            return top;
        });
        // 发起助力；传入参与编号时为重新发起同一活动
        s.paths.put("app/personal/help/createHelp", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject old = find(r.list("helpRefs"), "id", r.param("helpId"));
            String helpId = old != null ? str(old, "helpId") : r.param("helpId");
            if (find(r.list("helps"), "id", helpId) == null) {
                return BackendServer.error("10001", "活动不存在");
            }
            JsonObject ref = myRef(r, helpId);
            if (ref == null || old != null) {
                if (ref != null) {
                    r.list("helpRefs").remove(ref);
                }
                ref = new JsonObject();
                ref.addProperty("id", "ref-" + UUID.randomUUID().toString().substring(0, 8));
                ref.addProperty("helpId", helpId);
                ref.addProperty("memberId", str(r.member(), "id"));
                ref.addProperty("memberHeadImg", str(r.member(), "headImg"));
                ref.addProperty("status", "0");
                r.list("helpRefs").add(ref);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", str(ref, "id"));
            return o;
        });
        s.paths.put("help/getDetail", r -> {
            JsonObject ref = find(r.list("helpRefs"), "id", r.param("id"));
            if (ref == null) {
                return BackendServer.error("10001", "助力不存在");
            }
            JsonObject help = find(r.list("helps"), "id", str(ref, "helpId"));
            double cut = 0;
            JsonArray joined = new JsonArray();
            for (JsonElement e : where(r.list("helpRecords"), "helpMemberRefId", str(ref, "id"))) {
                cut += num(e.getAsJsonObject(), "helpNowValue");
                JsonObject m = new JsonObject();
                m.add("memberNickName", e.getAsJsonObject().get("memberNickName"));
                m.add("memberHeadImg", e.getAsJsonObject().get("memberHeadImg"));
                m.addProperty("helpValue", Math.round(num(e.getAsJsonObject(), "helpPercent") * 100));
                joined.add(m);
            }
            double span = num(help, "helpPrice") - num(help, "helpDiscount");
            JsonObject o = new JsonObject();
            o.addProperty("id", str(ref, "id"));
            o.addProperty("helpMemberRefId", str(ref, "id"));
            o.addProperty("helpId", str(help, "id"));
            o.addProperty("memberId", str(ref, "memberId"));
            o.addProperty("memberHeadImg", str(ref, "memberHeadImg"));
            o.addProperty("status", str(ref, "status"));
            o.addProperty("helpStatus", "1");
            o.add("skuTitle", help.getAsJsonObject("sku").get("title"));
            o.add("skuImage", help.getAsJsonObject("sku").get("mainImages"));
            o.add("helpPrice", help.get("helpPrice"));
            o.add("helpDiscount", help.get("helpDiscount"));
            o.add("helpRule", help.get("helpRule"));
            o.add("countdownTime", help.get("countdownTime"));
            o.addProperty("nowPeopleQey", String.valueOf(joined.size()));
            o.addProperty("helpNowValue", money(cut));
            o.addProperty("detailHelpPercent", String.format(Locale.US, "%.2f", span > 0 ? Math.min(1, cut / span) : 1));
            o.add("helpMemberJoininList", joined);
            return o;
        });
        s.paths.put("help/helpUserList", r -> where(r.list("helpRecords"), "helpMemberRefId", r.param("helpMemberRefId")));
        s.paths.put("help/posters", r -> {
            if (find(r.list("helpRefs"), "id", r.param("helpMemberRefId")) == null) {
                return BackendServer.error("10001", "助力不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("posterImg", "https://img.example/poster/" + r.param("helpMemberRefId") + ".png");
            return o;
        });
        // 助力免费领：本商圈的其他助力活动
        s.paths.put("help/getDetailFeeList", r -> {
            JsonObject ref = find(r.list("helpRefs"), "id", r.param("helpMemberRefId"));
            JsonArray others = new JsonArray();
            for (JsonElement e : inCircle(r.list("helps"), r.param("busdId"))) {
                if (ref == null || !str(e.getAsJsonObject(), "id").equals(str(ref, "helpId"))) {
                    others.add(e);
                }
            }
            return r.page(others).get("records");
        });
        // 助力/砍价下单：到底价或助力成功按活动价，否则按原价减去已砍
        s.paths.put("app/personal/help/myHelpOrder", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject ref = find(r.list("helpRefs"), "id", r.param("helpMemberRefId"));
            if (ref == null) {
                ref = find(r.list("helpRefs"), "id", r.param("helpId"));
            }
            JsonObject help = find(r.list("helps"), "id", ref != null ? str(ref, "helpId") : r.param("helpId"));
            if (help == null) {
                return BackendServer.error("10001", "活动不存在");
            }
            double price = num(help, "helpPrice");
            if (ref != null && !str(ref, "status").equals("0")) {
                price = num(help, "helpDiscount");
            } else if (ref != null) {
                for (JsonElement e : where(r.list("helpRecords"), "helpMemberRefId", str(ref, "id"))) {
                    price -= num(e.getAsJsonObject(), "helpNowValue");
                }
            }
            JsonObject sku = help.getAsJsonObject("sku");
            JsonObject order = order(r, "help", price, str(sku, "title"), str(sku, "mainImages"), str(sku, "originalPrice"), 1);
            if (ref != null && str(ref, "memberId").equals(str(r.member(), "id"))) {
                ref.add("orderNo", order.get("orderNo")); // 我的助力 lists the bargain as ordered
            }
            JsonObject o = new JsonObject();
            o.add("id", order.get("orderNo"));
            return o;
        });

        // 拼团
        s.paths.put("app/groupon/list", r -> r.page(inCircle(r.list("groupons"), r.param("busdId"))));
        s.paths.put("app/groupon/detail", r -> {
            JsonObject g = find(r.list("groupons"), "id", r.param("grouponInfoId"));
            if (g == null) {
                return BackendServer.error("10001", "拼团不存在");
            }
            JsonObject o = g.deepCopy();
            JsonObject shop = find(r.list("hiShops"), "id", str(g, "merchantId"));
            o.add("merchant", shop);
            o.addProperty("favoriteMerchant", shop != null && follows(r, shop));
            JsonArray open = openTeams(r, g);
            JsonObject others = new JsonObject();
            others.addProperty("total", String.valueOf(open.size()));
            others.add("records", open);
            o.add("grouponList", others);
            JsonObject mine = null;
            for (JsonElement e : r.list("shopOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (r.member() != null && str(order, "memberId").equals(str(r.member(), "id"))
                        && str(order, "grouponInfoId").equals(str(g, "id")) && order.has("teamId")) {
                    mine = order;
                }
            }
            if (mine != null) {
                o.add("orderNo", mine.get("orderNo"));
                o.add("paid", mine.get("paid"));
                JsonArray members = find(r.list("grouponTeams"), "id", str(mine, "teamId")).getAsJsonArray("members");
                o.add("grouponJoinList", members);
                o.addProperty("leftGrouponNum", String.valueOf((int) num(g, "grouponNum") - members.size()));
            }
            return o;
        });
        s.paths.put("app/groupon/getGrouponList", r -> {
            JsonArray open = new JsonArray();
            for (JsonElement e : inCircle(r.list("groupons"), r.param("busdId"))) {
                JsonObject g = e.getAsJsonObject();
                if (str(g.getAsJsonObject("sku"), "id").equals(r.param("skuId"))) {
                    open.addAll(openTeams(r, g));
                }
            }
            return r.page(open);
        });
        // 开团、参团、单独购买：下一个待支付订单，开团和参团把会员放进团里
        s.paths.put("app/groupon/openGroupon", r -> groupOrder(r, find(r.list("groupons"), "id", r.param("grouponInfoId")), null, true));
        s.paths.put("app/groupon/joinGroupon", r -> {
            JsonObject team = find(r.list("grouponTeams"), "id", r.param("grouponId"));
            return groupOrder(r, team == null ? null : find(r.list("groupons"), "id", str(team, "grouponInfoId")), team, true);
        });
        s.paths.put("app/groupon/buySingle", r -> groupOrder(r, find(r.list("groupons"), "id", r.param("grouponInfoId")), null, false));
        s.paths.put("app/groupon/getPoster", r -> BackendServer.text("https://img.example/poster/groupon-" + r.param("grouponInfoId") + ".png"));
        s.paths.put("app/groupon/getPayOrderDetail", r -> {
            JsonObject order = find(r.list("shopOrders"), "orderNo", r.param("orderNo"));
            if (order == null) {
                return BackendServer.error("10001", "订单不存在");
            }
            JsonObject item = order.getAsJsonArray("orderItemList").get(0).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("grouponNum", order.get("grouponNum"));
            o.add("merchantName", order.get("merchantName"));
            o.add("orderItem", item);
            return o;
        });

        // 悦卡
        s.paths.put("app/card/cardList", r -> r.page(inCircle(r.list("hiCards"), r.param("busdId"))).get("records"));
        s.paths.put("app/card/cardDetail", r -> {
            JsonObject card = find(r.list("hiCards"), "id", r.param("skuId"));
            if (card == null) {
                return BackendServer.error("10001", "悦卡不存在");
            }
            JsonObject o = card.deepCopy();
            o.add("merchantList", rights(r, str(card.getAsJsonObject("spu"), "templateId")));
            return o;
        });
        s.paths.put("app/card/merchantScope", r -> {
            JsonArray shops = new JsonArray();
            for (JsonElement e : rights(r, r.param("cardTemplateId"))) {
                if (named(r, e.getAsJsonObject())) {
                    shops.add(e);
                }
            }
            return r.page(shops).get("records");
        });
        s.paths.put("app/card/cardOrder", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject card = find(r.list("hiCards"), "id", r.param("skuId"));
            if (card == null) {
                return BackendServer.error("10001", "悦卡不存在");
            }
            JsonObject order = order(r, "card", num(card, "discountPrice"), str(card, "title"), str(card, "mainImages"), str(card, "originalPrice"), 1);
            return cardOrder(order);
        });
        s.paths.put("app/card/queryCardDetailByOrderNo", r -> {
            JsonObject order = find(r.list("shopOrders"), "orderNo", r.param("orderNo"));
            return order == null ? BackendServer.error("10001", "订单不存在") : cardOrder(order);
        });
        s.paths.put("app/card/modiftOrderItemNum", r -> {
            JsonObject order = find(r.list("shopOrders"), "orderNo", r.param("orderNo"));
            int n = r.param("num") == null ? 0 : Integer.parseInt(r.param("num"));
            if (order == null) {
                return BackendServer.error("10001", "订单不存在");
            }
            if (n < 1) {
                return BackendServer.error("10002", "数量至少为 1");
            }
            JsonObject item = order.getAsJsonArray("orderItemList").get(0).getAsJsonObject();
            double total = num(item, "skuDiscountPrice") * n;
            item.addProperty("num", String.valueOf(n));
            item.addProperty("totalAmount", money(total));
            order.addProperty("payableAmount", money(total));
            return cardOrder(order);
        });

        // 套餐
        s.paths.put("package/packagelist", r -> r.page(inCircle(r.list("setsPackages"), r.param("busdId"))));
        s.paths.put("package/packageDetail", r -> {
            JsonObject p = find(r.list("setsPackages"), "id", r.param("packageId"));
            return p == null ? BackendServer.error("10001", "套餐不存在") : p;
        });
        s.paths.put("package/order", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject p = find(r.list("setsPackages"), "id", r.param("packageId"));
            if (p == null) {
                return BackendServer.error("10001", "套餐不存在");
            }
            JsonObject order = order(r, "package", num(p, "price"), str(p, "title"), str(p, "mainImg"), str(p, "marketPrice"), 1);
            JsonObject o = new JsonObject();
            o.add("id", order.get("orderNo"));
            return o;
        });

        // 共用的支付与订单详情路径：本区的订单在这里答，其余交给已有的处理
        chain(s, "product/detailByOrderNo", (r, order) -> order);
        // these orders take no 悦卡 (yueCardPay false): no cards to offer
        chain(s, "app/card/orderUseYueCard", (r, order) -> {
            JsonObject o = new JsonObject();
            o.add("orderNo", order.get("orderNo"));
            o.add("memberCardList", new JsonArray());
            return o;
        });
        chain(s, "app/pay/wxpayorder", (r, order) -> prePay(order, "{\"appid\":\"wx-app\",\"partnerid\":\"1900000001\",\"prepayid\":\"wx-prepay-"
                + str(order, "orderNo") + "\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n" + str(order, "orderNo")
                + "\",\"timestamp\":\"1700000000\",\"sign\":\"stand-in\"}"));
        chain(s, "app/pay/alipay", (r, order) -> prePay(order, "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22"
                + str(order, "orderNo") + "%22%2C%22total_amount%22%3A%22" + str(order, "payableAmount") + "%22%7D&sign=stand-in"));
    }

    private interface OrderHandler {
        Object handle(BackendServer.Request r, JsonObject order);
    }

    /** Answers the path for this area's orders (by orderNo) and hands any other order to the handler already there. */
    private static void chain(BackendServer s, String path, OrderHandler mine) {
        BackendServer.Handler other = s.paths.get(path);
        s.paths.put(path, r -> {
            JsonObject order = find(r.list("shopOrders"), "orderNo", r.param("orderNo"));
            if (order != null) {
                return mine.handle(r, order);
            }
            return other != null ? other.handle(r) : BackendServer.error("10001", "订单不存在");
        });
    }

    private static Object prePay(JsonObject order, String linkStr) {
        if (order.get("paid").getAsBoolean()) {
            return BackendServer.error("10003", "订单已支付");
        }
        JsonObject o = new JsonObject();
        o.addProperty("linkStr", linkStr);
        return o;
    }

    /** A new unpaid order of one item for the member, kept in "shopOrders". */
    private static JsonObject order(BackendServer.Request r, String kind, double price, String title, String image,
                                    String originalPrice, int num) {
        JsonObject item = new JsonObject();
        String orderNo = "SO" + (100001 + r.list("shopOrders").size());
        item.addProperty("id", orderNo + "-1");
        item.addProperty("skuTitle", title);
        item.addProperty("skuMainImages", image);
        item.addProperty("skuDiscountPrice", money(price));
        item.addProperty("skuOriginalPrice", originalPrice);
        item.addProperty("num", String.valueOf(num));
        item.addProperty("totalAmount", money(price * num));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("kind", kind);
        order.addProperty("memberId", str(r.member(), "id"));
        order.addProperty("payableAmount", money(price * num));
        order.addProperty("yueCardPay", false);
        order.addProperty("paid", false);
        order.addProperty("createTime", Service.now());
        order.add("orderItemList", items);
        r.list("shopOrders").add(order);
        return order;
    }

    private static Object groupOrder(BackendServer.Request r, JsonObject g, JsonObject team, boolean inGroup) {
        if (r.member() == null) {
            return BackendServer.error("401", "登录失效");
        }
        if (g == null) {
            return BackendServer.error("10001", "拼团不存在");
        }
        String memberId = str(r.member(), "id");
        if (team != null && (team.getAsJsonArray("members").size() >= (int) num(g, "grouponNum")
                || find(team.getAsJsonArray("members"), "id", memberId) != null)) {
            return BackendServer.error("10004", "活动太火爆，名额已满");
        }
        JsonObject sku = g.getAsJsonObject("sku");
        double price = inGroup ? num(g, "grouponPrice") : num(sku, "originalPrice");
        JsonObject order = order(r, "group", price, str(sku, "title"), str(sku, "mainImages"), str(sku, "originalPrice"), 1);
        JsonObject shop = find(r.list("hiShops"), "id", str(g, "merchantId"));
        order.addProperty("merchantName", shop == null ? "" : str(shop, "merchantName"));
        order.add("grouponNum", g.get("grouponNum"));
        order.add("grouponInfoId", g.get("id"));
        if (inGroup) {
            if (team == null) {
                team = new JsonObject();
                team.addProperty("id", "team-" + (r.list("grouponTeams").size() + 1));
                team.add("grouponInfoId", g.get("id"));
                team.add("members", new JsonArray());
                r.list("grouponTeams").add(team);
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", memberId);
            m.add("nickName", r.member().get("nickName"));
            m.add("headImg", r.member().get("headImg"));
            team.getAsJsonArray("members").add(m);
            order.add("teamId", team.get("id"));
        }
        JsonObject o = new JsonObject();
        o.add("id", order.get("orderNo"));
        o.add("payableAmount", order.get("payableAmount"));
        return o;
    }

    /** Teams of the group buy that still have room, led by someone other than the member. */
    private static JsonArray openTeams(BackendServer.Request r, JsonObject g) {
        JsonArray open = new JsonArray();
        for (JsonElement e : where(r.list("grouponTeams"), "grouponInfoId", str(g, "id"))) {
            JsonArray members = e.getAsJsonObject().getAsJsonArray("members");
            int left = (int) num(g, "grouponNum") - members.size();
            if (left > 0 && (r.member() == null || find(members, "id", str(r.member(), "id")) == null)) {
                JsonObject leader = members.get(0).getAsJsonObject();
                JsonObject t = new JsonObject();
                t.add("id", e.getAsJsonObject().get("id"));
                t.add("nickName", leader.get("nickName"));
                t.add("headImg", leader.get("headImg"));
                t.addProperty("leftGrouponNum", String.valueOf(left));
                open.add(t);
            }
        }
        return open;
    }

    private static JsonObject cardOrder(JsonObject order) {
        JsonObject o = new JsonObject();
        o.add("id", order.get("orderNo"));
        o.add("orderItemList", order.get("orderItemList"));
        return o;
    }

    /** The shops where cards of the template give a discount. */
    private static JsonArray rights(BackendServer.Request r, String templateId) {
        JsonArray rights = new JsonArray();
        for (JsonElement e : where(r.list("cardRights"), "templateId", templateId)) {
            JsonObject shop = find(r.list("hiShops"), "id", str(e.getAsJsonObject(), "merchantId"));
            if (shop != null) {
                JsonObject o = shop.deepCopy();
                o.add("discount", e.getAsJsonObject().get("discount"));
                rights.add(o);
            }
        }
        return rights;
    }

    private static JsonObject myRef(BackendServer.Request r, String helpId) {
        if (r.member() == null) {
            return null;
        }
        for (JsonElement e : where(r.list("helpRefs"), "helpId", helpId)) {
            if (str(e.getAsJsonObject(), "memberId").equals(str(r.member(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean follows(BackendServer.Request r, JsonObject shop) {
        if (r.member() == null) {
            return false;
        }
        for (JsonElement e : where(r.list("favoriteShops"), "id", str(shop, "id"))) {
            if (str(e.getAsJsonObject(), "memberId").equals(str(r.member(), "id"))) {
                return true;
            }
        }
        return false;
    }

    /** The items of the circle; with no circle yet (a screen the host opened first), every circle's. */
    private static JsonArray inCircle(JsonArray items, String busdId) {
        return empty(busdId) ? items : where(items, "busdId", busdId);
    }

    private static JsonArray where(JsonArray items, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        JsonArray found = where(items, key, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key) {
        return str(o, key).isEmpty() ? 0 : Double.parseDouble(str(o, key));
    }

    /** Whether the shop's name holds the asked merchantName, or none is asked. */
    private static boolean named(BackendServer.Request r, JsonObject shop) {
        return empty(r.param("merchantName")) || str(shop, "merchantName").contains(r.param("merchantName"));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
