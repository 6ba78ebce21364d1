/*
 * Registers handlers for door-number bindings, electricity and property-fee details and orders,
 * the service directory and the shared advert slot, and supplies str, byBusd and now to the other
 * handler files. door matches either the old doorno or the newDoorno, so a binding made with an
 * old number still resolves. binding compares the doors themselves, so it finds a binding made
 * under either number. Fee orders go to feeOrders with status 0 and answer only their id.
 * getPropertyFee multiplies area by unit price by months (100 × 2.5 × 3 gives 750.00) and moves
 * feeDueTime forward by that many months. The payment handlers here are registered only if the
 * path is still free.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Backend stand-in: the paths of utility accounts, electricity, property fee and the service directory.
 * Seed (service.json): doorAccounts (a door with its electricity meter and property fee), doorBindings
 * (member - door), feePayRecords, electricReadings, circleServices, userAdverts. Orders made here stay
 * unpaid: WeChat and Alipay answer nothing here.
 */
final class Service {

    private Service() {
    }

    static void add(BackendServer s) {
        // 品宣位：服务页、停车页和个人中心共用
        s.paths.putIfAbsent("personal/info/advertisementList", r -> byBusd(r.list("userAdverts"), r.param("busdId")));

        s.paths.put("life/fee/searchUserDoorno", r -> {
            JsonObject m = r.member();
            if (m == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : r.list("doorBindings")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject door = door(r, str(b, "doorno"));
                if (str(b, "memberId").equals(str(m, "id")) && door != null) {
                    JsonObject a = account(door);
                    // 用老户号绑定的账户要提示升级
                    a.addProperty("theExistDoorno", !str(b, "doorno").equals(str(door, "newDoorno")));
                    out.add(a);
                }
            }
            return out;
        });
        s.paths.put("life/fee/searchDoornoMessage", r -> {
            JsonObject door = door(r, r.param("doorno"));
            return door == null ? BackendServer.error("10201", "户号不存在，请核对后重新输入") : account(door);
        });
        s.paths.put("life/fee/updateDoornoRef", r -> {
            JsonObject m = r.member();
            if (m == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject door = door(r, r.param("doorno"));
            if (door == null) {
                return BackendServer.error("10201", "户号不存在，请核对后重新输入");
            }
            if (binding(r, str(m, "id"), str(door, "newDoorno")) != null) {
                return BackendServer.error("10202", "您已绑定该户号");
            }
            JsonObject b = new JsonObject();
            b.addProperty("memberId", str(m, "id"));
            b.addProperty("doorno", r.param("doorno"));
            r.list("doorBindings").add(b);
            return account(door);
        });
        s.paths.put("life/fee/deleteDoorno", r -> {
            JsonObject m = r.member();
            if (m == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject b = binding(r, str(m, "id"), r.param("doorno"));
            if (b == null) {
                return BackendServer.error("10203", "未绑定该户号");
            }
            r.list("doorBindings").remove(b);
            return null;
        });
        s.paths.put("life/fee/feePayRecord", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : r.list("feePayRecords")) {
                if (str(e.getAsJsonObject(), "newDoorno").equals(r.param("newDoorno"))) {
                    mine.add(e);
                }
            }
            return r.page(mine);
        });

        // 电费
        s.paths.put("life/fee/feePayMenu", r -> {
            JsonObject door = door(r, r.param("newDoorno"));
            if (door == null) {
                return BackendServer.error("10201", "户号不存在，请核对后重新输入");
            }
            JsonArray menu = new JsonArray();
            JsonObject meter = door.getAsJsonObject("meter");
            menu.add(menuItem("0", door, meter.get("balance").getAsString()));
            menu.add(menuItem("1", door, str(door, "waterBalance")));
            JsonObject property = door.getAsJsonObject("property");
            JsonObject p = menuItem("2", door, str(property, "arrears"));
            if (property.has("feeDueTime")) {
                p.add("endTime", property.get("feeDueTime"));
            }
            p.addProperty("whether", Double.parseDouble(str(property, "arrears")) > 0);
            menu.add(p);
            return menu;
        });
        s.paths.put("life/fee/getElectricDetail", r -> {
            JsonObject door = door(r, r.param("newDoorno"));
            if (door == null) {
                return BackendServer.error("10201", "户号不存在，请核对后重新输入");
            }
            JsonObject o = account(door);
            for (java.util.Map.Entry<String, JsonElement> e : door.getAsJsonObject("meter").entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
            return o;
        });
        s.paths.put("life/fee/recordList", r -> {
            String from = r.param("instrumentDateGe");
            String to = r.param("instrumentDateLe");
            JsonArray found = new JsonArray();
            for (JsonElement e : r.list("electricReadings")) {
                JsonObject o = e.getAsJsonObject();
                String date = str(o, "instrumentDate");
                if (str(o, "instrumentNo").equals(r.param("instrumentNo"))
                        && (from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0)) {
                    found.add(o);
                }
            }
            return r.page(found);
        });
        s.paths.put("app/pay/getPayOrder", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "登录失效");
            }
            if (r.param("money") == null || Double.parseDouble(r.param("money")) <= 0) {
                return BackendServer.error("10204", "充值金额须大于0");
            }
            return order(r, "电费", r.param("instrumentNo"), r.param("money"));
        });

        // 物业费
        s.paths.put("life/fee/getPropertyDetail", r -> {
            JsonObject door = door(r, r.param("newDoorno"));
            if (door == null) {
                return BackendServer.error("10201", "户号不存在，请核对后重新输入");
            }
            JsonObject o = account(door);
            o.addProperty("customerName", str(door.getAsJsonObject("meter"), "customerName"));
            for (java.util.Map.Entry<String, JsonElement> e : door.getAsJsonObject("property").entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
            return o;
        });
        s.paths.put("life/fee/getPropertyFee", r -> {
            int months = Integer.parseInt(r.param("theMonth"));
            double price = Double.parseDouble(r.param("roomArea")) * Double.parseDouble(r.param("unitPrice")) * months;
            JsonObject o = new JsonObject();
            o.addProperty("price", String.format(Locale.US, "%.2f", price));
            o.addProperty("endTime", addMonths(r.param("feeDueTime"), months));
            return o;
        });
        s.paths.put("app/pay/getFeePayOrder", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject door = door(r, r.param("newDoorno"));
            if (door == null) {
                return BackendServer.error("10201", "户号不存在，请核对后重新输入");
            }
            JsonObject property = door.getAsJsonObject("property");
            int months = Integer.parseInt(r.param("theMonth"));
            double price = Double.parseDouble(str(property, "roomArea")) * Double.parseDouble(str(property, "unitPrice")) * months;
            return order(r, "物业费", str(door, "newDoorno"), String.format(Locale.US, "%.2f", price));
        });

        // 微信、支付宝预付单：支付串照给，这里没有支付 App，订单一直未付
        s.paths.putIfAbsent("app/pay/wxpayorder", r -> {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx-app-id");
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx" + r.param("orderNo"));
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay verifies this sign against one computed from the other fields with the
            // merchant key, so a WeChat SDK payment started from these fields would be refused.
            // Here it is fixed text rather than a computed signature.
            wx.addProperty("sign", "stand-in");
            JsonObject o = new JsonObject();
            o.addProperty("linkStr", wx.toString());
            return o;
        });
        s.paths.putIfAbsent("app/pay/alipay", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("linkStr", "app_id=stand-in&biz_content=" + r.param("orderNo"));
            return o;
        });

        s.paths.put("districtService/districtServiceList", r -> byBusd(r.list("circleServices"), r.param("busdId")));
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static JsonArray byBusd(JsonArray items, String busdId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), "busdId").equals(busdId)) {
                out.add(e);
            }
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The door with that old or new number. */
    private static JsonObject door(BackendServer.Request r, String doorno) {
        for (JsonElement e : r.list("doorAccounts")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "doorno").equals(doorno) || str(d, "newDoorno").equals(doorno)) {
                return d;
            }
        }
        return null;
    }

    private static JsonObject binding(BackendServer.Request r, String memberId, String doorno) {
        JsonObject door = door(r, doorno);
        for (JsonElement e : r.list("doorBindings")) {
            JsonObject b = e.getAsJsonObject();
            if (door != null && str(b, "memberId").equals(memberId) && door == door(r, str(b, "doorno"))) {
                return b;
            }
        }
        return null;
    }

    private static JsonObject account(JsonObject door) {
        JsonObject a = new JsonObject();
        for (String name : new String[]{"doorno", "newDoorno", "contactsName", "contactsMobile", "theRoomName"}) {
            a.add(name, door.get(name));
        }
        return a;
    }

    private static JsonObject menuItem(String attribute, JsonObject door, String balance) {
        JsonObject o = new JsonObject();
        o.addProperty("instrumentAttribute", attribute);
        o.add("doorno", door.get("newDoorno"));
        o.addProperty("balance", balance);
        return o;
    }

    private static JsonObject order(BackendServer.Request r, String type, String target, String money) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(System.nanoTime()));
        o.addProperty("memberId", str(r.member(), "id"));
        o.addProperty("type", type);
        o.addProperty("target", target);
        o.addProperty("money", money);
        o.addProperty("status", "0");
        o.addProperty("createdTime", now());
        r.list("feeOrders").add(o);
        JsonObject answer = new JsonObject();
        answer.add("id", o.get("id"));
        return answer;
    }

    private static String addMonths(String date, int months) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(date));
            c.add(Calendar.MONTH, months);
            return f.format(c.getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
