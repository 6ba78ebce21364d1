/*
 * Walks through changing the login password and resetting the pay password by code from 安全中心,
 * checking each validation toast in the order the screens raise them. The change helper opens 安全中心
 * anew each time and taps one row. kept compares the MD5 of a plain password with a stored field,
 * so the backend holds hashes.
 */
package com.torroren.ygzj.core.user.safecenter;

import android.app.Activity;

import com.torroren.ygzj.R;
import com.torroren.ygzj.core.home.entity.Menu;
import com.torroren.ygzj.core.user.MineTest;
import com.torroren.ygzj.util.Md5Util;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class SecurityActivityTest extends MineTest {

    /** Opens 安全中心's change screen of the login or the pay password. */
    private static Activity change(int row) throws Exception {
        Activity security = openFrom(Menu.安全中心);
        tap(security.findViewById(row));
        return next(security);
    }

    /**
     * equalsIgnoreCase lets the hex digest match whether the stored hash is in upper or lower
     * case.
     */
    private boolean kept(String name, String field, String password) {
        return Md5Util.md5(password).equalsIgnoreCase(stored(name).get(0).getAsJsonObject().get(field).getAsString());
    }

    /** Changing the passwords, with the mistakes the screens and the server check on the way. */
    @Test
    public void changeLoginPasswordAndResetPayPasswordByCode() throws Exception {
        Activity change = change(R.id.security_reset_password);
        // With every field empty, the old-password check comes first, so its toast appears first.
        tap(change.findViewById(R.id.bt_save_password));
        assertTrue(toasted("请输入旧密码"));
        type(change, R.id.input_old_password, "000000");
        type(change, R.id.set_new_password, "654321");
        type(change, R.id.confirm_password, "654320");
        // 654320 differs from 654321 only in its last digit, which is enough for the mismatch
        // check. That check is raised before the old password is checked.
        tap(change.findViewById(R.id.bt_save_password));
        assertTrue(toasted("两次密码输入不一致！"));
        type(change, R.id.confirm_password, "654321");
        tap(change.findViewById(R.id.bt_save_password));
        // 000000 is rejected as the old password. With 123456 the change succeeds, and the stored
        // hash becomes that of 654321.
        assertTrue(toasted("原密码错误"));
        type(change, R.id.input_old_password, "123456");
        tap(change.findViewById(R.id.bt_save_password));
        assertTrue(toasted("登录密码修改成功"));
        assertTrue(kept("members", "password", "654321"));

        change = change(R.id.security_reset_pay);
        tap(change.findViewById(R.id.forgot_password));
        Activity reset = next(change);
        type(reset, R.id.reset_phone, "13800001001");
        tap(reset.findViewById(R.id.reset_getCode));
        assertTrue(toasted("验证码发送成功，请注意查收"));
        type(reset, R.id.reset_code, "000000");
        type(reset, R.id.reset_new_password, "112233");
        type(reset, R.id.reset_confirm_password, "112233");
        tap(reset.findViewById(R.id.bt_reset));
        assertTrue(toasted("验证码错误"));
        // After 000000 is rejected, the right code is read from the stored vcodes list instead of
        // being known in advance.
        type(reset, R.id.reset_code, stored("vcodes").get(0).getAsJsonObject().get("code").getAsString());
        tap(reset.findViewById(R.id.bt_reset));
        assertTrue(toasted("新支付密码设置成功"));
        assertTrue(kept("payPasswords", "payPassword", "112233"));
    }
}
