/*
 * Tests the quality-goods list opened from the home tile. It waits for the default and hot lists
 * to load, filters by a category picked from the sort popup, then searches by keyword. Each change
 * reloads the default list, so every assertion first waits on that list's row count.
 */
package com.torroren.ygzj.core.home.goodgoods;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.GoodsTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodGoodsListActivityTest extends GoodsTest {

    @Test
    public void browseByCategoryAndSearch() throws Exception {
        Activity list = fromHomeTile(R.id.item_home_yzhh);
        assertTrue(Screens.idleUntil(() -> count(list, R.id.rv_goods_default) == 4
                && list.findViewById(R.id.rv_goods_hot) != null && count(list, R.id.rv_goods_hot) > 0));
        assertEquals("玻尿酸补水面膜", text(row(list, R.id.rv_goods_hot, 0, R.id.limit_goods_title)));

        list.findViewById(R.id.ticket_sort_select).performClick();
        ListView sorts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(4, sorts.getCount());
        // The popup offers four entries; position 1 is the 食品饮料 category, which narrows the list
        // to two rows and becomes the button's label.
        sorts.performItemClick(null, 1, 1);
        assertTrue(Screens.idleUntil(() -> count(list, R.id.rv_goods_default) == 2));
        assertTrue(shows(list, R.id.ticket_sort_select, "食品饮料"));

        ((SearchView) list.findViewById(R.id.searching)).setQuery("面膜", true);
        assertTrue(Screens.idleUntil(() -> count(list, R.id.rv_goods_default) == 1));
        assertEquals("玻尿酸补水面膜", text(row(list, R.id.rv_goods_default, 0, R.id.limit_goods_title)));
    }
}
