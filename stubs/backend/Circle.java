package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Backend stand-in: the paths of the circle feed and check-ins, and the OSS uploads of the
 * check-in photos (the circle's notices are Home's paths). Check-ins ("weblogs", newest first)
 * keep their comments, likes and forwards. Following a poster is Mine's path; its "follows"
 * ({memberId, followId}) mark the posters the member follows. Uploaded photos: their object
 * names in "ossObjects" (as Park keeps them), their bytes in "ossFiles" ({key, bytes} in
 * Base64). Seed in circle.json.
 */
final class Circle {

    private Circle() {
    }

    static void add(BackendServer s) {
        // 圈子打卡列表：商圈内的全部打卡，给了 memberId 时只列该会员的；attention 表示当前会员已关注发布人
        s.paths.put("app/friend/weblog/records", r -> {
            String memberId = r.param("memberId");
            JsonArray out = new JsonArray();
            for (JsonElement e : r.list("weblogs")) {
                JsonObject sign = e.getAsJsonObject();
                if (sign.get("busdId").getAsString().equals(r.param("busdId"))
                        && (memberId == null || memberId.isEmpty() || sign.get("memberId").getAsString().equals(memberId))) {
                    JsonObject row = summary(sign);
                    row.addProperty("attention", follows(r, sign.get("memberId").getAsString()));
                    out.add(row);
                }
            }
            return r.page(out);
        });

        // 打卡详情，带评论、转发、点赞名单；liked 表示当前会员已关注发布人
        s.paths.put("app/friend/weblog/recordinfo", r -> {
            JsonObject sign = find(r.list("weblogs"), "id", r.param("weblogId"));
            if (sign == null) {
                return BackendServer.error("10031", "打卡不存在");
            }
            JsonObject detail = sign.deepCopy();
            detail.addProperty("liked", follows(r, sign.get("memberId").getAsString()));
            return detail;
        });

        // 点赞：每个会员每条打卡一次
        s.paths.put("personal/friend/givelike", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject sign = find(r.list("weblogs"), "id", r.param("webLogId"));
            if (sign == null) {
                return BackendServer.error("10031", "打卡不存在");
            }
            JsonArray likes = sign.getAsJsonArray("likeList");
            if (find(likes, "memberId", member.get("id").getAsString()) != null) {
                return BackendServer.error("10032", "已经点过赞了");
            }
            likes.add(entry(member, null));
            sign.addProperty("likeNum", likes.size());
            return null;
        });

        // 评论：记到打卡上，评论数加一
        s.paths.put("personal/friend/comment", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject sign = find(r.list("weblogs"), "id", r.param("weblogId"));
            if (sign == null) {
                return BackendServer.error("10031", "打卡不存在");
            }
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) {
                return BackendServer.error("10033", "评论内容不能为空");
            }
            JsonArray comments = sign.getAsJsonArray("commentList");
            comments.add(entry(member, content));
            sign.addProperty("commentNum", comments.size());
            return null;
        });

        // 发布打卡：图片是已传到 OSS 的地址，逗号分隔
        s.paths.put("app/friend/createWebLog", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            String imgs = r.param("imgs");
            if (imgs == null || imgs.isEmpty()) {
                return BackendServer.error("10036", "请配张美图");
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("id", UUID.randomUUID().toString());
            sign.addProperty("busdId", r.param("busdId"));
            sign.add("memberId", member.get("id"));
            sign.add("nickName", member.get("nickName"));
            sign.add("headImg", member.get("headImg"));
            sign.add("mobile", member.get("mobile"));
            sign.addProperty("merchantId", r.param("merchantId"));
            sign.addProperty("merchantName", r.param("merchantName"));
            sign.addProperty("content", r.param("content"));
            sign.addProperty("imgs", imgs);
            sign.addProperty("createdTime", now());
            sign.addProperty("shareNum", 0);
            sign.addProperty("commentNum", 0);
            sign.addProperty("likeNum", 0);
            sign.add("commentList", new JsonArray());
            sign.add("forwardList", new JsonArray());
            sign.add("likeList", new JsonArray());
            JsonArray newest = new JsonArray();
            newest.add(sign);
            newest.addAll(r.list("weblogs"));
            s.store.add("weblogs", newest);
            return null;
        });

        // 删除自己的打卡
        s.paths.put("app/friend/deleteWebLog", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject sign = find(r.list("weblogs"), "id", r.param("weblogId"));
            if (sign == null || !sign.get("memberId").getAsString().equals(member.get("id").getAsString())) {
                return BackendServer.error("10031", "打卡不存在");
            }
            r.list("weblogs").remove(sign);
            return null;
        });

        // OSS 上传（PUT /sign/<文件>）：记下对象名，留下文件内容
        s.paths.put("sign/*", r -> {
            r.list("ossObjects").add(r.path);
            JsonObject file = new JsonObject();
            file.addProperty("key", r.path);
            file.addProperty("bytes", Base64.getEncoder().encodeToString(r.bytes));
            r.list("ossFiles").add(file);
            // The upload answers with a JSON {} body and sets no ETag header, unlike OSS, where a
            // successful object PUT answers an empty body with an ETag.
            return BackendServer.raw(new JsonObject());
        });
    }

    /** A check-in as the list shows it, without its name lists. */
    private static JsonObject summary(JsonObject sign) {
        JsonObject row = sign.deepCopy();
        row.remove("commentList");
        row.remove("forwardList");
        row.remove("likeList");
        return row;
    }

    /** Whether the calling member follows that member. */
    private static boolean follows(BackendServer.Request r, String memberId) {
        JsonObject member = r.member();
        if (member == null) {
            return false;
        }
        for (JsonElement e : r.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("memberId").getAsString().equals(member.get("id").getAsString())
                    && f.get("followId").getAsString().equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    /** A row of a comment or like list. */
    private static JsonObject entry(JsonObject member, String content) {
        JsonObject o = new JsonObject();
        o.add("memberId", member.get("id"));
        o.add("nickName", member.get("nickName"));
        o.add("headImage", member.get("headImg"));
        if (content != null) {
            o.addProperty("content", content);
        }
        o.addProperty("createTime", now());
        return o;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
