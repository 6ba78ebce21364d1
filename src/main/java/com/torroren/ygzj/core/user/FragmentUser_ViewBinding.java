/*
 * Wires a FragmentUser to views found under a source root. The constructor looks up each required
 * view by id, stores typed references in the fragment's fields, and hooks five clickable views to
 * the fragment's single OnClicked handler. unbind reverses both steps, so the fragment's fields
 * are usable only between construction and unbind, and unbind may run only once.
 */
package com.torroren.ygzj.core.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torroren.ygzj.R;

public class FragmentUser_ViewBinding implements Unbinder {
  private FragmentUser target;

  /**
   * Kept only so unbind can detach the click listener; the other four view fields below follow the
   * same pattern.
   */
  private View userMemberView;

  private View tvToLoginView;

  private View userDahanHotView;

  private View imgGetCreditsView;

  private View imgToCreditMallView;

  public FragmentUser_ViewBinding(final FragmentUser target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field text given here when the id is
    // absent from source or the view is not an ImageView, so a layout mismatch fails at bind time
    // rather than as a later null.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_member, "field 'userMember' and method 'OnClicked'");
    target.userMember = Utils.castView(view, R.id.user_member, "field 'userMember'", TextView.class);
    userMemberView = view;
    // Each listener captures target, so the fragment stays reachable from the view until unbind
    // removes the listener; DebouncingOnClickListener filters rapid repeat clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same method with the clicked view, so OnClicked must tell
        // them apart by the view's id.
        target.OnClicked(v);
      }
    });
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.userCenterPhone = Utils.findRequiredViewAsType(source, R.id.user_center_phone, "field 'userCenterPhone'", TextView.class);
    target.rlIsLogined = Utils.findRequiredViewAsType(source, R.id.rl_isLogined, "field 'rlIsLogined'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_login, "field 'tvToLogin' and method 'OnClicked'");
    target.tvToLogin = Utils.castView(view, R.id.tv_to_login, "field 'tvToLogin'", TextView.class);
    tvToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicked(v);
      }
    });
    target.tvCreditsFlag = Utils.findRequiredViewAsType(source, R.id.tv_credits_flag, "field 'tvCreditsFlag'", TextView.class);
    target.rvUserMenus = Utils.findRequiredViewAsType(source, R.id.rv_user_menus, "field 'rvUserMenus'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.user_dahan_hot, "field 'userDahanHot' and method 'OnClicked'");
    target.userDahanHot = Utils.castView(view, R.id.user_dahan_hot, "field 'userDahanHot'", ImageView.class);
    userDahanHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicked(v);
      }
    });
    // This view and the next have no field on the fragment and are bound only as click sources, so
    // their references live solely in this binding.
    view = Utils.findRequiredView(source, R.id.img_get_credits, "method 'OnClicked'");
    imgGetCreditsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_to_credit_mall, "method 'OnClicked'");
    imgToCreditMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentUser target = this.target;
    // A second unbind call lands here, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.userMember = null;
    target.userNickname = null;
    target.userCenterPhone = null;
    target.rlIsLogined = null;
    target.tvToLogin = null;
    target.tvCreditsFlag = null;
    target.rvUserMenus = null;
    target.userDahanHot = null;

    // Listeners are removed before the references are dropped, since each listener still holds the
    // fragment and the views may outlive it.
    userMemberView.setOnClickListener(null);
    userMemberView = null;
    tvToLoginView.setOnClickListener(null);
    tvToLoginView = null;
    userDahanHotView.setOnClickListener(null);
    userDahanHotView = null;
    imgGetCreditsView.setOnClickListener(null);
    imgGetCreditsView = null;
    imgToCreditMallView.setOnClickListener(null);
    imgToCreditMallView = null;
  }
}
