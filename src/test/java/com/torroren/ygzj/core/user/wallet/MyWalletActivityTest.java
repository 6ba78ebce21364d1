/*
 * Robolectric tests that drive the wallet, card-giving, redeeming and record screens against a
 * backend server started fresh for each test and logged in as member "1001". Each test opens a
 * screen, waits through Screens.idleUntil until its list or text has loaded, then clicks rows and
 * opens whatever activity the click started. Some tests change the server's stored collections
 * through Stored.list, or switch member, partway through, so later screens see the changed data.
 * The rows and text helpers read adapter data and views so the wait conditions can poll them.
 */
package com.torroren.ygzj.core.user.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.library.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.user.TradingListActivity;
import com.torroren.ygzj.core.user.entity.GiveCardBean;
import com.torroren.ygzj.widgets.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendServer;
import backend.Backends;
import backend.Stored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet and a card, giving cards by code, redeeming a code, the records. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    /**
     * The server for the current test, set in setUp and stopped in tearDown; Stored.list reads its
     * collections so tests can seed or alter them.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Backends.start();
        Backends.login(backend, "1001");
    }

    @After
    public void tearDown() {
        // The loading dialog is closed through a static call, not through any activity, and this
        // happens before the server stops.
        LoadingDialog.dismiss();
        backend.stop();
    }

    private static Activity open(Class<? extends Activity> screen) {
        // setup() takes the activity through create, start and resume, so its requests have begun
        // by the time the test waits on it.
        return Robolectric.buildActivity(screen, new Intent(AppLike.appContext, screen)).setup().get();
    }

    private static int rows(Activity screen, int list) {
        RecyclerView view = screen.findViewById(list);
        // Counts the adapter's data, not the laid-out children, so off-screen rows count too; it
        // gives 0 before the screen sets an adapter, which lets wait conditions poll from the
        // start.
        return view.getAdapter() == null ? 0 : ((BaseQuickAdapter) view.getAdapter()).getData().size();
    }

    private static String text(Activity screen, int id) {
        // Buttons are TextViews, so this also reads bt_card_to_give, the count of ticked cards
        // checked further down.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a view in the list's row. */
    private static String text(Activity screen, int list, int row, int id) {
        // getChildAt takes the laid-out child, not the adapter position, so only rows currently
        // attached can be read.
        return ((TextView) ((RecyclerView) screen.findViewById(list)).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsBalanceAndCardsAndACardsDetail() throws Exception {
        Activity wallet = open(MyWalletActivity.class);
        assertTrue(Screens.idleUntil(() -> rows(wallet, R.id.rv_my_card) == 4));
        // This wait is not asserted; if the balance never arrives, the assertEquals below reports
        // it.
        Screens.idleUntil(() -> text(wallet, R.id.yue_coin).length() > 0); // the balance comes on its own request
        assertEquals("88.00", text(wallet, R.id.yue_coin));

        ((RecyclerView) wallet.findViewById(R.id.rv_my_card)).getChildAt(0).findViewById(R.id.cl_history_card).performClick();
        // The click only records an intent; Screens.open builds the detail activity from it.
        Activity detail = Screens.open(shadowOf(wallet).getNextStartedActivity());
        assertTrue(Screens.idleUntil(() -> text(detail, R.id.card_detail_name).equals("金桥百元悦卡")));
        assertTrue(detail.findViewById(R.id.tv_card_to_give).isShown() && text(detail, R.id.tv_card_to_give).equals("赠送"));
        detail.findViewById(R.id.tv_card_to_give).performClick();
        // Only the started intent's class is checked here; the give screen itself is not opened.
        assertEquals(GiveHiCardActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        ArrayList<View> more = new ArrayList<>();
        // Finds the link by its text inside card_view_more; more.get(0) throws if no view carries
        // that text.
        detail.findViewById(R.id.card_view_more).findViewsWithText(more, "查看更多", View.FIND_VIEWS_WITH_TEXT);
        more.get(0).performClick();
        Activity shops = Screens.open(shadowOf(detail).getNextStartedActivity());
        assertTrue(Screens.idleUntil(() -> rows(shops, R.id.rv_card_right) == 4));
    }

    @Test
    public void aCardGivenByCodeIsRedeemedByAnotherMember() throws Exception {
        Activity list = open(GiveCardListActivity.class);
        assertTrue(Screens.idleUntil(() -> rows(list, R.id.rv_hi_card) == 4));
        ((RecyclerView) list.findViewById(R.id.rv_hi_card)).getChildAt(0).findViewById(R.id.ll_item_give_card).performClick();
        list.findViewById(R.id.bt_card_to_give).performClick();
        Activity give = Screens.open(shadowOf(list).getNextStartedActivity());
        ((RadioButton) give.findViewById(R.id.rb_get_give_code)).setChecked(true);
        give.findViewById(R.id.bt_give_confirm).performClick();
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null));
        // The code to give is whatever the confirmation dialog shows, trimmed, and it is reused
        // below by the second member.
        String code = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString().trim();

        Activity history = open(HistoryCardsActivity.class);
        // The history holds exactly the one card given by code above.
        assertTrue(Screens.idleUntil(() -> rows(history, R.id.rv_history_card) == 1));
        ((RecyclerView) history.findViewById(R.id.rv_history_card)).getChildAt(0).findViewById(R.id.cl_history_card).performClick();
        Activity given = Screens.open(shadowOf(history).getNextStartedActivity());
        assertTrue(Screens.idleUntil(() -> text(given, R.id.card_state).equals("卡片状态：赠送中")));
        assertEquals("会员充值", text(given, R.id.card_buy_type));

        // Same server and data, now seen as member "1002", who redeems the first member's code.
        Backends.login(backend, "1002");
        Activity redeem = open(GetCardsActivity.class);
        assertEquals("请输入提取码", ((EditText) redeem.findViewById(R.id.edt_get_card_code)).getHint().toString());
        ((EditText) redeem.findViewById(R.id.edt_get_card_code)).setText("YK0000");
        redeem.findViewById(R.id.bt_get_confirm).performClick();
        assertTrue(Screens.idleUntil(() -> "提取码无效或已被使用".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) redeem.findViewById(R.id.edt_get_card_code)).setText(code);
        redeem.findViewById(R.id.bt_get_confirm).performClick();
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null
                && "提取成功！".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString())));
        Activity wallet = open(MyWalletActivity.class);
        // The card the first member gave is now the only one in the second member's wallet.
        assertTrue(Screens.idleUntil(() -> rows(wallet, R.id.rv_my_card) == 1));
    }

    /** A ticked card stays ticked when the list reloads on return, and a tap unticks it. */
    @Test
    public void aTickedCardStaysTickedWhenTheListReloads() {
        // The controller is kept so the activity can be paused and resumed; the RecyclerView below
        // is captured once and reused after each reload.
        ActivityController<GiveCardListActivity> list = Robolectric.buildActivity(GiveCardListActivity.class,
                new Intent(AppLike.appContext, GiveCardListActivity.class)).setup();
        RecyclerView cards = list.get().findViewById(R.id.rv_hi_card);
        assertTrue(Screens.idleUntil(() -> rows(list.get(), R.id.rv_hi_card) == 4));
        cards.getChildAt(0).findViewById(R.id.ll_item_give_card).performClick();
        // Holds the first row's data object; after reload the data holds new objects, yet the box
        // must still be checked, so the tick is not kept through object identity.
        Object ticked = ((BaseQuickAdapter) cards.getAdapter()).getData().get(0);
        list.pause().resume();
        assertTrue(Screens.idleUntil(() -> ((BaseQuickAdapter) cards.getAdapter()).getData().get(0) != ticked // reloaded
                && ((CheckBox) cards.getChildAt(0).findViewById(R.id.rb_give_card_check)).isChecked()));
        cards.getChildAt(0).findViewById(R.id.ll_item_give_card).performClick();
        // One tap ticks and the second unticks, so the count on the button goes back to "0".
        assertEquals("0", text(list.get(), R.id.bt_card_to_give));

        cards.getChildAt(0).findViewById(R.id.ll_item_give_card).performClick();
        // Setting presentStatus "1" on the ticked card in the store makes the next load leave it
        // out.
        Stored.list(backend, "cards").forEach(c -> { // the ticked card is given away meanwhile
            if (c.getAsJsonObject().get("cardNo").getAsString().equals(((GiveCardBean) ticked).getCardNo())) {
                c.getAsJsonObject().addProperty("presentStatus", "1");
            }
        });
        list.pause().resume();
        // Four cards less the one given away gives 3; the button shows "0", so a tick whose card
        // left the list is no longer counted.
        assertTrue(Screens.idleUntil(() -> rows(list.get(), R.id.rv_hi_card) == 3));
        assertEquals("0", text(list.get(), R.id.bt_card_to_give));
    }

    @Test
    public void usageAndTradingRecords() {
        Activity usage = open(UsageRecordActivity.class);
        assertTrue(Screens.idleUntil(() -> usage.findViewById(R.id.rv_yue_coin) != null && rows(usage, R.id.rv_yue_coin) == 2));
        Activity trading = open(TradingListActivity.class);
        assertTrue(Screens.idleUntil(() -> rows(trading, R.id.rv_trading) == 2));
        // The two seeded trades come in this order: the 悦币 payment first, then the prepaid-card
        // one.
        assertEquals("【支付方式：悦币支付】", text(trading, R.id.rv_trading, 0, R.id.trading_type));
        assertEquals("【支付方式：预付卡支付】", text(trading, R.id.rv_trading, 1, R.id.trading_type));
    }

    @Test
    public void tradingRecordsLoadTheNextPageOnce() {
        JsonArray trades = Stored.list(backend, "trades");
        for (int i = 0; i < 10; i++) {
            // Ten copies of the first trade join the seeded two (the two rows counted in the
            // previous test), making 12 in all.
            trades.add(trades.get(0).deepCopy());
        }
        Activity trading = open(TradingListActivity.class);
        // The first page holds 10 of the 12 rows.
        assertTrue(Screens.idleUntil(() -> rows(trading, R.id.rv_trading) == 10));
        RecyclerView list = trading.findViewById(R.id.rv_trading);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(Screens.idleUntil(() -> rows(trading, R.id.rv_trading) > 10));
        // Scrolling to the last row loads the remaining 2, giving 12; loading that page twice
        // would give 14.
        assertEquals(12, rows(trading, R.id.rv_trading));
    }
}
