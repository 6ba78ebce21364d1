/*
 * Tests the parking features against a backend started for each test and logged in as member 1001.
 * The tests cover listing cars and their fee from the 服务 tab, binding a plate already bound
 * elsewhere and certifying it with a licence photo, paying with coupons and reading the records,
 * the checks on manual certification, and the check that a pay type is chosen. park() is shared
 * with the exchange test and opens ParkActivity after granting permissions. pickCoupon drives the
 * coupon screen and hands its result back to the pay screen itself, because Robolectric does not
 * pass activity results between activities on its own.
 */
package com.torroren.ygzj.core.home.park;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.kw.lib.ui.keyboardview.XKeyboardView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;

import backend.BackendServer;
import backend.Backends;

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
import static org.robolectric.Shadows.shadowOf;

/** My cars and their fee, binding and certifying a car, paying with a coupon. */
@RunWith(RobolectricTestRunner.class)
public class ParkActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Backends.start();
        Backends.login(backend, "1001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** ParkActivity as the type 8 advert opens it. */
    public static ActivityController<ParkActivity> park() {
        // Permissions are granted before the activity is set up, since it may check them as it
        // starts.
        Screens.grantPermissions();
        ActivityController<ParkActivity> park = Robolectric.buildActivity(ParkActivity.class,
                new Intent(AppLike.appContext, ParkActivity.class)).setup();
        // settle is called so that callers find the car data already loaded; the tests read plates
        // straight away.
        settle();
        return park;
    }

    /** The parking advert on the 服务 tab, my cars, one car's fee, unbinding the other. */
    @Test
    public void myCarsAndCurrentFee() throws Exception {
        Activity service = tab("服务");
        tap(service.findViewById(R.id.service_hot));
        Activity park = follow(service).get();
        // The first car shows as entered, and the second car is listed beside it.
        assertEquals("沪A12345", text(park, R.id.tv_carNO1));
        assertEquals("已入场", text(park, R.id.tv_carState1));
        assertEquals("沪B67890", text(park, R.id.tv_carNO2));

        // The fee details of car 1 are read only after show-more has been tapped.
        tap(park.findViewById(R.id.tv_showMore1));
        assertEquals("剩余应缴：¥15.00", text(park, R.id.tv_carShouldPay1));
        assertEquals("已停：2时30分", text(park, R.id.tv_carParkTime1));
        assertEquals("地点：金桥国际P2停车场", text(park, R.id.tv_carParkPosition1));

        // Deleting car 2 hides its card.
        tap(park.findViewById(R.id.car2_delete));
        assertEquals(android.view.View.GONE, park.findViewById(R.id.es_car2).getVisibility());
    }

    /** A plate bound by someone else shows the backend's message, then the licence photo certifies it. */
    @Test
    public void bindCarBoundElsewhereAndCertifyByLicence() throws Exception {
        ActivityController<ParkActivity> park = park();
        tap(park.get().findViewById(R.id.img_addCar));
        Activity bind = follow(park.get()).get();
        ((XKeyboardView) bind.findViewById(R.id.view_keyboard)).onText("沪C24680");
        tap(root(bind), "提交");
        // This plate is already bound, so the backend's message is shown as a toast and a dialog
        // offers certification; confirming it opens the certification screen.
        assertEquals("该车牌已被绑定，请认证车牌", ShadowToast.getTextOfLatestToast());
        confirm(R.id.dialog_confirm_button);

        Activity cert = follow(bind).get();
        pickPhoto(cert, cert.findViewById(R.id.img_car_demo));
        tap(root(cert), "上传行驶证认证");
        // After the upload the certification screen finishes and starts ParkActivity again.
        Screens.idleUntil(cert::isFinishing);
        assertEquals(ParkActivity.class.getName(), Screens.nextStarted(cert).getComponent().getClassName());

        // The original controller is paused and resumed so that it shows the cars again, and the
        // certified plate then appears as the third car.
        park.pause().resume();
        settle();
        assertEquals("沪C24680", text(park.get(), R.id.tv_carNO3));
    }

    /** Pay with the coupon picked, the leave-by time, and the records. */
    @Test
    public void payWithCouponThenRecords() throws Exception {
        ActivityController<ParkActivity> park = park();
        tap(park.get().findViewById(R.id.bt_carPay1));
        ActivityController<ParkPayActivity> pay = follow(park.get());
        assertEquals("¥15.00", text(pay.get(), R.id.tv_park_fee));
        assertEquals("2小时免费停车券", text(pay.get(), R.id.tv_park_ticket));

        // Coupon 0 leaves ¥10.0 of the ¥15.00 fee, a reduction of 5, while coupon 1 covers the
        // whole fee; the two amounts are formatted with different decimals and are compared as
        // shown.
        pickCoupon(pay.get(), 0);
        assertEquals("¥10.0", text(pay.get(), R.id.tv_park_need_pay));
        pickCoupon(pay.get(), 1);
        assertEquals("¥0.00", text(pay.get(), R.id.tv_park_need_pay));

        tap(root(pay.get()), "微信");
        // Even a zero amount needs a pay type, so WeChat is tapped first, and the button's label
        // carries the amount.
        tap(root(pay.get()), "¥0.00立即支付");
        Activity paid = follow(pay.get()).get();
        // The pattern allows 0 to 19 minutes and any number of seconds, because the leave-by time
        // counts down while the test runs.
        assertTrue(text(paid, R.id.tv_leave_time).matches("温馨提示：超过1?\\d分\\d+秒未离场，将重新计费"));

        tap(root(park.get()), "停车记录");
        Activity records = follow(park.get()).get();
        assertEquals(3, rows(records, R.id.rv_park_record, 3));
        assertEquals("¥15.00", text(row(records, R.id.rv_park_record, 0), R.id.tv_park_discount));
    }

    @Test
    public void manualCertificationChecksEveryField() throws Exception {
        Activity manual = Screens.open(new Intent(AppLike.appContext, ManualCertCarActivity.class));
        // The five fields are filled in order with the model left empty, so the first submit must
        // send nothing.
        int[] fields = {R.id.edt_car_no, R.id.edt_car_owner, R.id.edt_car_vin, R.id.edt_car_engine, R.id.edt_car_model};
        String[] values = {"沪C24680", "李桥", "WRONGVIN", "E2001", ""};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) manual.findViewById(fields[i])).setText(values[i]);
        }
        tap(root(manual), "提交认证");
        // The plate field staying enabled shows that nothing was sent; after a rejected submit the
        // test taps 修改 before it changes the VIN.
        assertTrue(manual.findViewById(R.id.edt_car_no).isEnabled()); // a field is empty: nothing sent

        ((EditText) manual.findViewById(R.id.edt_car_model)).setText("轿车");
        tap(root(manual), "提交认证");
        // Every field is filled now, but the wrong VIN makes the backend reject the car data.
        assertEquals("车辆信息不符，认证失败", ShadowToast.getTextOfLatestToast());

        tap(root(manual), "修改");
        ((EditText) manual.findViewById(R.id.edt_car_vin)).setText("LFV2A21K8A3024680");
        tap(root(manual), "提交认证");
        assertEquals(ParkActivity.class.getName(), Screens.nextStarted(manual).getComponent().getClassName());
    }

    @Test
    public void payNeedsAPayType() throws Exception {
        ActivityController<ParkActivity> park = park();
        tap(park.get().findViewById(R.id.bt_carPay1));
        Activity pay = follow(park.get()).get();
        // Submitting without a pay type only shows a toast, whatever the fee.
        tap(pay.findViewById(R.id.bt_pay_submit));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the coupon list from the pay screen, picks one and brings it back. */
    private static void pickCoupon(Activity pay, int index) {
        tap(pay.findViewById(R.id.tv_park_ticket));
        // The coupon screen is built from the exact intent that the pay screen started, so it
        // receives the same extras.
        Intent request = Screens.nextStarted(pay);
        Activity pick = Robolectric.buildActivity(PickParketActivity.class, request).setup().get();
        // Called with 2 so that the coupon rows are in place before one of them is tapped.
        rows(pick, R.id.rv_pick_parket, 2);
        tap(row(pick, R.id.rv_pick_parket, index).findViewById(R.id.ll_item_my_park_ticket));
        tap(root(pick), "确定");
        // The picker's result code and intent are delivered to the pay screen for the original
        // request, since Robolectric does not hand them back on its own.
        shadowOf(pay).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // settle lets the pay screen update its amount before the caller reads it.
        settle();
    }
}
