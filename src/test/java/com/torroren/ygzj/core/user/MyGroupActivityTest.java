/*
 * Exercises the 我的拼团 list, first with a fixed set of three groups and then with a fourth added by
 * starting a group on its detail screen. Each row's state and button label are read from the
 * skgoods_stock and item_help_goods_buy views. The refund test checks both the shorter list and
 * the stored orderRefundStatus of the refunded entry.
 */
package com.torroren.ygzj.core.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.entity.Menu;
import com.torroren.ygzj.core.home.group.GroupDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyGroupActivityTest extends MineTest {

    /** My groups with their states; an expired paid one is refunded. */
    @Test
    public void groupsShowStateAndAnExpiredOneIsRefunded() throws Exception {
        Activity screen = openFrom(Menu.我的拼团);
        RecyclerView rv = screen.findViewById(R.id.rv_my_cutting);
        assertTrue(Screens.idleUntil(() -> rows(rv) == 3));
        assertEquals("拼团火热进行中", text(child(rv, 0, R.id.skgoods_stock)));
        assertEquals("待使用", text(child(rv, 1, R.id.skgoods_stock)));
        assertEquals("申请退款", text(child(rv, 2, R.id.item_help_goods_buy)));
        // Only the third row offers 申请退款, so tapping that row sends the refund instead of opening
        // a screen, and a success toast follows.
        row(rv, 2).performClick();
        assertTrue(toasted("退款成功！"));
        assertEquals(2, rows(rv));
        // The row leaves the list, but the stored entry at index 2 stays, with orderRefundStatus
        // now the string "2".
        assertEquals("2", stored("myGroups").get(2).getAsJsonObject().get("orderRefundStatus").getAsString());
    }

    /** A group opened on 拼团 is listed, waiting for payment. */
    @Test
    public void anOpenedGroupIsListedUnpaid() throws Exception {
        Activity group = Screens.open(new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("Data", "gp-1"));
        assertTrue(shows(group, R.id.group_goods_join, "参与"));
        tap(group.findViewById(R.id.bt_start_group));
        // The started screen is taken off the queue but never opened. Only the start request
        // matters for the list that follows.
        Screens.nextStarted(group);
        RecyclerView rv = openFrom(Menu.我的拼团).findViewById(R.id.rv_my_cutting);
        assertTrue(Screens.idleUntil(() -> rows(rv) == 4));
        assertEquals("三人火锅套餐", text(child(rv, 3, R.id.item_skgoods_title)));
        assertEquals("待支付", text(child(rv, 3, R.id.skgoods_stock)));
        assertEquals("立即支付", text(child(rv, 3, R.id.item_help_goods_buy)));
    }
}
