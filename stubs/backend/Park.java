/*
 * Registers path handlers for plate binding, parking fees and coupons, parking history and receipt
 * points, each reading and changing the JSON lists that r.list returns, and most answering 401
 * when r.member() is null. bindCar adds a plate with status 0 unless the member already holds it
 * or has three. A plate held by another member is noted as certifyingPlate, which retrieveCarByImg
 * reads and certify clears when it moves the car over. orderunpay, through session, sets a
 * session's entranceTime the first time it is asked, and orderpaid copies that field into the
 * record it writes once a coupon covers the whole fee; any remaining fee leaves an unpaid order
 * with status 0.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static backend.Service.str;

/**
 * Backend stand-in: the paths of parking and receipts for points. Seed (park.json): parkings (free
 * times per circle), cars (plate, owner, state, engine and VIN numbers), parkSessions (a car in the
 * car park: minutesAgo it came in, its fee), parkCoupons, parkCouponQrcodes, parkRecords,
 * pointRules, pointMerchants, pointApplies, recommendSpus. The licence photo is PUT to the OSS
 * object path (sign/...) and its name kept in ossObjects.
 */
final class Park {

    private Park() {
    }

    static void add(BackendServer s) {
        s.paths.put("park/carList", r -> {
            JsonObject m = r.member();
            if (m == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : r.list("cars")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "memberId").equals(str(m, "id")) && str(c, "busdId").equals(r.param("busdId"))) {
                    JsonObject o = new JsonObject();
                    o.add("plateNumber", c.get("plateNumber"));
                    o.add("status", c.get("status"));
                    out.add(o);
                }
            }
            return out;
        });
        s.paths.put("park/bindCar", r -> {
            JsonObject m = r.member();
            if (m == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject car = car(r, r.param("plateNumber"));
            if (car != null && str(car, "memberId").equals(str(m, "id"))) {
                return BackendServer.error("17001", "您已绑定该车牌");
            }
            if (car != null) {
                // 别人已绑定：记下待认证的车牌，认证通过后转到本人名下
                m.addProperty("certifyingPlate", str(car, "plateNumber"));
                return BackendServer.error("17000", "该车牌已被绑定，请认证车牌");
            }
            if (cars(r, str(m, "id")) >= 3) {
                return BackendServer.error("17002", "每位用户最多绑定三张车牌");
            }
            car = new JsonObject();
            car.add("memberId", m.get("id"));
            car.addProperty("busdId", r.param("busdId"));
            car.addProperty("plateNumber", r.param("plateNumber"));
            car.addProperty("status", "0");
            r.list("cars").add(car);
            return null;
        });
        s.paths.put("park/unBindCar", r -> {
            JsonObject m = r.member();
            JsonObject car = car(r, r.param("plateNumber"));
            if (m == null || car == null || !str(car, "memberId").equals(str(m, "id"))) {
                return BackendServer.error("17005", "未绑定该车牌");
            }
            r.list("cars").remove(car);
            return null;
        });
        s.paths.put("park/retrieveCarByImg", r -> {
            JsonObject m = r.member();
            if (m == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject car = car(r, str(m, "certifyingPlate"));
            if (r.param("imgUrl") == null || r.param("imgUrl").isEmpty() || car == null) {
                return BackendServer.error("17003", "未识别到行驶证，请重新上传");
            }
            return certify(r, m, car);
        });
        s.paths.put("park/retrieveCar", r -> {
            JsonObject m = r.member();
            if (m == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject car = car(r, r.param("plateNumber"));
            if (car == null || !str(car, "engineNumber").equalsIgnoreCase(r.param("engineNumber"))
                    || !str(car, "vin").equalsIgnoreCase(r.param("vin"))) {
                return BackendServer.error("17004", "车辆信息不符，认证失败");
            }
            return certify(r, m, car);
        });

        s.paths.put("park/getParkingInfo", r -> {
            for (JsonElement e : r.list("parkings")) {
                if (str(e.getAsJsonObject(), "busdId").equals(r.param("busdId"))) {
                    return e;
                }
            }
            return BackendServer.error("17006", "本商圈暂无停车场");
        });
        s.paths.put("park/orderunpay", r -> {
            JsonObject session = session(r, r.param("plateNumber"));
            if (session == null) {
                return null;
            }
            JsonObject o = session.deepCopy();
            double remaining = Double.parseDouble(str(session, "parkingFee")) - Double.parseDouble(str(session, "paidFee"));
            o.addProperty("stayedTime", (System.currentTimeMillis() - millis(str(session, "entranceTime"))) / 1000);
            o.addProperty("remainingFee", money(remaining));
            o.addProperty("remainingParkFee", money(remaining));
            return o;
        });
        s.paths.put("park/memberCoupon", r -> {
            JsonObject m = r.member();
            if (m == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonArray out = new JsonArray();
            JsonObject best = null;
            for (JsonElement e : r.list("parkCoupons")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "memberId").equals(str(m, "id")) && !c.get("used").getAsBoolean()) {
                    JsonObject o = new JsonObject();
                    o.add("id", c.get("id"));
                    o.add("couponTemplate", c.get("couponTemplate"));
                    o.addProperty("defaultSelect", "0");
                    out.add(o);
                    if (best == null || reduction(o) > reduction(best)) {
                        best = o;
                    }
                }
            }
            // 减免最多的一张默认选中
            if (best != null) {
                best.addProperty("defaultSelect", "1");
            }
            return out;
        });
        s.paths.put("park/orderpaid", r -> {
            JsonObject m = r.member();
            if (m == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject session = null;
            for (JsonElement e : r.list("parkSessions")) {
                if (str(e.getAsJsonObject(), "id").equals(r.param("recordId"))) {
                    session = e.getAsJsonObject();
                }
            }
            if (session == null) {
                return BackendServer.error("17007", "停车单不存在");
            }
            double remaining = Double.parseDouble(str(session, "parkingFee")) - Double.parseDouble(str(session, "paidFee"));
            JsonObject coupon = null;
            for (JsonElement e : r.list("parkCoupons")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "id").equals(r.param("couponId")) && str(c, "memberId").equals(str(m, "id")) && !c.get("used").getAsBoolean()) {
                    coupon = c;
                }
            }
            double pay = Math.max(0, remaining - (coupon == null ? 0 : reduction(coupon)));
            JsonObject o = new JsonObject();
            o.addProperty("id", "PK" + System.nanoTime());
            o.addProperty("payFee", money(pay));
            if (pay > 0) {
                // 还需微信/支付宝付款：订单未付
                o.addProperty("status", "0");
                r.list("parkOrders").add(o);
                return o;
            }
            // 券已抵扣全部停车费：已付，可免费离场
            if (coupon != null) {
                coupon.addProperty("used", true);
            }
            session.addProperty("paidFee", str(session, "parkingFee"));
            session.addProperty("lastPayTime", Service.now());
            o.addProperty("status", "1");
            r.list("parkOrders").add(o);
            JsonObject record = new JsonObject();
            record.add("memberId", m.get("id"));
            record.add("busdId", session.get("busdId"));
            record.add("plateNumber", session.get("plateNumber"));
            record.add("parkingName", session.get("parkingName"));
            record.add("entranceTime", session.get("entranceTime"));
            record.add("parkingFee", session.get("parkingFee"));
            record.addProperty("paidOnlineFee", money(pay));
            if (coupon != null) {
                record.add("couponName", coupon.getAsJsonObject("couponTemplate").get("title"));
                record.addProperty("couponDiscountFee", money(remaining));
            }
            r.list("parkRecords").add(record);
            return o;
        });
        s.paths.put("park/parkHistory", r -> {
            JsonObject m = r.member();
            if (m == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonArray mine = new JsonArray();
            for (JsonElement e : Service.byBusd(r.list("parkRecords"), r.param("busdId"))) {
                if (str(e.getAsJsonObject(), "memberId").equals(str(m, "id"))) {
                    mine.add(e);
                }
            }
            return r.page(newestFirst(mine, "entranceTime")).get("records");
        });
        s.paths.put("personal/parkCoupon/scanParkCoupon", r -> {
            JsonObject m = r.member();
            if (m == null) {
                return BackendServer.error("401", "登录失效");
            }
            for (JsonElement e : r.list("parkCouponQrcodes")) {
                JsonObject q = e.getAsJsonObject();
                if (str(q, "id").equals(r.param("merchantQrcodeId"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", "pc" + System.nanoTime());
                    c.add("memberId", m.get("id"));
                    c.addProperty("used", false);
                    c.add("couponTemplate", q.get("couponTemplate"));
                    long valid = 86_400_000L * Integer.parseInt(str(q.getAsJsonObject("couponTemplate"), "validDays"));
                    c.addProperty("expireTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + valid)));
                    r.list("parkCoupons").add(c);
                    return null;
                }
            }
            return BackendServer.error("17008", "二维码无效");
        });

        // 小票积分
        s.paths.put("app/point/couponMoney", r -> {
            for (JsonElement e : r.list("pointRules")) {
                if (str(e.getAsJsonObject(), "busdId").equals(r.param("busdId"))) {
                    return e;
                }
            }
            return null;
        });
        s.paths.put("app/point/getMerchant", r -> {
            JsonArray out = new JsonArray();
            String name = r.param("merchantName") == null ? "" : r.param("merchantName");
            for (JsonElement e : Service.byBusd(r.list("pointMerchants"), r.param("busdId"))) {
                if (str(e.getAsJsonObject(), "merchantName").contains(name)) {
                    out.add(e);
                }
            }
            return out;
        });
        s.paths.putIfAbsent("mini/file-service/file-management/uploadPicture", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", "https://img.example/upload/" + System.nanoTime() + ".jpg");
            return o;
        });
        s.paths.put("app/point/saveApply", r -> {
            JsonObject m = r.member();
            if (m == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject merchant = null;
            for (JsonElement e : r.list("pointMerchants")) {
                if (str(e.getAsJsonObject(), "id").equals(r.param("merchantId"))) {
                    merchant = e.getAsJsonObject();
                }
            }
            if (merchant == null || r.param("ticketPic") == null || r.param("cost") == null) {
                return BackendServer.error("17010", "请上传小票并选择商户");
            }
            JsonObject apply = new JsonObject();
            apply.add("memberId", m.get("id"));
            apply.addProperty("busdId", r.param("busdId"));
            apply.add("merchantName", merchant.get("merchantName"));
            apply.addProperty("ticketPic", r.param("ticketPic"));
            apply.addProperty("cost", r.param("cost"));
            apply.addProperty("applyCoupon", Boolean.parseBoolean(r.param("isApplyConpon")));
            apply.addProperty("createdTime", Service.now());
            apply.addProperty("status", "0");
            r.list("pointApplies").add(apply);
            return null;
        });
        s.paths.put("app/point/applyList", r -> {
            JsonObject m = r.member();
            if (m == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonArray mine = new JsonArray();
            for (JsonElement e : Service.byBusd(r.list("pointApplies"), r.param("busdId"))) {
                if (str(e.getAsJsonObject(), "memberId").equals(str(m, "id"))) {
                    mine.add(e);
                }
            }
            return r.page(newestFirst(mine, "createdTime")).get("records");
        });
        s.paths.putIfAbsent("app/pay/ecommendSpuList", r -> r.page(Service.byBusd(r.list("recommendSpus"), r.param("busdId"))).get("records"));

        // OSS：PUT /sign/<文件>，存下对象名，答 200
        s.paths.putIfAbsent("sign/*", r -> {
            r.list("ossObjects").add(r.path);
            return BackendServer.raw(new JsonObject());
        });
    }

    private static JsonArray newestFirst(JsonArray items, String time) {
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        for (JsonElement e : items) {
            sorted.add(e);
        }
        sorted.sort((a, b) -> str(b.getAsJsonObject(), time).compareTo(str(a.getAsJsonObject(), time)));
        JsonArray out = new JsonArray();
        for (JsonElement e : sorted) {
            out.add(e);
        }
        return out;
    }

    private static JsonObject car(BackendServer.Request r, String plate) {
        for (JsonElement e : r.list("cars")) {
            if (str(e.getAsJsonObject(), "plateNumber").equalsIgnoreCase(plate)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int cars(BackendServer.Request r, String memberId) {
        int n = 0;
        for (JsonElement e : r.list("cars")) {
            n += str(e.getAsJsonObject(), "memberId").equals(memberId) ? 1 : 0;
        }
        return n;
    }

    private static Object certify(BackendServer.Request r, JsonObject m, JsonObject car) {
        if (cars(r, str(m, "id")) >= 3) {
            return BackendServer.error("17002", "每位用户最多绑定三张车牌");
        }
        car.add("memberId", m.get("id"));
        m.remove("certifyingPlate");
        return null;
    }

    /** The plate's stay in the car park; its entrance time is fixed the first time it is asked for. */
    private static JsonObject session(BackendServer.Request r, String plate) {
        for (JsonElement e : r.list("parkSessions")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "plateNumber").equalsIgnoreCase(plate)) {
                if (!o.has("entranceTime")) {
                    long in = System.currentTimeMillis() - o.get("minutesAgo").getAsLong() * 60_000;
                    o.addProperty("entranceTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(in)));
                }
                return o;
            }
        }
        return null;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static double reduction(JsonObject coupon) {
        return Double.parseDouble(str(coupon.getAsJsonObject("couponTemplate"), "reductionMount"));
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
