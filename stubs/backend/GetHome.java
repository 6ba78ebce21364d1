package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

/**
 * Backend stand-in: the paths of delivery goods, shops, cart, checkout and addresses.
 * Seed (gethome.json): goHomeTypes, goHomeMerchants, goHomeGoods (spus with their skus; onSale false
 * marks failed goods), goHomeCarts {cartId, memberId, busdId, skuId, quantity}, addresses {id, memberId,
 * ...}; the orders placed go to goHomeOrders (status 0 until paid, then 1, and on their way in
 * Orders' deliveryOrders).
 */
final class GetHome {

    private static final AtomicInteger IDS = new AtomicInteger(1000);

    private GetHome() {
    }

    static void add(BackendServer s) {
        s.paths.put("goHome/spu/query/btypeInfo", r -> {
            JsonArray types = new JsonArray();
            for (JsonObject t : objects(r.list("goHomeTypes"))) {
                if (t.get("busdId").getAsString().equals(r.param("busdId"))) {
                    types.add(t);
                }
            }
            return types;
        });
        // 热门商品：商圈、分类（"0" 为全部）、名称
        s.paths.put("goHome/spu/query/searchHostInfo", r -> {
            JsonArray goods = new JsonArray();
            for (JsonObject spu : onSale(r, r.param("busdId"))) {
                if (ofType(spu, r.param("btypeId")) && contains(spu.get("spuName").getAsString(), r.param("name"))) {
                    goods.add(goodsItem(r, spu));
                }
            }
            return r.page(goods);
        });
        // 热门商家：有该分类在售商品的商家，带其在售商品
        s.paths.put("goHome/spu/query/searchGoodBusiness", r -> {
            JsonArray shops = new JsonArray();
            for (JsonObject m : objects(r.list("goHomeMerchants"))) {
                if (!m.get("busdId").getAsString().equals(r.param("busdId"))
                        || !contains(m.get("merchantName").getAsString(), r.param("name"))) {
                    continue;
                }
                JsonArray spuList = new JsonArray();
                for (JsonObject spu : onSale(r, r.param("busdId"))) {
                    if (spu.get("merchantId").equals(m.get("merchantId")) && ofType(spu, r.param("btypeId"))) {
                        JsonObject o = new JsonObject();
                        o.add("spuId", spu.get("spuId"));
                        o.add("spuName", spu.get("spuName"));
                        o.add("image", spu.get("image"));
                        o.add("price", spu.get("price"));
                        spuList.add(o);
                    }
                }
                if (spuList.size() > 0) {
                    JsonObject shop = m.deepCopy();
                    shop.add("spuList", spuList);
                    shops.add(shop);
                }
            }
            return r.page(shops);
        });
        s.paths.put("goHome/spu/query/searchCommodityInfo", r -> {
            JsonObject spu = find(r.list("goHomeGoods"), "spuId", r.param("spuId"));
            if (spu == null) {
                return BackendServer.error("10001", "商品不存在");
            }
            JsonObject o = spu.deepCopy();
            o.remove("skus");
            o.add("specificationList", spu.get("skus"));
            JsonObject m = find(r.list("goHomeMerchants"), "merchantId", spu.get("merchantId").getAsString());
            for (String key : new String[]{"merchantName", "merchantImage", "openingHours", "phone"}) {
                o.add(key, m.get(key));
            }
            return o;
        });
        s.paths.put("goHome/spu/query/searchMerchantInfo", r -> {
            JsonObject m = find(r.list("goHomeMerchants"), "merchantId", r.param("merchantId"));
            return m == null ? BackendServer.error("10001", "商家不存在") : m;
        });
        s.paths.put("goHome/spu/query/searchMerchantCommodity", r -> {
            JsonArray goods = new JsonArray();
            for (JsonObject spu : objects(r.list("goHomeGoods"))) {
                if (spu.get("merchantId").getAsString().equals(r.param("merchantId")) && spu.get("onSale").getAsBoolean()) {
                    goods.add(goodsItem(r, spu));
                }
            }
            return r.page(goods);
        });

        cartPaths(s);
        orderPaths(s);
        addressPaths(s);
        unpaidPaths(s);
    }

