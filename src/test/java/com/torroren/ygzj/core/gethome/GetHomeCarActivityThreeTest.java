/*
 * Walks member 1001's cart from the 到家 tab's floating button through checkout and payment, and
 * also covers deleting a cart row. The pay flow passes from the cart to the pay screen, then to an
 * address list whose result is handed back by hand, then to a WeChat pay answer and the result
 * screen. The test ends on the order list. Each screen is opened from the intent the previous one
 * started, so the steps must run in this order.
 */
package com.torroren.ygzj.core.gethome;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.user.order.MyOrderActivity;
import com.torroren.ygzj.core.user.order.TakeOutOrderFragmentThree;
import com.torroren.ygzj.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetHomeCarActivityThreeTest extends GetHomeCase {

    /** The floating cart, clear failed goods, checkout, another address, a message, pay, the result, the order in 我的订单. */
    @Test
    public void cartCheckoutAndPay() throws Exception {
        // Both tests start from the same seeded cart, with two shop rows; this test also expects
        // the failed-goods block to be visible.
        Activity cart = openCart();
        RecyclerView shops = cart.findViewById(R.id.rv_shopping_car);
        View failed = cart.findViewById(R.id.ll_invail);
        assertTrue(Screens.idleUntil(() -> size(shops) == 2 && failed.getVisibility() == View.VISIBLE));
        click(cart.findViewById(R.id.tv_clear));
        assertTrue(Screens.idleUntil(() -> failed.getVisibility() == View.GONE));
        assertEquals("购物车失效商品已清空", ShadowToast.getTextOfLatestToast());

        // 海南香蕉 x2 at 6.50: ticked, then one more
        click(row((RecyclerView) row(shops, 0).findViewById(R.id.rv_cart_goods_item), 0).findViewById(R.id.item_shop_car));
        // Ticking the first shop's first goods, 2 at 6.50, gives 2 × 6.50 = 13.00. The check does
        // not wait, so the total is expected to change on the tap itself.
        assertTrue(shows(cart, R.id.tv_pay_total, "共计：¥13.00"));
        click(row((RecyclerView) row(shops, 0).findViewById(R.id.rv_cart_goods_item), 0).findViewById(R.id.tv_goods_add));
        // One more makes 3 × 6.50 = 19.50.
        assertTrue(Screens.idleUntil(() -> shows(cart, R.id.tv_pay_total, "共计：¥19.50")));

        click(cart.findViewById(R.id.bt_settlement));
        Activity pay = Screens.open(Screens.nextStarted(cart));
        // The pay screen's total, 24.50, is 5.00 above the cart's 19.50. Both figures come from
        // the seeded data.
        assertTrue(Screens.idleUntil(() -> shows(pay, R.id.tv_receiver, "张三") && shows(pay, R.id.tv_pay_total, "实付款：¥24.50")));
        click(pay.findViewById(R.id.ll_tohome_address));
        // The intent is kept so that the address result below can be delivered against this same
        // request.
        Intent change = Screens.nextStarted(pay);
        Activity addresses = Screens.open(change);
        RecyclerView rows = addresses.findViewById(R.id.rv_list);
        assertTrue(Screens.idleUntil(() -> size(rows) == 2));
        click(row(rows, 1));
        assertTrue(Screens.idleUntil(addresses::isFinishing));
        // The code and intent the address screen set are passed to the pay screen by hand,
        // together with the original request intent.
        shadowOf(pay).receiveResult(change, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(Screens.idleUntil(() -> shows(pay, R.id.tv_receiver, "李四")));

        ((EditText) pay.findViewById(R.id.et_order_remark)).setText("放门口");
        click(pay.findViewById(R.id.rb_WX));
        // clickOnce waits out the submit button's 500 ms guard, which the remark and
        // payment-method taps just before it could trip.
        clickOnce(pay.findViewById(R.id.bt_pay_submit));
        PayResp paid = new PayResp();
        paid.errCode = PayResp.ErrCode.ERR_OK;
        // The WeChat answer is built here and fed straight to WXPayEntryActivity.onResp. The pay
        // screen then starts the result screen, which is read from its next started intent.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);
        Activity done = Screens.open(Screens.nextStarted(pay));
        assertTrue(Screens.idleUntil(() -> shows(done, R.id.tv_price, "¥24.50")
                && shows(done, R.id.tv_order_pay_type, "支付方式：微信支付")));

        // 我的订单 配送: on its way with the seeded order
        Activity orders = open(MyOrderActivity.class, null);
        // The order list sits inside a fragment of MyOrderActivity, so its view is looked up
        // through that fragment's class.
        View delivery = Screens.fragmentView(orders, TakeOutOrderFragmentThree.class);
        RecyclerView list = delivery.findViewById(R.id.rv_list);
        // The two seeded delivery orders show first. The done filter empties the list, and the
        // on-the-way filter brings both back.
        assertTrue(Screens.idleUntil(() -> size(list) == 2));
        click(delivery.findViewById(R.id.rd_item3)); // 已完成
        assertTrue(Screens.idleUntil(() -> size(list) == 0));
        click(delivery.findViewById(R.id.rd_item4)); // 配送中
        assertTrue(Screens.idleUntil(() -> size(list) == 2));
    }

    /** A row's 删除 takes the goods out of the cart. */
    @Test
    public void deletingARowEmptiesItsShop() throws Exception {
        Activity cart = openCart();
        RecyclerView shops = cart.findViewById(R.id.rv_shopping_car);
        assertTrue(Screens.idleUntil(() -> size(shops) == 2));
        // Deleting the only goods of the first shop removes that shop's row, so 2 shop rows become
        // 1.
        click(row((RecyclerView) row(shops, 0).findViewById(R.id.rv_cart_goods_item), 0).findViewById(R.id.right_delete));
        assertTrue(Screens.idleUntil(() -> size(shops) == 1));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Member 1001's cart, opened from the 到家 tab's floating button. */
    private Activity openCart() throws Exception {
        // The member is logged in before MainActivity is built, so the tab and the cart load this
        // member's data.
        Backends.login(server, "1001");
        MainActivity main = getHomeTab();
        click(main.findViewById(R.id.rl_shop_car));
        return Screens.open(Screens.nextStarted(main));
    }
}
