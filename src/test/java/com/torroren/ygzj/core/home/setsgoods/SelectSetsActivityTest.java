package com.torroren.ygzj.core.home.setsgoods;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.guide.AgreementActivity;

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
public class SelectSetsActivityTest {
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

    /** Job 58: the host opens the package sets (paged by three); one is ordered and paid by WeChat once the terms are agreed. */
    @Test
    public void orderAPackage() throws Exception {
        Activity list = Screens.open(new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), SelectSetsActivity.class)));
        RecyclerView sets = list.findViewById(R.id.rv_sets);
        assertTrue(Screens.idleUntil(() -> sets.getAdapter().getItemCount() == 4));
        sets.measure(0, 0);
        sets.layout(0, 0, 1080, 1920);
        assertTrue(Screens.idleUntil(() -> sets.getAdapter().getItemCount() == 5));
        ShopTests.click(sets.getChildAt(0).findViewById(R.id.img_sets_go));

        Activity detail = Screens.open(Screens.nextStarted(list));
        RecyclerView goods = detail.findViewById(R.id.rv_sets_contain);
        assertTrue(Screens.idleUntil(() -> goods.getAdapter().getItemCount() == 2));
        assertEquals("周末双人下午茶套餐", text(detail, R.id.tv_sets_detail_name));
        ShopTests.click(detail.findViewById(R.id.tv_sets_detail_buy));

        Activity pay = Screens.open(Screens.nextStarted(detail));
        assertEquals("实付款：¥68.00", text(pay, R.id.tv_pay_total));
        ShopTests.click(pay.findViewById(R.id.bt_pay_submit));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        ShopTests.click(pay.findViewById(R.id.rb_WX));
        ShopTests.click(pay.findViewById(R.id.bt_pay_submit));
        assertEquals("请阅读并同意不退换等协议", ShadowToast.getTextOfLatestToast());
        ShopTests.click(pay.findViewById(R.id.ch_sets_goods_agreement));
        assertEquals(AgreementActivity.class.getName(), Screens.nextStarted(pay).getComponent().getClassName());
        ShopTests.click(pay.findViewById(R.id.bt_pay_submit));
        // WeChat answers nothing here; the test delivers its paid result as WXPayEntryActivity would
        EventBus.getDefault().post("WX_PAY_SUCCEED");
        assertEquals(SetsGoodsPaySucceedActivity.class.getName(), Screens.nextStarted(pay).getComponent().getClassName());
    }
}
