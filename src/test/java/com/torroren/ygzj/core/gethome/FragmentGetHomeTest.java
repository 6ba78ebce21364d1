/*
 * Drives MainActivity's 到家 tab as member 1001 against the local backend server. It checks the
 * goods list by type, the cart-count badge, the hot-shop list and search. Each step waits through
 * Screens.idleUntil, because the list contents and the badge change only after the server answers.
 */
package com.torroren.ygzj.core.gethome;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backends;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentGetHomeTest extends GetHomeCase {

    /** Goods by type, the quick cart with its badge (one size and several), shops, search. */
    @Test
    public void browseAddToQuickCartAndSearch() {
        Backends.login(server, "1001");
        MainActivity main = getHomeTab();
        RecyclerView list = main.findViewById(R.id.rv_list);
        TabLayout types = main.findViewById(R.id.tab_class);
        // The badge starts at 3 from the seeded cart, and each add below raises it by one, so it
        // goes 3, then 4, then 5.
        assertTrue(Screens.idleUntil(() -> size(list) == 5 && shows(main, R.id.tv_shopping_car_count, "3")
                && types.getTabCount() > 2));

        // Tab index 2 is the third type tab, which is why the wait above needs more than two tabs
        // before selecting it.
        types.getTabAt(2).select();
        assertTrue(Screens.idleUntil(() -> size(list) == 2));
        click(row(list, 0).findViewById(R.id.tv_goods_add));
        assertTrue(Screens.idleUntil(() -> shows(main, R.id.tv_shopping_car_count, "4")));
        // The second row is added through its size dialog rather than directly, so the add button
        // is taken from the latest dialog and not from the list row.
        click(row(list, 1).findViewById(R.id.tv_item_goods_unit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_goods_add));
        assertTrue(Screens.idleUntil(() -> shows(main, R.id.tv_shopping_car_count, "5")));

        click(main.findViewById(R.id.rd_hot_shop));
        assertTrue(Screens.idleUntil(() -> size(list) == 1 && shows(row(list, 0), R.id.item_shop_name, "邻家便利店")));
        // The search runs on the goods list, so the goods radio is ticked again first; setQuery
        // with submit true fires the search at once.
        click(main.findViewById(R.id.rd_hot_goods));
        ((SearchView) main.findViewById(R.id.searching)).setQuery("薯", true);
        assertTrue(Screens.idleUntil(() -> size(list) == 1 && shows(row(list, 0), R.id.pay_goods_name, "薯片")));
    }
}
