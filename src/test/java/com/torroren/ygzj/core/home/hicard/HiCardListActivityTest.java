package com.torroren.ygzj.core.home.hicard;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.CardRightListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.ShopTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HiCardListActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTests.start();
    }

    @After
    public void tearDown() {
        ShopTests.stop(server);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 20: the card list (as the home banner opens it), a card's rights, an order of two cards, paid by WeChat. */
    @Test
    public void buyTwoCards() throws Exception {
        Activity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), HiCardListActivity.class));
        RecyclerView cards = list.findViewById(R.id.rv_hi_card);
        assertTrue(Screens.idleUntil(() -> cards.getAdapter().getItemCount() == 3));
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        ShopTests.click(cards.getChildAt(0).findViewById(R.id.item_card_cover));

        Activity detail = Screens.open(Screens.nextStarted(list));
        RecyclerView rights = detail.findViewById(R.id.rv_card);
        assertTrue(Screens.idleUntil(() -> rights.getAdapter().getItemCount() == 3));
        assertEquals("金桥悦卡 100 元", text(detail, R.id.card_detail_name));
        ShopTests.click(((ViewGroup) detail.findViewById(R.id.card_view_more)).getChildAt(2));
        Intent more = Screens.nextStarted(detail);
        assertEquals(CardRightListActivity.class.getName(), more.getComponent().getClassName());
        Activity all = Screens.open(more);
        RecyclerView allRights = all.findViewById(R.id.rv_card_right);
        assertTrue(Screens.idleUntil(() -> allRights.getAdapter().getItemCount() == 5));

        ShopTests.click(detail.findViewById(R.id.bt_card_buy));
        Activity pay = Screens.open(Screens.nextStarted(detail));
        assertTrue(Screens.idleUntil(() -> text(pay, R.id.pay_card_name).equals("金桥悦卡 100 元")));
        ShopTests.click(pay.findViewById(R.id.tv_goods_add));
        assertTrue(Screens.idleUntil(() -> text(pay, R.id.bt_pay_submit).equals("¥180.00立即支付")));
        assertEquals("2", text(pay, R.id.tv_goods_number));

        ShopTests.click(pay.findViewById(R.id.bt_pay_submit));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        ShopTests.click(pay.findViewById(R.id.rb_WX));
        ShopTests.click(pay.findViewById(R.id.bt_pay_submit));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // WeChat answers nothing here; the test delivers its paid result as WXPayEntryActivity would
        EventBus.getDefault().post("WX_PAY_SUCCEED");
        assertEquals(BuyCardSucceedActivity.class.getName(), Screens.nextStarted(pay).getComponent().getClassName());
    }
}
