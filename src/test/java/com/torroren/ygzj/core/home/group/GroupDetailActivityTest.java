/*
 * Robolectric tests for group buying, built on ShopCase helpers such as open, click, next, waitFor
 * and text. One test goes from a shop's group tab to joining another member's group, pays, and
 * lands on the unpaid orders list. The other opens a group, leaves it unpaid, and checks that
 * coming back offers payment of that same order at the group price.
 */
package com.torroren.ygzj.core.home.group;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.github.library.BaseQuickAdapter;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.BuyGoodsSucceedActivity;
import com.torroren.ygzj.core.home.group.entity.GroupPrePayBean;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;
import com.torroren.ygzj.core.user.order.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.ShopCase;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest extends ShopCase {

    /**
     * The join text starting with 参与 is taken as the sign that the detail has loaded. Later checks
     * read fields filled by that load.
     */
    private static Activity group(String id) throws Exception {
        Activity group = open(GroupDetailActivity.class, id);
        waitFor(() -> text(group, R.id.group_goods_join).startsWith("参与"));
        return group;
    }

    private static GroupPrePayBean order(Activity from) {
        // The next started screen carries the order as a serialized GroupPrePayBean under the Data
        // extra.
        return (GroupPrePayBean) Screens.nextStarted(from).getSerializableExtra("Data");
    }

    /** From a shop's group tab: join someone's group, pay by WeChat, the purchase succeeds. */
    @Test
    public void joinAGroupAndPay() throws Exception {
        Activity shop = open(HiShopDetailActivity.class, "m-101");
        // The first row of the group list opens the group detail for that goods item.
        click(shopTab(shop, 2, 2).getChildAt(0));
        Activity group = next(shop);
        RecyclerView others = group.findViewById(R.id.rv_other_groups);
        // Two groups by other members are seeded for this goods item, and the row at index 1 is
        // the one joined.
        waitFor(() -> others.getAdapter().getItemCount() == 2);
        assertEquals("三人火锅套餐", text(group, R.id.goods_name));
        click(rows(others).getChildAt(1).findViewById(R.id.tv_to_join_group));

        Activity pay = next(group);
        // The pay screen loads the group size after opening. The button then shows the group price
        // of 99.00.
        waitFor(() -> text(pay, R.id.tv_group_number).equals("3人团"));
        assertEquals("¥99.00立即支付", text(pay, R.id.bt_pay_submit));
        click(pay.findViewById(R.id.bt_pay_submit));
        paidByWeChat();
        Activity done = next(pay);
        assertEquals(BuyGoodsSucceedActivity.class, done.getClass());
        click(done.findViewById(R.id.to_my_order));

        // 我的订单 待付款: the two seeded orders and the group order, which the stand-in does not see paid by WeChat
        Activity orders = next(done);
        assertEquals(MyOrderActivity.class, orders.getClass());
        // The list is looked up from the root view, since it is not a child of the tab group.
        RecyclerView unpaid = orders.findViewById(R.id.rg_order_item).getRootView().findViewById(R.id.rv_list);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) unpaid.getAdapter()).getData().size() == 3);
    }

    /** An unpaid group order turns the button into 去支付, which reopens that order at the group price. */
    @Test
    public void openedGroupWaitsForPayment() throws Exception {
        Activity group = group("gp-1");
        click(group.findViewById(R.id.bt_start_group));
        // The id of the order created by starting the group is kept, so the reopened order can be
        // matched to it.
        String orderNo = order(group).getId();

        Activity again = group("gp-1");
        assertEquals("去支付", text(again, R.id.bt_start_group));
        // The gap text says two more members are still needed, since the group was opened but not
        // paid.
        assertEquals("还差2人即可成团", text(again, R.id.tv_group_gap));
        click(again.findViewById(R.id.bt_start_group));
        GroupPrePayBean reopened = order(again);
        assertEquals(orderNo, reopened.getId());
        // The reopened order must be the same one, at the group price as text, 99.00.
        assertEquals("99.00", reopened.getPayableAmount());
    }
}
