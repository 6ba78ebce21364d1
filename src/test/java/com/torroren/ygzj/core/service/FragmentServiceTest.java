/*
 * Robolectric tests of the service tab: binding and unbinding door accounts, pay records,
 * electricity readings and recharge, a three-month property fee, the circle's services with
 * dialling, and the messages shown for bad input. Each test starts its own backend, logs in as
 * member 1001 and stops the backend afterwards, so data a test changes does not reach the next
 * one. Steps, the static import, supplies tapping by text, following started screens and waiting
 * for rows. Some tests change the backend's stored lists directly and then pause and resume the
 * account list so it reloads from them.
 */
package com.torroren.ygzj.core.service;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.wxapi.WXPayEntryActivity;

import backend.BackendServer;
import backend.Backends;
import backend.Stored;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.torroren.ygzj.core.service.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 服务 tab's utility accounts, electricity, property fee and the circle's services. */
@RunWith(RobolectricTestRunner.class)
public class FragmentServiceTest {
    /**
     * A fresh server for each test, set up in setUp and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Backends.start();
        // Login needs the server already running, so it comes after start().
        Backends.login(backend, "1001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Taps 生活缴费 on the service tab and returns a controller for the account list it starts; tests
     * pause and resume that controller to make the list reload.
     */
    private ActivityController<BindAccountListActivity> accounts() throws Exception {
        return follow(tapped(tab("服务"), "生活缴费"));
    }

    /**
     * Returns the screen it tapped on, so follow(...) can pick up the activity that the tap
     * started.
     */
    private static Activity tapped(Activity screen, String word) {
        tap(root(screen), word);
        return screen;
    }

    /** Bind a door by its number, see its pay records, unbind it. */
    @Test
    public void bindDoorRecordsAndUnbind() throws Exception {
        ActivityController<BindAccountListActivity> list = accounts();
        // Member 1001 starts with two bound doors.
        assertEquals(2, rows(list.get(), R.id.rv_electricList, 2));

        BindDoorActivity bind = (BindDoorActivity) follow(tapped(list.get(), "添加")).get();
        ((EditText) bind.findViewById(R.id.edt_account)).setText("310115000302");
        tap(root(bind), "绑定");
        confirm(R.id.dialog_confirm_button);
        // After the confirm dialog, a successful bind closes the bind screen by itself.
        assertTrue(bind.isFinishing());
        // Pausing and resuming makes the list fetch again, and only then does it show the third
        // door.
        list.pause().resume();
        assertEquals(3, rows(list.get(), R.id.rv_electricList, 3));
        assertEquals("碧云公寓1号楼302室", ((android.widget.TextView) row(list.get(), R.id.rv_electricList, 2).findViewById(R.id.room_no)).getText().toString());

        tap(row(list.get(), R.id.rv_electricList, 0).findViewById(R.id.tv_pay_fee_record));
        Activity records = follow(list.get()).get();
        // The first door's pay records hold three entries.
        assertEquals(3, rows(records, R.id.rv_payFee, 3));

        tap(row(list.get(), R.id.rv_electricList, 2).findViewById(R.id.img_unbind_door));
        confirm(R.id.dialog_confirm_button);
        assertEquals(2, rows(list.get(), R.id.rv_electricList, 2));

        JsonObject old = new JsonObject(); // a door with only its old number, bound by it
        old.addProperty("doorno", "0105-0303");
        // Doors are added straight into the backend's stored lists; the binding carries member
        // 1001, so the door shows for this member after the next reload.
        Stored.list(backend, "doorAccounts").add(old);
        JsonObject binding = new JsonObject();
        binding.addProperty("memberId", "1001");
        binding.addProperty("doorno", "0105-0303");
        Stored.list(backend, "doorBindings").add(binding);
        list.pause().resume();
        assertEquals(3, rows(list.get(), R.id.rv_electricList, 3));
        tap(row(list.get(), R.id.rv_electricList, 2).findViewById(R.id.img_unbind_door));
        confirm(R.id.dialog_confirm_button);
        // A door known only by its old number unbinds the same way, back to two rows.
        assertEquals(2, rows(list.get(), R.id.rv_electricList, 2));

        Stored.list(backend, "doorBindings").forEach(b -> b.getAsJsonObject().addProperty("memberId", "")); // unbound elsewhere
        list.pause().resume();
        // With every binding cleared outside the app, the reload shows an empty list, not the old
        // rows.
        assertEquals(0, rows(list.get(), R.id.rv_electricList, 0));
    }

