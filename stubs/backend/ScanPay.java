/*
 * Registers the scan-to-pay and recharge handlers. parsing or parsingNew looks up a merchant by
 * its encode, opens an unpaid order in scanPayOrders, and answers the member's coin balance and
 * usable cards, with discountRate defaulted to 100. scanPay must then name that order, its
 * merchant and the right pay password. For payType 0, practicalPay must equal price times the
 * merchant's discount over 100, rounded half-up to two places (200 at 85 gives 170.00), and it is
 * taken from yueCoin. For payType 1, every card is checked first, and cards are charged only if
 * the shares sum to within 0.01 of both price and pay. prepay searches every store list whose key
 * ends in Orders.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Backend stand-in: the paths of scan-to-pay and the 悦币 recharge. A scanned merchant code
 * ("payMerchants") opens an order in "scanPayOrders"; paying it checks the member's pay password
 * ("payPasswords", MD5, seeded by the goods area) and takes the amount from the member's 悦币 (its
 * "yueCoin") or 悦卡 (the wallet's "cards"; a card without its own "discountRate" pays at face value),
 * writing the wallet's records. Recharge orders are kept in "coinOrders". The WeChat/Alipay prepay is
 * answered here for any part's order; the parts registered later take their own orders first. The
 * payment itself never arrives here. Seed in scanpay.json.
 */
final class ScanPay {

    private ScanPay() {
    }

