/*
 * Robolectric tests of the brand shops: the home tile leads to the list, type tabs and search
 * narrow it, a shop's detail shows its goods and tabs, and following a shop works with a login and
 * is refused without one. Each check waits on the adapter or text the backend fills in, because
 * answers arrive after the screen is set up. One test rebuilds the shop screen as a rotation would
 * and checks that the restored goods tab still loads. ShopCase supplies the waiting, tapping and
 * screen-opening helpers.
 */
package com.torroren.ygzj.core.home.hishop;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.github.library.BaseQuickAdapter;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.guide.LoginActivity;
import com.torroren.ygzj.core.user.MyFavoriteActivity;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.ShopCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HiShopListActivityTest extends ShopCase {

    /** The home tile opens the brand shops; a type tab filters them; a shop's goods show and it is followed. */
    @Test
    public void brandShopsByTypeThenFollowOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.item_home_ppyd));
        Activity list = next(main);
        RecyclerView shops = list.findViewById(R.id.rv_super_shop);
        TabLayout types = list.findViewById(R.id.tab_class);
        // Both the shops and the type tabs load separately, so both are awaited before tab 1 is
        // selected; without the three tabs, getTabAt(1) could be null.
        waitFor(() -> shops.getAdapter().getItemCount() == 5 && types.getTabCount() == 3);
        types.getTabAt(1).select();
        // Selecting the second type tab narrows the five shops to three.
        waitFor(() -> shops.getAdapter().getItemCount() == 3);
        assertEquals("金桥小馆", text(rows(shops).getChildAt(0), R.id.right_shop_name));

        click(shops.getChildAt(0));
        Activity shop = next(list);
        RecyclerView goods = shop.findViewById(R.id.rv_shop_ticket);
        waitFor(() -> text(shop, R.id.right_shop_name).equals("金桥小馆") && goods.getAdapter().getItemCount() == 3);
        // The shop detail has four tabs; the goods tab is the first and the limit-time tab is the
        // fourth, as used in the next test.
        assertEquals(4, ((TabLayout) shop.findViewById(R.id.shop_tab_switch)).getTabCount());
        click(shop.findViewById(R.id.tv_shop_favorite));
        waitFor(() -> "收藏悦店成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The heart is selected only after the server accepts the follow and the toast has shown.
        assertTrue(shop.findViewById(R.id.tv_shop_favorite).isSelected());

        // 我的收藏: the member's three and this shop
        RecyclerView favorites = open(MyFavoriteActivity.class, null).findViewById(R.id.rv_favorite);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) favorites.getAdapter()).getData().size() == 4);
    }

    /** The shop's goods and limit-time tabs open the goods they list. */
    @Test
    public void shopTabsOpenTheirGoods() throws Exception {
        Activity shop = open(HiShopDetailActivity.class, "m-101");
        // The first row of the goods tab (index 0) opens that product's screen.
        click(shopTab(shop, 0, 3).getChildAt(0));
        Activity goods = next(shop);
        waitFor(() -> text(goods, R.id.goods_name).equals("云南小粒咖啡豆 500g"));
        // The tab at index 3 lists the limit-time goods; its first row opens the same product, so
        // both tabs lead to the coffee beans.
        click(shopTab(shop, 3, 2).getChildAt(0));
        Activity sale = next(shop);
        waitFor(() -> text(sale, R.id.goods_name).equals("云南小粒咖啡豆 500g"));
    }

    /** Turning the phone rebuilds the shop, and its restored tab still lists this shop's goods. */
    @Test
    public void turningThePhoneKeepsTheShopsGoods() throws Exception {
        // The activity is built through a controller here rather than open(...), because
        // recreate() below needs the controller.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiShopDetailActivity.class).putExtra("Data", "m-101");
        ActivityController<HiShopDetailActivity> shop = Robolectric.buildActivity(HiShopDetailActivity.class, intent).setup();
        // Loads the goods tab once before recreation, so there is a restored tab to check.
        shopTab(shop.get(), 0, 3);
        // recreate() destroys and rebuilds the activity the way a rotation does; shop.get() then
        // returns the new instance.
        shop.recreate();
        // The fragment is looked up on the rebuilt activity, because the old instance's views are
        // gone.
        RecyclerView goods = Screens.fragmentView(shop.get(), FrgHiShopGood.class).findViewById(R.id.rv_shop_ticket);
        waitFor(() -> goods.getAdapter().getItemCount() == 3);
    }

    /** A search narrows the shops to matching names; clearing the box lists them all again. */
    @Test
    public void searchThenClear() throws Exception {
        Activity list = open(HiShopListActivity.class, "");
        RecyclerView shops = list.findViewById(R.id.rv_super_shop);
        waitFor(() -> shops.getAdapter().getItemCount() == 5);
        SearchView search = list.findViewById(R.id.searching);
        // Submitting the query narrows the five shops to the two whose names hold the keyword.
        search.setQuery("茶", true);
        waitFor(() -> shops.getAdapter().getItemCount() == 2);
        // Emptying the box without submitting still brings all five back, so the list reacts to
        // the text becoming empty, not only to a submit.
        search.setQuery("", false);
        waitFor(() -> shops.getAdapter().getItemCount() == 5);
    }

    /** Following a shop without a login: the server's 401 sends the user to log in. */
    @Test
    public void followWithoutLoginAsksToLogIn() throws Exception {
        // An empty user and an empty token stand for a member who is not logged in, so the follow
        // request goes out without a login.
        AppLike.setLoginBean(new UserBean());
        SpUtil.putUserDataString(RuntimeEnvironment.getApplication(), "APP_TOKEN", "");
        Activity shop = open(HiShopDetailActivity.class, "m-102");
        waitFor(() -> text(shop, R.id.right_shop_name).equals("悦来茶饮"));
        click(shop.findViewById(R.id.tv_shop_favorite));
        waitFor(() -> "登录失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A refused follow leaves the heart unselected.
        assertFalse(shop.findViewById(R.id.tv_shop_favorite).isSelected());
    }
}