    /** The meter, its readings between two dates, a recharge paid by WeChat. */
    @Test
    public void electricityReadingsAndRecharge() throws Exception {
        ActivityController<BindAccountListActivity> list = accounts();
        // Waits for the two doors before tapping the first one.
        rows(list.get(), R.id.rv_electricList, 2);
        tap(row(list.get(), R.id.rv_electricList, 0).findViewById(R.id.ll_bind_door_info));
        Activity menu = follow(list.get()).get();
        // The first door's balance is negative, 12.5 in debt.
        assertEquals("余额：-12.5", text(menu, R.id.tv_dian_fee));
        tap(menu.findViewById(R.id.img_dian_fee));
        Activity info = follow(menu).get();
        assertEquals("DB-88001602", text(info, R.id.info_meter_no));
        assertEquals("1532.40", text(info, R.id.info_elec_data));

        tap(info.findViewById(R.id.bt_electricity_query));
        Activity readings = follow(info).get();
        // DatePicker months are zero-based, so 0 is January.
        pickDate(readings, R.id.tv_date_from, 2025, 0, 1);
        pickDate(readings, R.id.tv_date_to, 2025, 0, 31);
        assertEquals(3, rows(readings, R.id.rv_electricity, 3));
        pickDate(readings, R.id.tv_date_from, 2024, 0, 1);
        pickDate(readings, R.id.tv_date_to, 2024, 0, 31);
        assertEquals(0, rows(readings, R.id.rv_electricity, 0)); // a month with no readings

        tap(info.findViewById(R.id.bt_to_recharge));
        Activity recharge = follow(info).get();
        // The recharge amount comes filled in with 12.5, the debt shown as the balance of -12.5.
        assertEquals("12.5", text(recharge, R.id.edt_recharge_amount));
        tap(root(recharge), "微信");
        tap(root(recharge), "支付充值");
        assertTrue(!recharge.isFinishing()); // WeChat answers nothing here: unpaid
        paidByWeChat();
        // The success screen follows only the WeChat answer.
        assertEquals(FeeRechargeSucceedActivity.class.getName(), Screens.nextStarted(recharge).getComponent().getClassName());
    }

    /** Property fee info, three months' amount and the paid order. */
    @Test
    public void propertyFeeForThreeMonths() throws Exception {
        ActivityController<BindAccountListActivity> list = accounts();
        rows(list.get(), R.id.rv_electricList, 2);
        tap(row(list.get(), R.id.rv_electricList, 0).findViewById(R.id.ll_bind_door_info));
        Activity menu = follow(list.get()).get();
        // The property fee is paid up to the end of June.
        assertEquals("物业费到期日：2025-06-30", text(menu, R.id.tv_wuye_due_date));
        tap(menu.findViewById(R.id.img_wuye_fee));
        Activity info = follow(menu).get();
        assertEquals("89.5", text(info, R.id.info_room_area));

        tap(root(info), "充值");
        Activity pay = follow(info).get();
        tap(root(pay), "3个月");
        // 671.25 is 3 × 223.75, or 2.5 for each of the 89.5 units of area per month, over three
        // months.
        assertEquals("671.25", text(pay, R.id.payfee_amount));
        // Three months from the 2025-06-30 due date give the new period end, 2025-09-30.
        assertEquals("2025-09-30", text(pay, R.id.payfee_period));
        tap(root(pay), "微信");
        tap(root(pay), "支付充值");
        paidByWeChat();
        assertEquals(PropertyFeeSucceedActivity.class.getName(), Screens.nextStarted(pay).getComponent().getClassName());
    }

    /** The circle's services, and dialling one. */
    @Test
    public void circleServicesAndDial() throws Exception {
        Activity services = follow(tapped(tab("服务"), "商圈服务")).get();
        assertEquals(3, rows(services, R.id.rv_circl_service, 3));
        tap(row(services, R.id.rv_circl_service, 0).findViewById(R.id.circle_sv_phone));
        Intent dial = Screens.nextStarted(services);
        // ACTION_DIAL only opens the dialler with the number filled in; it does not place the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-50301234", dial.getDataString());
    }

    /**
     * Each wrong step answers with a toast and leaves the user on the same screen.
     */
    @Test
    public void mistakesShowTheirMessage() throws Exception {
        ActivityController<BindAccountListActivity> list = accounts();
        BindDoorActivity bind = (BindDoorActivity) follow(tapped(list.get(), "添加")).get();
        ((EditText) bind.findViewById(R.id.edt_account)).setText("123");
        tap(root(bind), "绑定");
        // A door number the backend does not know is refused with this toast, and the bind screen
        // stays open.
        assertEquals("户号不存在，请核对后重新输入", ShadowToast.getTextOfLatestToast());

        rows(list.get(), R.id.rv_electricList, 2);
        // The second door is used here: its property-fee and water-fee buttons only show toasts.
        tap(row(list.get(), R.id.rv_electricList, 1).findViewById(R.id.ll_bind_door_info));
        Activity menu = follow(list.get()).get();
        tap(menu.findViewById(R.id.img_wuye_fee));
        assertEquals("由于系统升级，暂时不能线上缴物业费，请您谅解！", ShadowToast.getTextOfLatestToast());
        tap(menu.findViewById(R.id.img_water_fee));
        assertEquals("开发中，敬请期待！", ShadowToast.getTextOfLatestToast());

        tap(menu.findViewById(R.id.img_dian_fee));
        Activity info = follow(menu).get();
        tap(info.findViewById(R.id.bt_to_recharge));
        Activity recharge = follow(info).get();
        ((EditText) recharge.findViewById(R.id.edt_recharge_amount)).setText("");
        tap(root(recharge), "支付充值");
        // An empty amount is refused before any payment starts.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the date field, sets the date on the picker dialog it opened and confirms. settle()
     * then lets the reload run, so the rows can be counted right after; month is zero-based.
     */
    private static void pickDate(Activity screen, int field, int year, int month, int day) {
        tap(screen.findViewById(field));
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** WeChat's answer that the order was paid, as WXPayEntryActivity receives it. */
    static void paidByWeChat() {
        // The activity is only created, not resumed, so onResp can be called on it directly with
        // ERR_OK; settle() lets the app finish acting on the payment before callers check the next
        // screen.
        PayResp paid = new PayResp();
        paid.errCode = PayResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);
        settle();
    }
}
