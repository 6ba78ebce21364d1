/*
 * Robolectric tests of the follows and fans screen and a friend's page. The pager's first page
 * lists follows and the second lists fans. Unfollowing and following back change the stored
 * follows and the row's check state, and a fan's page opens a chat under the fan's name. A
 * friend's page can be followed only once, and a member cannot follow their own page.
 */
package com.torroren.ygzj.core.user.fanscare;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Checkable;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.friend.FriendInfoActivity;
import com.torroren.ygzj.core.home.entity.Menu;
import com.torroren.ygzj.core.user.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CareFansActivityTest extends MineTest {

    /** The list on the pager's page (follows 0, fans 1). */
    private static RecyclerView page(Activity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.shop_pager);
        // Reads the list from the fragment's root view, so the page must have been created and its
        // view laid out.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.rv_shop_fans);
    }

    /**
     * Opens a friend's page directly, with the member id as its data.
     */
    private static Activity friend(String id) {
        return Robolectric.buildActivity(FriendInfoActivity.class, new Intent().putExtra("Data", id)).setup().get();
    }

    /** Unfollow one, follow a fan back, open a fan's page and chat with them. */
    @Test
    public void followsFansFriendPageAndChat() throws Exception {
        Activity screen = openFrom(Menu.粉丝关注);
        RecyclerView follows = page(screen, 0);
        RecyclerView fans = page(screen, 1);
        // Both pages load separately, so both are waited on before any row is tapped.
        assertTrue(Screens.idleUntil(() -> rows(follows) == 3 && rows(fans) == 3));
        assertEquals("陈一鸣", text(child(follows, 2, R.id.item_care_name)));
        child(follows, 2, R.id.to_discare).performClick();
        assertTrue(Screens.idleUntil(() -> rows(follows) == 2));
        // The stored follows list holds six entries after the unfollow.
        assertEquals(6, stored("follows").size());

        assertEquals("周末", text(child(fans, 1, R.id.item_fans_name)));
        assertFalse(((Checkable) child(fans, 1, R.id.to_care_fans)).isChecked());
        child(fans, 1, R.id.to_care_fans).performClick();
        assertTrue(toasted("关注成功！"));
        assertTrue(((Checkable) child(fans, 1, R.id.to_care_fans)).isChecked());
        fans.getAdapter().notifyDataSetChanged(); // the row is bound again
        // The check state survives the row being bound again, so it is kept with the row's data,
        // not only in the view.
        assertTrue(((Checkable) child(fans, 1, R.id.to_care_fans)).isChecked());

        child(fans, 0, R.id.rl_fans_head).performClick();
        Activity friend = next(screen);
        // The fan's page shows two fans and is already followed.
        assertTrue(shows(friend, R.id.fans_no, "2"));
        assertTrue(friend.findViewById(R.id.fans_care).isSelected());
        tap(friend.findViewById(R.id.friend_sendMessage));
        // The chat screen gets the friend's name as its Name extra.
        assertEquals("林小溪", Screens.nextStarted(friend).getStringExtra("Name"));
    }

    @Test
    public void friendPageFollowsOnceAndNotOneself() throws Exception {
        Activity friend = friend("2003");
        assertTrue(shows(friend, R.id.fans_no, "0"));
        tap(friend.findViewById(R.id.fans_care));
        assertTrue(toasted("关注成功！"));
        assertFalse(friend.findViewById(R.id.fans_care).isEnabled());

        Activity self = friend("1001");
        assertTrue(shows(self, R.id.fans_no, "3"));
        tap(self.findViewById(R.id.fans_care));
        assertTrue(toasted("不能关注自己"));
    }
}
