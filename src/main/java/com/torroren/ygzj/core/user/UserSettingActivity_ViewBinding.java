/*
 * Binds UserSettingActivity through Butter Knife: the constructor assigns the title bar and the
 * two switch buttons to the activity's fields and sends clicks on both switches to onViewClicked,
 * while unbind clears the fields and removes the listeners. The binding keeps its own references
 * to the two clickable views so it can still detach their listeners after the activity's fields
 * have been nulled.
 */
package com.torroren.ygzj.core.user;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  private UserSettingActivity target;

  private View allView;

  private View careView;

  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    target.userSettingTitle = Utils.findRequiredViewAsType(source, R.id.user_setting_title, "field 'userSettingTitle'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.user_setting_all, "field 'userSettingAll' and method 'onViewClicked'");
    target.userSettingAll = Utils.castView(view, R.id.user_setting_all, "field 'userSettingAll'", ImageButton.class);
    allView = view;
    // DebouncingOnClickListener drops a click that follows closely on one it has just handled, so
    // quick repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_setting_care, "field 'userSettingCare' and method 'onViewClicked'");
    target.userSettingCare = Utils.castView(view, R.id.user_setting_care, "field 'userSettingCare'", ImageButton.class);
    careView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userSettingTitle = null;
    target.userSettingAll = null;
    target.userSettingCare = null;

    allView.setOnClickListener(null);
    allView = null;
    careView.setOnClickListener(null);
    careView = null;
  }
}
