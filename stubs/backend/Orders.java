package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Backend stand-in: the paths of my orders and parking tickets. In-store orders ("shopOrders", listed
 * with the unpaid orders of Goods and Shops) await payment until paid or cancelled; paid goods become
 * vouchers ("myGoods": status "1" to use, "2" used, "3" expired, "4" refunded); delivery orders
 * ("deliveryOrders") are received by the member; parking tickets ("parkTickets") carry the status
 * the ticket tabs ask for, and Park's parkCoupons are listed with them, used or not.
 */
final class Orders {

    private Orders() {
    }

    static void add(BackendServer s) {
        // the seeded unpaid orders are placed as the stand-in starts
        for (JsonElement e : s.store.getAsJsonArray("shopOrders")) {
            if (!e.getAsJsonObject().has("createTime")) {
                e.getAsJsonObject().addProperty("createTime", Service.now());
            }
        }
        s.paths.put("personal/order/searchDetails", r -> BackendServer.member(r, m -> {
            JsonArray orders = mine(r, m, "shopOrders", "status", r.param("status"));
            if ("NOTPAY".equals(r.param("status"))) {
                // the unpaid orders of the goods screens (Goods' goodsOrders) and of the shop screens
                for (JsonElement e : mine(r, m, "goodsOrders", "status", "0")) {
                    orders.add(unpaid(e.getAsJsonObject(), "id"));
                }
                for (JsonElement e : mine(r, m, "shopOrders", "paid", "false")) {
                    if (!e.getAsJsonObject().has("status")) {
                        orders.add(unpaid(e.getAsJsonObject(), "orderNo"));
                    }
                }
            }
            return r.page(orders);
        }));
        // an unpaid order of the list in full (MyOrderInfoActivity)
        s.paths.put("personal/order/getOrder", r -> BackendServer.member(r, m -> {
            JsonObject order = find(r, "goodsOrders", "id", r.param("orderNo"));
            order = order != null ? order : find(r, "shopOrders", "orderNo", r.param("orderNo"));
            if (order == null || !order.get("memberId").equals(m.get("id"))) {
                return BackendServer.error("10001", "订单不存在");
            }
            JsonObject o = order.deepCopy();
            o.add("orderTime", order.get("createTime"));
            o.addProperty("payExpireTime", payBy(order));
            return o;
        }));
        s.paths.put("personal/order/notPayOrderCancel", r -> BackendServer.member(r, m -> {
            JsonObject order = find(r, "shopOrders", "id", r.param("orderId"));
            order = order != null ? order : find(r, "goodsOrders", "id", r.param("orderId"));
            order = order != null ? order : find(r, "shopOrders", "orderNo", r.param("orderId"));
            if (order == null) {
                return BackendServer.error("10001", "订单不存在");
            }
            order.addProperty("status", "CANCEL");
            return null;
        }));
        s.paths.put("personal/order/statusGoodsList", r -> BackendServer.member(r, m -> {
            // expired "1": expired vouchers; pickup "0": to use, "1": used; neither: all
            String status = "1".equals(r.param("expired")) ? "3" : "0".equals(r.param("pickup")) ? "1"
                    : "1".equals(r.param("pickup")) ? "2" : null;
            return r.page(mine(r, m, "myGoods", "status", status));
        }));
        s.paths.put("personal/order/goodsDetails", r -> find(r, "myGoods", "id", r.param("goodsId")));
        s.paths.put("app/pay/retund", r -> BackendServer.member(r, m -> {
            JsonObject goods = find(r, "myGoods", "id", r.param("goodsId"));
            if (goods == null || !goods.get("canRefund").getAsBoolean()) {
                return BackendServer.error("10001", "该商品不能退款");
            }
            goods.addProperty("status", "4");
            goods.addProperty("statusStr", "已退款");
            goods.addProperty("canRefund", false);
            return null;
        }));
        s.paths.put("goHome/delivery/list", r -> BackendServer.member(r, m -> {
            // the tabs ask for 0 all, 2 已完成, 4 配送中 and 5 已过期 (1 待付款 has a path of its own)
            String status = r.param("status");
            String name = "2".equals(status) ? "已完成" : "4".equals(status) ? "配送中" : "5".equals(status) ? "已过期" : null;
            return r.page(mine(r, m, "deliveryOrders", "statusName", name));
        }));
        s.paths.put("goHome/delivery/confirmReceipt", r -> {
            JsonObject order = find(r, "deliveryOrders", "orderNo", r.param("orderNo"));
            if (order == null) {
                return BackendServer.error("10001", "订单不存在");
            }
            order.addProperty("status", "2");
            order.addProperty("statusName", "已完成");
            return null;
        });
        // the list offers 确认收货 for its status "3", the detail for "4" (配送中 in the tabs' table)
        s.paths.put("goHome/delivery/details", r -> {
            JsonObject order = find(r, "deliveryOrders", "orderNo", r.param("orderNo"));
            if (order == null || !"3".equals(order.get("status").getAsString())) {
                return order;
            }
            JsonObject o = order.deepCopy();
            o.addProperty("status", "4");
            return o;
        });
        s.paths.put("goHome/delivery/refund", r -> {
            JsonObject order = find(r, "deliveryOrders", "orderNo", r.param("orderNo"));
            if (order == null) {
                return BackendServer.error("10001", "订单不存在");
            }
            order.addProperty("status", "5");
            order.addProperty("statusName", "退款中");
            return null;
        });
        s.paths.put("personal/parkCoupon/myParkCoupon", r -> BackendServer.member(r, m -> {
            JsonArray tickets = mine(r, m, "parkTickets", "status", r.param("status"));
            // the coupons the car park takes (Park's parkCoupons, scanned ones too) are the member's tickets as well
            for (JsonElement e : mine(r, m, "parkCoupons", "used", null)) {
                JsonObject ticket = e.getAsJsonObject().deepCopy();
                ticket.addProperty("status", ticket.get("used").getAsBoolean() ? "ISUSED" : "NORMAL");
                if (r.param("status") == null || r.param("status").equals(ticket.get("status").getAsString())) {
                    tickets.add(ticket);
                }
            }
            return r.page(tickets);
        }));
    }


