package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

/**
 * Backend stand-in: the paths of login, phone binding and the first-login profile. The codes it
 * "sends" are kept per phone in "vcodes"; uploaded pictures are kept in "uploads".
 */
final class Guide {

    private static final Random RANDOM = new Random();

    private Guide() {
    }

    static void add(BackendServer s) {
        s.paths.put("app/auth/vcode", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || !mobile.matches("^1[3-9]\\d{9}$")) {
                return BackendServer.error("10001", "请输入正确的手机号");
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

        // 验证码登录；带微信资料时把微信绑到这个手机号上。未注册的手机号注册为新会员。
        s.paths.put("app/auth/loginByMobile", r -> {
            String mobile = r.param("mobile");
            JsonObject sent = find(r.list("vcodes"), "mobile", mobile);
            if (sent == null || !sent.get("code").getAsString().equals(r.param("vcode"))) {
                return BackendServer.error("10010", "验证码错误");
            }
            r.list("vcodes").remove(sent);
            JsonObject member = find(r.list("members"), "mobile", mobile);
            if (member == null) {
                member = new JsonObject();
                member.addProperty("id", String.valueOf(nextId(r.list("members"))));
                member.addProperty("mobile", mobile);
                member.addProperty("gender", 0);
                member.addProperty("busdId", r.param("busdId"));
                r.list("members").add(member);
            }
            if (r.param("wxOpenId") != null) {
                member.addProperty("wxOpenId", r.param("wxOpenId"));
                member.addProperty("wxUnionId", r.param("wxUnionId"));
                for (String field : new String[]{"headImg", "nickName"}) {
                    if (!member.has(field) && r.param(field) != null) {
                        member.addProperty(field, r.param(field));
                    }
                }
            }
            r.issueToken(member);
            return shown(member);
        });

        s.paths.put("app/auth/loginByPwd", r -> {
            JsonObject member = find(r.list("members"), "mobile", r.param("mobile"));
            if (member == null || !member.has("password")
                    || !member.get("password").getAsString().equalsIgnoreCase(r.param("password"))) {
                return BackendServer.error("10011", "手机号或密码错误");
            }
            r.issueToken(member);
            return shown(member);
        });

        // 已绑定的微信直接登录；没绑定的只回微信资料（无 id、无 token），由 App 去绑定手机号
        s.paths.put("app/auth/loginByWeixin", r -> {
            JsonObject member = find(r.list("members"), "wxOpenId", r.param("wxOpenId"));
            if (member != null) {
                r.issueToken(member);
                return shown(member);
            }
            JsonObject wx = new JsonObject();
            for (String field : new String[]{"wxOpenId", "wxUnionId", "headImg", "nickName"}) {
                wx.addProperty(field, r.param(field));
            }
            wx.addProperty("gender", 0);
            return wx;
        });

        // 头像：保存文件，设为会员头像，回它的地址
        s.paths.put("personal/info/uploadPicture", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            String text = new String(r.bytes, StandardCharsets.ISO_8859_1);
            int lineEnd = text.indexOf("\r\n");
            int head = text.indexOf("\r\n\r\n");
            if (lineEnd < 0 || head < 0) {
                return BackendServer.error("10002", "请选择图片");
            }
            String boundary = "\r\n" + text.substring(0, lineEnd);
            int end = text.indexOf(boundary, head + 4);
            byte[] file = text.substring(head + 4, end < 0 ? text.length() : end).getBytes(StandardCharsets.ISO_8859_1);
            // The link is under the reserved .example domain, so it never resolves; the picture
            // lives only as Base64 in "uploads", unlike a real upload, whose returned address
            // serves the file.
            String url = "https://img.example/upload/" + UUID.randomUUID() + ".jpg";
            JsonObject upload = new JsonObject();
            upload.addProperty("url", url);
            upload.addProperty("data", Base64.getEncoder().encodeToString(file));
            r.list("uploads").add(upload);
            member.addProperty("headImg", url);
            JsonObject result = new JsonObject();
            result.addProperty("url", url);
            return result;
        });

        s.paths.put("personal/info/updateMember", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            for (String field : new String[]{"nickName", "headImg", "gender", "ageGroup", "address"}) {
                if (r.param(field) != null) {
                    member.add(field, r.body.getAsJsonObject().get(field));
                }
            }
            return shown(member);
        });

        s.paths.put("personal/info/categoryList", r -> r.list("wantGoods"));

        s.paths.put("personal/info/saveInterest", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            member.addProperty("interest", r.param("interest"));
            return null;
        });
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    private static long nextId(JsonArray members) {
        long max = 1000;
        for (JsonElement e : members) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        }
        return max + 1;
    }

    /** The member as the app gets it: without the password. */
    private static JsonObject shown(JsonObject member) {
        JsonObject o = member.deepCopy();
        o.remove("password");
        return o;
    }
}
