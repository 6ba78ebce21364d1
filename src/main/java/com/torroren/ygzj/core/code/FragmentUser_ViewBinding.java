/*
 * Binds the views of a FragmentUser layout to that fragment's fields and routes taps on five of
 * them to its OnClicked method. The constructor looks up each view by id in the source view and
 * casts it to the field's type. For each clickable view it also installs a debouncing listener and
 * keeps the view in a private field. unbind later uses those fields to detach the listeners and
 * nulls the target's fields, so the constructor must run first and unbind may only run once.
 */
package com.torroren.ygzj.core.code;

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
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private FragmentUser target;

  /**
   * Clickable views are held here, apart from the target's fields, so unbind can still reach them
   * to remove their listeners; the two credit image views have no target field at all.
   */
  private View viewUserDahanHot;

  private View viewUserMember;

  private View viewToLogin;

  private View viewGetCredits;

  private View viewToCreditMall;

  public FragmentUser_ViewBinding(final FragmentUser target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the source view or the view has another type; the quoted
    // description is used in that error message.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_member, "field 'userMember' and method 'OnClicked'");
    target.userMember = Utils.castView(view, R.id.user_member, "field 'userMember'", TextView.class);
    viewUserMember = view;
    // All five listeners forward to the same OnClicked, so the target must tell the sources apart
    // by the view it receives; the debouncing base class filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicked(v);
      }
    });
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.userCenterPhone = Utils.findRequiredViewAsType(source, R.id.user_center_phone, "field 'userCenterPhone'", TextView.class);
    target.rlIsLogined = Utils.findRequiredViewAsType(source, R.id.rl_isLogined, "field 'rlIsLogined'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_login, "field 'tvToLogin' and method 'OnClicked'");
    target.tvToLogin = Utils.castView(view, R.id.tv_to_login, "field 'tvToLogin'", TextView.class);
    viewToLogin = view;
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
    viewUserDahanHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicked(v);
      }
    });
    // Only a click listener is bound for this id; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.img_get_credits, "method 'OnClicked'");
    viewGetCredits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_to_credit_mall, "method 'OnClicked'");
    viewToCreditMall = view;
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
    // A second call fails fast here instead of calling setOnClickListener on the nulled view
    // fields below.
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

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the target.
    viewUserMember.setOnClickListener(null);
    viewUserMember = null;
    viewToLogin.setOnClickListener(null);
    viewToLogin = null;
    viewUserDahanHot.setOnClickListener(null);
    viewUserDahanHot = null;
    viewGetCredits.setOnClickListener(null);
    viewGetCredits = null;
    viewToCreditMall.setOnClickListener(null);
    viewToCreditMall = null;
  }
}
