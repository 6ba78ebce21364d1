/*
 * Tests the delivery address screens through GetHomeCase's server and its open, click, size, row
 * and shows helpers. It covers the address list, with adding through the region picker, setting a
 * default, editing and deleting, and the phone checks of the add and edit forms. Each step that
 * waits on the server is polled, and each form's result is handed back to the list through
 * receiveResult.
 */
package com.torroren.ygzj.core.gethome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressActivityTest extends GetHomeCase {

    private static void type(Activity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.edt_receiver)).setText(name);
        ((EditText) form.findViewById(R.id.edt_phone)).setText(phone);
    }

    /** The picker's "确定" in the dialog's tree. */
    private static View confirm(View view) {
        // A depth-first search for a Button with the text 确定; the first one in tree order wins,
        // and null means there is none.
        View found = view instanceof Button && "确定".equals(((Button) view).getText().toString()) ? view : null;
        // The loop stops as soon as a child's subtree returns a match.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = confirm(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** The list (as 我的地址 opens it); add with the region picker, set default, edit, delete. */
    @Test
    public void listAddDefaultEditDelete() throws Exception {
        Backends.login(server, "1001");
        Activity list = open(DeliveryAddressActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Member 1001 starts with two saved addresses.
        assertTrue(Screens.idleUntil(() -> size(rows) == 2));

        click(list.findViewById(R.id.ll_add_new_address));
        Intent add = Screens.nextStarted(list);
        Activity form = Screens.open(add);
        assertEquals("请输入收货人", ((TextView) form.findViewById(R.id.edt_receiver)).getHint().toString());
        assertEquals("请输入联系电话", ((TextView) form.findViewById(R.id.edt_phone)).getHint().toString());
        assertEquals("请输入详细地址", ((TextView) form.findViewById(R.id.tv_detail_address)).getHint().toString());
        assertEquals("请选择地区", ((TextView) form.findViewById(R.id.tv_address)).getHint().toString());
        type(form, "王五", "13700003003");
        ((EditText) form.findViewById(R.id.tv_detail_address)).setText("张江路5号");
        // A fixed one-second run of the looper lets the form finish its start-up work before the
        // picker opens.
        long loaded = System.currentTimeMillis() + 1000;
        Screens.idleUntil(() -> System.currentTimeMillis() > loaded);
        click(form.findViewById(R.id.tv_address));
        // Confirming without scrolling keeps the picker's first entries, which gives 北京市 北京市 东城区.
        click(confirm(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(shows(form, R.id.tv_address, "北京市 北京市 东城区"));
        click(form.findViewById(R.id.bt_save));
        assertTrue(Screens.idleUntil(form::isFinishing));
        // The two activities are built separately, so the form's result is passed to the list
        // against the add request.
        shadowOf(list).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(Screens.idleUntil(() -> size(rows) == 3));
        // The new address is the third row; its detail joins the region without spaces and then
        // the street, giving 北京市北京市东城区张江路5号.
        assertTrue(shows(row(rows, 2), R.id.tv_addressdetail, "北京市北京市东城区张江路5号"));

        click(row(rows, 2).findViewById(R.id.iv_default));
        assertTrue(Screens.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));

        click(row(rows, 0).findViewById(R.id.iv_edit));
        Intent edit = Screens.nextStarted(list);
        Activity editor = Screens.open(edit);
        // Row 0's receiver, 张三, is loaded from the server before it is changed.
        assertTrue(Screens.idleUntil(() -> shows(editor, R.id.edt_receiver, "张三")));
        ((EditText) editor.findViewById(R.id.edt_receiver)).setText("张三丰");
        click(editor.findViewById(R.id.bt_save));
        assertTrue(Screens.idleUntil(editor::isFinishing));
        shadowOf(list).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(Screens.idleUntil(() -> shows(row(rows, 0), R.id.tv_name, "张三丰")));

        click(row(rows, 1).findViewById(R.id.iv_delete));
        assertTrue(Screens.idleUntil(() -> size(rows) == 2));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The add form wants an 11-digit phone; the editor refuses an empty one and is left usable. */
    @Test
    public void formsCheckThePhone() throws Exception {
        Backends.login(server, "1001");
        Activity form = open(AddNewAddressActivity.class, null);
        // The phone has ten digits, one short of eleven, so the add form refuses it.
        type(form, "王五", "1370000300");
        click(form.findViewById(R.id.bt_save));
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
        Activity editor = open(AddressEditActivity.class, "ga2");
        assertTrue(Screens.idleUntil(() -> shows(editor, R.id.edt_phone, "13900002002")));
        ((EditText) editor.findViewById(R.id.edt_phone)).setText("");
        click(editor.findViewById(R.id.bt_save));
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        Dialog latest = ShadowDialog.getLatestDialog();
        // Neither form finished and no dialog is left showing, so both stay usable after their
        // refusals.
        assertFalse(form.isFinishing() || editor.isFinishing() || latest != null && latest.isShowing());
    }
}
