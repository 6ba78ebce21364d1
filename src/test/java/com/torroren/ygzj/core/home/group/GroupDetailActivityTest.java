package com.torroren.ygzj.core.home.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.BuyGoodsSucceedActivity;
import com.torroren.ygzj.core.home.group.entity.GroupPrePayBean;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.ShopTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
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

    private static Activity groupOf(String id) throws Exception {
        Activity group = Screens.open(new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("Data", id));
        assertTrue(Screens.idleUntil(() -> text(group, R.id.group_goods_join).startsWith("参与")));
        return group;
    }

    /** Job 19: from a shop's group tab: join someone's group, pay by WeChat, the purchase succeeds. */
    @Test
    public void joinAGroupAndPay() throws Exception {
        Activity shop = Screens.open(new Intent(RuntimeEnvironment.getApplication(), HiShopDetailActivity.class).putExtra("Data", "m-101"));
        ViewPager pager = shop.findViewById(R.id.shop_pager);
        pager.setCurrentItem(2);
        RecyclerView groups = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.rv_shop_ticket);
        assertTrue(Screens.idleUntil(() -> groups.getAdapter().getItemCount() == 2));
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 1920);
        ShopTests.click(groups.getChildAt(0));

        Activity group = Screens.open(Screens.nextStarted(shop));
        RecyclerView others = group.findViewById(R.id.rv_other_groups);
        assertTrue(Screens.idleUntil(() -> others.getAdapter().getItemCount() == 2));
        assertEquals("三人火锅套餐", text(group, R.id.goods_name));
        others.measure(0, 0);
        others.layout(0, 0, 1080, 1920);
        ShopTests.click(others.getChildAt(1).findViewById(R.id.tv_to_join_group));

        Activity pay = Screens.open(Screens.nextStarted(group));
        assertTrue(Screens.idleUntil(() -> text(pay, R.id.tv_group_number).equals("3人团")));
        assertEquals("¥99.00立即支付", text(pay, R.id.bt_pay_submit));
        ShopTests.click(pay.findViewById(R.id.bt_pay_submit));
        // WeChat answers nothing here; the test delivers its paid result as WXPayEntryActivity would
        EventBus.getDefault().post("WX_PAY_SUCCEED");
        assertEquals(BuyGoodsSucceedActivity.class.getName(), Screens.nextStarted(pay).getComponent().getClassName());
    }

    /** An unpaid group order turns the button into 去支付, which reopens that order at the group price. */
    @Test
    public void openedGroupWaitsForPayment() throws Exception {
        Activity group = groupOf("gp-1");
        ShopTests.click(group.findViewById(R.id.bt_start_group));
        GroupPrePayBean order = (GroupPrePayBean) Screens.nextStarted(group).getSerializableExtra("Data");

        Activity again = groupOf("gp-1");
        assertEquals("去支付", text(again, R.id.bt_start_group));
        assertEquals("还差2人即可成团", text(again, R.id.tv_group_gap));
        ShopTests.click(again.findViewById(R.id.bt_start_group));
        GroupPrePayBean reopened = (GroupPrePayBean) Screens.nextStarted(again).getSerializableExtra("Data");
        assertEquals(order.getId(), reopened.getId());
        assertEquals("99.00", reopened.getPayableAmount());
    }

    /** Buying alone is offered only where the group buy allows the original price. */
    @Test
    public void buyAloneOnlyWhereOffered() throws Exception {
        assertEquals(View.VISIBLE, groupOf("gp-1").findViewById(R.id.bt_goods_buy).getVisibility());
        assertEquals(View.GONE, groupOf("gp-2").findViewById(R.id.bt_goods_buy).getVisibility());
    }
}
