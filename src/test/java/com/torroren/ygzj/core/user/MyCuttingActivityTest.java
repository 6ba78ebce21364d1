/*
 * Drives the 我的助力 bargain list through the MineTest helpers and checks what each row shows and
 * where a tap leads. The first test reads a fixed set of three bargains. The second starts a new
 * bargain on a detail screen and then opens the list twice. Its expected row count of four holds
 * only after the start tap has reached the backend.
 */
package com.torroren.ygzj.core.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.GoodPayActivity;
import com.torroren.ygzj.core.home.cutting.CuttingDetailActivity;
import com.torroren.ygzj.core.home.entity.Menu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCuttingActivityTest extends MineTest {

    /** My bargains with their states; a won one goes to payment. */
    @Test
    public void bargainsShowStateAndAWonOneGoesToPay() throws Exception {
        Activity screen = openFrom(Menu.我的助力);
        RecyclerView rv = screen.findViewById(R.id.rv_help_area);
        // The list fills only after a request, so the test waits for the row count instead of
        // reading rows straight after opening.
        assertTrue(Screens.idleUntil(() -> rows(rv) == 3));
        assertEquals("砍价进行中", text(child(rv, 0, R.id.skgoods_stock)));
        assertEquals("立即使用", text(child(rv, 2, R.id.item_help_goods_buy)));
        // Row 1 is tapped on the row itself, not on a button. The tap is expected to start
        // GoodPayActivity with the order number as the Data extra.
        row(rv, 1).performClick();
        Intent pay = Screens.nextStarted(screen);
        assertEquals(GoodPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("H20261209001", pay.getStringExtra("Data"));
    }

    /** A bargain started on 砍价 is listed as in progress, and once ordered as unpaid. */
    @Test
    public void aStartedBargainIsListedThenOrdered() throws Exception {
        Activity cut = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CuttingDetailActivity.class).putExtra("Data", "help-1"));
        assertTrue(shows(cut, R.id.goods_name, "双人午市套餐"));
        tap(cut.findViewById(R.id.bt_start_cutting));
        assertTrue(shows(cut, R.id.bt_start_cutting, "邀请砍价"));
        RecyclerView rv = openFrom(Menu.我的助力).findViewById(R.id.rv_help_area);
        assertTrue(Screens.idleUntil(() -> rows(rv) == 4));
        assertEquals("双人午市套餐", text(child(rv, 3, R.id.item_skgoods_title)));
        assertEquals("砍价进行中", text(child(rv, 3, R.id.skgoods_stock)));

        // The same detail screen is reused after the list check. Its buy button starts the next
        // screen, and the Data extra of that screen is the order number the list row must later
        // hand on.
        tap(cut.findViewById(R.id.bt_goods_buy));
        String orderNo = Screens.nextStarted(cut).getStringExtra("Data");
        // A fresh list screen is opened because the earlier one loaded before the order was made
        // and still holds the old state.
        Activity again = openFrom(Menu.我的助力);
        RecyclerView list = again.findViewById(R.id.rv_help_area);
        assertTrue(Screens.idleUntil(() -> rows(list) == 4));
        assertEquals("已下单，未支付", text(child(list, 3, R.id.skgoods_stock)));
        row(list, 3).performClick();
        assertEquals(orderNo, Screens.nextStarted(again).getStringExtra("Data"));
    }
}
