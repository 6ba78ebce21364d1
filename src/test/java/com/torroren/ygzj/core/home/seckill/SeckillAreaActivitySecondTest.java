/*
 * Checks a flash-sale item end to end: the seckill area opened from its home tile, the first goods
 * detail, a first order reaching the pay screen, and then a second order refused by the
 * one-per-member limit. The detail helper is shared so that both buy taps use the same detail
 * screen.
 */
package com.torroren.ygzj.core.home.seckill;

import android.app.Activity;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.GoodsTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SeckillAreaActivitySecondTest extends GoodsTest {

    /**
     * Opens the detail of the first flash-sale row and waits until its goods name is filled in,
     * because the detail loads after the screen starts.
     */
    static Activity detail(Activity area) throws Exception {
        Activity detail = click(area, row(area, R.id.rv_seckill_goods, 0, R.id.rl_item_seckill_goods));
        Screens.idleUntil(() -> !text(detail.findViewById(R.id.seckill_goods_name)).isEmpty());
        return detail;
    }

    @Test
    public void sessionGoodsDetailOrderThenLimitPerMember() throws Exception {
        Activity area = fromHomeTile(R.id.item_home_mszq);
        // Two goods rows are expected, and the first date tab must be the session in progress.
        assertTrue(Screens.idleUntil(() -> count(area, R.id.rv_seckill_goods) == 2));
        assertEquals("正在进行", text(row(area, R.id.rv_seckillDate, 0, R.id.tv_seckill_date_state)));
        Activity detail = detail(area);
        assertTrue(shows(detail, R.id.seckill_goods_lets_go, "立即购买"));
        Activity pay = click(detail, detail.findViewById(R.id.seckill_goods_lets_go));
        assertTrue(Screens.idleUntil(() -> shows(pay, R.id.bt_pay_submit, "¥9.90立即支付")));

        // The second tap goes to the same detail screen, after pause(), and must be refused with
        // the one-order-per-member toast instead of opening a new pay screen.
        pause();
        detail.findViewById(R.id.seckill_goods_lets_go).performClick();
        assertTrue(Screens.idleUntil(() -> "每人限购1单".equals(ShadowToast.getTextOfLatestToast())));
    }

}
