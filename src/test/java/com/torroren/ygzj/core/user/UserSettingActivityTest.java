/*
 * Checks that each tap on the 隐私设置 switch turns over the stored member setting. The setting object
 * is fetched once and read again after each tap.
 */
package com.torroren.ygzj.core.user;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.entity.Menu;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserSettingActivityTest extends MineTest {

    /** The privacy switches start from the server's setting; each tap turns one over. */
    @Test
    public void switchTurnsTheSettingOver() throws Exception {
        Activity screen = openFrom(Menu.隐私设置);
        View all = screen.findViewById(R.id.user_setting_all);
        // The asserts read this same object after each tap, so they rely on the backend changing
        // it in place.
        JsonObject setting = stored("memberSettings").get(0).getAsJsonObject();
        tap(all);
        assertTrue(Screens.idleUntil(all::isSelected));
        // After the first tap the switch is selected while isReceiveAllMsg is false, so selection
        // and the stored flag are opposite. isReceiveFollowMsg stays true.
        assertFalse(setting.get("isReceiveAllMsg").getAsBoolean());
        assertTrue(setting.get("isReceiveFollowMsg").getAsBoolean());
        tap(all);
        assertTrue(Screens.idleUntil(() -> !all.isSelected()));
        assertTrue(setting.get("isReceiveAllMsg").getAsBoolean());
    }
}
