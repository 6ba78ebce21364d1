/*
 * Connects a FragmentMine to the views in its layout and sends clicks on four of them to the
 * fragment's OnClicked method, using ButterKnife helpers. The constructor looks up each view by id
 * under source and stores the typed view in the fragment's field. A missing view or one of the
 * wrong type makes the lookup throw. The constructor also keeps its own reference to each
 * clickable view, so unbind can later detach the listeners and clear every field. unbind works
 * only once after construction; a second call throws.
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

public class FragmentMine_ViewBinding implements Unbinder {
  private FragmentMine target;

  /**
   * These private references exist so unbind can reach each clickable view after the target's
   * fields are cleared, and for img_to_credit_mall when there is no target field at all.
   */
  private View viewUserMember;

  private View viewToLogin;

  private View viewDahanHot;

  private View viewToCreditMall;

  public FragmentMine_ViewBinding(final FragmentMine target, View source) {
    this.target = target;

    View view;
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
    // The description names both the field and the click method, so a missing-view error says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.user_member, "field 'userMember' and method 'OnClicked'");
    target.userMember = Utils.castView(view, R.id.user_member, "field 'userMember'", TextView.class);
    viewUserMember = view;
    // Every listener forwards to the same OnClicked, so the fragment must tell the views apart by
    // the clicked view, such as by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClicked(clickedView);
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
      public void doClick(View clickedView) {
        target.OnClicked(clickedView);
      }
    });
    target.tvCreditsFlag = Utils.findRequiredViewAsType(source, R.id.tv_credits_flag, "field 'tvCreditsFlag'", TextView.class);
    target.rvUserMenus = Utils.findRequiredViewAsType(source, R.id.rv_user_menus, "field 'rvUserMenus'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.user_dahan_hot, "field 'userDahanHot' and method 'OnClicked'");
    target.userDahanHot = Utils.castView(view, R.id.user_dahan_hot, "field 'userDahanHot'", ImageView.class);
    viewDahanHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClicked(clickedView);
      }
    });
    // Only the click is bound here, with no field on the target, so viewToCreditMall is the only
    // way unbind can reach this view.
    view = Utils.findRequiredView(source, R.id.img_to_credit_mall, "method 'OnClicked'");
    viewToCreditMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMine target = this.target;
    // Because target is set to null straight after this check, a repeated unbind fails here
    // instead of clearing views twice.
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

    // Removing the listeners stops the views from holding the anonymous classes, which capture the
    // fragment.
    viewUserMember.setOnClickListener(null);
    viewUserMember = null;
    viewToLogin.setOnClickListener(null);
    viewToLogin = null;
    viewDahanHot.setOnClickListener(null);
    viewDahanHot = null;
    viewToCreditMall.setOnClickListener(null);
    viewToCreditMall = null;
  }
}