    static void add(BackendServer s) {
        // 新二维码只带 encode，老二维码还带 scheme
        s.paths.put("app/pay/parsingNew", r -> parse(r, Home.find(r.list("payMerchants"), "encode", r.param("encode"))));
        s.paths.put("app/pay/parsing", r -> {
            JsonObject merchant = Home.find(r.list("payMerchants"), "encode", r.param("encode"));
            return parse(r, merchant != null && merchant.get("scheme").getAsString().equals(r.param("scheme")) ? merchant : null);
        });

        s.paths.put("app/pay/scanPay", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            String memberId = member.get("id").getAsString();
            JsonObject order = Home.find(r.list("scanPayOrders"), "orderNo", r.param("orderNo"));
            if (order == null || !order.get("memberId").getAsString().equals(memberId)
                    || !order.get("merchantId").getAsString().equals(r.param("merchantId"))) {
                return BackendServer.error("10030", "订单不存在");
            }
            if (order.get("paid").getAsBoolean()) {
                return BackendServer.error("10031", "订单已支付");
            }
            JsonObject password = Home.find(r.list("payPasswords"), "memberId", memberId);
            if (password == null) {
                return BackendServer.error("10032", "请先设置支付密码");
            }
            if (!password.get("payPassword").getAsString().equalsIgnoreCase(r.param("pwdVal"))) {
                return BackendServer.error("10033", "支付密码错误");
            }
            BigDecimal price = amount(r.param("price"));
            BigDecimal pay = amount(r.param("practicalPay"));
            if (price == null || pay == null || price.signum() <= 0) {
                return BackendServer.error("10034", "请输入正确的金额");
            }
            JsonObject merchant = Home.find(r.list("payMerchants"), "id", order.get("merchantId").getAsString());
            if ("0".equals(r.param("payType"))) {
                // 悦币按商户折扣付
                if (pay.compareTo(price.multiply(new BigDecimal(merchant.get("discount").getAsString()))
                        .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP)) != 0) {
                    return BackendServer.error("10035", "支付金额有误");
                }
                BigDecimal coin = amount(member.has("yueCoin") ? member.get("yueCoin").getAsString() : "0");
                if (coin.compareTo(pay) < 0) {
                    return BackendServer.error("10036", "悦币余额不足");
                }
                member.addProperty("yueCoin", coin.subtract(pay).setScale(2, RoundingMode.HALF_UP).toPlainString());
            } else if ("1".equals(r.param("payType"))) {
                String error = payByCards(r, memberId, price, pay);
                if (error != null) {
                    return BackendServer.error("10037", error);
                }
            } else {
                return BackendServer.error("10038", "请选择支付方式");
            }
            record(r, member, "1".equals(r.param("payType")), order.get("merchantName").getAsString(), pay);
            order.addProperty("paid", true);
            order.addProperty("payType", Integer.parseInt(r.param("payType")));
            order.addProperty("payAmount", pay.toPlainString());
            order.addProperty("couponAmount", price.subtract(pay).toPlainString());
            return null;
        });

        s.paths.put("app/pay/paySuccess", r -> {
            JsonObject order = Home.find(r.list("scanPayOrders"), "orderNo", r.param("orderNo"));
            if (order == null || !order.get("paid").getAsBoolean()) {
                return BackendServer.error("10039", "订单未支付");
            }
            JsonObject result = new JsonObject();
            result.add("merchantName", order.get("merchantName"));
            result.add("payAmount", order.get("payAmount"));
            result.add("couponAmount", order.get("couponAmount"));
            return result;
        });

        // 悦币充值：先建空单，再填金额
        s.paths.put("app/pay/coinOrder", r -> {
            JsonObject member = r.member();
            if (member == null) {
                return BackendServer.error("401", "登录失效");
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", newOrderNo());
            order.addProperty("orderNo", order.get("id").getAsString());
            order.add("memberId", member.get("id"));
            r.list("coinOrders").add(order);
            return order;
        });
        s.paths.put("app/pay/coinOrderUpdate", r -> {
            JsonObject order = Home.find(r.list("coinOrders"), "orderNo", r.param("orderNo"));
            BigDecimal fee = amount(r.param("fee"));
            if (order == null) {
                return BackendServer.error("10030", "订单不存在");
            }
            if (fee == null || fee.signum() <= 0) {
                return BackendServer.error("10034", "请输入正确的金额");
            }
            order.addProperty("fee", fee.toPlainString());
            return order;
        });

        // 微信、支付宝预付单，给任何 "...Orders" 里的订单（按 orderNo 或 id）；付款要靠它们的 App，这里不会到账
        s.paths.put("app/pay/wxpayorder", r -> prepay(s.store, r.param("orderNo"), true));
        s.paths.put("app/pay/alipay", r -> prepay(s.store, r.param("orderNo"), false));
    }

    private static Object parse(BackendServer.Request r, JsonObject merchant) {
        JsonObject member = r.member();
        if (member == null) {
            return BackendServer.error("401", "登录失效");
        }
        if (merchant == null) {
            return BackendServer.error("10040", "无效的商户二维码");
        }
        String memberId = member.get("id").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", newOrderNo());
        order.addProperty("memberId", memberId);
        order.add("merchantId", merchant.get("id"));
        order.add("merchantName", merchant.get("merchantName"));
        order.addProperty("paid", false);
        r.list("scanPayOrders").add(order);

        JsonObject result = new JsonObject();
        result.add("orderNo", order.get("orderNo"));
        result.add("merchant", merchant);
        JsonObject wallet = new JsonObject();
        wallet.add("yueCoin", member.get("yueCoin"));
        result.add("memberWallet", wallet);
        JsonArray cards = new JsonArray();
        for (JsonElement e : r.list("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("memberId").getAsString().equals(memberId) && "0".equals(card.get("presentStatus").getAsString())
                    && card.get("remain").getAsDouble() > 0) {
                JsonObject shown = card.deepCopy();
                if (!shown.has("discountRate")) {
                    shown.addProperty("discountRate", "100");
                }
                cards.add(shown);
            }
        }
        result.add("memberCardList", cards);
        return result;
    }

    /** Takes each card's share; null when done, else the reason nothing was taken. */
    private static String payByCards(BackendServer.Request r, String memberId, BigDecimal price, BigDecimal pay) {
        JsonArray used = new JsonParser().parse(r.param("yueCards")).getAsJsonArray();
        BigDecimal covered = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        JsonObject[] cards = new JsonObject[used.size()];
        for (int i = 0; i < used.size(); i++) {
            JsonObject part = used.get(i).getAsJsonObject();
            JsonObject card = Home.find(r.list("cards"), "id", part.get("memberCardId").getAsString());
            if (card == null || !card.get("memberId").getAsString().equals(memberId)) {
                return "悦卡不存在";
            }
            BigDecimal share = part.get("practicalPay").getAsBigDecimal();
            JsonElement limitAmount = card.getAsJsonObject("cardTemplate").get("limitAmount");
            int limit = limitAmount == null ? 0 : limitAmount.getAsInt();
            if (card.get("remain").getAsBigDecimal().compareTo(share) < 0 || (limit > 0
                    && used(card).add(share).compareTo(new BigDecimal(limit)) > 0)) {
                return "悦卡余额不足";
            }
            covered = covered.add(part.get("deductionPrice").getAsBigDecimal());
            paid = paid.add(share);
            cards[i] = card;
        }
        if (used.size() == 0 || covered.subtract(price).abs().compareTo(new BigDecimal("0.01")) > 0
                || paid.subtract(pay).abs().compareTo(new BigDecimal("0.01")) > 0) {
            return "支付金额有误";
        }
        for (int i = 0; i < cards.length; i++) {
            BigDecimal share = used.get(i).getAsJsonObject().get("practicalPay").getAsBigDecimal();
            cards[i].addProperty("remain", cards[i].get("remain").getAsBigDecimal().subtract(share).toPlainString());
            cards[i].addProperty("useAmount", used(cards[i]).add(share).toPlainString());
        }
        return null;
    }

    private static BigDecimal used(JsonObject card) {
        return card.has("useAmount") ? card.get("useAmount").getAsBigDecimal() : BigDecimal.ZERO;
    }

    /** The payment in the wallet's records: 悦币 or 悦卡 use, and the trade. */
    private static void record(BackendServer.Request r, JsonObject member, boolean byCard, String merchantName, BigDecimal pay) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String paid = pay.setScale(2, RoundingMode.HALF_UP).toPlainString();
        JsonObject use = new JsonObject();
        use.add("memberId", member.get("id"));
        use.addProperty("merchantName", merchantName);
        use.addProperty("amount", "-" + paid);
        use.addProperty("createdTime", time);
        r.list(byCard ? "cardRecords" : "coinRecords").add(use);
        JsonObject trade = use.deepCopy();
        trade.addProperty("currencyType", byCard ? "2" : "0"); // as the records read it: 0 悦币, 2 预付卡 (a bought 悦卡)
        trade.addProperty("amount", paid);
        r.list("trades").add(trade);
    }

    private static Object prepay(JsonObject store, String orderNo, boolean wechat) {
        for (Map.Entry<String, JsonElement> e : store.entrySet()) {
            if (e.getKey().endsWith("Orders") && (Home.find(e.getValue().getAsJsonArray(), "orderNo", orderNo) != null
                    || Home.find(e.getValue().getAsJsonArray(), "id", orderNo) != null)) {
                JsonObject prepay = new JsonObject();
                if (wechat) {
                    JsonObject req = new JsonObject();
                    req.addProperty("appid", "wx-app-id");
                    req.addProperty("partnerid", "1900000109");
                    req.addProperty("prepayid", "wx" + orderNo);
                    req.addProperty("package", "Sign=WXPay");
                    req.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                    req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    // WeChat Pay checks this sign against one computed from the other fields with
                    // the merchant key, so a WeChat SDK payment started from these fields would be
                    // refused. This stub computes no signature and sends fixed text instead.
                    req.addProperty("sign", "stand-in");
                    prepay.addProperty("linkStr", req.toString());
                } else {
                    // An Alipay app-pay order string is a signed parameter string that carries
                    // method, biz_content and sign. This one has only app_id and out_trade_no, so
                    // the Alipay SDK cannot start a payment from it.
                    prepay.addProperty("linkStr", "app_id=stand-in&out_trade_no=" + orderNo);
                }
                return prepay;
            }
        }
        return BackendServer.error("10030", "订单不存在");
    }

    private static BigDecimal amount(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String newOrderNo() {
        return String.valueOf(System.currentTimeMillis()) + (int) (Math.random() * 900 + 100);
    }
}
