/*
 * Binds the title and both image buttons of the settings layout into the activity's fields, and
 * sends clicks on either button to onViewClicked with the clicked view. The two button views are
 * kept so unbind can detach their listeners. unbind then clears every field it set.
 */
package com.torroren.ygzj.core.code;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;
  private View viewUserSettingAll;
  private View viewUserSettingCare;

  public UserSettingActivity_ViewBinding(UserSettingActivity target, View source) {
    this.target = target;

    target.userSettingTitle = Utils.findRequiredViewAsType(source, R.id.user_setting_title, "field 'userSettingTitle'", SuperTextView.class);
    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.user_setting_all, "field 'userSettingAll' and method 'onViewClicked'");
    target.userSettingAll = Utils.castView(view, R.id.user_setting_all, "field 'userSettingAll'", ImageButton.class);
    viewUserSettingAll = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_setting_care, "field 'userSettingCare' and method 'onViewClicked'");
    target.userSettingCare = Utils.castView(view, R.id.user_setting_care, "field 'userSettingCare'", ImageButton.class);
    viewUserSettingCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userSettingTitle = null;
    target.userSettingAll = null;
    target.userSettingCare = null;

    // Detaching the listeners stops the views from holding a reference to the activity.
    viewUserSettingAll.setOnClickListener(null);
    viewUserSettingAll = null;
    viewUserSettingCare.setOnClickListener(null);
    viewUserSettingCare = null;
  }
}
