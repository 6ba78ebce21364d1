package com.torroren.ygzj.core.home.cutting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.GoodPayActivity;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import backend.ShopTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CuttingDetailActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTests.start();
    }

    @After
    public void tearDown() {
        ShopTests.stop(server);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 18: from a shop's bargain tab: start a bargain, see the ranking and helpers, share the poster, buy. */
    @Test
    public void startShareAndBuyABargain() throws Exception {
        Activity shop = Screens.open(new Intent(RuntimeEnvironment.getApplication(), HiShopDetailActivity.class).putExtra("Data", "m-101"));
        ViewPager pager = shop.findViewById(R.id.shop_pager);
        pager.setCurrentItem(1);
        RecyclerView bargains = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rv_shop_ticket);
        assertTrue(Screens.idleUntil(() -> bargains.getAdapter().getItemCount() == 3));
        bargains.measure(0, 0);
        bargains.layout(0, 0, 1080, 1920);
        ShopTests.click(bargains.getChildAt(0));

        Activity cut = Screens.open(Screens.nextStarted(shop));
        RecyclerView top = cut.findViewById(R.id.rv_cutting_top);
        assertTrue(Screens.idleUntil(() -> text(cut, R.id.goods_name).equals("双人午市套餐") && top.getAdapter().getItemCount() == 2));
        ShopTests.click(cut.findViewById(R.id.bt_start_cutting));
        assertTrue(Screens.idleUntil(() -> text(cut, R.id.bt_start_cutting).equals("邀请砍价")));
        assertEquals("已砍0.0元，还差60.00元到底价", text(cut, R.id.tv_cutting_price));

        ShopTests.click(cut.findViewById(R.id.cutting_member));
        assertEquals(OtherCutListActivity.class.getName(), Screens.nextStarted(cut).getComponent().getClassName());

        ShopTests.click(cut.findViewById(R.id.bt_start_cutting));
        assertTrue(Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent share = Screens.nextStarted(cut).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://img.example/poster/ref-"));

        ShopTests.click(cut.findViewById(R.id.bt_goods_buy));
        Intent order = Screens.nextStarted(cut);
        assertEquals(GoodPayActivity.class.getName(), order.getComponent().getClassName());
        Activity pay = Screens.open(order);
        assertTrue(Screens.idleUntil(() -> text(pay, R.id.bt_pay_submit).equals("¥99.00立即支付")));
        assertEquals("双人午市套餐", text(pay, R.id.pay_goods_name));
    }
}
