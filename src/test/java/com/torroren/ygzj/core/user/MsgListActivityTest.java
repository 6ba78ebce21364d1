/*
 * Checks the message screens reached from the 消息 menu. These are the list with the newest system
 * message and two talks, the full system notice list, and a chat where a blank message is not sent
 * and a real one is added and stored. Reopening the list then shows that the answered talk moves
 * to the top. A second test opens a system message's detail directly by its id.
 */
package com.torroren.ygzj.core.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.SysMsgDetailActivity;
import com.torroren.ygzj.core.home.entity.Menu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MsgListActivityTest extends MineTest {

    /** The newest system message and the talks, newest first; all system messages; a talk answered (not blank), then first. */
    @Test
    public void messagesSystemListAndChat() throws Exception {
        Activity screen = openFrom(Menu.消息);
        RecyclerView talks = screen.findViewById(R.id.rv_msg);
        // The talks and the system-message line fill in separately, so the test waits for both
        // together.
        assertTrue(Screens.idleUntil(() -> rows(talks) == 2 && text(screen.findViewById(R.id.tv_sys_msg)).length() > 0));
        assertEquals("您收到一张悦卡：金桥商圈通用卡50元", text(screen.findViewById(R.id.tv_sys_msg)));
        assertEquals("小桥", text(child(talks, 0, R.id.item_msg_name)));
        assertEquals("林小溪", text(child(talks, 1, R.id.item_msg_name)));
        // The second talk has one unread message.
        assertEquals("1", text(child(talks, 1, R.id.item_msg_count)));

        screen.findViewById(R.id.ll_sys_msg).performClick();
        RecyclerView notices = next(screen).findViewById(R.id.rv_sys_msg);
        assertTrue(Screens.idleUntil(() -> rows(notices) == 5));
        assertEquals("等2人关注了你", text(child(notices, 1, R.id.tv_users_todo)));

        // The second talk is opened; it is the one the reply is sent to.
        row(talks, 1).performClick();
        Activity chat = next(screen);
        RecyclerView lines = chat.findViewById(R.id.rv_chat);
        assertTrue(Screens.idleUntil(() -> rows(lines) == 3));
        assertEquals("下午两点，商场门口见", text(child(lines, 2, R.id.from_content)));
        // A message of only spaces adds no line, and the send button stays enabled for the next
        // try.
        type(chat, R.id.chat_input, "   ");
        tap(chat.findViewById(R.id.chat_sendMsg));
        assertTrue(chat.findViewById(R.id.chat_sendMsg).isEnabled());
        type(chat, R.id.chat_input, "好的，不见不散");
        tap(chat.findViewById(R.id.chat_sendMsg));
        // After the real message the chat grows from three lines to four, and the new line is
        // shown as a sent line.
        assertTrue(Screens.idleUntil(() -> rows(lines) == 4));
        assertEquals("好的，不见不散", text(child(lines, 3, R.id.send_content)));
        // The store holds five chat messages, one more than this chat shows, so it also keeps
        // lines from the other talk.
        assertEquals(5, stored("chatMessages").size());

        // A new list screen loads again. The answered talk now comes first, with the sent text as
        // its latest content.
        RecyclerView again = Screens.open(new Intent(screen, MsgListActivity.class)).findViewById(R.id.rv_msg);
        assertTrue(Screens.idleUntil(() -> rows(again) == 2 && text(child(again, 0, R.id.item_msg_content)).equals("好的，不见不散")));
        assertEquals("林小溪", text(child(again, 0, R.id.item_msg_name)));
    }

    /** A system message's detail, as SysMsgDetailActivity is opened with its id. */
    @Test
    public void systemMessageDetail() throws Exception {
        // The detail screen loads by the id passed in the Data extra.
        Activity detail = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SysMsgDetailActivity.class).putExtra("Data", "sm-2"));
        assertTrue(shows(detail, R.id.sys_msg_content, "您的停车券将于3天后过期"));
    }
}
