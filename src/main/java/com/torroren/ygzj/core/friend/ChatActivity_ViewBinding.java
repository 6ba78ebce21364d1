/*
 * Connects ChatActivity's four view fields to views in the inflated layout by id, and sets them
 * back to null when unbind is called.
 */
package com.torroren.ygzj.core.friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the binding as cleared.
   */
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the message
    // names the field.
    target.chatTitle = Utils.findRequiredViewAsType(source, R.id.chat_title, "field 'chatTitle'", SuperTextView.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.chatInput = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'chatInput'", EditText.class);
    target.chatSendMsg = Utils.findRequiredViewAsType(source, R.id.chat_sendMsg, "field 'chatSendMsg'", Button.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatTitle = null;
    target.rvChat = null;
    target.chatInput = null;
    target.chatSendMsg = null;
  }
}
