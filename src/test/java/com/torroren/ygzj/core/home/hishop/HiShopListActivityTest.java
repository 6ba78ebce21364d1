package com.torroren.ygzj.core.home.hishop;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Backends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HiShopListActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backends.start();
        Backends.login(server, "1001");
        Screens.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 17: the home tile opens the brand shops, a type tab filters them, a shop's goods show and it is followed. */
    @Test
    public void brandShopsByTypeThenFollowOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_home_ppyd).performClick();
        Activity list = Screens.open(Screens.nextStarted(main));
        RecyclerView shops = list.findViewById(R.id.rv_super_shop);
        TabLayout types = list.findViewById(R.id.tab_class);
        assertTrue(Screens.idleUntil(() -> shops.getAdapter().getItemCount() == 5 && types.getTabCount() == 3));

        types.getTabAt(1).select();
        assertTrue(Screens.idleUntil(() -> shops.getAdapter().getItemCount() == 3));
        shops.measure(0, 0);
        shops.layout(0, 0, 1080, 1920);
        assertEquals("金桥小馆", ((TextView) shops.getChildAt(0).findViewById(R.id.right_shop_name)).getText().toString());

        shops.getChildAt(0).performClick();
        Intent detail = Screens.nextStarted(list);
        assertEquals("m-101", detail.getStringExtra("Data"));
        Activity shop = Screens.open(detail);
        TextView name = shop.findViewById(R.id.right_shop_name);
        RecyclerView goods = shop.findViewById(R.id.rv_shop_ticket);
        assertTrue(Screens.idleUntil(() -> name.getText().toString().equals("金桥小馆") && goods.getAdapter().getItemCount() == 3));
        assertEquals(4, ((TabLayout) shop.findViewById(R.id.shop_tab_switch)).getTabCount());
        shop.findViewById(R.id.tv_shop_favorite).performClick();
        assertTrue(Screens.idleUntil(() -> "收藏悦店成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shop.findViewById(R.id.tv_shop_favorite).isSelected());
    }
}
