/*
 * Covers the goods detail and shop screens of the 到家 section against the local backend server. The
 * tests cover choosing a size and adding it to the cart, server refusals shown as toasts, the
 * checks on the pay screen before paying, and plus counts that carry over from the cart. Most
 * tests log a member in first and open their screen straight from an id under the Data extra.
 */
package com.torroren.ygzj.core.gethome;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HotGoodsInfoActivitySecondTest extends GetHomeCase {

    /** A goods row opens the detail; a size is chosen and added to the cart; the shop page. */
    @Test
    public void goodsDetailCartBuyAndShop() throws Exception {
        Backends.login(server, "1001");
        MainActivity main = getHomeTab();
        RecyclerView list = main.findViewById(R.id.rv_list);
        assertTrue(Screens.idleUntil(() -> size(list) == 5));
        click(row(list, 0));
        Activity goods = Screens.open(Screens.nextStarted(main));
        // The first row opens at its first size's price, 9.90.
        assertTrue(Screens.idleUntil(() -> shows(goods, R.id.tv_hotgoods_price, "9.90")));

        View sizes = row((RecyclerView) goods.findViewById(R.id.rv_goods_sort), 0);
        // Choosing the second option of the first property group changes the price to 18.80 with
        // no wait.
        click(row((RecyclerView) sizes.findViewById(R.id.item_rv_property), 1).findViewById(R.id.item_tv_goods_std));
        assertTrue(shows(goods, R.id.tv_hotgoods_price, "18.80"));
        click(goods.findViewById(R.id.tv_addcart));
        // The badge moves from the seeded 3 to 4.
        assertTrue(Screens.idleUntil(() -> shows(goods, R.id.tv_badge, "4")));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

        click(goods.findViewById(R.id.ll_shop));
        Activity shop = Screens.open(Screens.nextStarted(goods));
        // The shop page's badge also shows 4, the count after the add.
        assertTrue(Screens.idleUntil(() -> size((RecyclerView) shop.findViewById(R.id.rv_list)) == 2
                && shows(shop, R.id.tv_shop_name, "鲜果园") && shows(shop, R.id.tv_shopping_car_count, "4")));
    }

    /** A server refusal (goods no longer on sale) is shown as its message. */
    @Test
    public void buyingFailedGoodsShowsTheServerMessage() throws Exception {
        Backends.login(server, "1001");
        // gs6 is seeded as goods no longer on sale, so the buy is refused and the server's message
        // becomes the toast.
        Activity goods = open(HotGoodsInfoActivitySecond.class, "gs6");
        assertTrue(Screens.idleUntil(() -> shows(goods, R.id.tv_hotgoods_name, "车厘子")));
        clickOnce(goods.findViewById(R.id.tv_buy));
        assertTrue(Screens.idleUntil(() -> "商品已失效".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The old shop page, as the host opens it, shows the shop's address after 地址. */
    @Test
    public void oldShopPageShowsTheAddress() throws Exception {
        // No member is logged in here; the old page is opened with only the shop id.
        Activity shop = open(HotShopInfoActivity.class, "gm1");
        assertTrue(Screens.idleUntil(() -> shows(shop, R.id.tv_shop_address, "地址：金桥路101号")));
    }

    /** Buy now on the goods detail; a member with no address: paying needs a method, then an address. */
    @Test
    public void payingNeedsAMethodThenAnAddress() throws Exception {
        Backends.login(server, "1002");
        // Member 1002 has no address on file, so the pay screen shows its no-address block.
        Activity goods = open(HotGoodsInfoActivitySecond.class, "gs3");
        assertTrue(Screens.idleUntil(() -> shows(goods, R.id.tv_hotgoods_name, "可口可乐")));
        clickOnce(goods.findViewById(R.id.tv_buy));
        Activity pay = Screens.open(Screens.nextStarted(goods));
        assertTrue(Screens.idleUntil(() -> pay.findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE
                && shows(pay, R.id.tv_pay_total, "实付款：¥3.00")));
        // Both refusals are read without waiting, so they come from checks on the screen: the
        // payment method first, then the address.
        click(pay.findViewById(R.id.bt_pay_submit));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.rb_ZFB));
        click(pay.findViewById(R.id.bt_pay_submit));
        assertEquals("请添加配送地址", ShadowToast.getTextOfLatestToast());
    }

    /** On the shop page, "+" on goods already in the cart (海南香蕉 x2) makes it 3 in the cart too. */
    @Test
    public void shopPagePlusCountsFromTheCart() throws Exception {
        Backends.login(server, "1001");
        Activity shop = open(HotShopInfoActivitySecond.class, "gm1");
        RecyclerView list = shop.findViewById(R.id.rv_list);
        // Row 1 holds goods that are seeded at 2 in member 1001's cart.
        assertTrue(Screens.idleUntil(() -> size(list) == 2 && shows(row(list, 1), R.id.tv_goods_number, "2")));
        click(row(list, 1).findViewById(R.id.tv_goods_add));
        assertTrue(Screens.idleUntil(() -> shows(row(list, 1), R.id.tv_goods_number, "3")));
        // A fresh page that also shows 3 proves the plus was stored, not only drawn on the first
        // page.
        Activity again = open(HotShopInfoActivitySecond.class, "gm1");
        RecyclerView shown = again.findViewById(R.id.rv_list);
        assertTrue(Screens.idleUntil(() -> size(shown) == 2 && shows(row(shown, 1), R.id.tv_goods_number, "3")));
    }
}
