/*
 * Connects FriendInfoActivity's annotated fields and click handler to the inflated layout.
 * ButterKnife.bind(this) in onCreate creates this object, which looks up each view by id, stores
 * it in the activity and wires the two clickable views to onViewClicked. unbind reverses all of
 * it.
 */
package com.torroren.ygzj.core.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.androidkun.xtablayout.XTabLayout;
import com.torroren.ygzj.R;

public class FriendInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected.
   */
  private FriendInfoActivity target;

  /**
   * Kept only so that unbind can remove the click listener later.
   */
  private View fansCareView;

  private View friendSendMessageView;

  @UiThread
  public FriendInfoActivity_ViewBinding(final FriendInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, when the id is missing from
    // the layout or the view has another type.
    target.friendTitle = Utils.findRequiredViewAsType(source, R.id.friend_title, "field 'friendTitle'", SuperTextView.class);
    target.friendInfoHead = Utils.findRequiredViewAsType(source, R.id.friend_info_head, "field 'friendInfoHead'", ImageView.class);
    target.fansNo = Utils.findRequiredViewAsType(source, R.id.fans_no, "field 'fansNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fans_care, "field 'fansCare' and method 'onViewClicked'");
    target.fansCare = Utils.castView(view, R.id.fans_care, "field 'fansCare'", ImageView.class);
    fansCareView = view;
    // The debouncing listener filters rapid repeat clicks before passing the view to
    // onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_sendMessage, "field 'friendSendMessage' and method 'onViewClicked'");
    target.friendSendMessage = Utils.castView(view, R.id.friend_sendMessage, "field 'friendSendMessage'", Button.class);
    friendSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.friendTabSwitch = Utils.findRequiredViewAsType(source, R.id.friend_tab_switch, "field 'friendTabSwitch'", XTabLayout.class);
    target.friendPager = Utils.findRequiredViewAsType(source, R.id.friend_pager, "field 'friendPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendInfoActivity target = this.target;
    // A second unbind fails loudly here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendTitle = null;
    target.friendInfoHead = null;
    target.fansNo = null;
    target.fansCare = null;
    target.friendSendMessage = null;
    target.friendTabSwitch = null;
    target.friendPager = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    fansCareView.setOnClickListener(null);
    fansCareView = null;
    friendSendMessageView.setOnClickListener(null);
    friendSendMessageView = null;
  }
}
