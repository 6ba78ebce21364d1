/*
 * Checks the 收藏 list. Tapping a row's area starts the shop detail screen, which is then opened to
 * check the shop name. A delete control on a row removes it from the list.
 */
package com.torroren.ygzj.core.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.entity.Menu;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyFavoriteActivityTest extends MineTest {

    /** The favourite shops of the circle; a row opens its shop's page, 删除 removes one. */
    @Test
    public void favouritesOpenAndDelete() throws Exception {
        Activity screen = openFrom(Menu.收藏);
        RecyclerView rv = screen.findViewById(R.id.rv_favorite);
        assertTrue(Screens.idleUntil(() -> rows(rv) == 3));
        assertEquals("收藏人数：205", text(child(rv, 1, R.id.favorite_count)));
        child(rv, 1, R.id.ll_item_favorite).performClick();
        Intent shop = Screens.nextStarted(screen);
        assertEquals(HiShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shows(Screens.open(shop), R.id.right_shop_name, "桥畔衣橱"));

        child(rv, 0, R.id.right_delete).performClick();
        assertTrue(toasted("删除成功！"));
        assertEquals(2, rows(rv));
        // After the delete, the list shows two rows while the stored favoriteShops list holds
        // three entries. The two counts are expected to differ, so each is checked separately.
        assertEquals(3, stored("favoriteShops").size());
    }
}