    /**
     * The member's items of a collection, those whose field equals value (all when value is null or
     * empty). The orders other parts keep in the same collection (Shops' shopOrders) have no status.
     */
    private static JsonArray mine(BackendServer.Request r, JsonObject m, String list, String field, String value) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : r.list(list)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("memberId").equals(m.get("id"))
                    && (value == null || value.isEmpty() || item.has(field) && item.get(field).getAsString().equals(value))) {
                mine.add(item);
            }
        }
        return mine;
    }

    /** An order of the goods or shop screens as 我的订单 待付款 lists it. */
    private static JsonObject unpaid(JsonObject order, String idField) {
        JsonArray items = new JsonArray();
        int pieces = 0;
        for (JsonElement e : order.getAsJsonArray("orderItemList")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("skuTitle", item.get("skuTitle"));
            o.add("skuMainImages", item.get("skuMainImages"));
            o.add("skuPrice", item.get("skuDiscountPrice"));
            o.add("num", item.get("num"));
            items.add(o);
            pieces += item.get("num").getAsInt();
        }
        JsonObject list = new JsonObject();
        list.add("orderItemList", items);
        JsonArray orderList = new JsonArray();
        orderList.add(list);
        JsonObject o = new JsonObject();
        o.add("id", order.get(idField));
        o.addProperty("status", "NOTPAY");
        o.addProperty("payExpireTime", payBy(order));
        o.add("amount", order.get("payableAmount"));
        o.addProperty("pickupRemain", String.valueOf(pieces));
        o.add("orderList", orderList);
        return o;
    }

    /** The end of an unpaid order's pay window: half an hour after it was placed. */
    private static String payBy(JsonObject order) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return format.format(new Date(format.parse(order.get("createTime").getAsString()).getTime() + 30 * 60_000L));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The vouchers an order of the goods screens gives once paid, one an item, to use in the shop. */
    static void vouchers(BackendServer.Request r, JsonObject order) {
        String type = order.get("orderType").getAsString();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 3);
        int n = 0;
        for (JsonElement e : order.getAsJsonArray("orderItemList")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject v = new JsonObject();
            v.addProperty("id", order.get("id").getAsString() + "-" + ++n);
            v.add("orderNo", order.get("id"));
            v.add("memberId", order.get("memberId"));
            v.addProperty("status", "1");
            v.addProperty("statusStr", "待使用");
            v.addProperty("showModuleName", "LIMIT".equals(type) ? "限时折扣" : "SECKILL".equals(type) ? "限时秒杀" : "优质好货");
            v.add("skuTitle", item.get("skuTitle"));
            v.add("skuMainImages", item.get("skuMainImages"));
            v.add("skuDiscountPrice", item.get("skuDiscountPrice"));
            v.add("skuOriginalPrice", item.get("skuOriginalPrice"));
            v.addProperty("attrsStr", "");
            v.addProperty("info", "到店出示券码");
            v.addProperty("beginTime", Service.now().substring(0, 10));
            v.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(end.getTime()));
            v.addProperty("createdTime", Service.now());
            v.addProperty("packages", false);
            v.addProperty("canRefund", false);
            r.list("myGoods").add(v);
        }
    }

    private static JsonObject find(BackendServer.Request r, String list, String field, String value) {
        for (JsonElement e : r.list(list)) {
            if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
