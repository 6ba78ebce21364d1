/*
 * Robolectric tests for paying a merchant found by a scanned code. Each test runs against a fresh
 * test backend with member 1001 logged in. They cover paying by card with the success screen,
 * paying with Yue coin at the merchant discount and checking the balance and trade list, a wrong
 * password, and too little coin leading into a recharge. setUp clears statics, starts the backend
 * and grants permissions. tearDown drains the main looper, closes the shared loading dialog and
 * stops the backend. The scanned, pay and pause helpers chain these steps.
 */
package com.torroren.ygzj.core.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.Backends;
import backend.Stored;

import com.github.library.BaseQuickAdapter;
import com.lkp.numbercodeview.bottomsheet.BottomSheetNumberCodeViewActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.user.TradingListActivity;
import com.torroren.ygzj.widgets.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanPayActivityTest {
    /**
     * A new server is started for each test in setUp and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        FragmentHomeTest.clearStatics();
        backend = Backends.start();
        Screens.grantPermissions();
    }

    @After
    public void tearDown() {
        // lets ButterKnife take clicks again and closes the shared loading dialog before the next test
        shadowOf(getMainLooper()).idle();
        // LoadingDialog is closed through a static call, so one dialog is shared across screens
        // and must be dismissed here before the next test.
        LoadingDialog.dismiss();
        backend.stop();
    }

    /** ScanPayActivity as a scanned merchant code opens it, with the merchant shown. */
    private static Activity scanned(String encode) throws Exception {
        // The scheme is empty and the code is passed as encode. The wait for the merchant name
        // shows the code was resolved by the backend.
        Activity pay = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ScanPayActivity.class)
                .putExtra("scheme", "").putExtra("encode", encode));
        assertTrue(Screens.idleUntil(() -> text(pay, R.id.scan_pay_merchant_name).equals("悦来咖啡")));
        return pay;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Half a second: the pay buttons take no second tap sooner. */
    private static void pause() {
        // The deadline uses wall-clock time, so idleUntil keeps running the looper until half a
        // second has really passed.
        long later = System.currentTimeMillis() + 500;
        Screens.idleUntil(() -> System.currentTimeMillis() > later);
    }

    /** Types the amount, confirms and enters the pay password. */
    private static void pay(Activity pay, String amount, String password) {
        ((EditText) pay.findViewById(R.id.edt_input_price)).setText(amount);
        // The pause before the submit tap keeps it from falling within the pay button's double-tap
        // guard.
        pause();
        pay.findViewById(R.id.bt_scan_pay_submit).performClick();
        // Submitting opens the number-code bottom sheet. The test answers it with RESULT_OK and
        // the password under KeyDataNumber, as if the member had typed it.
        Intent sheet = shadowOf(pay).getNextStartedActivity();
        assertEquals(BottomSheetNumberCodeViewActivity.class.getName(), sheet.getComponent().getClassName());
        shadowOf(pay).receiveResult(sheet, Activity.RESULT_OK, new Intent().putExtra("KeyDataNumber", password));
    }

    @Test
    public void cardsPayAndTheSuccessScreenShowsThePayment() throws Exception {
        Backends.login(backend, "1001");
        Activity pay = scanned("QR2001");
        pay(pay, "50", "123456");
        // Paying 50 by card leaves the actual amount at 50.0, since no coin discount applies.
        assertEquals("实付款：¥50.0", text(pay, R.id.tv_scan_pay_practical));
        assertEquals("金桥百元悦卡支付", text(pay, R.id.card_select_number));

        Intent next = Screens.nextStarted(pay);
        assertEquals(ScanPaySucceedActivity.class.getName(), next.getComponent().getClassName());
        Activity done = Screens.open(next);
        // The success screen loads its amounts after opening, so the test waits for the paid
        // amount before checking a discount of 0.0.
        assertTrue(Screens.idleUntil(() -> text(done, R.id.payMoney).equals("支付金额：50.0")));
        assertEquals("优惠金额：0.0", text(done, R.id.pay_discount_money));
        assertEquals("收款方：悦来咖啡", text(done, R.id.payToWho));
    }

    @Test
    public void yueCoinPaysAtTheMerchantDiscountAndIsTakenFromTheBalance() throws Exception {
        Backends.login(backend, "1001");
        Activity pay = scanned("QR2001");
        // The starting coin balance is 88.0. Paying 50 then costs 45.0 at the merchant discount,
        // so the balance must drop to 88 − 45 = 43.0.
        assertEquals("¥88.0", text(pay, R.id.yue_bi_balance));
        pay.findViewById(R.id.rb_YB).performClick();
        pay(pay, "50", "123456");
        assertEquals("实付款：¥45.0", text(pay, R.id.tv_scan_pay_practical));
        Screens.nextStarted(pay);
        // Opening the scanned screen again reads the balance afresh from the backend, which shows
        // the deduction was stored.
        assertEquals("¥43.0", text(scanned("QR2001"), R.id.yue_bi_balance));
        Activity trading = Screens.open(new Intent(RuntimeEnvironment.getApplication(), TradingListActivity.class));
        RecyclerView list = trading.findViewById(R.id.rv_trading);
        // The trade list holds three entries once this payment is recorded, and the row at index 2
        // must read as a Yue coin payment.
        assertTrue(Screens.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3));
        assertEquals("【支付方式：悦币支付】", ((TextView) list.getChildAt(2).findViewById(R.id.trading_type)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheBackendMessage() throws Exception {
        Backends.login(backend, "1001");
        Activity pay = scanned("QR2001");
        // 123456 is the password the other tests pay with, so 654321 fails. The toast must carry
        // the backend's message, and the screen stays open.
        pay(pay, "50", "654321");
        assertTrue(Screens.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void tooLittleYueCoinStopsThePayAndRechargeWaitsForWeChat() throws Exception {
        Backends.login(backend, "1001");
        Activity pay = scanned("QR2001");
        pay.findViewById(R.id.rb_YB).performClick();
        ((EditText) pay.findViewById(R.id.edt_input_price)).setText("100");
        // 100 is more than the 88.0 balance. The check runs as soon as the amount is typed, before
        // any submit, and disables the pay button.
        assertEquals("可用悦币余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.findViewById(R.id.bt_scan_pay_submit).isEnabled());

        pay.findViewById(R.id.to_recharge).performClick();
        Activity recharge = Screens.open(shadowOf(pay).getNextStartedActivity());
        recharge.findViewById(R.id.recharge_next).performClick();
        // Tapping next with no amount gives the prompt to enter one and starts nothing.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.edt_recharge_amount)).setText("100");
        recharge.findViewById(R.id.rb_WX).performClick();
        pause();
        recharge.findViewById(R.id.recharge_next).performClick();
        // The recharge order reaches the backend with the fee as the string 100. The screen then
        // stays open, waiting for payment to be confirmed.
        assertTrue(Screens.idleUntil(() -> Stored.list(backend, "coinOrders").toString().contains("\"fee\":\"100\"")));
        assertFalse(recharge.isFinishing());
        // WeChat answers nothing here; a test delivers what WXPayEntryActivity posts when it reports paid
        EventBus.getDefault().post("WX_PAY_SUCCEED");
        // After the success event is posted, the recharge screen sets result code 111 for the
        // screen that opened it.
        assertEquals(111, shadowOf(recharge).getResultCode());
    }
}
