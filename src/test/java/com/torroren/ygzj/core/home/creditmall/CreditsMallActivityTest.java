/*
 * Covers the credit mall against a local backend with member 1001, who starts with 1200 points.
 * Goods are opened straight by id through open. Redeeming either completes at once or sends the
 * cash part to payment. The tests then read the point total, the exchange records and the credit
 * history, and check the daily sign-in. Each screen fills from asynchronous requests, so every
 * check waits on the main looper through Screens.idleUntil. Later steps check figures that follow
 * from earlier ones, such as the total after a redemption or a sign-in.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.user.SignCreditsActivity;
import com.torroren.ygzj.widgets.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Backends;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The credit mall, redeeming goods, exchange records and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CreditsMallActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Backends.start();
        Backends.login(backend, "1001");
    }

    @After
    public void tearDown() {
        // Closes the shared loading dialog so it does not leak into the next test.
        LoadingDialog.dismiss();
        backend.stop();
    }

    /**
     * Opens a screen straight away, skipping navigation; Data carries the goods id when given, and
     * setup() brings the screen to resumed.
     */
    private static Activity open(Class<? extends Activity> screen, String data) {
        Intent intent = new Intent(AppLike.appContext, screen);
        if (data != null) {
            intent.putExtra("Data", data);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int rows(Activity screen, int list) {
        RecyclerView view = screen.findViewById(list);
        // An unset adapter counts as 0, so waits can poll before the first response arrives.
        return view.getAdapter() == null ? 0 : ((com.github.library.BaseQuickAdapter) view.getAdapter()).getData().size();
    }

    /** Where the first row's last line ends: the row's height when it is as high as its lines. */
    private static int lines(RecyclerView list) {
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // The bottom of the row's last child, measured within the row.
        return row.getChildAt(row.getChildCount() - 1).getBottom();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the first credit record's view. */
    private static String record(Activity history, int id) {
        // Reads the first laid-out row, so the record must be on screen.
        return ((TextView) ((RecyclerView) history.findViewById(R.id.rv_credits_detail_record)).getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void mallFromMineShowsPointsAndGoodsByType() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        // Selects the last tab of the bottom bar.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // The mall entry exists only once that tab's fragment is inflated.
        Screens.idleUntil(() -> main.findViewById(R.id.img_to_credit_mall) != null);
        main.findViewById(R.id.img_to_credit_mall).performClick();
        Activity mall = Screens.open(shadowOf(main).getNextStartedActivity());

        // All three goods show before any type is chosen.
        assertTrue(Screens.idleUntil(() -> rows(mall, R.id.rv_credit_goods) == 3));
        Screens.idleUntil(() -> text(mall, R.id.tv_credits).length() > 0); // the points come on their own request
        assertEquals("1200", text(mall, R.id.tv_credits));
        assertTrue(Screens.idleUntil(() -> ((CreditsMallActivity) mall).tabClass.getTabCount() > 2)); // the types come on their own request
        ((CreditsMallActivity) mall).tabClass.getTabAt(2).select();
        assertTrue(Screens.idleUntil(() -> rows(mall, R.id.rv_credit_goods) == 1));
    }

    @Test
    public void redeemWithPointsOnlyShowsTheResultAndTheHistory() throws Exception {
        Activity goods = open(CreditsGoodsActivity.class, "cg1");
        Screens.idleUntil(() -> text(goods, R.id.credits_goods_name).length() > 0);
        goods.findViewById(R.id.bt_goods_lets_go).performClick();
        // Goods cg1 costs points only, so the tap goes straight to the exchange result without a
        // payment screen.
        Intent result = Screens.nextStarted(goods);
        assertEquals(ExchangeResultActivity.class.getName(), result.getComponent().getClassName());

        Activity mall = open(CreditsMallActivity.class, null);
        // 1200 − 200 = 1000 after redeeming cg1.
        assertTrue(Screens.idleUntil(() -> text(mall, R.id.tv_credits).equals("1000")));
        mall.findViewById(R.id.ll_credits).performClick();
        Activity history = Screens.open(Screens.nextStarted(mall));
        assertTrue(Screens.idleUntil(() -> rows(history, R.id.rv_credits_detail_record) == 1));
        assertEquals("积分商城", record(history, R.id.tv_credits_source));
        assertEquals("-200", record(history, R.id.tv_credits_value));
        RecyclerView list = history.findViewById(R.id.rv_credits_detail_record);
        assertTrue(Screens.idleUntil(() -> list.getChildCount() > 0));
        // The row's height equals where its last line ends, so the row has no blank space below
        // its lines.
        assertEquals(lines(list), list.getChildAt(0).getHeight());

        // a month of last year lists none of this month's records
        history.findViewById(R.id.tv_select_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 1 of the previous year, a month with no records.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 1, 0, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.idleUntil(() -> rows(history, R.id.rv_credits_detail_record) == 0));
    }

    @Test
    public void cashPartGoesToPaymentAndTooFewPointsAreRefused() throws Exception {
        Activity goods = open(CreditsGoodsActivity.class, "cg2");
        Screens.idleUntil(() -> text(goods, R.id.credits_goods_name).length() > 0);
        goods.findViewById(R.id.bt_goods_lets_go).performClick();
        // cg2 has a cash part, so the tap opens the payment screen.
        assertEquals(CreditsPayActivity.class.getName(), Screens.nextStarted(goods).getComponent().getClassName());

        // A real wall-clock sleep, since the double-tap check is timed.
        Thread.sleep(600); // a second tap within 500 ms counts as a double click
        Activity dear = open(CreditsGoodsActivity.class, "cg3");
        Screens.idleUntil(() -> text(dear, R.id.credits_goods_name).length() > 0);
        dear.findViewById(R.id.bt_goods_lets_go).performClick();
        // cg3 asks for more points than the member can spend, so the backend refuses it.
        assertTrue(Screens.idleUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void cashPartIsPaidByWeChat() throws Exception {
        Activity goods = open(CreditsGoodsActivity.class, "cg2");
        Screens.idleUntil(() -> text(goods, R.id.credits_goods_name).length() > 0);
        goods.findViewById(R.id.bt_goods_lets_go).performClick();
        Activity pay = Screens.open(Screens.nextStarted(goods));
        assertTrue(Screens.idleUntil(() -> text(pay, R.id.tv_credits_pay_total).equals("支付金额：¥9.9")));
        pay.findViewById(R.id.rb_WX).performClick();
        Thread.sleep(600); // a second tap within 500 ms counts as a double click
        pay.findViewById(R.id.bt_credits_pay_submit).performClick();
        // Any toast other than the prompt to choose a method shows that WeChat was accepted.
        assertNotEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post("WX_PAY_SUCCEED"); // what WXPayEntryActivity posts once WeChat reports paid
        Activity result = Screens.open(Screens.nextStarted(pay));
        // The result shows both parts of the price: 300 points plus 9.9.
        assertTrue(Screens.idleUntil(() -> text(result, R.id.exchange_result_discount).equals("300积分兑换+9.9元")));
    }

    @Test
    public void exchangeRecordsOpenTheVoucher() throws Exception {
        Activity goods = open(CreditsGoodsActivity.class, "cg1");
        Screens.idleUntil(() -> text(goods, R.id.credits_goods_name).length() > 0);
        goods.findViewById(R.id.bt_goods_lets_go).performClick();
        // Consumes the result intent; the redemption itself is what creates the record.
        Screens.nextStarted(goods);

        Activity records = open(ExchangeRecordActivity.class, null);
        assertTrue(Screens.idleUntil(() -> rows(records, R.id.rv_credits_record) == 1));
        RecyclerView list = records.findViewById(R.id.rv_credits_record);
        assertEquals(lines(list), list.getChildAt(0).getHeight());
        // The tap goes to the item view inside the row, not to the row itself.
        list.getChildAt(0).findViewById(R.id.item_credits_record).performClick();
        Activity voucher = Screens.open(Screens.nextStarted(records));
        assertEquals(ExchangeInfoActivity.class, voucher.getClass());
        assertTrue(Screens.idleUntil(() -> text(voucher, R.id.tv_exchange_goods_name).equals("悦逛帆布袋")));
    }

    @Test
    public void dailySignInOncePerDay() throws Exception {
        Activity sign = open(SignCreditsActivity.class, null);
        Screens.idleUntil(() -> text(sign, R.id.tv_sign_credits_rule).length() > 0);
        sign.findViewById(R.id.tv_to_sign_credits).performClick();
        // The first sign-in updates the counter to 1.
        assertTrue(Screens.idleUntil(() -> text(sign, R.id.tv_ge_wei).equals("1")));

        sign.findViewById(R.id.tv_to_sign_credits).performClick();
        // A second sign-in on the same day is refused with a toast.
        assertTrue(Screens.idleUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast())));

        sign.findViewById(R.id.tv_to_credits_mall).performClick();
        Activity mall = Screens.open(Screens.nextStarted(sign));
        // 1200 + 10 = 1210 after one sign-in.
        assertTrue(Screens.idleUntil(() -> text(mall, R.id.tv_credits).equals("1210")));
        mall.findViewById(R.id.ll_credits).performClick();
        Activity history = Screens.open(Screens.nextStarted(mall));
        assertTrue(Screens.idleUntil(() -> rows(history, R.id.rv_credits_detail_record) == 1));
        assertEquals("签到", record(history, R.id.tv_credits_source));
        // The sign-in is the only credit record, worth +10.
        assertEquals("+10", record(history, R.id.tv_credits_value));
    }
}
