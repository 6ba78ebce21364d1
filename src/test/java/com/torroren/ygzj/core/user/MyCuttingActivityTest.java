package com.torroren.ygzj.core.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.GoodPayActivity;
import com.torroren.ygzj.core.home.entity.Menu;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCuttingActivityTest extends MineTest {

    /** Job 49: my bargains with their states; a won one goes to payment. */
    @Test
    public void bargainsShowStateAndAWonOneGoesToPay() throws Exception {
        Activity screen = openFrom(Menu.我的助力);
        RecyclerView rv = screen.findViewById(R.id.rv_help_area);
        assertTrue(Screens.idleUntil(() -> rows(rv) == 3));
        assertEquals("砍价进行中", text(child(rv, 0, R.id.skgoods_stock)));
        assertEquals("立即使用", text(child(rv, 2, R.id.item_help_goods_buy)));
        row(rv, 1).performClick();
        Intent pay = Screens.nextStarted(screen);
        assertEquals(GoodPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("H20261209001", pay.getStringExtra("Data"));
    }
}
