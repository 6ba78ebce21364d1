package com.torroren.ygzj.core.home.hishop;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.guide.LoginActivity;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.ShopTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HiShopListActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTests.start();
    }

    @After
    public void tearDown() {
        ShopTests.stop(server);
    }

    /** Job 17: the home tile opens the brand shops, a type tab filters them, a shop's goods show and it is followed. */
    @Test
    public void brandShopsByTypeThenFollowOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopTests.click(main.findViewById(R.id.item_home_ppyd));
        Activity list = Screens.open(Screens.nextStarted(main));
        RecyclerView shops = list.findViewById(R.id.rv_super_shop);
        TabLayout types = list.findViewById(R.id.tab_class);
        assertTrue(Screens.idleUntil(() -> shops.getAdapter().getItemCount() == 5 && types.getTabCount() == 3));

        types.getTabAt(1).select();
        assertTrue(Screens.idleUntil(() -> shops.getAdapter().getItemCount() == 3));
        shops.measure(0, 0);
        shops.layout(0, 0, 1080, 1920);
        assertEquals("金桥小馆", ((TextView) shops.getChildAt(0).findViewById(R.id.right_shop_name)).getText().toString());

        ShopTests.click(shops.getChildAt(0));
        Intent detail = Screens.nextStarted(list);
        assertEquals("m-101", detail.getStringExtra("Data"));
        Activity shop = Screens.open(detail);
        TextView name = shop.findViewById(R.id.right_shop_name);
        RecyclerView goods = shop.findViewById(R.id.rv_shop_ticket);
        assertTrue(Screens.idleUntil(() -> name.getText().toString().equals("金桥小馆") && goods.getAdapter().getItemCount() == 3));
        assertEquals(4, ((TabLayout) shop.findViewById(R.id.shop_tab_switch)).getTabCount());
        ShopTests.click(shop.findViewById(R.id.tv_shop_favorite));
        assertTrue(Screens.idleUntil(() -> "收藏悦店成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shop.findViewById(R.id.tv_shop_favorite).isSelected());
    }

    /** A search narrows the shops to matching names; clearing the box lists them all again. */
    @Test
    public void searchThenClear() throws Exception {
        Activity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), HiShopListActivity.class).putExtra("From", "FragmentHome"));
        RecyclerView shops = list.findViewById(R.id.rv_super_shop);
        assertTrue(Screens.idleUntil(() -> shops.getAdapter().getItemCount() == 5));
        SearchView search = list.findViewById(R.id.searching);
        search.setQuery("茶", true);
        assertTrue(Screens.idleUntil(() -> shops.getAdapter().getItemCount() == 2));
        search.setQuery("", false);
        assertTrue(Screens.idleUntil(() -> shops.getAdapter().getItemCount() == 5));
    }

    /** Following a shop without a login: the server's 401 sends the user to log in. */
    @Test
    public void followWithoutLoginAsksToLogIn() throws Exception {
        AppLike.setLoginBean(new UserBean());
        SpUtil.putUserDataString(RuntimeEnvironment.getApplication(), "APP_TOKEN", "");
        Activity shop = Screens.open(new Intent(RuntimeEnvironment.getApplication(), HiShopDetailActivity.class).putExtra("Data", "m-102"));
        TextView name = shop.findViewById(R.id.right_shop_name);
        assertTrue(Screens.idleUntil(() -> name.getText().toString().equals("悦来茶饮")));
        ShopTests.click(shop.findViewById(R.id.tv_shop_favorite));
        assertTrue(Screens.idleUntil(() -> "登录失效".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(shop.findViewById(R.id.tv_shop_favorite).isSelected());
    }
}
