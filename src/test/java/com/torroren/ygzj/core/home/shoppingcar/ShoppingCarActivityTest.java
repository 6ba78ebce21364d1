/*
 * Covers the cart screen. One test changes a quantity, deletes a line, selects the two remaining
 * lines and pays them with a Yue card. The other checks that the cart list is fetched again when
 * the screen comes back to the front.
 */
package com.torroren.ygzj.core.home.shoppingcar;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.GoodsTest;

import backend.Stored;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShoppingCarActivityTest extends GoodsTest {

    @Test
    public void changeDeleteAndOrderSeveralLines() throws Exception {
        // as the Mine menu 购物车 opens it
        Activity cart = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingCarActivity.class));
        assertTrue(Screens.idleUntil(() -> count(cart, R.id.rv_shopping_car) == 3));
        // The first line's quantity goes up by one, to 3.
        row(cart, R.id.rv_shopping_car, 0, R.id.tv_goods_add).performClick();
        assertTrue(Screens.idleUntil(() -> "3".equals(text(row(cart, R.id.rv_shopping_car, 0, R.id.tv_goods_number)))));
        // Deleting the third line leaves two lines and shows the success toast.
        row(cart, R.id.rv_shopping_car, 2, R.id.right_delete).performClick();
        assertTrue(Screens.idleUntil(() -> count(cart, R.id.rv_shopping_car) == 2));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());

        // Both remaining lines are selected. Their combined price must reach both the total bar
        // and the pay screen's submit button.
        row(cart, R.id.rv_shopping_car, 0, R.id.item_shop_car).performClick();
        row(cart, R.id.rv_shopping_car, 1, R.id.item_shop_car).performClick();
        assertTrue(shows(cart, R.id.tv_pay_total, "共计：¥179.60"));
        Activity pay = click(cart, cart.findViewById(R.id.bt_pay_settlement));
        assertTrue(Screens.idleUntil(() -> shows(pay, R.id.bt_pay_submit, "¥179.60立即支付")));
        assertEquals(2, count(pay, R.id.rv_carGoods));
        payWithYueCard(pay, "123456");
        // The success screen must show the same amount that was paid.
        Activity succeed = Screens.open(Screens.nextStarted(pay));
        assertTrue(Screens.idleUntil(() -> shows(succeed, R.id.payMoney, "支付金额：179.60")));
    }

    @Test
    public void cartIsReloadedOnReturn() {
        // The controller is kept so the test can drive pause and resume by hand.
        ActivityController<ShoppingCarActivity> cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup();
        assertTrue(Screens.idleUntil(() -> count(cart.get(), R.id.rv_shopping_car) == 3));
        // The last stored cart is removed straight from the backend's data, so the list can only
        // shrink to two if resuming loads it again.
        JsonArray carts = Stored.list(backend, "carts");
        carts.remove(carts.size() - 1);
        cart.pause().resume();
        assertTrue(Screens.idleUntil(() -> count(cart.get(), R.id.rv_shopping_car) == 2));
    }
}
