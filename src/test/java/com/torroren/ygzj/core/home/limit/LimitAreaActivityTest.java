/*
 * Tests the limited-time discount flow. firstDetail() opens the area from its home tile, waits for
 * three rows and a running countdown, opens the first goods and waits until its own countdown text
 * is shown. One test picks a spec, buys and hands over the WeChat result itself to reach the
 * success screen; the other buys without a spec and gets the prompt to choose one.
 */
package com.torroren.ygzj.core.home.limit;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.GoodsTest;
import com.torroren.ygzj.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LimitAreaActivityTest extends GoodsTest {

    static Activity firstDetail() throws Exception {
        Activity area = fromHomeTile(R.id.item_home_xszk);
        assertTrue(Screens.idleUntil(() -> count(area, R.id.rv_goods_default) == 3));
        // Row 2's countdown reading 2天1时 shows that the timer has started formatting the remaining
        // time in days and hours.
        assertTrue(Screens.idleUntil(() -> text(row(area, R.id.rv_goods_default, 2, R.id.item_limit_goods_count_down)).startsWith("2天1时")));
        Activity detail = click(area, row(area, R.id.rv_goods_default, 0, R.id.item_limit_goods));
        // The detail's time text ends with 后恢复原价 once its countdown has been bound.
        assertTrue(Screens.idleUntil(() -> text(detail.findViewById(R.id.tv_good_limit_time)).endsWith("后恢复原价")));
        return detail;
    }

    @Test
    public void countdownDetailOrderAndPaidWechatResult() throws Exception {
        Activity detail = firstDetail();
        RecyclerView options = (RecyclerView) row(detail, R.id.rv_goods_sort, 0, R.id.item_rv_property);
        // Child 1 of the first property row is the second spec option, and choosing it sets the
        // price to ¥55.92.
        options.getChildAt(1).findViewById(R.id.item_tv_goods_std).performClick();
        assertTrue(Screens.idleUntil(() -> shows(detail, R.id.goods_price, "¥55.92")));

        Activity pay = click(detail, detail.findViewById(R.id.bt_goods_buy));
        assertTrue(Screens.idleUntil(() -> shows(pay, R.id.bt_pay_submit, "¥55.92立即支付")));
        pay.findViewById(R.id.bt_pay_submit).performClick();
        // WeChat answers nothing here: the test delivers its paid result
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(new PayResp());
        Activity succeed = Screens.open(Screens.nextStarted(pay));
        assertTrue(Screens.idleUntil(() -> shows(succeed, R.id.tv_pay_amount, "¥55.92")));
        assertTrue(shows(succeed, R.id.tv_goods_name, "云南小粒咖啡豆 500g 深烘"));
    }

    @Test
    public void buyingBeforeChoosingASpecAsksForOne() throws Exception {
        Activity detail = firstDetail();
        detail.findViewById(R.id.bt_goods_buy).performClick();
        // Buying requires a chosen spec, and the toast is what this test checks.
        assertEquals("请选择相应的规格", ShadowToast.getTextOfLatestToast());
    }
}
