/*
 * Tests the help (助力) feature: starting a help from the area list, reading its rule, inviting
 * friends through the share dialog, and buying a help that friends have completed. The first test
 * walks through the area, goods and help screens in order, each one waiting for its data. The
 * second logs in as member 1002, whose help-2 is already successful, and opens the goods directly.
 */
package com.torroren.ygzj.core.home.help;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.GoodPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backends;
import backend.ShopCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpAreaActivityTest extends ShopCase {

    /** The host opens the help area; a help is started, its rule read and friends invited. */
    @Test
    public void startAHelpAndInvite() throws Exception {
        Activity area = open(HelpAreaActivity.class, null);
        RecyclerView helps = area.findViewById(R.id.rv_help_area);
        waitFor(() -> helps.getAdapter().getItemCount() == 3);
        // Rows are read from the laid-out children, so row 1 must be on screen; it is also the row
        // opened next.
        assertEquals("助力免费领", text(rows(helps).getChildAt(1), R.id.item_help_goods_buy));
        click(helps.getChildAt(1));

        Activity goods = next(area);
        waitFor(() -> text(goods, R.id.help_goods_name).equals("招牌烤鸭一只"));
        click(goods.findViewById(R.id.help_goods_invited));
        Activity help = next(goods);
        RecyclerView free = help.findViewById(R.id.rv_help_free);
        waitFor(() -> free.getAdapter().getItemCount() == 1);
        click(help.findViewById(R.id.start_help_rule));
        // The rule text travels as the Data extra of the started screen, and only its opening is
        // checked.
        assertTrue(Screens.nextStarted(help).getStringExtra("Data").startsWith("1. 发起助力后"));
        click(help.findViewById(R.id.ll_to_invited_help));
        // Item 1 of the share dialog sends a text share wrapped in a chooser, and that text ends
        // with the share link.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent share = Screens.nextStarted(help).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.baidu.com/"));
    }

    /** A help its friends completed shows as a success and is bought at the help price. */
    @Test
    public void completedHelpIsBought() throws Exception {
        // Switching the member changes whose helps the backend returns, and this member's help-2
        // is already complete.
        Backends.login(server, "1002");
        Activity goods = open(HelpGoodsActivity.class, "help-2");
        waitFor(() -> text(goods, R.id.help_goods_state).equals("助力成功"));
        // A completed help costs nothing, so the buy button shows ¥0.
        assertEquals("¥0 立即抢购", text(goods, R.id.help_goods_lets_go));
        click(goods.findViewById(R.id.help_goods_lets_go));
        assertEquals(GoodPayActivity.class.getName(), nextName(goods));
    }
}
