package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Backend stand-in: the paths of quality goods, the in-store cart, limit-time discount and seckill,
 * and the paying of their orders (悦卡 with the pay password; WeChat and Alipay get a prepay only).
 * Seed: goods.json. Limit sales and seckill sessions are timed from the server's clock: a limit sale
 * runs from startedHoursAgo to endsInHours around the server's start, and a seckill session of day
 * dayOffset (0 today, 1 tomorrow) runs from its hour to the next session's hour of that day (the
 * last until midnight). Orders, carts and card balances stay in the store for the server's life.
 */
final class Goods {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** Order numbers count up from here. */
    private static int orderCount = 0;

    private Goods() {
    }

    static void add(BackendServer s) {
        long started = System.currentTimeMillis();

        // 优质好货
        s.paths.put("product/categoryList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.list("goodsCategories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("busdId").getAsString().equals(r.param("busdId"))) {
                    int count = 0;
                    for (JsonElement spu : r.list("goodsSpus")) {
                        count += str(spu, "categoryId").equals(str(c, "id")) ? 1 : 0;
                    }
                    JsonObject sort = new JsonObject();
                    sort.add("id", c.get("id"));
                    sort.add("name", c.get("name"));
                    sort.addProperty("spuNum", String.valueOf(count));
                    out.add(sort);
                }
            }
            return out;
        });
        s.paths.put("product/productList", r -> {
            List<JsonObject> spus = new ArrayList<>();
            for (JsonElement e : r.list("goodsSpus")) {
                JsonObject spu = e.getAsJsonObject();
                if (str(spu, "busdId").equals(r.param("busdId")) && matches(r, spu, "name")) {
                    spus.add(spu);
                }
            }
            // DEFAULT 按上架顺序，POPULARITY 按销量，UPDATE 按更新时间
            if ("POPULARITY".equals(r.param("filterType"))) {
                spus.sort(Comparator.comparing((JsonObject o) -> o.get("sales").getAsInt()).reversed());
            } else if ("UPDATE".equals(r.param("filterType"))) {
                spus.sort(Comparator.comparing((JsonObject o) -> str(o, "updateTime")).reversed());
            }
            JsonArray out = new JsonArray();
            for (JsonObject spu : spus) {
                JsonObject item = new JsonObject();
                item.add("id", spu.get("id"));
                item.add("title", spu.get("title"));
                item.add("mainImg", spu.get("mainImg"));
                item.add("price", spu.get("price"));
                item.addProperty("minPrice", priceRange(r, spu)[0]);
                out.add(item);
            }
            return r.page(out);
        });
        s.paths.put("product/productDetail", r -> {
            JsonObject spu = find(r.list("goodsSpus"), r.param("spuId"));
            if (spu == null) {
                return BackendServer.error("10001", "商品不存在");
            }
            JsonObject d = spuDetail(r, spu);
            d.add("id", spu.get("id"));
            d.add("beginTime", spu.get("beginTime"));
            d.add("endTime", spu.get("endTime"));
            d.add("detailUrl", spu.get("detailUrl"));
            return d;
        });
        // 规格选定后的商品（优质好货与限时折扣共用）
        s.paths.put("limitSales/getSkuInfo", r -> {
            List<String> chosen = Arrays.asList(r.param("optionIds") == null ? new String[0] : r.param("optionIds").split(","));
            for (JsonElement e : r.list("goodsSkus")) {
                JsonObject sku = e.getAsJsonObject();
                if (str(sku, "spuId").equals(r.param("spuId"))
                        && new HashSet<>(strings(sku.getAsJsonArray("optionIds"))).equals(new HashSet<>(chosen))) {
                    JsonObject o = new JsonObject();
                    o.add("id", sku.get("id"));
                    o.add("discountPrice", sku.get("discountPrice"));
                    o.add("stock", stock(sku.get("stock").getAsInt()));
                    return o;
                }
            }
            return BackendServer.error("10002", "该规格暂无商品");
        });
        s.paths.put("version/getOriginalId", r -> {
            for (JsonElement e : r.list("miniPrograms")) {
                if (str(e, "busdId").equals(r.param("busdId"))) {
                    JsonObject o = new JsonObject();
                    o.add("originalid", e.getAsJsonObject().get("originalid"));
                    return o;
                }
            }
            return BackendServer.error("10003", "该商圈暂无小程序");
        });
        s.paths.put("help/merchantList", r -> {
            JsonObject spu = find(r.list("goodsSpus"), r.param("spuId"));
            JsonArray shops = new JsonArray();
            if (spu != null) {
                for (String id : strings(spu.getAsJsonArray("shopIds"))) {
                    shops.add(find(r.list("goodsShops"), id));
                }
            }
            return r.page(shops).get("records");
        });
        s.paths.putIfAbsent("app/pay/ecommendSpuList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.list("goodsSpus")) {
                JsonObject spu = e.getAsJsonObject();
                if (str(spu, "busdId").equals(r.param("busdId"))) {
                    JsonObject item = new JsonObject();
                    item.add("spuId", spu.get("id"));
                    item.add("title", spu.get("title"));
                    item.add("mainImages", spu.get("mainImg"));
                    item.addProperty("discountPrice", priceRange(r, spu)[0]);
                    item.add("originalPrice", spu.get("price"));
                    out.add(item);
                }
            }
            return r.page(out).get("records");
        });
        s.paths.put("product/order", r -> {
            JsonObject member = r.member();
            JsonObject sku = find(r.list("goodsSkus"), r.param("skuId"));
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            if (sku == null || sku.get("stock").getAsInt() < 1) {
                return BackendServer.error("10004", "商品库存不足");
            }
            JsonArray items = new JsonArray();
            items.add(orderItem(r, sku, 1, new BigDecimal(str(sku, "discountPrice"))));
            return orderId(newOrder(r, member, "GOODS", items));
        });

        // 购物车
        s.paths.put("app/cart/addCart", r -> {
            JsonObject member = r.member();
            JsonObject sku = find(r.list("goodsSkus"), r.param("skuId"));
            int quantity = r.param("quantity") == null ? 1 : Integer.parseInt(r.param("quantity"));
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            if (sku == null) {
                return BackendServer.error("10001", "商品不存在");
            }
            for (JsonElement e : r.list("carts")) {
                JsonObject line = e.getAsJsonObject();
                if (mine(line, member) && str(line, "skuId").equals(str(sku, "id"))) {
                    line.addProperty("quantity", line.get("quantity").getAsInt() + quantity);
                    return null;
                }
            }
            JsonObject line = new JsonObject();
            line.addProperty("id", "cart-" + System.nanoTime());
            line.add("memberId", member.get("id"));
            line.addProperty("busdId", r.param("busdId"));
            line.add("skuId", sku.get("id"));
            line.addProperty("quantity", quantity);
            r.list("carts").add(line);
            return null;
        });
        s.paths.put("app/cart/findCartList", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : r.list("carts")) {
                JsonObject line = e.getAsJsonObject();
                if (mine(line, member) && str(line, "busdId").equals(r.param("busdId"))) {
                    JsonObject sku = find(r.list("goodsSkus"), str(line, "skuId"));
                    JsonObject spu = find(r.list("goodsSpus"), str(sku, "spuId"));
                    JsonObject item = new JsonObject();
                    item.add("id", line.get("id"));
                    item.add("spuId", spu.get("id"));
                    item.add("skuTitle", spu.get("title"));
                    item.addProperty("skuAttr", optionNames(spu, sku));
                    item.add("mainImages", spu.get("mainImg"));
                    item.add("discountPrice", sku.get("discountPrice"));
                    item.add("originalPrice", spu.get("price"));
                    item.addProperty("publishStatus", "1");
                    item.add("skuQuantity", line.get("quantity"));
                    out.add(item);
                }
            }
            return r.page(out).get("records");
        });
        s.paths.put("app/cart/updateCart", r -> {
            JsonObject line = cartLine(r, r.param("cartId"));
            int quantity = Integer.parseInt(r.param("quantity"));
            if (line == null) {
                return BackendServer.error("10005", "购物车中没有该商品");
            }
            if (quantity < 1 || quantity > find(r.list("goodsSkus"), str(line, "skuId")).get("stock").getAsInt()) {
                return BackendServer.error("10004", "商品库存不足");
            }
            line.addProperty("quantity", quantity);
            return null;
        });
        s.paths.put("app/cart/deleteCart", r -> {
            JsonObject line = cartLine(r, r.param("cartId"));
            if (line == null) {
                return BackendServer.error("10005", "购物车中没有该商品");
            }
            r.list("carts").remove(line);
            return null;
        });
        s.paths.put("app/cart/deleteCarts", r -> {
            if (r.member() == null) {
                return BackendServer.error("401", "登录失效");
            }
            for (String id : r.param("cartIds").split(",")) {
                JsonObject line = cartLine(r, id);
                if (line != null) {
                    r.list("carts").remove(line);
                }
            }
            return null;
        });
        s.paths.put("app/cart/cartOrder", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            List<JsonObject> lines = new ArrayList<>();
            for (String id : r.param("cartIds").split(",")) {
                JsonObject line = cartLine(r, id);
                if (line == null) {
                    return BackendServer.error("10005", "购物车中没有该商品");
                }
                if (find(r.list("goodsSkus"), str(line, "skuId")).get("stock").getAsInt() < line.get("quantity").getAsInt()) {
                    return BackendServer.error("10004", "商品库存不足");
                }
                lines.add(line);
            }
            JsonArray items = new JsonArray();
            for (JsonObject line : lines) {
                JsonObject sku = find(r.list("goodsSkus"), str(line, "skuId"));
                items.add(orderItem(r, sku, line.get("quantity").getAsInt(), new BigDecimal(str(sku, "discountPrice"))));
                r.list("carts").remove(line);
            }
            JsonObject order = newOrder(r, member, "CART", items);
            return orderId(order);
        });

        // 限时折扣
        s.paths.put("limitSales/categoryList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.list("goodsCategories")) {
                JsonObject c = e.getAsJsonObject();
                int count = 0;
                for (JsonElement sale : r.list("limitSales")) {
                    count += str(find(r.list("goodsSpus"), str(sale, "spuId")), "categoryId").equals(str(c, "id")) ? 1 : 0;
                }
                if (count > 0 && str(c, "busdId").equals(r.param("busdId"))) {
                    JsonObject sort = new JsonObject();
                    sort.add("id", c.get("id"));
                    sort.add("name", c.get("name"));
                    sort.addProperty("spuNum", String.valueOf(count));
                    out.add(sort);
                }
            }
            return out;
        });
        s.paths.put("limitSales/productlist", r -> {
            List<JsonObject> sales = new ArrayList<>();
            for (JsonElement e : r.list("limitSales")) {
                JsonObject sale = e.getAsJsonObject();
                JsonObject spu = find(r.list("goodsSpus"), str(sale, "spuId"));
                if (str(sale, "busdId").equals(r.param("busdId")) && matches(r, spu, "searchKey")) {
                    sales.add(sale);
                }
            }
            // 0 默认，1 折扣从低到高，2 最新开始的在前
            if ("1".equals(r.param("orderByType"))) {
                sales.sort(Comparator.comparing((JsonObject o) -> new BigDecimal(str(o, "discount"))));
            } else if ("2".equals(r.param("orderByType"))) {
                sales.sort(Comparator.comparing((JsonObject o) -> o.get("startedHoursAgo").getAsInt()));
            }
            JsonArray out = new JsonArray();
            for (JsonObject sale : sales) {
                JsonObject spu = find(r.list("goodsSpus"), str(sale, "spuId"));
                JsonObject item = limitTimes(sale, started);
                item.add("id", sale.get("id"));
                item.add("title", spu.get("title"));
                item.add("busdId", sale.get("busdId"));
                item.add("spuId", sale.get("spuId"));
                item.add("discount", sale.get("discount"));
                JsonObject brief = new JsonObject();
                brief.add("title", spu.get("title"));
                brief.add("sale", sale.get("sale"));
                brief.add("total", sale.get("total"));
                brief.add("mainImg", spu.get("mainImg"));
                brief.add("price", spu.get("price"));
                brief.addProperty("minPrice", priceRange(r, spu)[0]);
                brief.addProperty("maxPrice", priceRange(r, spu)[1]);
                brief.add("maxBuyNum", spu.get("maxBuyNum"));
                item.add("spu", brief);
                out.add(item);
            }
            return r.page(out);
        });
        s.paths.put("limitSales/productDetail", r -> {
            JsonObject sale = find(r.list("limitSales"), r.param("limitSalesId"));
            if (sale == null) {
                return BackendServer.error("10001", "商品不存在");
            }
            JsonObject spu = find(r.list("goodsSpus"), str(sale, "spuId"));
            JsonObject d = limitTimes(sale, started);
            JsonObject shops = spuDetail(r, spu);
            d.add("merchant", shops.get("merchant"));
            d.add("merchantNames", shops.get("merchantNames"));
            shops.remove("merchant");
            shops.remove("merchantNames");
            JsonArray skus = new JsonArray();
            for (JsonElement e : r.list("goodsSkus")) {
                if (str(e, "spuId").equals(str(spu, "id"))) {
                    skus.add(e);
                }
            }
            shops.add("skuList", skus);
            d.add("spu", shops);
            d.add("spuId", spu.get("id"));
            d.add("discount", sale.get("discount"));
            return d;
        });
        s.paths.put("limitSales/order", r -> {
            JsonObject member = r.member();
            JsonObject sale = find(r.list("limitSales"), r.param("limitSalesId"));
            JsonObject sku = find(r.list("goodsSkus"), r.param("skuId"));
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            if (sale == null || sku == null || !str(sku, "spuId").equals(str(sale, "spuId"))) {
                return BackendServer.error("10001", "商品不存在");
            }
            if (limitTimes(sale, started).get("letSec").getAsLong() <= 0) {
                return BackendServer.error("10006", "活动已结束");
            }
            if (sale.get("sale").getAsInt() >= sale.get("total").getAsInt() || sku.get("stock").getAsInt() < 1) {
                return BackendServer.error("10004", "商品库存不足");
            }
            BigDecimal price = new BigDecimal(str(sku, "discountPrice")).multiply(new BigDecimal(str(sale, "discount")));
            JsonArray items = new JsonArray();
            items.add(orderItem(r, sku, 1, price));
            JsonObject order = newOrder(r, member, "LIMIT", items);
            sale.addProperty("sale", sale.get("sale").getAsInt() + 1);
            return orderId(order);
        });

        // 秒杀
        s.paths.put("seckill/dayList", r -> {
            JsonArray days = new JsonArray();
            for (int offset = 0; offset <= 1; offset++) {
                List<String> hours = sessionHours(r, offset);
                if (hours.isEmpty()) {
                    continue;
                }
                JsonObject day = new JsonObject();
                day.addProperty("viewDate", viewDate(offset));
                day.addProperty("secKillStatus", offset == 0 ? "1" : "0");
                day.addProperty("currStatus", offset == 0 ? "1" : "0");
                JsonArray hourList = new JsonArray();
                for (String hour : hours) {
                    JsonObject h = new JsonObject();
                    String status = hourStatus(hours, offset, hour);
                    h.addProperty("buyHour", hour);
                    h.addProperty("secKillTime", hour + ":00");
                    h.addProperty("secKillHourStatus", status);
                    h.addProperty("currStatus", status.equals("1") ? "1" : "0");
                    if (status.equals("1")) {
                        h.addProperty("countdown", (sessionEnd(hours, offset, hour) - System.currentTimeMillis()) / 1000);
                    }
                    hourList.add(h);
                }
                day.add("hourList", hourList);
                days.add(day);
            }
            return days;
        });
        s.paths.put("seckill/seckillList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.list("seckills")) {
                JsonObject sk = e.getAsJsonObject();
                if (str(sk, "busdId").equals(r.param("busdId")) && viewDate(sk.get("dayOffset").getAsInt()).equals(r.param("day"))
                        && str(sk, "hour").equals(r.param("hour"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", sk.get("id"));
                    item.add("sku", seckillSku(sk));
                    out.add(item);
                }
            }
            return r.page(out);
        });
        s.paths.put("seckill/detail", r -> {
            JsonObject sk = find(r.list("seckills"), r.param("seckillId"));
            if (sk == null) {
                return BackendServer.error("10001", "商品不存在");
            }
            int offset = sk.get("dayOffset").getAsInt();
            List<String> hours = sessionHours(r, offset);
            String status = hourStatus(hours, offset, str(sk, "hour"));
            JsonObject spu = find(r.list("goodsSpus"), str(sk, "spuId"));
            JsonObject d = spuDetail(r, spu);
            JsonObject brief = new JsonObject();
            brief.add("beginTime", spu.get("beginTime"));
            brief.add("endTime", spu.get("endTime"));
            brief.add("description", spu.get("description"));
            JsonObject result = new JsonObject();
            result.add("spuId", spu.get("id"));
            result.addProperty("secKillStatus", offset == 0 ? "1" : "0");
            result.addProperty("secKillHourStatus", status);
            result.addProperty("surplusSec", Math.max(0, (sessionStart(offset, str(sk, "hour")) - System.currentTimeMillis()) / 1000));
            result.add("merchantNames", d.get("merchantNames"));
            result.add("merchant", d.get("merchant"));
            result.add("sku", seckillSku(sk));
            result.add("spu", brief);
            return result;
        });
        s.paths.put("seckill/order", r -> {
            JsonObject member = r.member();
            JsonObject sk = find(r.list("seckills"), r.param("seckillId"));
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            if (sk == null) {
                return BackendServer.error("10001", "商品不存在");
            }
            int offset = sk.get("dayOffset").getAsInt();
            if (!hourStatus(sessionHours(r, offset), offset, str(sk, "hour")).equals("1")) {
                return BackendServer.error("10007", "不在秒杀时间内");
            }
            if (sk.get("stock").getAsInt() < 1) {
                return BackendServer.error("10008", "已抢光");
            }
            int bought = 0;
            for (JsonElement e : r.list("goodsOrders")) {
                bought += mine(e.getAsJsonObject(), member) && str(e, "seckillId").equals(str(sk, "id")) ? 1 : 0;
            }
            if (bought >= sk.get("maxBuyNum").getAsInt()) {
                return BackendServer.error("10009", "每人限购" + sk.get("maxBuyNum").getAsInt() + "单");
            }
            JsonObject spu = find(r.list("goodsSpus"), str(sk, "spuId"));
            JsonObject item = new JsonObject();
            item.add("skuTitle", sk.get("title"));
            item.add("skuMainImages", sk.get("mainImages"));
            item.add("skuDiscountPrice", sk.get("discountPrice"));
            item.add("skuOriginalPrice", spu.get("price"));
            item.addProperty("num", "1");
            item.add("totalAmount", sk.get("discountPrice"));
            item.addProperty("merchantName", firstShop(r, spu));
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject order = newOrder(r, member, "SECKILL", items);
            order.add("seckillId", sk.get("id"));
            sk.addProperty("stock", sk.get("stock").getAsInt() - 1);
            return orderId(order);
        });

        // 订单与支付
        forOrders(s, "product/detailByOrderNo", r -> {
            JsonObject order = order(r);
            return order == null ? BackendServer.error("10010", "订单不存在") : order;
        });
        forOrders(s, "app/card/orderUseYueCard", r -> {
            JsonObject order = order(r);
            if (order == null) {
                return BackendServer.error("10010", "订单不存在");
            }
            JsonArray cards = new JsonArray();
            for (JsonElement e : r.list("cards")) {
                JsonObject card = e.getAsJsonObject();
                if (mine(card, r.member()) && "0".equals(str(card, "presentStatus")) && card.get("remain").getAsDouble() > 0) {
                    JsonObject shown = card.deepCopy();
                    if (!shown.has("discountRate")) {
                        shown.addProperty("discountRate", "100"); // a card without its own rate pays at face value
                    }
                    cards.add(shown);
                }
            }
            JsonObject o = new JsonObject();
            o.add("orderNo", order.get("id"));
            o.add("memberCardList", cards);
            return o;
        });
        forOrders(s, "app/pay/yueCardOrderPay", r -> {
            JsonObject order = order(r);
            if (order == null) {
                return BackendServer.error("10010", "订单不存在");
            }
            if (!str(order, "status").equals("0")) {
                return BackendServer.error("10011", "订单已支付");
            }
            if (!order.get("yueCardPay").getAsBoolean()) {
                return BackendServer.error("10012", "该商品不支持悦卡支付");
            }
            String payPassword = null;
            for (JsonElement e : r.list("payPasswords")) {
                if (mine(e.getAsJsonObject(), r.member())) {
                    payPassword = str(e, "payPassword");
                }
            }
            if (payPassword == null) {
                return BackendServer.error("10013", "请先设置支付密码");
            }
            if (!payPassword.equals(r.param("pwdVal"))) {
                return BackendServer.error("10014", "密码错误");
            }
            JsonArray deductions = new JsonParser().parse(r.param("yueCards")).getAsJsonArray();
            BigDecimal covered = BigDecimal.ZERO;
            for (JsonElement e : deductions) {
                JsonObject card = find(r.list("cards"), str(e, "memberCardId"));
                if (card == null || !mine(card, r.member())
                        || card.get("remain").getAsDouble() < e.getAsJsonObject().get("practicalPay").getAsDouble()) {
                    return BackendServer.error("10015", "悦卡可用余额不足");
                }
                covered = covered.add(new BigDecimal(str(e, "deductionPrice")));
            }
            if (deductions.size() == 0 || covered.compareTo(new BigDecimal(str(order, "payableAmount"))) < 0) {
                return BackendServer.error("10015", "悦卡可用余额不足");
            }
            for (JsonElement e : deductions) {
                JsonObject card = find(r.list("cards"), str(e, "memberCardId"));
                BigDecimal paid = new BigDecimal(str(e, "practicalPay"));
                card.addProperty("remain", new BigDecimal(str(card, "remain")).subtract(paid).toPlainString());
                card.addProperty("useAmount", new BigDecimal(card.has("useAmount") ? str(card, "useAmount") : "0").add(paid).toPlainString());
            }
            order.addProperty("status", "1");
            order.addProperty("payType", "YUE_CARD");
            order.addProperty("payTime", new SimpleDateFormat(TIME).format(new Date()));
            Orders.vouchers(r, order);
            return null;
        });
        forOrders(s, "app/pay/paySuccess", r -> {
            JsonObject order = order(r);
            if (order == null || !str(order, "status").equals("1")) {
                return BackendServer.error("10016", "订单未支付");
            }
            JsonObject o = new JsonObject();
            o.add("merchantName", order.get("merchantName"));
            o.add("payAmount", order.get("payableAmount"));
            o.addProperty("couponAmount", "0.00");
            return o;
        });
        // 微信、支付宝：只给预付单，付款要靠它们的 App，这里没有
        forOrders(s, "app/pay/wxpayorder", r -> {
            JsonObject order = order(r);
            if (order == null || !str(order, "status").equals("0")) {
                return BackendServer.error("10010", "订单不存在或已支付");
            }
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "wx0000000000000000");
            pay.addProperty("partnerid", "1900000109");
            pay.addProperty("prepayid", "wx" + str(order, "id"));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign field is fixed text and ignores the other fields. In WeChat Pay, the sign
            // of an app prepay is a signature computed over the other fields with the merchant's
            // key, and it changes with the prepayid, noncestr and timestamp.
            pay.addProperty("sign", "stand-in");
            JsonObject o = new JsonObject();
            o.addProperty("linkStr", pay.toString());
            return o;
        });
        forOrders(s, "app/pay/alipay", r -> {
            JsonObject order = order(r);
            if (order == null || !str(order, "status").equals("0")) {
                return BackendServer.error("10010", "订单不存在或已支付");
            }
            JsonObject o = new JsonObject();
            // This order string has no sign or sign_type parameter and no charset, timestamp or
            // version parameter. An order string built for Alipay app payment carries all of
            // these, with the signature computed over the other parameters.
            o.addProperty("linkStr", "app_id=2016000000000000&method=alipay.trade.app.pay&biz_content="
                    + "{\"out_trade_no\":\"" + str(order, "id") + "\",\"total_amount\":\"" + str(order, "payableAmount") + "\"}");
            return o;
        });
    }

    // ---- goods ----

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (str(e, "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonElement o, String name) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** A goods filter: the category (when given) and the keyword named by keyParam in the title. */
    private static boolean matches(BackendServer.Request r, JsonObject spu, String keyParam) {
        String category = r.param("categoryId");
        String key = r.param(keyParam);
        return (category == null || category.isEmpty() || category.equals(str(spu, "categoryId")))
                && (key == null || str(spu, "title").contains(key));
    }

    private static String[] priceRange(BackendServer.Request r, JsonObject spu) {
        BigDecimal min = null;
        BigDecimal max = null;
        for (JsonElement e : r.list("goodsSkus")) {
            if (str(e, "spuId").equals(str(spu, "id"))) {
                BigDecimal p = new BigDecimal(str(e, "discountPrice"));
                min = min == null || p.compareTo(min) < 0 ? p : min;
                max = max == null || p.compareTo(max) > 0 ? p : max;
            }
        }
        // goods with no SKU sell at their own price
        return min == null ? new String[]{str(spu, "price"), str(spu, "price")} : new String[]{min.toPlainString(), max.toPlainString()};
    }

    private static JsonObject stock(int stock) {
        JsonObject o = new JsonObject();
        o.addProperty("stock", String.valueOf(stock));
        return o;
    }

    /** What the detail screens show of a goods: its text, prices, options and its one shop or shop names. */
    private static JsonObject spuDetail(BackendServer.Request r, JsonObject spu) {
        JsonObject d = new JsonObject();
        int stock = 0;
        for (JsonElement e : r.list("goodsSkus")) {
            stock += str(e, "spuId").equals(str(spu, "id")) ? e.getAsJsonObject().get("stock").getAsInt() : 0;
        }
        d.add("title", spu.get("title"));
        d.add("mainImg", spu.get("mainImg"));
        d.addProperty("minPrice", priceRange(r, spu)[0]);
        d.addProperty("maxPrice", priceRange(r, spu)[1]);
        d.addProperty("stock", String.valueOf(stock));
        d.add("maxBuyNum", spu.get("maxBuyNum"));
        d.add("description", spu.get("description"));
        d.add("attributeList", spu.get("attributeList"));
        List<String> shopIds = strings(spu.getAsJsonArray("shopIds"));
        if (shopIds.size() == 1) {
            d.add("merchant", find(r.list("goodsShops"), shopIds.get(0)));
        } else {
            List<String> names = new ArrayList<>();
            for (String id : shopIds) {
                names.add(str(find(r.list("goodsShops"), id), "merchantName"));
            }
            d.addProperty("merchantNames", String.join("、", names));
        }
        return d;
    }

    private static String firstShop(BackendServer.Request r, JsonObject spu) {
        return str(find(r.list("goodsShops"), spu.getAsJsonArray("shopIds").get(0).getAsString()), "merchantName");
    }

    private static String optionNames(JsonObject spu, JsonObject sku) {
        List<String> ids = strings(sku.getAsJsonArray("optionIds"));
        List<String> names = new ArrayList<>();
        for (JsonElement attribute : spu.getAsJsonArray("attributeList")) {
            for (JsonElement option : attribute.getAsJsonObject().getAsJsonArray("optionList")) {
                if (ids.contains(str(option, "id"))) {
                    names.add(str(option, "optionName"));
                }
            }
        }
        return String.join(" ", names);
    }

    // ---- cart and orders ----

    private static boolean mine(JsonObject o, JsonObject member) {
        return member != null && str(o, "memberId").equals(str(member, "id"));
    }

    private static JsonObject cartLine(BackendServer.Request r, String id) {
        JsonObject line = find(r.list("carts"), id);
        return line != null && mine(line, r.member()) ? line : null;
    }

    private static JsonObject orderItem(BackendServer.Request r, JsonObject sku, int num, BigDecimal price) {
        JsonObject spu = find(r.list("goodsSpus"), str(sku, "spuId"));
        JsonObject item = new JsonObject();
        item.add("skuId", sku.get("id"));
        item.addProperty("skuTitle", str(spu, "title") + " " + optionNames(spu, sku));
        item.add("skuMainImages", spu.get("mainImg"));
        item.addProperty("skuDiscountPrice", money(price));
        item.add("skuOriginalPrice", spu.get("price"));
        item.addProperty("num", String.valueOf(num));
        item.addProperty("totalAmount", money(price.multiply(BigDecimal.valueOf(num))));
        item.add("yueCardPay", spu.get("yueCardPay"));
        item.addProperty("merchantName", firstShop(r, spu));
        sku.addProperty("stock", sku.get("stock").getAsInt() - num);
        return item;
    }

    /** An unpaid order of the member for the items; 悦卡 pays it when every item allows that. */
    private static JsonObject newOrder(BackendServer.Request r, JsonObject member, String type, JsonArray items) {
        String merchantName = "";
        BigDecimal total = BigDecimal.ZERO;
        boolean yueCardPay = true;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            total = total.add(new BigDecimal(str(item, "totalAmount")));
            yueCardPay &= item.has("yueCardPay") && item.remove("yueCardPay").getAsBoolean();
            String shop = item.has("merchantName") ? item.remove("merchantName").getAsString() : "";
            merchantName = merchantName.isEmpty() ? shop : merchantName;
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderCount));
        order.add("memberId", member.get("id"));
        order.addProperty("busdId", r.param("busdId"));
        order.addProperty("orderType", type);
        order.addProperty("status", "0");
        order.addProperty("payableAmount", money(total));
        order.addProperty("yueCardPay", yueCardPay);
        order.add("orderItemList", items);
        order.addProperty("merchantName", merchantName);
        order.addProperty("createTime", new SimpleDateFormat(TIME).format(new Date()));
        r.list("goodsOrders").add(order);
        return order;
    }

    /**
     * Puts a path that takes an orderNo: this area's orders are answered by mine, others by the
     * handler another area put there before, if any.
     */
    private static void forOrders(BackendServer s, String path, BackendServer.Handler mine) {
        BackendServer.Handler before = s.paths.get(path);
        s.paths.put(path, r -> before == null || order(r) != null ? mine.handle(r) : before.handle(r));
    }

    private static JsonObject orderId(JsonObject order) {
        JsonObject o = new JsonObject();
        o.add("id", order.get("id"));
        return o;
    }

    /** The member's order named by the orderNo parameter. */
    private static JsonObject order(BackendServer.Request r) {
        JsonObject order = find(r.list("goodsOrders"), r.param("orderNo"));
        return order != null && mine(order, r.member()) ? order : null;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    // ---- the clock of limit sales and seckill sessions ----

    /** A limit sale's beginDate, endDate and the seconds left (letSec), from the server's start. */
    private static JsonObject limitTimes(JsonObject sale, long started) {
        long hour = 3600_000L;
        long begin = started - sale.get("startedHoursAgo").getAsInt() * hour;
        long end = started + sale.get("endsInHours").getAsInt() * hour;
        SimpleDateFormat format = new SimpleDateFormat(TIME);
        JsonObject o = new JsonObject();
        o.addProperty("beginDate", format.format(new Date(begin)));
        o.addProperty("endDate", format.format(new Date(end)));
        o.addProperty("letSec", Math.max(0, (end - System.currentTimeMillis()) / 1000));
        return o;
    }

    private static String viewDate(int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, dayOffset);
        return new SimpleDateFormat("MM-dd").format(day.getTime());
    }

    private static List<String> sessionHours(BackendServer.Request r, int dayOffset) {
        List<String> hours = new ArrayList<>();
        for (JsonElement e : r.list("seckills")) {
            if (e.getAsJsonObject().get("dayOffset").getAsInt() == dayOffset && !hours.contains(str(e, "hour"))) {
                hours.add(str(e, "hour"));
            }
        }
        hours.sort(Comparator.comparing(Integer::valueOf));
        return hours;
    }

    private static long sessionStart(int dayOffset, String hour) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, dayOffset);
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start.getTimeInMillis();
    }

    private static long sessionEnd(List<String> hours, int dayOffset, String hour) {
        int next = hours.indexOf(hour) + 1;
        return next < hours.size() ? sessionStart(dayOffset, hours.get(next)) : sessionStart(dayOffset + 1, "0");
    }

    /** 0 not started, 1 on now, 2 over. */
    private static String hourStatus(List<String> hours, int dayOffset, String hour) {
        long now = System.currentTimeMillis();
        return now < sessionStart(dayOffset, hour) ? "0" : now < sessionEnd(hours, dayOffset, hour) ? "1" : "2";
    }

    private static JsonObject seckillSku(JsonObject sk) {
        JsonObject sku = new JsonObject();
        sku.add("title", sk.get("title"));
        sku.add("mainImages", sk.get("mainImages"));
        sku.add("discountPrice", sk.get("discountPrice"));
        sku.add("maxBuyNum", sk.get("maxBuyNum"));
        sku.add("stock", stock(sk.get("stock").getAsInt()));
        return sku;
    }
}
