/*
 * Tests the quality-goods detail and payment flow, reached from the home tile through GoodsTest's
 * helpers. detail(position) opens the list, waits for its four rows, opens one row and waits until
 * the price shows one spec's price. buy() then opens the pay screen and waits for its submit
 * label. The tests cover paying with the member card, a wrong pay password, goods without SKUs
 * opened directly by id, and goods sold by several shops, and check the order counts in 我的订单
 * afterwards.
 */
package com.torroren.ygzj.core.home.goodgoods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.GoodsTest;
import com.torroren.ygzj.core.user.order.MyOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodGoodsDetailActivityTest extends GoodsTest {

    /** The detail of the quality goods list's row, its first spec chosen. */
    static Activity detail(int position) throws Exception {
        Activity list = fromHomeTile(R.id.item_home_yzhh);
        // The list loads asynchronously; waiting for all four rows keeps the row lookup from
        // running against an empty list.
        Screens.idleUntil(() -> count(list, R.id.rv_goods_default) == 4);
        Activity detail = click(list, row(list, R.id.rv_goods_default, position, R.id.item_good_goods));
        // the range "¥min-¥max" first, then the chosen spec's one price
        Screens.idleUntil(() -> text(detail.findViewById(R.id.goods_price_rang)).matches("¥[^-]+"));
        return detail;
    }

    static Activity buy(Activity detail) throws Exception {
        Activity pay = click(detail, detail.findViewById(R.id.bt_goods_buy));
        // Waiting on the label's suffix means the pay screen has rendered its total before callers
        // read the label.
        Screens.idleUntil(() -> text(pay.findViewById(R.id.bt_pay_submit)).endsWith("立即支付"));
        return pay;
    }

    @Test
    public void addToCartThenBuyAndPayWithYueCard() throws Exception {
        Activity detail = detail(0);
        assertTrue(shows(detail, R.id.right_shop_name, "金桥百货"));
        detail.findViewById(R.id.tv_add_shoppingcar).performClick();
        assertTrue(Screens.idleUntil(() -> "加入购物车成功！".equals(ShadowToast.getTextOfLatestToast())));

        Activity pay = buy(detail);
        assertTrue(shows(pay, R.id.bt_pay_submit, "¥59.90立即支付"));
        assertTrue(shows(pay, R.id.pay_goods_name, "云南小粒咖啡豆 500g 中烘"));
        // 123456 is the password this backend accepts; the wrong-password test uses 654321.
        payWithYueCard(pay, "123456");
        Activity succeed = Screens.open(Screens.nextStarted(pay));
        assertTrue(Screens.idleUntil(() -> shows(succeed, R.id.payMoney, "支付金额：59.90")));
        assertTrue(shows(succeed, R.id.payToWho, "收款方：金桥百货"));

        // 我的订单 到店 待使用: the seeded voucher and the one this order gives
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        orders.findViewById(R.id.rd_item2).performClick();
        assertTrue(Screens.idleUntil(() -> count(orders, R.id.rv_list) == 2));
    }

    @Test
    public void wrongPayPasswordIsShownAndTheOrderStaysUnpaid() throws Exception {
        Activity pay = buy(detail(0));
        payWithYueCard(pay, "654321");
        assertTrue(Screens.idleUntil(() -> ShadowToast.showedToast("支付密码错误！如忘记密码请到个人-安全中心重置支付密码")));
        // After the error the pay screen stays open, so the order can still be paid from it.
        assertTrue(!pay.isFinishing());

        // 我的订单 到店 待付款: the two seeded orders and this one
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertTrue(Screens.idleUntil(() -> count(orders, R.id.rv_list) == 3));
    }

    /** Goods with no SKU (张江's salad, as the home grid opens it) show at their own price. */
    @Test
    public void goodsWithoutSkuShowTheirPrice() throws Exception {
        // The goods id goes in the Data extra, as the home grid passes it, so the list screen is
        // skipped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodGoodsDetailActivity.class).putExtra("Data", "spu-201");
        Activity detail = Screens.open(intent);
        assertTrue(Screens.idleUntil(() -> shows(detail, R.id.goods_name, "张江轻食沙拉")));
        // With no SKU there is no spec to choose, so the range keeps both of its ends instead of
        // narrowing to one price.
        assertEquals("¥32.00-¥32.00", text(detail.findViewById(R.id.goods_price_rang)));
    }

    @Test
    public void goodsOfSeveralShopsListsThemAndSomeRefuseYueCard() throws Exception {
        Activity pay = buy(detail(2));
        // Row 2's goods refuse member-card payment, and the pay screen says so where the card
        // number would be.
        assertTrue(shows(pay, R.id.card_select_number, "该商品不支持悦卡支付"));

        Activity tea = detail(1);
        // Row 1 is sold by several shops, so the more-shops block is visible, and its link lists
        // three shops.
        assertEquals(View.VISIBLE, tea.findViewById(R.id.ll_goods_more_shop).getVisibility());
        Activity shops = click(tea, tea.findViewById(R.id.to_view_cancel_shop));
        assertTrue(Screens.idleUntil(() -> count(shops, R.id.rv_cancel_shop) == 3));
        assertEquals("碧云小厨", text(row(shops, R.id.rv_cancel_shop, 2, R.id.right_shop_name)));
    }
}