    private static void cartPaths(BackendServer s) {
        // 角标：本商圈有效商品的件数与金额；未登录为 0
        s.paths.put("goHome/cart/productQuantity", r -> {
            int quantity = 0;
            double amount = 0;
            if (r.member() != null) {
                for (JsonObject c : carts(r, r.param("busdId"))) {
                    JsonObject sku = sku(r, c.get("skuId").getAsString());
                    if (spuOf(r, sku).get("onSale").getAsBoolean()) {
                        quantity += c.get("quantity").getAsInt();
                        amount += c.get("quantity").getAsInt() * sku.get("skuPrice").getAsDouble();
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("quantity", quantity);
            o.addProperty("amount", money(amount));
            return o;
        });
        s.paths.put("goHome/cart/add", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "请先登录");
            }
            if (sku(r, r.param("skuId")) == null) {
                return BackendServer.error("10001", "商品不存在");
            }
            JsonObject c = cartOf(r, r.param("busdId"), r.param("skuId"));
            if (c != null) {
                c.addProperty("quantity", c.get("quantity").getAsInt() + 1);
                return null;
            }
            c = new JsonObject();
            c.addProperty("cartId", "gc" + IDS.incrementAndGet());
            c.addProperty("memberId", memberId(r));
            c.addProperty("busdId", r.param("busdId"));
            c.addProperty("skuId", r.param("skuId"));
            c.addProperty("quantity", 1);
            r.list("goHomeCarts").add(c);
            return null;
        });
        // 数量改为 quantity，0 即移出购物车
        s.paths.put("goHome/cart/skuEdit", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "请先登录");
            }
            JsonObject c = cartOf(r, r.param("busdId"), r.param("skuId"));
            if (c == null) {
                return BackendServer.error("10001", "购物车中没有该商品");
            }
            return setQuantity(r, c, r.param("quantity"));
        });
        s.paths.put("goHome/cart/list", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "请先登录");
            }
            Map<String, JsonArray> valid = new LinkedHashMap<>();
            Map<String, JsonArray> failed = new LinkedHashMap<>();
            List<String> inCart = new ArrayList<>();
            for (JsonObject c : carts(r, r.param("busdId"))) {
                JsonObject sku = sku(r, c.get("skuId").getAsString());
                JsonObject spu = spuOf(r, sku);
                JsonObject o = product(spu, sku);
                o.add("cartId", c.get("cartId"));
                o.addProperty("quantity", c.get("quantity").getAsString());
                o.addProperty("checked", false);
                String merchant = find(r.list("goHomeMerchants"), "merchantId", spu.get("merchantId").getAsString())
                        .get("merchantName").getAsString();
                Map<String, JsonArray> group = spu.get("onSale").getAsBoolean() ? valid : failed;
                if (!group.containsKey(merchant)) {
                    group.put(merchant, new JsonArray());
                }
                group.get(merchant).add(o);
                inCart.add(spu.get("spuId").getAsString());
            }
            JsonObject o = new JsonObject();
            o.add("merchantModelList", merchants(valid, "cartProductModelList"));
            o.add("failureProductList", merchants(failed, "cartProductModelList"));
            o.add("productModelList", recommend(r, r.param("busdId"), inCart));
            return o;
        });
        s.paths.put("goHome/cart/emptyFailureProduct", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "请先登录");
            }
            for (JsonObject c : carts(r, r.param("busdId"))) {
                if (!spuOf(r, sku(r, c.get("skuId").getAsString())).get("onSale").getAsBoolean()) {
                    r.list("goHomeCarts").remove(c);
                }
            }
            return null;
        });
        // The in-store cart (Goods) shares these two paths: get-home cart ids are answered here,
        // any other id goes to the handler registered before.
        Predicate<BackendServer.Request> ownCart = r -> find(r.list("goHomeCarts"), "cartId", r.param("cartId")) != null;
        chain(s, "app/cart/updateCart", ownCart,
                r -> setQuantity(r, mine(r, find(r.list("goHomeCarts"), "cartId", r.param("cartId"))), r.param("quantity")));
        chain(s, "app/cart/deleteCart", ownCart,
                r -> setQuantity(r, mine(r, find(r.list("goHomeCarts"), "cartId", r.param("cartId"))), "0"));
    }

    private static void orderPaths(BackendServer s) {
        // 购物车结算：cartIds 以逗号分隔，下单后移出购物车
        s.paths.put("goHome/order/orderPlaceCart", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "请先登录");
            }
            JsonArray items = new JsonArray();
            for (String cartId : String.valueOf(r.param("cartIds")).split(",")) {
                JsonObject c = mine(r, find(r.list("goHomeCarts"), "cartId", cartId));
                if (c == null) {
                    return BackendServer.error("10001", "购物车商品已变化，请刷新");
                }
                JsonObject sku = sku(r, c.get("skuId").getAsString());
                if (!spuOf(r, sku).get("onSale").getAsBoolean()) {
                    return BackendServer.error("10002", "商品已失效");
                }
                items.add(orderItem(r, sku, c.get("quantity").getAsInt()));
            }
            for (String cartId : r.param("cartIds").split(",")) {
                r.list("goHomeCarts").remove(find(r.list("goHomeCarts"), "cartId", cartId));
            }
            return placeOrder(r, r.param("busdId"), items);
        });
        // 立即购买：一件
        s.paths.put("goHome/order/orderPlace", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "请先登录");
            }
            JsonObject sku = sku(r, r.param("skuId"));
            if (sku == null || !spuOf(r, sku).get("onSale").getAsBoolean()) {
                return BackendServer.error("10002", "商品已失效");
            }
            JsonArray items = new JsonArray();
            items.add(orderItem(r, sku, 1));
            return placeOrder(r, spuOf(r, sku).get("busdId").getAsString(), items);
        });
        s.paths.put("goHome/order/orderDetail", r -> {
            JsonObject order = order(r);
            if (order == null) {
                return BackendServer.error("10001", "订单不存在");
            }
            double total = 0;
            for (JsonObject item : objects(order.getAsJsonArray("items"))) {
                total += item.get("fee").getAsDouble() * item.get("quantity").getAsInt();
            }
            double freight = order.get("freight").getAsDouble();
            JsonObject o = new JsonObject();
            o.add("merchantModelList", merchants(byMerchant(order, item -> item), "productModelList"));
            JsonObject address = find(r.list("addresses"), "id", order.get("addressId").getAsString());
            if (address != null) {
                JsonObject ship = new JsonObject();
                ship.add("receiverName", address.get("name"));
                ship.add("receiverMobile", address.get("mobile"));
                ship.add("receiverProvince", address.get("province"));
                ship.add("receiverCity", address.get("city"));
                ship.add("receiverDistrict", address.get("county"));
                ship.add("receiverAddress", address.get("address"));
                ship.addProperty("freight", money(freight));
                o.add("orderShippingModel", ship);
            }
            o.addProperty("skuTotalPrice", money(total));
            o.addProperty("orderAmount", money(total + freight));
            o.add("buyerMessage", order.get("buyerMessage"));
            return o;
        });
        s.paths.put("goHome/order/modifieOrderMessage", r -> {
            JsonObject order = order(r);
            if (order == null) {
                return BackendServer.error("10001", "订单不存在");
            }
            order.addProperty("buyerMessage", r.param("buyerMessage"));
            return null;
        });
        s.paths.put("goHome/order/modifieShippingAddress", r -> {
            JsonObject order = order(r);
            JsonObject address = mine(r, find(r.list("addresses"), "id", r.param("addressId")));
            if (order == null || address == null) {
                return BackendServer.error("10001", "订单或地址不存在");
            }
            order.add("addressId", address.get("id"));
            return null;
        });
        // The other pay screens share these two paths: get-home order numbers are answered here.
        Predicate<BackendServer.Request> ownOrder = r -> find(r.list("goHomeOrders"), "orderNo", r.param("orderNo")) != null;
        chain(s, "app/pay/wxpayorder", ownOrder, r -> {
            JsonObject order = order(r);
            order.addProperty("payType", 2);
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx-app");
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx" + order.get("orderNo").getAsString());
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", Integer.toHexString(IDS.incrementAndGet()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", "stand-in");
            JsonObject o = new JsonObject();
            o.addProperty("linkStr", wx.toString());
            return o;
        });
        chain(s, "app/pay/alipay", ownOrder, r -> {
            JsonObject order = order(r);
            order.addProperty("payType", 3);
            JsonObject o = new JsonObject();
            o.addProperty("linkStr", "app_id=stand-in&out_trade_no=" + order.get("orderNo").getAsString()
                    + "&total_amount=" + order.get("amount").getAsString());
            return o;
        });
        s.paths.put("goHome/order/orderPaySuccess", r -> {
            JsonObject order = order(r);
            if (order == null) {
                return BackendServer.error("10001", "订单不存在");
            }
            if (order.get("status").getAsInt() == 0) {
                order.addProperty("status", 1);
                r.list("deliveryOrders").add(delivery(r, order));
            }
            List<String> bought = new ArrayList<>();
            for (JsonObject item : objects(order.getAsJsonArray("items"))) {
                bought.add(item.get("spuId").getAsString());
            }
            JsonObject o = new JsonObject();
            o.add("orderNo", order.get("orderNo"));
            o.add("payFee", order.get("amount"));
            o.add("payType", order.get("payType"));
            o.add("productModelList", recommend(r, order.get("busdId").getAsString(), bought));
            return o;
        });
    }

    /** 我的订单 配送 待付款: the member's orders placed and not yet paid, and one of them in full. */
    private static void unpaidPaths(BackendServer s) {
        s.paths.put("goHome/delivery/toBePaidlist", r -> BackendServer.member(r, m -> {
            JsonArray records = new JsonArray();
            for (JsonObject order : objects(r.list("goHomeOrders"))) {
                if (order.get("memberId").getAsString().equals(m.get("id").getAsString())
                        && order.get("status").getAsInt() == 0 && order.get("busdId").getAsString().equals(r.param("busdId"))) {
                    JsonObject o = unpaid(order);
                    o.add("orderNo", order.get("orderNo"));
                    records.add(o);
                }
            }
            return r.page(records);
        }));
        s.paths.put("goHome/delivery/toBePaiDetails", r -> {
            JsonObject order = order(r);
            if (order == null) {
                return BackendServer.error("10001", "订单不存在");
            }
            JsonObject o = unpaid(order);
            o.add("orderTime", order.get("orderTime"));
            o.addProperty("totalPrice", money(order.get("amount").getAsDouble() - order.get("freight").getAsDouble()));
            o.add("buyerMessage", order.get("buyerMessage"));
            JsonObject ship = new JsonObject();
            ship.add("freight", order.get("freight"));
            o.add("shipInfo", ship);
            return o;
        });
    }

    /** A paid order as 我的订单 配送 lists it (Orders' deliveryOrders): on its way. */
    private static JsonObject delivery(BackendServer.Request r, JsonObject order) {
        JsonArray skus = new JsonArray();
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            skus.add(sku(item, "attr", "quantity"));
        }
        JsonObject o = new JsonObject();
        o.add("orderNo", order.get("orderNo"));
        o.add("memberId", order.get("memberId"));
        o.add("merchantName", order.getAsJsonArray("items").get(0).getAsJsonObject().get("merchantName"));
        o.addProperty("status", "3");
        o.addProperty("statusName", "配送中");
        o.addProperty("quantity", pieces(order));
        o.add("payAmount", order.get("amount"));
        o.add("skus", skus);
        o.addProperty("payTime", Service.now());
        o.addProperty("payType", order.get("payType").getAsInt() == 3 ? "支付宝" : "微信");
        o.addProperty("totalPrice", money(order.get("amount").getAsDouble() - order.get("freight").getAsDouble()));
        o.add("buyerMessage", order.get("buyerMessage"));
        JsonObject ship = new JsonObject();
        ship.add("freight", order.get("freight"));
        JsonObject address = find(r.list("addresses"), "id", order.get("addressId").getAsString());
        if (address != null) {
            ship.add("receiverAddress", address.get("address"));
        }
        o.add("shipInfo", ship);
        return o;
    }

    /** An order's goods by shop (merchants, each with its skus), its amount and how many pieces. */
    private static JsonObject unpaid(JsonObject order) {
        JsonObject o = new JsonObject();
        o.add("merchants", merchants(byMerchant(order, item -> sku(item, "attrs", "num")), "skus"));
        o.add("payAmount", order.get("amount"));
        o.addProperty("pickupRemain", pieces(order));
        return o;
    }

    /** The order's items by shop name, each as row makes it. */
    private static Map<String, JsonArray> byMerchant(JsonObject order, UnaryOperator<JsonObject> row) {
        Map<String, JsonArray> byMerchant = new LinkedHashMap<>();
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            byMerchant.computeIfAbsent(item.get("merchantName").getAsString(), k -> new JsonArray()).add(row.apply(item));
        }
        return byMerchant;
    }

    /** An order item as the order lists show it; they name the spec and the count each their own way. */
    private static JsonObject sku(JsonObject item, String attrName, String numName) {
        JsonObject sku = new JsonObject();
        sku.add("title", item.get("title"));
        sku.add("image", item.get("image"));
        sku.add(attrName, item.get("attr"));
        sku.add("fee", item.get("fee"));
        sku.addProperty(numName, item.get("quantity").getAsString());
        return sku;
    }

    private static String pieces(JsonObject order) {
        int pieces = 0;
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            pieces += item.get("quantity").getAsInt();
        }
        return String.valueOf(pieces);
    }

    private static void addressPaths(BackendServer s) {
        s.paths.put("address/list", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : objects(r.list("addresses"))) {
                if (a.get("memberId").getAsString().equals(memberId(r))) {
                    list.add(a);
                }
            }
            return list;
        });
        s.paths.put("address/getAddressById", r -> {
            JsonObject a = mine(r, find(r.list("addresses"), "id", r.param("id")));
            return a == null ? BackendServer.error("10001", "地址不存在") : a;
        });
        // 第一个地址即默认地址
        s.paths.put("address/addAddress", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "请先登录");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", "ga" + IDS.incrementAndGet());
            a.addProperty("memberId", memberId(r));
            fill(r, a);
            a.addProperty("addressDefault", defaultAddress(r) == null);
            r.list("addresses").add(a);
            return null;
        });
        s.paths.put("address/updateAddress", r -> {
            JsonObject a = mine(r, find(r.list("addresses"), "id", r.param("id")));
            if (a == null) {
                return BackendServer.error("10001", "地址不存在");
            }
            fill(r, a);
            return null;
        });
        s.paths.put("address/setDefaultAddress", r -> {
            JsonObject a = mine(r, find(r.list("addresses"), "id", r.param("id")));
            if (a == null) {
                return BackendServer.error("10001", "地址不存在");
            }
            JsonObject old = defaultAddress(r);
            if (old != null) {
                old.addProperty("addressDefault", false);
            }
            a.addProperty("addressDefault", true);
            return null;
        });
        // 删除默认地址时，剩下的第一个成为默认
        s.paths.put("address/deleteAddress", r -> {
            JsonObject a = mine(r, find(r.list("addresses"), "id", r.param("id")));
            if (a == null) {
                return BackendServer.error("10001", "地址不存在");
            }
            r.list("addresses").remove(a);
            if (a.get("addressDefault").getAsBoolean()) {
                for (JsonObject other : objects(r.list("addresses"))) {
                    if (other.get("memberId").getAsString().equals(memberId(r))) {
                        other.addProperty("addressDefault", true);
                        break;
                    }
                }
            }
            return null;
        });
    }

    /** Registers own for the requests it claims and keeps the handler already on the path for the rest. */
    private static void chain(BackendServer s, String path, Predicate<BackendServer.Request> claims, BackendServer.Handler own) {
        BackendServer.Handler other = s.paths.get(path);
        s.paths.put(path, r -> claims.test(r) ? own.handle(r)
                : other != null ? other.handle(r) : BackendServer.error("10404", "接口不存在: " + path));
    }

    private static Object setQuantity(BackendServer.Request r, JsonObject cart, String quantity) {
        if (cart == null) {
            return BackendServer.error("10001", "购物车中没有该商品");
        }
        int q = Integer.parseInt(quantity);
        if (q < 0) {
            return BackendServer.error("10003", "数量不能小于0");
        }
        if (q == 0) {
            r.list("goHomeCarts").remove(cart);
        } else {
            cart.addProperty("quantity", q);
        }
        return null;
    }

    private static JsonObject placeOrder(BackendServer.Request r, String busdId, JsonArray items) {
        double total = 0;
        for (JsonObject item : objects(items)) {
            total += item.get("fee").getAsDouble() * item.get("quantity").getAsInt();
        }
        JsonObject first = items.get(0).getAsJsonObject();
        double freight = find(r.list("goHomeMerchants"), "merchantId", first.get("merchantId").getAsString())
                .get("freight").getAsDouble();
        JsonObject address = defaultAddress(r);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "GH" + System.currentTimeMillis() + IDS.incrementAndGet());
        order.addProperty("memberId", memberId(r));
        order.addProperty("busdId", busdId);
        order.add("items", items);
        order.addProperty("addressId", address == null ? "" : address.get("id").getAsString());
        order.addProperty("freight", money(freight));
        order.addProperty("amount", money(total + freight));
        order.addProperty("buyerMessage", "");
        order.addProperty("payType", 2);
        order.addProperty("status", 0);
        order.addProperty("orderTime", Service.now());
        r.list("goHomeOrders").add(order);
        JsonObject o = new JsonObject();
        o.add("orderNo", order.get("orderNo"));
        return o;
    }

    private static JsonObject orderItem(BackendServer.Request r, JsonObject sku, int quantity) {
        JsonObject spu = spuOf(r, sku);
        JsonObject item = product(spu, sku);
        item.add("skuId", sku.get("skuId"));
        item.add("merchantId", spu.get("merchantId"));
        item.add("merchantName", find(r.list("goHomeMerchants"), "merchantId", spu.get("merchantId").getAsString()).get("merchantName"));
        item.addProperty("quantity", quantity);
        return item;
    }

    /** A cart or order row: spuId, title, image, attr (the sku's values), fee. */
    private static JsonObject product(JsonObject spu, JsonObject sku) {
        StringBuilder attr = new StringBuilder();
        for (JsonElement v : sku.getAsJsonArray("specificationName")) {
            attr.append(attr.length() > 0 ? " " : "").append(v.getAsString());
        }
        JsonObject o = new JsonObject();
        o.add("spuId", spu.get("spuId"));
        o.add("title", spu.get("spuName"));
        o.add("image", spu.get("image"));
        o.addProperty("attr", attr.toString());
        o.add("fee", sku.get("skuPrice"));
        return o;
    }

    /** A list row of goods, each sku with the member's cart amount. */
    private static JsonObject goodsItem(BackendServer.Request r, JsonObject spu) {
        JsonObject o = spu.deepCopy();
        JsonArray specs = new JsonArray();
        for (JsonObject sku : objects(spu.getAsJsonArray("skus"))) {
            JsonObject spec = sku.deepCopy();
            JsonObject c = r.member() == null ? null : cartOf(r, spu.get("busdId").getAsString(), sku.get("skuId").getAsString());
            spec.addProperty("amount", c == null ? 0 : c.get("quantity").getAsInt());
            specs.add(spec);
        }
        o.remove("skus");
        o.add("specificationList", specs);
        return o;
    }

    private static JsonArray merchants(Map<String, JsonArray> byMerchant, String listName) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byMerchant.entrySet()) {
            JsonObject m = new JsonObject();
            m.addProperty("merchantName", e.getKey());
            m.add(listName, e.getValue());
            list.add(m);
        }
        return list;
    }

    /** Up to four goods on sale in the circle that are not in except. */
    private static JsonArray recommend(BackendServer.Request r, String busdId, List<String> except) {
        JsonArray list = new JsonArray();
        for (JsonObject spu : onSale(r, busdId)) {
            if (!except.contains(spu.get("spuId").getAsString()) && list.size() < 4) {
                JsonObject o = new JsonObject();
                o.add("spuId", spu.get("spuId"));
                o.add("title", spu.get("spuName"));
                o.add("image", spu.get("image"));
                o.add("fee", spu.get("price"));
                list.add(o);
            }
        }
        return list;
    }

    private static void fill(BackendServer.Request r, JsonObject a) {
        for (String key : new String[]{"name", "mobile", "province", "city", "county", "address"}) {
            a.addProperty(key, r.param(key) == null ? "" : r.param(key));
        }
    }

    private static JsonObject defaultAddress(BackendServer.Request r) {
        for (JsonObject a : objects(r.list("addresses"))) {
            if (a.get("memberId").getAsString().equals(memberId(r)) && a.get("addressDefault").getAsBoolean()) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject order(BackendServer.Request r) {
        return mine(r, find(r.list("goHomeOrders"), "orderNo", r.param("orderNo")));
    }

    private static List<JsonObject> onSale(BackendServer.Request r, String busdId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject spu : objects(r.list("goHomeGoods"))) {
            if (spu.get("busdId").getAsString().equals(busdId) && spu.get("onSale").getAsBoolean()) {
                list.add(spu);
            }
        }
        return list;
    }

    private static boolean ofType(JsonObject spu, String btypeId) {
        return btypeId == null || btypeId.isEmpty() || "0".equals(btypeId) || spu.get("btypeId").getAsString().equals(btypeId);
    }

    private static boolean contains(String text, String keyword) {
        return keyword == null || text.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    /** The member's cart rows in the circle. */
    private static List<JsonObject> carts(BackendServer.Request r, String busdId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : objects(r.list("goHomeCarts"))) {
            if (c.get("memberId").getAsString().equals(memberId(r)) && c.get("busdId").getAsString().equals(busdId)) {
                list.add(c);
            }
        }
        return list;
    }

    private static JsonObject cartOf(BackendServer.Request r, String busdId, String skuId) {
        for (JsonObject c : carts(r, busdId)) {
            if (c.get("skuId").getAsString().equals(skuId)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject sku(BackendServer.Request r, String skuId) {
        for (JsonObject spu : objects(r.list("goHomeGoods"))) {
            JsonObject sku = find(spu.getAsJsonArray("skus"), "skuId", skuId);
            if (sku != null) {
                return sku;
            }
        }
        return null;
    }

    private static JsonObject spuOf(BackendServer.Request r, JsonObject sku) {
        for (JsonObject spu : objects(r.list("goHomeGoods"))) {
            if (spu.getAsJsonArray("skus").contains(sku)) {
                return spu;
            }
        }
        return null;
    }

    /** The object when it belongs to the calling member, else null. */
    private static JsonObject mine(BackendServer.Request r, JsonObject o) {
        return o != null && r.member() != null && o.get("memberId").getAsString().equals(memberId(r)) ? o : null;
    }

    private static String memberId(BackendServer.Request r) {
        return r.member() == null ? "" : r.member().get("id").getAsString();
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonObject o : objects(list)) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> objects(JsonArray list) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement e : list) {
            objects.add(e.getAsJsonObject());
        }
        return objects;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
