/*
 * Walks the package-set purchase. It covers the set list and its paging, a set's detail with its
 * goods, the shops that accept it, and the pay screen's checks in the order they fire: first
 * payment method, then agreement, then the WeChat answer. Each screen is reached with next() on
 * the one before it, so every assertion reads the screen the previous tap started.
 */
package com.torroren.ygzj.core.home.setsgoods;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.github.library.BaseQuickAdapter;
import com.torroren.ygzj.R;
import com.torroren.ygzj.core.guide.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.ShopCase;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelectSetsActivityTest extends ShopCase {

    /** The host opens the package sets (paged by three); one's goods list the shops that take them, and it is ordered and paid by WeChat once the terms are agreed. */
    @Test
    public void orderAPackage() throws Exception {
        Activity list = open(SelectSetsActivity.class, null);
        RecyclerView sets = list.findViewById(R.id.rv_sets);
        // getItemCount is the adapter's full row count. The test expects four before rows(sets)
        // and five after it, so the second wait confirms that more of the list was loaded.
        waitFor(() -> sets.getAdapter().getItemCount() == 4);
        rows(sets);
        waitFor(() -> sets.getAdapter().getItemCount() == 5);
        click(sets.getChildAt(0).findViewById(R.id.img_sets_go));

        Activity detail = next(list);
        RecyclerView goods = detail.findViewById(R.id.rv_sets_contain);
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("周末双人下午茶套餐", text(detail, R.id.tv_sets_detail_name));
        // The link to the accepting shops sits in the second use-notice row. The shops list counts
        // only its data items, so three means three shops.
        click(rows(detail.findViewById(R.id.rv_sets_use_notice)).getChildAt(1).findViewById(R.id.to_view_canuse_shop));
        RecyclerView shops = next(detail).findViewById(R.id.rv_cancel_shop);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) shops.getAdapter()).getData().size() == 3);
        // The buy button is on the detail screen, not on the shops screen opened just above.
        click(detail.findViewById(R.id.tv_sets_detail_buy));

        Activity pay = next(detail);
        assertEquals("实付款：¥68.00", text(pay, R.id.tv_pay_total));
        // The pay checks run in a fixed order: no payment method, then WeChat chosen without
        // agreement, then the agreement box. Ticking the box also starts AgreementActivity.
        click(pay.findViewById(R.id.bt_pay_submit));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.rb_WX));
        click(pay.findViewById(R.id.bt_pay_submit));
        assertEquals("请阅读并同意不退换等协议", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.ch_sets_goods_agreement));
        assertEquals(AgreementActivity.class.getName(), nextName(pay));
        click(pay.findViewById(R.id.bt_pay_submit));
        paidByWeChat();
        assertEquals(SetsGoodsPaySucceedActivity.class.getName(), nextName(pay));
    }
}
