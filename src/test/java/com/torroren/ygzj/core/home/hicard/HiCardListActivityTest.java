/*
 * Robolectric tests, built on ShopCase's helpers, that go from the home banner's last advert
 * through the card list and a card's detail to the pay screen, and that filter a card's rights
 * list by a search keyword. Screens fill in after the backend answers, so each step waits for the
 * expected row count or text before tapping on. The buying test needs its steps in order: each
 * screen is taken from what the one before it started, and the success screen is checked only
 * after the WeChat answer is fed in.
 */
package com.torroren.ygzj.core.home.hicard;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.github.library.BaseQuickAdapter;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.core.home.FragmentHomeTest;
import com.torroren.ygzj.core.home.CardRightListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.ShopCase;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HiCardListActivityTest extends ShopCase {

    /** The card list from the home banner's 悦卡 advert, a card's rights, two cards ordered and paid by WeChat. */
    @Test
    public void buyTwoCards() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner must hold all four adverts first, or selecting item 3 below would have no
        // fourth page to show.
        waitFor(() -> FragmentHomeTest.banners(main) == 4);
        ViewPager banner = main.findViewById(R.id.viewPager);
        // Passing false switches the page at once, with no scroll animation left running before
        // the click.
        banner.setCurrentItem(3, false);
        click(banner.getChildAt(0)); // the page just shown: the last advert, of type 7
        Activity list = next(main);
        RecyclerView cards = list.findViewById(R.id.rv_hi_card);
        waitFor(() -> cards.getAdapter().getItemCount() == 3);
        // Opening a card needs its list to have loaded all three cards first; the first row's
        // cover leads to that card's detail.
        click(rows(cards).getChildAt(0).findViewById(R.id.item_card_cover));

        Activity detail = next(list);
        RecyclerView rights = detail.findViewById(R.id.rv_card);
        waitFor(() -> rights.getAdapter().getItemCount() == 3);
        assertEquals("金桥悦卡 100 元", text(detail, R.id.card_detail_name));
        // The third child of the view-more row is the one that starts the rights list; only the
        // started activity's class is checked, and the test stays on the detail screen.
        click(((ViewGroup) detail.findViewById(R.id.card_view_more)).getChildAt(2));
        assertEquals(CardRightListActivity.class.getName(), nextName(detail));

        click(detail.findViewById(R.id.bt_card_buy));
        Activity pay = next(detail);
        waitFor(() -> text(pay, R.id.pay_card_name).equals("金桥悦卡 100 元"));
        click(pay.findViewById(R.id.tv_goods_add));
        // One tap on add takes the count from 1 to 2, and the submit button's text then carries
        // the total for two cards.
        waitFor(() -> text(pay, R.id.bt_pay_submit).equals("¥180.00立即支付"));
        assertEquals("2", text(pay, R.id.tv_goods_number));
        click(pay.findViewById(R.id.bt_pay_submit));
        // With no payment method chosen, submitting only shows this toast and starts no payment.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.rb_WX));
        click(pay.findViewById(R.id.bt_pay_submit));
        paidByWeChat();
        // The success screen is started only after the WeChat answer arrives, not on the submit
        // tap itself.
        assertEquals(BuyCardSucceedActivity.class.getName(), nextName(pay));
    }

    /** A keyword typed over a card's rights narrows them to the shops whose name holds it. */
    @Test
    public void searchingTheRightsNarrowsTheShops() throws Exception {
        // Opened directly with the template id as its data, so the rights list starts with the
        // four shops that template holds.
        Activity rights = open(CardRightListActivity.class, "tpl-1");
        RecyclerView shops = rights.findViewById(R.id.rv_card_right);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) shops.getAdapter()).getData().size() == 4);
        ((SearchView) rights.findViewById(R.id.searching)).setQuery("茶饮", true);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) shops.getAdapter()).getData().size() == 1);
    }
}
