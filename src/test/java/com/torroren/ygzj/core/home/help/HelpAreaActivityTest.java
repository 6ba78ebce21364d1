package com.torroren.ygzj.core.home.help;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.GoodPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import backend.Backends;
import backend.ShopTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpAreaActivityTest {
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

    private static Activity helpGoods(String id) throws Exception {
        Activity goods = Screens.open(new Intent(RuntimeEnvironment.getApplication(), HelpGoodsActivity.class).putExtra("Data", id));
        assertTrue(Screens.idleUntil(() -> text(goods, R.id.help_goods_name).length() > 0));
        return goods;
    }

    /** Job 59: the host opens the help area; a help is started, its rule read and friends invited. */
    @Test
    public void startAHelpAndInvite() throws Exception {
        Activity area = Screens.open(new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), HelpAreaActivity.class)));
        RecyclerView helps = area.findViewById(R.id.rv_help_area);
        assertTrue(Screens.idleUntil(() -> helps.getAdapter().getItemCount() == 3));
        helps.measure(0, 0);
        helps.layout(0, 0, 1080, 1920);
        assertEquals("助力免费领", ((TextView) helps.getChildAt(1).findViewById(R.id.item_help_goods_buy)).getText().toString());
        ShopTests.click(helps.getChildAt(1));

        Activity goods = Screens.open(Screens.nextStarted(area));
        assertTrue(Screens.idleUntil(() -> text(goods, R.id.help_goods_name).equals("招牌烤鸭一只")));
        ShopTests.click(goods.findViewById(R.id.help_goods_invited));

        Activity help = Screens.open(Screens.nextStarted(goods));
        RecyclerView free = help.findViewById(R.id.rv_help_free);
        assertTrue(Screens.idleUntil(() -> free.getAdapter().getItemCount() == 1));
        assertEquals("招牌烤鸭一只", text(help, R.id.start_help_goods_name));
        ShopTests.click(help.findViewById(R.id.start_help_rule));
        assertTrue(Screens.nextStarted(help).getStringExtra("Data").startsWith("1. 发起助力后"));
        ShopTests.click(help.findViewById(R.id.ll_to_invited_help));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent share = Screens.nextStarted(help).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.baidu.com/"));
    }

    /** A help its friends completed shows as a success and is bought at the help price. */
    @Test
    public void completedHelpIsBought() throws Exception {
        Backends.login(server, "1002");
        Activity goods = helpGoods("help-2");
        assertEquals("助力成功", text(goods, R.id.help_goods_state));
        assertEquals("¥0 立即抢购", text(goods, R.id.help_goods_lets_go));
        ShopTests.click(goods.findViewById(R.id.help_goods_lets_go));
        Intent pay = Screens.nextStarted(goods);
        assertEquals(GoodPayActivity.class.getName(), pay.getComponent().getClassName());
    }
}
