/*
 * Robolectric tests of the member's orders: in-store orders and vouchers by state, voucher
 * refunds, delivery orders (unpaid, waiting for a rider, on their way), paying an unpaid in-store
 * order from the list, the old order detail, and parking tickets. Each test starts its own backend
 * logged in as member 1001 and stops it afterwards. Checks poll with Screens.idleUntil until the
 * lists and texts the backend fills in appear. Some tests edit the backend's stored orders before
 * opening a screen, to put an order into the state under test.
 */
package com.torroren.ygzj.core.user.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.library.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.user.parkticket.MyParkTicketActivity;
import com.torroren.ygzj.widgets.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Backends;
import backend.Stored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders and vouchers, a voucher's detail and refund, delivery orders, my parking tickets, and the old order detail. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    /**
     * Started fresh for each test so stored order changes stay within that test.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Backends.start();
        Backends.login(backend, "1001");
    }

    @After
    public void tearDown() {
        // The loading dialog is dismissed through a static call, so one left showing by a test
        // does not carry over into the next.
        LoadingDialog.dismiss();
        backend.stop();
    }

    /**
     * Only adds the Data extra when data is given; screens that need no id are opened with null.
     */
    private static Activity open(Class<? extends Activity> screen, String data) {
        Intent intent = new Intent(AppLike.appContext, screen);
        if (data != null) {
            intent.putExtra("Data", data);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Counts the adapter's data, not the laid-out rows. It returns -1 while the list or its
     * adapter is missing, so a polling check keeps waiting instead of failing on null.
     */
    private static int rows(View root, int list) {
        RecyclerView view = root.findViewById(list);
        return view == null || view.getAdapter() == null ? -1 : ((BaseQuickAdapter) view.getAdapter()).getData().size();
    }

    @Test
    public void inStoreOrdersAndVouchersByState() throws Exception {
        Activity orders = open(MyOrderActivity.class, null);
        // The window's root is searched, so rv_list is found in whichever fragment the radio
        // buttons show.
        View inStore = orders.findViewById(R.id.rg_order_item).getRootView();
        orders.findViewById(R.id.rd_item1).performClick();
        assertTrue(Screens.idleUntil(() -> rows(inStore, R.id.rv_list) == 2));
        orders.findViewById(R.id.rd_item5).performClick();
        // Both rd_item1 and rd_item5 list two orders.
        assertTrue(Screens.idleUntil(() -> rows(inStore, R.id.rv_list) == 2));
        orders.findViewById(R.id.rd_item2).performClick();
        RecyclerView list = inStore.findViewById(R.id.rv_list);
        // the voucher's struck-through price is its original price
        assertTrue(Screens.idleUntil(() -> rows(inStore, R.id.rv_list) == 1 && list.getChildCount() > 0
                && ((TextView) list.getChildAt(0).findViewById(R.id.item_item_goods_original_price)).getText().toString().equals("58.00")));
    }

    @Test
    public void expiredVoucherIsRefundedAndAValidOneIsNot() {
        // Voucher MG3002 is expired, and its refund succeeds.
        Activity expired = open(MyGoodsInfoActivity.class, "MG3002");
        TextView state = expired.findViewById(R.id.order_goods_info_statue);
        assertTrue(Screens.idleUntil(() -> state.getText().toString().equals("券已过期")));
        assertEquals("¥128.00", ((TextView) expired.findViewById(R.id.item_item_goods_original_price)).getText().toString());
        expired.findViewById(R.id.tv_order_refund).performClick();
        assertTrue(Screens.idleUntil(() -> "退款成功！".equals(ShadowToast.getTextOfLatestToast())));

        Activity valid = open(MyGoodsInfoActivity.class, "MG3001");
        TextView validState = valid.findViewById(R.id.order_goods_info_statue);
        assertTrue(Screens.idleUntil(() -> validState.getText().toString().equals("等待买家使用")));
        valid.findViewById(R.id.tv_order_refund).performClick();
        // The valid voucher MG3001 is refused with this toast.
        assertEquals("该笔订单不支持退款", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidDeliveryOrderIsListedAndOpens() throws Exception {
        Activity orders = open(MyOrderActivity.class, null);
        View list = Screens.fragmentView(orders, TakeOutOrderFragmentThree.class);
        // In the delivery fragment, rd_item2 lists the one unpaid order.
        list.findViewById(R.id.rd_item2).performClick();
        assertTrue(Screens.idleUntil(() -> rows(list, R.id.rv_list) == 1));
        ((RecyclerView) list.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.ll_item).performClick();

        Activity detail = Screens.open(Screens.nextStarted(orders));
        TextView total = detail.findViewById(R.id.tv_order_total);
        assertTrue(Screens.idleUntil(() -> total.getText().toString().equals("¥42.60")));
        // The total is 5.00 above the goods amount of 37.60.
        assertEquals("¥37.60", ((TextView) detail.findViewById(R.id.tv_goods_amount)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_order_pay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bt_order_refund).getVisibility()); // nothing to refund before paying
    }

    /** A paid order no rider has taken yet offers 申请退款, and then is 退款中. */
    @Test
    public void deliveryOrderWaitingForARiderIsRefunded() {
        // Edits the first stored delivery order, opened below as DO4001: status 1 with
        // goHomeStatus 0 means paid, with no rider yet.
        JsonObject order = Stored.list(backend, "deliveryOrders").get(0).getAsJsonObject();
        order.addProperty("status", "1");
        order.getAsJsonObject("shipInfo").addProperty("goHomeStatus", "0");
        Activity detail = open(TakeOutOrderInfoActivityThree.class, "DO4001");
        View refund = detail.findViewById(R.id.bt_order_refund);
        assertTrue(Screens.idleUntil(() -> refund.getVisibility() == View.VISIBLE));
        // With no rider, only refunding is offered, not receiving.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_order_receive).getVisibility());
        refund.performClick();
        TextView state = detail.findViewById(R.id.tv_order_state);
        assertTrue(Screens.idleUntil(() -> state.getText().toString().equals("退款中")));
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        // Once the refund is asked for, the button is hidden so it cannot be sent twice.
        assertEquals(View.GONE, refund.getVisibility());
    }

    /** An unpaid in-store order shows its half-hour pay window and is paid from the list. */
    @Test
    public void unpaidInStoreOrderIsPaidFromTheList() throws Exception {
        Activity orders = open(MyOrderActivity.class, null);
        View inStore = Screens.fragmentView(orders, ToShopOrderFragmentSecond.class);
        RecyclerView list = inStore.findViewById(R.id.rv_list);
        // each unpaid row counts down, the last one too
        assertTrue(Screens.idleUntil(() -> rows(inStore, R.id.rv_list) == 2 && list.getChildCount() == 2
                && ((TextView) list.getChildAt(0).findViewById(R.id.order_invalid)).getText().toString().matches("29\\d+内完成支付.*")
                && ((TextView) list.getChildAt(1).findViewById(R.id.order_invalid)).getText().toString().matches("29\\d+内完成支付.*")));
        // Paying from the list: the first row's handle button opens the pay screen.
        list.getChildAt(0).findViewById(R.id.order_handle).performClick();

        Activity pay = Screens.open(Screens.nextStarted(orders));
        TextView submit = pay.findViewById(R.id.bt_pay_submit);
        // The pay screen shows the order's total of 59.00.
        assertTrue(Screens.idleUntil(() -> submit.getText().toString().equals("¥59.00立即支付")));
    }

    /** The old order detail shows an unpaid order of the list. */
    @Test
    public void orderInfoShowsAnUnpaidOrder() {
        Activity info = open(MyOrderInfoActivity.class, "SO2001");
        TextView price = info.findViewById(R.id.tv_price);
        // The detail shows the order price of 59.00, and its goods row shows an original price of
        // 88.00.
        assertTrue(Screens.idleUntil(() -> price.getText().toString().equals("59.00")));
        RecyclerView goods = info.findViewById(R.id.rv_order_goods);
        assertTrue(Screens.idleUntil(() -> goods.getChildCount() == 1));
        assertEquals("88.00", ((TextView) goods.getChildAt(0).findViewById(R.id.item_item_goods_original_price)).getText().toString());
    }

    /** An order on its way is received from the list's button and from its detail's. */
    @Test
    public void deliveryOrderOnItsWayIsReceivableInListAndDetail() throws Exception {
        Activity orders = open(MyOrderActivity.class, null);
        View list = Screens.fragmentView(orders, TakeOutOrderFragmentThree.class);
        // The delivery fragment's default tab shows the one order on its way.
        assertTrue(Screens.idleUntil(() -> rows(list, R.id.rv_list) == 1));
        View row = ((RecyclerView) list.findViewById(R.id.rv_list)).getChildAt(0);
        // An order on its way offers the received button right in its list row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.order_received).getVisibility());
        row.findViewById(R.id.ll_item).performClick();

        Activity detail = Screens.open(Screens.nextStarted(orders));
        TextView address = detail.findViewById(R.id.tv_order_delivery_address);
        assertTrue(Screens.idleUntil(() -> address.getText().toString().equals("金桥路1号")));
        assertEquals("配送中", ((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString());
        RecyclerView goods = detail.findViewById(R.id.rv_order_goods);
        assertTrue(Screens.idleUntil(() -> goods.getChildCount() > 0)); // the goods have their room on the screen
        assertEquals("有机牛奶", ((TextView) goods.getChildAt(0).findViewById(R.id.item_item_goods_name)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_order_receive).getVisibility());
        detail.findViewById(R.id.bt_order_receive).performClick();
        TextView state = detail.findViewById(R.id.tv_order_state);
        assertTrue(Screens.idleUntil(() -> state.getText().toString().equals("已完成")));
        // After receiving, the order is 已完成 and the receive button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_order_receive).getVisibility());
    }

    @Test
    public void parkingTicketsInTheirStates() {
        Activity tickets = open(MyParkTicketActivity.class, null);
        // The decor view is searched, so the list is found wherever the screen puts it.
        View root = tickets.getWindow().getDecorView();
        assertTrue(Screens.idleUntil(() -> rows(root, R.id.rv_parket) == 4)); // two tickets and the two coupons the car park takes
    }
}
