/*
 * Tests the receipt-for-points upload that is reached from the parking screen's menu, against a
 * BackendServer started and logged in as member 1001 before each test and stopped after it.
 * exchange() opens the parking screen, taps its menu, clicks the second popup entry and follows to
 * the upload screen, and both tests start there. The main test fills in merchant, amount, coupon
 * choice and photo, submits and confirms the dialog, then opens the screen again to read the
 * upload records. The other test checks the two validation toasts and the order in which they
 * appear.
 */
package com.torroren.ygzj.core.home.exchange;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.common.SortPopupWindow;
import com.torroren.ygzj.core.home.park.ParkActivity;
import com.torroren.ygzj.core.home.park.ParkActivityTest;

import backend.BackendServer;
import backend.Backends;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.torroren.ygzj.core.service.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A receipt uploaded for points from the Park menu, and the upload records. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        // The backend is started here and stopped in tearDown, so each test talks to a backend
        // instance of its own.
        backend = Backends.start();
        Backends.login(backend, "1001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Activity exchange() throws Exception {
        ParkActivity park = ParkActivityTest.park().get();
        tap(park.findViewById(R.id.park_menu));
        // The park menu shows as a popup window, and its ListView is searched for inside the
        // content view rather than taken as the root.
        ListView menu = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // Position 1 with id 1 selects the receipt-points entry; the row view is passed as null
        // because the click handler is not given a real row here.
        menu.performItemClick(null, 1, 1); // 小票积分
        // follow picks up the activity that park started, so it must come after the menu click.
        return follow(park).get();
    }

    @Test
    public void uploadReceiptForPointsThenRecords() throws Exception {
        Activity exchange = exchange();
        assertEquals("单张小票满200元可同时申请一张停车券；小票上传后由服务台审核，通过后发放积分。", text(exchange, R.id.tv_exchange_tips));

        AutoCompleteTextView merchant = exchange.findViewById(R.id.auto_tv_merchant);
        merchant.requestFocus();
        // Typing one character brings up the merchant suggestions. The park menu popup from
        // exchange() is still the latest popup until they appear, so the wait is on the popup's
        // type.
        merchant.setText("悦");
        Screens.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SortPopupWindow);
        ListView merchants = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Two merchants match; position 1 picks the second one, and its name fills the field.
        Screens.idleUntil(() -> merchants.getCount() == 2);
        merchants.performItemClick(null, 1, 1);
        assertEquals("悦读书店", merchant.getText().toString());

        ((EditText) exchange.findViewById(R.id.edt_park_coast)).setText("268");
        // Answers the parking-coupon question with yes; 268 is above the 200 threshold that the
        // tips text states.
        tap(root(exchange), "是");
        pickPhoto(exchange, exchange.findViewById(R.id.img_upload));
        tap(root(exchange), "兑换");
        // The submission ends in a review dialog, and confirming its single button sends the user
        // to MainActivity.
        assertEquals("已提交至商场服务台小姐姐审核，大约需要3-5分钟审核时间，如审核通过，停车券会直接发放至您账户，请注意审核结果。",
                text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content));
        confirm(R.id.dialog_single_button);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(exchange).getComponent().getClassName());

        // A second exchange() opens a new upload screen; its records button leads to the list,
        // whose first row carries the merchant chosen above, still under review.
        Activity records = follow(tappedRecords(exchange())).get();
        assertEquals(3, rows(records, R.id.rv_park_upload_record, 3));
        assertEquals("悦读书店", text(row(records, R.id.rv_park_upload_record, 0), R.id.item_uprecord_title));
        assertEquals("审核中", text(row(records, R.id.rv_park_upload_record, 0), R.id.tv_exchange_result));
    }

    @Test
    public void amountAndReceiptAreChecked() throws Exception {
        Activity exchange = exchange();
        // With nothing filled in, the missing amount is reported first; once an amount is set, the
        // missing receipt photo is reported next, so the checks run in this order.
        tap(root(exchange), "兑换");
        assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
        ((EditText) exchange.findViewById(R.id.edt_park_coast)).setText("50");
        tap(root(exchange), "兑换");
        assertEquals("请上传小票", ShadowToast.getTextOfLatestToast());
    }

    private static Activity tappedRecords(Activity exchange) {
        // Returns the same activity so that follow can pick up the records screen it starts.
        tap(root(exchange), "上传记录");
        return exchange;
    }
}
