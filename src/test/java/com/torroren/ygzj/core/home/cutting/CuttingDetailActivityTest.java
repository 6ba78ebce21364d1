/*
 * Drives the bargain (砍价) screens in Robolectric against the backend that ShopCase provides. One
 * test goes from a shop's bargain tab to starting a bargain, follows the helper-list link, shares
 * a poster and opens payment. The other opens the older bargain pay screen directly and checks
 * that it goes on to the success screen. Each step waits on a shown text or an adapter count
 * before acting, because the screens load their data asynchronously and would otherwise still be
 * empty.
 */
package com.torroren.ygzj.core.home.cutting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.BuyGoodsSucceedActivity;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.ShopCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CuttingDetailActivityTest extends ShopCase {

    /** From a shop's bargain tab: start a bargain, see the ranking and helpers, share the poster, buy. */
    @Test
    public void startShareAndBuyABargain() throws Exception {
        Activity shop = open(HiShopDetailActivity.class, "m-101");
        // The first row of the shop's bargain tab opens the bargain detail screen, which
        // next(shop) then returns.
        click(shopTab(shop, 1, 3).getChildAt(0));
        Activity cut = next(shop);
        RecyclerView top = cut.findViewById(R.id.rv_cutting_top);
        waitFor(() -> text(cut, R.id.goods_name).equals("双人午市套餐") && top.getAdapter().getItemCount() == 2);
        click(cut.findViewById(R.id.bt_start_cutting));
        // The start button's label turns into 邀请砍价 once the start request has come back, so this
        // label is the signal to go on; the later click on the same button invites rather than
        // starts.
        waitFor(() -> text(cut, R.id.bt_start_cutting).equals("邀请砍价"));
        // Nothing has been cut yet, so the whole gap of 60.00 to the floor price remains.
        assertEquals("已砍0.0元，还差60.00元到底价", text(cut, R.id.tv_cutting_price));
        click(cut.findViewById(R.id.cutting_member));
        assertEquals(OtherCutListActivity.class.getName(), nextName(cut));

        click(cut.findViewById(R.id.bt_start_cutting));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 0 of the share dialog is chosen; the share is sent as a chooser, so the real share
        // intent is read from its EXTRA_INTENT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent share = Screens.nextStarted(cut).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://img.example/poster/ref-"));

        click(cut.findViewById(R.id.bt_goods_buy));
        Activity pay = next(cut);
        waitFor(() -> text(pay, R.id.bt_pay_submit).equals("¥99.00立即支付"));
        assertEquals("双人午市套餐", text(pay, R.id.pay_goods_name));
    }

    /** The old bargain pay screen opens as the host opens it and goes on once WeChat has paid. */
    @Test
    public void oldBargainPayScreenOpens() throws Exception {
        Activity pay = open(CuttingPayActivity.class, null);
        // The pay screen goes on only after a WeChat payment result arrives, and paidByWeChat
        // supplies that result.
        paidByWeChat();
        assertEquals(BuyGoodsSucceedActivity.class.getName(), nextName(pay));
    }
}
