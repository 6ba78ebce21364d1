package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Backend stand-in: the paths of the Mine tab: profile, settings, security, rights, messages, favourites and follows.
 * Seed in mine.json: the menu keys ("userMenus"), adverts, rights and level texts per circle, other people
 * ("friendMembers", besides "members"), follows, chat and system messages, favourite shops, bargains and groups,
 * each kept per member. Pay passwords are kept in "payPasswords" (MD5, as scan-pay reads them) and SMS codes in
 * "vcodes" (as the login codes).
 */
final class Mine {

    private static final Random RANDOM = new Random();

    private Mine() {
    }

    static void add(BackendServer s) {
        s.paths.put("personal/info/getMember", r -> r.member() == null ? loggedOut() : shown(r.member()));
        s.paths.put("personal/info/menuList", r -> r.list("userMenus"));
        s.paths.put("personal/info/advertisementList", r -> filter(r.list("userAdverts"), "busdId", r.param("busdId")));
        s.paths.put("personal/info/getMemberLevel", r -> find(r.list("memberRights"), "busdId", r.param("busdId")));
        s.paths.put("personal/info/getMemberLift", r -> find(r.list("memberLevels"), "busdId", r.param("busdId")));

        // 资料：头像图片先上传，保存时与其它资料一起提交；首次登录的资料页（Guide）也走 updateMember
        s.paths.put("mini/file-service/file-management/uploadPicture", r -> {
            JsonObject o = new JsonObject();
            // The picture sent with the request is never read: only a fresh link under the
            // reserved .example domain is stored and returned, and it serves no file, unlike a
            // real upload service, whose link gives back the uploaded picture.
            o.addProperty("url", "https://img.example/upload/" + UUID.randomUUID() + ".jpg");
            r.list("uploads").add(o);
            return o;
        });
        s.paths.putIfAbsent("personal/info/updateMember", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return loggedOut();
            }
            for (String field : new String[]{"nickName", "headImg", "gender", "ageGroup", "address"}) {
                if (r.param(field) != null) {
                    member.add(field, r.body.getAsJsonObject().get(field));
                }
            }
            return shown(member);
        });

        s.paths.put("personal/secrecy/getMemSet", r -> r.member() == null ? loggedOut() : setting(r));
        s.paths.put("personal/secrecy/modifyMemSet", r -> {
            if (r.member() == null) {
                return loggedOut();
            }
            JsonObject setting = setting(r);
            if (!setting.get("id").getAsString().equals(r.param("id"))) {
                return BackendServer.error("10020", "设置不存在");
            }
            setting.addProperty("isReceiveAllMsg", Boolean.parseBoolean(r.param("isReceiveAllMsg")));
            setting.addProperty("isReceiveFollowMsg", Boolean.parseBoolean(r.param("isReceiveFollowMsg")));
            return null;
        });

        // 安全中心：密码都是 MD5
        s.paths.put("personal/coupon/modifyLoginPassword", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return loggedOut();
            }
            if (!member.has("password") || !member.get("password").getAsString().equalsIgnoreCase(r.param("oldPassword"))) {
                return BackendServer.error("10040", "原密码错误");
            }
            member.addProperty("password", r.param("newPassword"));
            return shown(member);
        });
        s.paths.put("personal/coupon/modifypayPassword", r -> {
            if (r.member() == null) {
                return loggedOut();
            }
            JsonObject pay = find(r.list("payPasswords"), "memberId", id(r.member()));
            if (pay == null) {
                return BackendServer.error("10041", "尚未设置支付密码，请通过忘记密码设置");
            }
            if (!pay.get("payPassword").getAsString().equalsIgnoreCase(r.param("oldPassword"))) {
                return BackendServer.error("10042", "原支付密码错误");
            }
            pay.addProperty("payPassword", r.param("newPassword"));
            return null;
        });
        s.paths.put("personal/coupon/vcode", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return loggedOut();
            }
            String mobile = r.param("mobile");
            if (!member.get("mobile").getAsString().equals(mobile)) {
                return BackendServer.error("10043", "请输入本账号绑定的手机号");
            }
            JsonObject sent = find(r.list("vcodes"), "mobile", mobile);
            if (sent == null) {
                sent = new JsonObject();
                sent.addProperty("mobile", mobile);
                r.list("vcodes").add(sent);
            }
            sent.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        s.paths.put("personal/coupon/forgetLoginPassword", r -> {
            Object error = checkCode(r);
            if (error != null) {
                return error;
            }
            r.member().addProperty("password", r.param("newPassword"));
            return shown(r.member());
        });
        s.paths.put("personal/coupon/forgetpayPassword", r -> {
            Object error = checkCode(r);
            if (error != null) {
                return error;
            }
            JsonObject pay = find(r.list("payPasswords"), "memberId", id(r.member()));
            if (pay == null) {
                pay = new JsonObject();
                pay.addProperty("memberId", id(r.member()));
                r.list("payPasswords").add(pay);
            }
            pay.addProperty("payPassword", r.param("newPassword"));
            return null;
        });

        // 收藏的店铺：每人每个商圈一份，直接回列表
        s.paths.put("personal/favorite/getFavorite", r -> r.member() == null ? loggedOut() : r.page(mineIn(r, "favoriteShops")).get("records"));
        s.paths.put("personal/favorite/deleteFavorite", r -> {
            if (r.member() == null) {
                return loggedOut();
            }
            for (JsonElement e : filter(r.list("favoriteShops"), "memberId", id(r.member()))) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("merchantId"))) {
                    r.list("favoriteShops").remove(e);
                    return null;
                }
            }
            return BackendServer.error("10050", "该店铺不在收藏中");
        });

        // 我的助力、我的拼团：种子之外，还有会员在砍价、助力页发起的（Shops 的 helpRefs，下单后带 orderNo）
        // 和在拼团页开团、参团的订单（Shops 的 shopOrders 里带 teamId 的）
        s.paths.put("app/personal/help/myHelpList", r -> {
            if (r.member() == null) {
                return loggedOut();
            }
            JsonArray helps = mineIn(r, "myHelps");
            for (JsonElement e : filter(r.list("helpRefs"), "memberId", id(r.member()))) {
                JsonObject ref = e.getAsJsonObject();
                JsonObject help = find(r.list("helps"), "id", ref.get("helpId").getAsString());
                if (help.get("busdId").getAsString().equals(r.param("busdId"))) {
                    JsonObject o = new JsonObject();
                    o.add("helpId", help.get("id"));
                    o.addProperty("goodsId", "");
                    o.add("orderNo", ref.get("orderNo"));
                    // 0 砍价中，1 砍成待下单，5 已下单未支付
                    o.addProperty("status", ref.has("orderNo") ? "5" : "0".equals(ref.get("status").getAsString()) ? "0" : "1");
                    o.add("sku", help.get("sku"));
                    helps.add(o);
                }
            }
            return r.page(helps);
        });
        s.paths.put("app/personal/groupon/myGrouponList", r -> {
            if (r.member() == null) {
                return loggedOut();
            }
            JsonArray groups = mineIn(r, "myGroups");
            String now = Service.now();
            for (JsonElement e : filter(r.list("shopOrders"), "memberId", id(r.member()))) {
                JsonObject order = e.getAsJsonObject();
                JsonObject g = order.has("teamId") ? find(r.list("groupons"), "id", order.get("grouponInfoId").getAsString()) : null;
                if (g != null && g.get("busdId").getAsString().equals(r.param("busdId"))) {
                    // 未付款：0 待支付；付款后 1 拼团中；拼团结束即过期，可退款
                    String paid = order.get("paid").getAsBoolean() ? "1" : "0";
                    JsonObject o = new JsonObject();
                    o.addProperty("goodsId", "");
                    o.add("grouponInfoId", g.get("id"));
                    o.add("orderNo", order.get("orderNo"));
                    o.addProperty("status", order.has("orderRefundStatus") ? "5" : paid);
                    o.addProperty("orderStatus", paid);
                    o.addProperty("orderRefundStatus", order.has("orderRefundStatus") ? "2" : "0");
                    o.addProperty("joinType", false);
                    o.addProperty("expireGroupon", false);
                    o.addProperty("expireGrouponInfo", g.get("endDate").getAsString().compareTo(now) < 0);
                    o.add("sku", g.get("sku"));
                    groups.add(o);
                }
            }
            return r.page(groups);
        });
        s.paths.put("app/personal/groupon/refund", r -> {
            if (r.member() == null) {
                return loggedOut();
            }
            JsonObject group = find(filter(r.list("myGroups"), "memberId", id(r.member())), "orderNo", r.param("orderNo"));
            JsonObject order = find(filter(r.list("shopOrders"), "memberId", id(r.member())), "orderNo", r.param("orderNo"));
            if (group == null && order != null && order.has("teamId")) {
                if (order.has("orderRefundStatus")) {
                    return BackendServer.error("10071", "订单已退款");
                }
                order.addProperty("orderRefundStatus", "2");
                return null;
            }
            if (group == null) {
                return BackendServer.error("10070", "订单不存在");
            }
            if ("2".equals(group.get("orderRefundStatus").getAsString())) {
                return BackendServer.error("10071", "订单已退款");
            }
            group.addProperty("orderRefundStatus", "2");
            group.addProperty("status", "5");
            return null;
        });

        // 消息：系统消息分页；对话按对方归拢，读过的记为已读
        s.paths.put("personal/message/systemMsg", r -> r.member() == null ? loggedOut() : r.page(newestFirst(filter(r.list("sysMsgs"), "memberId", id(r.member())))));
        s.paths.put("personal/message/dialogueList", r -> {
            if (r.member() == null) {
                return loggedOut();
            }
            String me = id(r.member());
            JsonArray contents = new JsonArray();
            for (JsonElement e : r.list("chatMessages")) {
                JsonObject m = e.getAsJsonObject();
                String other = m.get("fromId").getAsString().equals(me) ? m.get("toId").getAsString()
                        : m.get("toId").getAsString().equals(me) ? m.get("fromId").getAsString() : null;
                if (other == null) {
                    continue;
                }
                JsonObject talk = find(contents, "fromId", other);
                if (talk == null) {
                    JsonObject person = person(r, other);
                    talk = new JsonObject();
                    talk.addProperty("fromId", other);
                    talk.add("nickName", person.get("nickName"));
                    talk.add("headImg", person.get("headImg"));
                    talk.addProperty("unreadCount", 0);
                    contents.add(talk);
                }
                if (!talk.has("createdTime") || str(m, "createdTime").compareTo(str(talk, "createdTime")) >= 0) {
                    talk.add("message", m.get("content"));
                    talk.add("createdTime", m.get("createdTime"));
                }
                if (m.get("toId").getAsString().equals(me) && !m.get("read").getAsBoolean()) {
                    talk.addProperty("unreadCount", talk.get("unreadCount").getAsInt() + 1);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", contents.size());
            o.add("contents", newestFirst(contents));
            return o;
        });
        s.paths.put("personal/message/dialogueMsg", r -> {
            if (r.member() == null) {
                return loggedOut();
            }
            String me = id(r.member());
            String other = r.param("fromId");
            JsonArray records = new JsonArray();
            for (JsonElement e : r.list("chatMessages")) {
                JsonObject m = e.getAsJsonObject();
                String from = m.get("fromId").getAsString();
                String to = m.get("toId").getAsString();
                if (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) {
                    if (to.equals(me)) {
                        m.addProperty("read", true);
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("fromUser", from);
                    item.add("fromImg", person(r, from).get("headImg"));
                    item.add("content", m.get("content"));
                    item.add("createdTime", m.get("createdTime"));
                    item.addProperty("itemType", from.equals(me) ? 1 : 2);
                    records.add(item);
                }
            }
            return r.page(records);
        });
        s.paths.put("personal/message/reply", r -> {
            if (r.member() == null) {
                return loggedOut();
            }
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) {
                return BackendServer.error("10080", "请输入消息内容");
            }
            if (person(r, r.param("toId")) == null || r.param("toId").equals(id(r.member()))) {
                return BackendServer.error("10081", "对方不存在");
            }
            JsonObject m = new JsonObject();
            m.addProperty("fromId", id(r.member()));
            m.addProperty("toId", r.param("toId"));
            m.addProperty("content", content);
            m.addProperty("createdTime", Service.now());
            m.addProperty("read", false);
            r.list("chatMessages").add(m);
            return null;
        });

        // 系统消息详情（另一个服务，成功码 "0000"）：正文与发送时间（毫秒）
        s.paths.put("message/getMySysMsgDetail", r -> {
            JsonObject msg = find(r.list("sysMsgs"), "id", r.param("id"));
            if (msg == null) {
                return BackendServer.error("10090", "消息不存在");
            }
            JsonObject sysMsg = new JsonObject();
            sysMsg.addProperty("msgText", str(msg, "content"));
            try {
                sysMsg.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(msg, "createdTime")).getTime());
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", "0000");
            o.add("sysMsg", sysMsg);
            return BackendServer.raw(o);
        });

        // 关注与粉丝："follows" 里每条是 memberId 关注了 followId
        s.paths.put("personal/friend/funs/focus", r -> {
            if (r.member() == null) {
                return loggedOut();
            }
            String me = id(r.member());
            String other = r.param("followId");
            if (person(r, other) == null) {
                return BackendServer.error("10060", "用户不存在");
            }
            if (other.equals(me)) {
                return BackendServer.error("10061", "不能关注自己");
            }
            if (follows(r, me, other) != null) {
                return BackendServer.error("10062", "已关注");
            }
            JsonObject f = new JsonObject();
            f.addProperty("memberId", me);
            f.addProperty("followId", other);
            r.list("follows").add(f);
            return null;
        });
        s.paths.put("personal/friend/unFollow", r -> {
            if (r.member() == null) {
                return loggedOut();
            }
            JsonObject f = follows(r, id(r.member()), r.param("followId"));
            if (f == null) {
                return BackendServer.error("10063", "未关注");
            }
            r.list("follows").remove(f);
            return null;
        });
        // funs=ATTENTION：我关注的人；其它：关注我的人
        s.paths.put("personal/friend/funs/records", r -> {
            if (r.member() == null) {
                return loggedOut();
            }
            boolean attention = "ATTENTION".equals(r.param("funs"));
            JsonArray people = new JsonArray();
            for (JsonElement e : r.list("follows")) {
                JsonObject f = e.getAsJsonObject();
                String[] pair = {f.get("memberId").getAsString(), f.get("followId").getAsString()};
                if (pair[attention ? 0 : 1].equals(id(r.member()))) {
                    people.add(card(person(r, pair[attention ? 1 : 0])));
                }
            }
            return r.page(people);
        });
        // followId 的粉丝；mutual：看的人也关注了这位粉丝
        s.paths.put("app/friend/yueFenList", r -> {
            JsonArray fans = new JsonArray();
            for (JsonElement e : r.list("follows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("followId").getAsString().equals(r.param("followId"))) {
                    String fan = f.get("memberId").getAsString();
                    JsonObject card = card(person(r, fan));
                    card.addProperty("mutual", r.member() != null && follows(r, id(r.member()), fan) != null);
                    fans.add(card);
                }
            }
            return r.page(fans);
        });
        s.paths.put("app/friend/info", r -> {
            JsonObject person = person(r, r.param("friendId"));
            if (person == null) {
                return BackendServer.error("10060", "用户不存在");
            }
            int fans = 0;
            for (JsonElement e : r.list("follows")) {
                if (e.getAsJsonObject().get("followId").getAsString().equals(r.param("friendId"))) {
                    fans++;
                }
            }
            JsonObject o = card(person);
            o.addProperty("fansNum", String.valueOf(fans));
            o.addProperty("follow", r.member() != null && follows(r, id(r.member()), r.param("friendId")) != null);
            return o;
        });

        // 壕气排行榜（另一个服务，成功码 "0000"）：按壕气值从高到低，pageNumber/pageSize 分页
        s.paths.put("friend/getTycoonPoints", r -> {
            List<JsonObject> ranked = new ArrayList<>();
            String detail = "0";
            for (JsonElement e : r.list("tycoonPoints")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject person = person(r, p.get("memberId").getAsString());
                JsonObject item = new JsonObject();
                item.add("memberNickName", person.get("nickName"));
                item.add("memberHeadImg", person.get("headImg"));
                item.addProperty("val", p.get("val").getAsString());
                ranked.add(item);
                if (p.get("memberId").getAsString().equals(r.param("memberId"))) {
                    detail = p.get("val").getAsString();
                }
            }
            ranked.sort((x, y) -> Integer.parseInt(y.get("val").getAsString()) - Integer.parseInt(x.get("val").getAsString()));
            int page = Integer.parseInt(r.param("pageNumber"));
            int size = Integer.parseInt(r.param("pageSize"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < ranked.size() && i < page * size; i++) {
                list.add(ranked.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("detail", detail);
            data.add("list", list);
            JsonObject o = new JsonObject();
            o.addProperty("code", "0000");
            o.addProperty("msg", "成功");
            o.add("data", data);
            return BackendServer.raw(o);
        });
    }

    private static BackendServer.Raw loggedOut() {
        return BackendServer.error("401", "登录失效");
    }

    private static String id(JsonObject o) {
        return o.get("id").getAsString();
    }

    /** The member as the app sees it: without the password. */
    private static JsonObject shown(JsonObject member) {
        JsonObject o = member.deepCopy();
        o.remove("password");
        return o;
    }

    /** A member or one of the other people the seed knows, or null. */
    private static JsonObject person(BackendServer.Request r, String id) {
        JsonObject p = find(r.list("members"), "id", id);
        return p != null ? p : find(r.list("friendMembers"), "id", id);
    }

    private static JsonObject card(JsonObject person) {
        JsonObject o = new JsonObject();
        for (String field : new String[]{"id", "nickName", "headImg", "gender"}) {
            o.add(field, person.get(field));
        }
        return o;
    }

    private static JsonObject follows(BackendServer.Request r, String memberId, String followId) {
        return find(filter(r.list("follows"), "memberId", memberId), "followId", followId);
    }

    /** The member's privacy setting, made with the defaults on first use. */
    private static JsonObject setting(BackendServer.Request r) {
        JsonObject setting = find(r.list("memberSettings"), "memberId", id(r.member()));
        if (setting == null) {
            setting = new JsonObject();
            setting.addProperty("id", "set-" + id(r.member()));
            setting.addProperty("memberId", id(r.member()));
            setting.addProperty("isReceiveAllMsg", false);
            setting.addProperty("isReceiveFollowMsg", true);
            setting.addProperty("closeAll", false);
            r.list("memberSettings").add(setting);
        }
        return setting;
    }

    /** The SMS code check of a password reset: the member's own phone and the code last sent to it. */
    private static Object checkCode(BackendServer.Request r) {
        if (r.member() == null) {
            return loggedOut();
        }
        String mobile = r.param("mobile");
        if (!r.member().get("mobile").getAsString().equals(mobile)) {
            return BackendServer.error("10043", "请输入本账号绑定的手机号");
        }
        JsonObject sent = find(r.list("vcodes"), "mobile", mobile);
        if (sent == null || !sent.get("code").getAsString().equals(r.param("verifiCode"))) {
            return BackendServer.error("10044", "验证码错误");
        }
        r.list("vcodes").remove(sent);
        return null;
    }

    /** The member's items of a collection in the request's circle. */
    private static JsonArray mineIn(BackendServer.Request r, String name) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : filter(r.list(name), "memberId", id(r.member()))) {
            if (e.getAsJsonObject().get("busdId").getAsString().equals(r.param("busdId"))) {
                mine.add(e);
            }
        }
        return mine;
    }

    /** The items by createdTime, newest first (the store keeps them as they came). */
    private static JsonArray newestFirst(JsonArray items) {
        List<JsonElement> sorted = new ArrayList<>();
        items.forEach(sorted::add);
        sorted.sort((a, b) -> str(b.getAsJsonObject(), "createdTime").compareTo(str(a.getAsJsonObject(), "createdTime")));
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        return out;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    private static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && value.equals(o.get(field).getAsString())) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        JsonArray found = filter(items, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }
}
