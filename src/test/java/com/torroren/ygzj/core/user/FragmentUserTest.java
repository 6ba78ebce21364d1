/*
 * Checks the 我的 tab for a logged-in member and for a logged-out user. The logged-in test reads the
 * nickname, the points line, the menu and the advert, then logs out through the confirm dialog and
 * checks that the stored token and the login bean are cleared. The logged-out test swaps in an
 * empty UserBean, so the same tab offers login and its menus lead to LoginActivity.
 */
package com.torroren.ygzj.core.user;

import android.app.Dialog;
import android.widget.ImageView;

import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.guide.LoginActivity;
import com.torroren.ygzj.core.home.park.ParkActivity;
import com.torroren.ygzj.core.home.entity.Menu;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FragmentUserTest extends MineTest {

    /** The member's dashboard with the server's menu and advert, then logout. */
    @Test
    public void dashboardThenLogout() throws Exception {
        MainActivity main = mineTab();
        assertTrue(shows(main, R.id.user_nickname, "悦悦"));
        assertEquals("1200，去兑换好礼", text(main.findViewById(R.id.tv_credits_flag)));
        // The server's menu has sixteen entries, and the last one, at index 15, is logout.
        assertEquals(16, rows(main.findViewById(R.id.rv_user_menus)));
        // The advert image is filled in by its own request, so the test waits for a drawable
        // before tapping it.
        Screens.idleUntil(() -> ((ImageView) main.findViewById(R.id.user_dahan_hot)).getDrawable() != null); // the advert's own request
        tap(main.findViewById(R.id.user_dahan_hot));
        assertEquals(ParkActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());

        assertEquals("退出登录", text(child(main.findViewById(R.id.rv_user_menus), 15, R.id.tv_menu_name)));
        click(main, Menu.退出登录);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exit action sits on the dialog's cancel-button id, labelled 退出. Tapping that button
        // logs out.
        assertEquals("退出", text(dialog.findViewById(R.id.dialog_cancel_button)));
        tap(dialog.findViewById(R.id.dialog_cancel_button));
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
        // After logout the token is stored as an empty string, and the login bean no longer has an
        // id.
        assertEquals("", SpUtil.getUserDataString(main, "APP_TOKEN", null));
        assertNull(AppLike.getLoginBean().getId());
    }

    @Test
    public void loggedOutOffersLoginAndMenusAskForIt() {
        // An empty UserBean has no id, so the tab treats the user as logged out.
        AppLike.setLoginBean(new UserBean());
        MainActivity main = mineTab();
        assertEquals("去登录", text(main.findViewById(R.id.tv_to_login)));
        assertEquals("登录后即可查看积分", text(main.findViewById(R.id.tv_credits_flag)));
        assertEquals(LoginActivity.class.getName(), click(main, Menu.消息).getComponent().getClassName());
    }
}
